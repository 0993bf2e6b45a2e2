// Stand-in for the download manager's DownloadBlock: a plain type; the stand-in downloads in one piece and reports no blocks.
package downloadcore;

public class DownloadBlock {
}
