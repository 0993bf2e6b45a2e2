// Stand-in for the app maker's membership, ads-switch, update and APK servers: one local HTTP server
// (127.0.0.1) answering every path the app calls. Membership is a licence check and is always refused.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class MakerServer {
    private static final String M = "/MembershipManager/v2/";
    private final int port, monthlyFee, yearlyFee, permanentFee, newestVersion;
    private final boolean adsOn;
    private final File apkDir;
    private HttpServer server;

    /** port 0 picks a free port; fees in yuan; apkDir is the folder whose files are served as /NAME.apk. */
    public MakerServer(int port, int monthlyFee, int yearlyFee, int permanentFee, boolean adsOn, int newestVersion, File apkDir) {
        this.port = port; this.monthlyFee = monthlyFee; this.yearlyFee = yearlyFee; this.permanentFee = permanentFee;
        this.adsOn = adsOn; this.newestVersion = newestVersion; this.apkDir = apkDir;
    }

    /** Starts serving and returns the bound port. */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String p = ex.getRequestURI().getPath();
            if (!"GET".equals(ex.getRequestMethod())) { send(ex, 405, "GET only"); return; }
            String name = p.substring(p.lastIndexOf('/') + 1);
            if (p.endsWith(".apk")) {
                File f = new File(apkDir, name);
                if (name.startsWith(".") || !f.isFile()) { send(ex, 404, "no such file"); return; }
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, f.length());
                try (OutputStream o = ex.getResponseBody()) { Files.copy(f.toPath(), o); }
                return;
            }
            String body = switch (p) {
                case M + "getMonthlyMembershipFee" -> String.valueOf(monthlyFee);
                case M + "getYearlyMembershipFee" -> String.valueOf(yearlyFee);
                case M + "getPermanentMembershipFee" -> String.valueOf(permanentFee);
                case M + "getIsExpired" -> "\"expired\"";
                case M + "getExpirationDate" -> "\"n/a\"";
                case M + "checkMember" -> "false";
                case M + "addMember" -> "refused";
                case "/AdsManager/isShowAds" -> String.valueOf(adsOn);
                case "/UpdateManager/GetNewestAPKVersionNumber" -> String.valueOf(newestVersion);
                default -> null;
            };
            if (body == null) send(ex, 404, "not found"); else send(ex, 200, body);
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }
}
