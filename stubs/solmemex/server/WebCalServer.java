// Stand-in for the web calendar server of the solmemex package (the hosts solmemex-api.example and
// solmemex-upload.example, which can't be had): a small working replacement on this machine that
// answers the three endpoints the app calls over HTTPS. Runs as an HTTPS proxy target: with the JVM
// settings https.proxyHost=127.0.0.1 and https.proxyPort=<port> the app's "CONNECT host:443" reaches
// it, and the tunnel leads to a TLS server with the certificate of both hosts in webcal.p12 beside this
// file (password webcal), which the app trusts with javax.net.ssl.trustStore=<that file> and
// javax.net.ssl.trustStorePassword=webcal; other hosts fail the certificate check.
// - bin/getd.php (aatk, at, aug, cop): hands out the folder (digits) of the account aug, made on the
//   first call with password cop; a wrong password gets an empty answer.
// - bin/chp.php (aatk, at, cosd, cop, ncop): sets the folder's password to ncop when cop matches.
// - .bin/cengine.php (POST multipart "uploaded_file"; aatk, at, cosd, cop): keeps the uploaded file
//   as the folder's calendar data when the password matches (200), else 403.
// Each parameter is crypt.ParamCipher.encode(new ParamCipher(22).encrypt("<ms> <value>")); decode()
// and decrypt() take it back. Start from the project folder (the keystore's path is relative to it):
// java -cp target/classes solmemex.server.WebCalServer 8089
package solmemex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import crypt.ParamCipher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebCalServer {
    public static final String KEYSTORE = "stubs/solmemex/server/webcal.p12";
    public static final String PASSWORD = "webcal";
    private final HttpsServer server;
    private final ServerSocket proxy;
    /** account (aug) -> folder; folder -> password (MD5 hex); folder -> the last uploaded calendar. */
    public final Map<String, String> folders = new HashMap<>();
    public final Map<String, String> passwords = new HashMap<>();
    public final Map<String, String> calendars = new HashMap<>();
    private int nextFolder = 4711;

    public WebCalServer(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(KeyStore.getInstance(new File(KEYSTORE), PASSWORD.toCharArray()), PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server.createContext("/", this::handle);
        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return proxy.getLocalPort();
    }

    public void start() {
        server.start();
        Thread accept = new Thread(this::acceptTunnels);
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() {
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Answers each "CONNECT host:443" with 200 and joins the connection to the TLS server. */
    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                Socket app = proxy.accept();
                InputStream in = app.getInputStream();
                for (int c = 0, last = 0; c >= 0 && !(c == '\n' && last == '\n'); c = in.read()) {
                    last = c == '\r' ? last : c;
                }
                app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket tls = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                pipe(app, tls);
                pipe(tls, app);
            } catch (IOException e) {
                // closed by stop(), or the app went away
            }
        }
    }

    /** Copies from one socket to the other until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        Thread copy = new Thread(() -> {
            try (from; to) {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException e) {
                // the other direction closed them
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    /** The value of one request parameter: "<ms> <value>" decoded and decrypted, without the "<ms> ". */
    public static String param(Map<String, String> query, String name) {
        String encoded = query.get(name);
        if (encoded == null) {
            return null;
        }
        String text = new ParamCipher(22).decrypt(ParamCipher.decode(encoded));
        int space = text.indexOf(' ');
        return space < 0 ? null : text.substring(space + 1);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return map;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        int code = 404;
        String answer = "";
        String token = param(q, "aatk");
        if (host != null && host.endsWith(".example") && token != null && !token.isEmpty()) {
            String cop = param(q, "cop");
            if (path.equals("/bin/getd.php")) {
                String account = param(q, "aug");
                code = 200;
                String folder = folders.get(account);
                if (folder == null && account != null && cop != null) {
                    folder = "" + (nextFolder++);
                    folders.put(account, folder);
                    passwords.put(folder, cop);
                }
                answer = folder != null && passwords.get(folder).equals(cop) ? folder : "";
            } else if (path.equals("/bin/chp.php")) {
                String folder = param(q, "cosd");
                String ncop = param(q, "ncop");
                code = folder != null && cop != null && cop.equals(passwords.get(folder)) && ncop != null ? 200 : 403;
                if (code == 200) {
                    passwords.put(folder, ncop);
                }
                answer = code == 200 ? "OK" : "ERR";
            } else if (path.equals("/.bin/cengine.php") && ex.getRequestMethod().equals("POST")) {
                String folder = param(q, "cosd");
                code = folder != null && cop != null && cop.equals(passwords.get(folder)) ? 200 : 403;
                if (code == 200) {
                    calendars.put(folder, uploadedFile(new String(body, StandardCharsets.UTF_8)));
                }
            }
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The file part of a multipart body with boundary "*****": after the part's blank line, up to the end boundary. */
    private static String uploadedFile(String body) {
        int start = body.indexOf("\r\n\r\n");
        int end = body.lastIndexOf("\r\n--*****--");
        return start < 0 || end < start ? "" : body.substring(start + 4, end);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n = in.read(buf); n > 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        WebCalServer s = new WebCalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        s.start();
        System.out.println("web calendar server on 127.0.0.1:" + s.getPort());
    }
}
