// Stand-in for the app's backend servers (part of stubs/, see README): an HTTP(S) proxy inside the
// test JVM that answers every request itself through Backend.
package standin;

import javax.net.ssl.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;

/**
 * Local stand-in backend living in the test JVM. It is an HTTP proxy on 127.0.0.1:
 * "GET http://host/path" is answered directly; "CONNECT host:443" gets "200 Connection established",
 * then the socket is wrapped as a server-side TLS socket (self-signed cert naming every host) and the
 * HTTP/1.1 requests inside are answered. {@link #install} points the whole JVM at it.
 */
public final class StandIn {
  /** Every host the app calls; the stand-in's certificate names them all. */
  public static final List<String> HOSTS = List.of("portal.example", "payments.example",
      "merchant.example", "api.cashfree.com", "www.postalpincode.in", "backend.example",
      "app-service.example", "payhost.example", "callback.example", "api.example", "portal-one.example",
      "payout.example", "operator-logos.example", "terms-site.example", "service.example",
      "portal-two.example", "payportal.example", "payhub.example", "app-backend.example", "api.paysprint.in",
      "kycstore.example");

  /** One request as received (Java 11 compatible: no records). */
  public static final class Req {
    public final String method, path;
    public final Map<String, String> headers;            // lower-case names
    public final byte[] body;
    Req(String method, String path, Map<String, String> headers, byte[] body) {
      this.method = method; this.path = path; this.headers = headers; this.body = body;
    }
    public String bodyText() { return new String(body, StandardCharsets.UTF_8); }
    public String header(String name) { return headers.get(name.toLowerCase(Locale.ROOT)); }
  }

  public static final class Res {
    public final int status;
    public final byte[] body;
    public final String contentType;
    public Res(int status, String json) { this(status, json, "application/json; charset=utf-8"); }
    public Res(int status, String body, String contentType) { this(status, body.getBytes(StandardCharsets.UTF_8), contentType); }
    public Res(int status, byte[] body, String contentType) { this.status = status; this.body = body; this.contentType = contentType; }
    public static Res ok(String json) { return new Res(200, json); }
  }

