package app.core

/**
 * One setting per server address that the code names: the system property "host.<name>" (an
 * origin such as http://127.0.0.1:8080) stands in for "https://<name>[:port]" at the start of a
 * URL. Without it the URL stays as written.
 */
object HostSettings {
    @JvmStatic
    fun resolve(url: String): String {
        val origin = Regex("^https://([^/:]+)(:\\d+)?").find(url) ?: return url
        val replacement = System.getProperty("host." + origin.groupValues[1]) ?: return url
        // origin.range.last + 1 is the first character after host and port, so the path and query
        // are kept.
        return replacement + url.substring(origin.range.last + 1)
    }
}
