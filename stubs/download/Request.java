// Stand-in for the download manager's Request: a URL to fetch into a file path, with headers.
package download;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    final String url;
    final String file;
    final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Fetch defaults to NORMAL.
     */
    private Priority priority = Priority.HIGH;
    private NetworkType networkType = NetworkType.ALL;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public Priority getPriority() { return priority; }
    public void setPriority(Priority priority) { this.priority = priority; }
    public NetworkType getNetworkType() { return networkType; }
    public void setNetworkType(NetworkType networkType) { this.networkType = networkType; }

    public void addHeader(String name, String value) { headers.put(name, value); }
}
