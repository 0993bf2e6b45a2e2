// Stand-in for the download manager's NetworkType: any network is allowed.
package download;

/**
 * Fetch also has other network types such as WIFI_ONLY.
 */
public enum NetworkType { ALL }