  private static StandIn installed;                       // one per class loader
  public final List<Req> requests = new CopyOnWriteArrayList<>();
  private final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
  private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; });
  private final SSLContext tls;
  private volatile Function<Req, Res> handler;

  /**
   * Start (once per class loader) and point this JVM's trust + proxy settings at it. Call before
   * app code: before the first TLS use anywhere in the JVM (default SSLContexts get cached).
   */
  public static synchronized StandIn install(Path dir, Function<Req, Res> handler) throws Exception {
    if (installed == null) {
      dir = dir.toAbsolutePath();
      KeyStore keys = Certs.keyStore(dir, HOSTS);
      Path trust = Certs.trustStore(keys, dir);
      // Read by every default TrustManagerFactory (SunJSSE PKIX): OkHttp 2/3/4, HttpsURLConnection,
      // and Conscrypt's default trust manager on OpenJDK (it imports SunJSSE's accepted issuers).
      System.setProperty("javax.net.ssl.trustStore", trust.toString());
      System.setProperty("javax.net.ssl.trustStorePassword", new String(Certs.PASS));
      System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
      installed = new StandIn(keys);
    }
    installed.handler = handler;
    // Read by the JDK's default ProxySelector on every select(), so even clients built earlier use it.
    // Set on every call: with several class loaders (Robolectric sandbox + plain tests) the last wins.
    String port = String.valueOf(installed.port());
    for (String p : List.of("http", "https")) {
      System.setProperty(p + ".proxyHost", "127.0.0.1");
      System.setProperty(p + ".proxyPort", port);
    }
    return installed;
  }

  private StandIn(KeyStore keys) throws Exception {
    KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
    kmf.init(keys, Certs.PASS);
    tls = SSLContext.getInstance("TLS", "SunJSSE");   // not Conscrypt, even if it is provider #1
    tls.init(kmf.getKeyManagers(), null, null);
    warmUpSunJsse(tls);
    pool.execute(this::acceptLoop);
  }

  /**
   * SunJSSE fills static tables (NamedGroup, SignatureScheme) through JCA the first time an engine is
   * made. If Conscrypt is provider #1 then (Robolectric), that fails for the rest of the JVM:
   * "ExceptionInInitializerError ... InvalidParameterException: unhandled field class
   * java.security.spec.ECFieldF2m". So make one engine now, with Conscrypt moved out of the way.
   */
  private static void warmUpSunJsse(SSLContext tls) {
    synchronized (Security.class) {
      List<Provider> all = List.of(Security.getProviders());
      Provider conscrypt = Security.getProvider("Conscrypt");
      if (conscrypt != null) Security.removeProvider("Conscrypt");
      try {
        tls.createSSLEngine();
      } finally {
        if (conscrypt != null) Security.insertProviderAt(conscrypt, all.indexOf(conscrypt) + 1);
      }
    }
  }

  public int port() { return server.getLocalPort(); }

  private void acceptLoop() {
    while (!server.isClosed()) {
      try { Socket s = server.accept(); pool.execute(() -> serve(s)); } catch (IOException e) { return; }
    }
  }

  private void serve(Socket raw) {
    Socket sock = raw;
    try {
      raw.setSoTimeout(60_000);
      InputStream in = new BufferedInputStream(raw.getInputStream());
      OutputStream out = new BufferedOutputStream(raw.getOutputStream());
      String tunnelHost = null;
      for (String line; (line = readLine(in)) != null; ) {
        if (line.isEmpty()) continue;                       // tolerate stray CRLF between requests
        String[] rl = line.split(" ", 3);                   // METHOD TARGET HTTP/1.x
        Map<String, String> h = readHeaders(in);
        if (rl[0].equals("CONNECT")) {
          tunnelHost = rl[1].replaceFirst(":\\d+$", "");
          out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
          out.flush();
          byte[] early = in.readNBytes(in.available());     // bytes already buffered (none in practice)
          SSLSocket ssl = (SSLSocket) tls.getSocketFactory()
              .createSocket(raw, new ByteArrayInputStream(early), true);  // server mode
          SSLParameters sp = ssl.getSSLParameters();
          sp.setApplicationProtocols(new String[] {"http/1.1"});  // ALPN: never h2
          ssl.setSSLParameters(sp);
          ssl.startHandshake();
          sock = ssl;
          in = new BufferedInputStream(ssl.getInputStream());
          out = new BufferedOutputStream(ssl.getOutputStream());
          continue;
        }
        String host = tunnelHost, path = rl[1];
        if (path.startsWith("http://") || path.startsWith("https://")) {   // absolute-form via proxy
          URI u = URI.create(path);
          host = u.getHost();
          path = (u.getRawPath().isEmpty() ? "/" : u.getRawPath()) + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
        } else if (host == null && h.containsKey("host")) {
          host = h.get("host").replaceFirst(":\\d+$", "");
        }
        if ("100-continue".equalsIgnoreCase(h.get("expect"))) {
          out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1)); out.flush();
        }
        Req req = new Req(rl[0], path, h, readBody(in, h));
        requests.add(req);
        Res res;
        try { res = handler.apply(req); }
        catch (RuntimeException e) { res = new Res(500, "{\"error\":\"" + String.valueOf(e).replace('"', '\'') + "\"}"); }
        if (res == null) res = new Res(404, "{\"error\":\"no stub for " + host + path + "\"}");
        boolean close = "close".equalsIgnoreCase(h.get("connection"))
            || "close".equalsIgnoreCase(h.get("proxy-connection"))
            || (rl.length > 2 && rl[2].equals("HTTP/1.0") && !"keep-alive".equalsIgnoreCase(h.get("connection")));
        byte[] body = res.body;
        // The reason phrase is "OK" for every status below 400 and "Error" for the rest, not the
        // standard phrase. A client's message for a 404 or 500 therefore reads "Error".
        String head = "HTTP/1.1 " + res.status + (res.status < 400 ? " OK" : " Error") + "\r\n"
            + "Content-Type: " + res.contentType + "\r\n"
            + "Content-Length: " + body.length + "\r\n"
            + (close ? "Connection: close\r\n" : "") + "\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (!req.method.equals("HEAD")) out.write(body);
        out.flush();
        if (close) break;
      }
    } catch (Exception | Error e) {        // handshake failure, bad request; not: client went away
      if (!(e instanceof SocketTimeoutException || e instanceof EOFException || e instanceof SocketException)) {
        System.err.println("standin: " + e);
      }
    } finally {
      try { sock.close(); } catch (IOException ignored) { }
    }
  }

  private static String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    for (int c; (c = in.read()) != '\n'; ) {
      if (c == -1) return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
      if (c != '\r') b.write(c);
    }
    return b.toString(StandardCharsets.ISO_8859_1);
  }

  private static Map<String, String> readHeaders(InputStream in) throws IOException {
    Map<String, String> h = new LinkedHashMap<>();
    for (String l; (l = readLine(in)) != null && !l.isEmpty(); ) {
      int i = l.indexOf(':');
      if (i > 0) h.merge(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim(), (a, b) -> a + ", " + b);
    }
    return h;
  }

  private static byte[] readBody(InputStream in, Map<String, String> h) throws IOException {
    if (h.getOrDefault("transfer-encoding", "").toLowerCase(Locale.ROOT).contains("chunked")) {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
        b.write(in.readNBytes(n));
        readLine(in);                                        // CRLF after chunk data
      }
      for (String t; (t = readLine(in)) != null && !t.isEmpty(); ) { }  // trailers up to the empty line
      return b.toByteArray();
    }
    String len = h.get("content-length");
    return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len.trim()));
  }
}
