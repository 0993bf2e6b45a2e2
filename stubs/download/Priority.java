// Stand-in for the download manager's Priority.
package download;

/**
 * Fetch also has LOW and NORMAL.
 */
public enum Priority { HIGH }
