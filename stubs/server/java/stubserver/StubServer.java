// Stand-in for the company's backend (not the real server): a small HTTPS server on this machine
// that answers the app's main, auth, chat, legacy and file hosts from data kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on 127.0.0.1 with TLS and routes each request by the Host header's subdomain to the
 * app's services: {host}/api/ (main), auth.{host}/api/, chat.{host}/api/, api-beauty.{host}/
 * (legacy), f1./f2. (files) and support. The app keeps its own URL templates; a hosts file
 * (stubs/server/hosts, -Djdk.net.hosts.file) maps the names to this machine, and the keystore,
 * given to the client as its trust store, makes it trust the self-signed certificate.
 *
 * Run: java -cp <classes>:<gson.jar> stubserver.StubServer --port 8443 --seed stubs/server/seed.json
 * [--keystore target/stub-server.p12]. In-process: StubServer.start(port, seed), then stop().
 */
public final class StubServer {

    public static final String DOMAIN = "salon.example";
    public static final Path DEFAULT_KEYSTORE = Paths.get("target", "stub-server.p12");
    public static final String KEYSTORE_PASSWORD = "changeit";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpsServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Routes routes = new Routes();
    private volatile boolean log;
    /** Requests being answered, and when one last began or ended (System.nanoTime): see quietFor. */
    private final AtomicInteger answering = new AtomicInteger();
    private volatile long lastBusy = System.nanoTime();

    private StubServer(HttpsServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        AuthEndpoints.register(routes);
        StartEndpoints.register(routes);
        CompanyEndpoints.register(routes);
        FileEndpoints.register(routes);
        LoginWaysEndpoints.register(routes);
        ScheduleEndpoints.register(routes, store);
        WorkerEndpoints.register(routes);
        ServiceEndpoints.register(routes);
        OnlineStatusEndpoints.register(routes);
        ProjectEndpoints.register(routes);
        ProfileEndpoints.register(routes);
        MainScreenEndpoints.register(routes);
        ReviewEndpoints.register(routes);
        FinanceEndpoints.register(routes);
        JournalEndpoints.register(routes);
        ClientEndpoints.register(routes);
        ChatEndpoints.register(routes);
        SalaryEndpoints.register(routes);
        OnlineBookingEndpoints.register(routes);
        CompanyProfileEndpoints.register(routes);
        MenuEndpoints.register(routes);
        FreeSlotsEndpoints.register(routes);
        AnalyticsEndpoints.register(routes);
        NotificationEndpoints.register(routes);
        DynamicFilterEndpoints.register(routes);
        AppointmentEndpoints.register(routes);
        CertificateEndpoints.register(routes);
        BonusEndpoints.register(routes);
        DealEndpoints.register(routes);
        PromotionEndpoints.register(routes);
        MailingEndpoints.register(routes);
        SaleEndpoints.register(routes);
    }

    /** Starts on the port (0 picks a free one) with the seed file's data (null: empty). */
    public static StubServer start(int port, Path seed) throws IOException {
        return start(port, seed, DEFAULT_KEYSTORE);
    }

    /** As start(port, seed), with the keystore at the given path, made first if it is missing. */
    public static StubServer start(int port, Path seed, Path keystore) throws IOException {
        Store store = Store.load(seed);
        SSLContext ssl = sslContext(ensureKeystore(keystore));
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        StubServer stub = new StubServer(server, executor, store);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The host the app stores (its DNS setting): salon.example:port. */
    public String host() {
        return DOMAIN + ":" + port();
    }

    public Store store() {
        return store;
    }

    /** Whether no request is being answered and none began or ended for {@code millis} (the app has settled). */
    public boolean quietFor(long millis) {
        return answering.get() == 0 && System.nanoTime() - lastBusy >= millis * 1_000_000;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Makes the PKCS12 keystore with the JDK's keytool unless it exists: a self-signed key for
     * salon.example and *.salon.example, and the same certificate as a trusted entry, so that the
     * file also serves as the client's trust store.
     */
    public static Path ensureKeystore(Path keystore) throws IOException {
        if (Files.exists(keystore)) {
            return keystore;
        }
        Path dir = keystore.toAbsolutePath().getParent();
        Files.createDirectories(dir);
        Path tmp = Files.createTempFile(dir, "stub-server", ".p12");
        Path cert = Files.createTempFile(dir, "stub-server", ".crt");
        Files.delete(tmp);
        try {
            keytool("-genkeypair", "-keystore", tmp.toString(), "-storetype", "PKCS12",
                    "-storepass", KEYSTORE_PASSWORD, "-keypass", KEYSTORE_PASSWORD, "-alias", "server",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + DOMAIN, "-ext", "SAN=dns:" + DOMAIN + ",dns:*." + DOMAIN,
                    "-ext", "EKU=serverAuth");
            keytool("-exportcert", "-keystore", tmp.toString(), "-storetype", "PKCS12",
                    "-storepass", KEYSTORE_PASSWORD, "-alias", "server", "-rfc", "-file", cert.toString());
            keytool("-importcert", "-keystore", tmp.toString(), "-storetype", "PKCS12",
                    "-storepass", KEYSTORE_PASSWORD, "-alias", "trusted", "-noprompt", "-file", cert.toString());
            try {
                // Another process may have made it meanwhile; then its file is kept.
                Files.move(tmp, keystore);
            } catch (FileAlreadyExistsException e) {
                Files.deleteIfExists(tmp);
            }
        } finally {
            Files.deleteIfExists(tmp);
            Files.deleteIfExists(cert);
        }
        return keystore;
    }

    private static void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** SSLContext "TLS" with no provider name (naming SunJSSE breaks TLS in Robolectric's sandbox). */
    private static SSLContext sslContext(Path keystore) throws IOException {
        try (InputStream in = Files.newInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static final String[] SUBDOMAINS = {
            Routes.AUTH, Routes.CHAT, "api-beauty", Routes.F1, Routes.F2, Routes.SUPPORT
    };

    private void handle(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        lastBusy = System.nanoTime();
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.toLowerCase(Locale.ROOT);
            String service = Routes.MAIN;
            String baseHost = host;
            for (String sub : SUBDOMAINS) {
                if (host.startsWith(sub + ".")) {
                    service = sub.equals("api-beauty") ? Routes.LEGACY : sub;
                    baseHost = host.substring(sub.length() + 1);
                    break;
                }
            }
            String path = exchange.getRequestURI().getPath();
            boolean api = path.startsWith("/api/") || path.equals("/api");
            if (service.equals(Routes.MAIN) && !api) {
                service = Routes.WEB;
            } else if ((service.equals(Routes.MAIN) || service.equals(Routes.AUTH) || service.equals(Routes.CHAT))) {
                path = api ? path.substring(4) : null;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            int status;
            JsonElement error = JsonNull.INSTANCE;
            JsonElement data = JsonNull.INSTANCE;
            Request request = path == null ? null : new Request(service, exchange.getRequestMethod(),
                    trimSlashes(path), baseHost, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), body, store);
            try {
                Routes.Handler handler = request == null ? null : routes.find(request);
                if (handler == null) {
                    throw ApiException.notFound("No stub endpoint: " + exchange.getRequestMethod() + " " + host
                            + exchange.getRequestURI());
                }
                synchronized (store) {
                    data = handler.handle(request);
                }
                if (request.successError != null) {
                    error = request.successError;
                }
                status = 200;
            } catch (ApiException e) {
                status = e.status;
                JsonObject err = new JsonObject();
                err.addProperty("code", e.code);
                err.addProperty("message", e.getMessage());
                error = err;
            }
            JsonObject envelope = new JsonObject();
            envelope.add("error", error);
            envelope.add("data", data == null ? JsonNull.INSTANCE : data);
            byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            // A web page (outside /api/) that a handler returns as text is served as HTML.
            boolean html = service.equals(Routes.WEB) && data != null && data.isJsonPrimitive();
            if (html) {
                out = data.getAsString().getBytes(StandardCharsets.UTF_8);
            }
            if (log || status == 404) {
                System.err.println("stub: " + status + " " + exchange.getRequestMethod() + " " + host
                        + exchange.getRequestURI());
            }
            exchange.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            byte[] out = "{\"error\":{\"code\":\"500\",\"message\":\"stub error\"},\"data\":null}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(500, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            exchange.close();
            lastBusy = System.nanoTime();
            answering.decrementAndGet();
        }
    }

    private static String trimSlashes(String path) {
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') start++;
        while (end > start && path.charAt(end - 1) == '/') end--;
        return path.substring(start, end);
    }

    /** --port N (default 8443), --seed FILE (default: none), --keystore FILE (default target/stub-server.p12). */
    public static void main(String[] args) throws IOException {
        int port = 8443;
        Path seed = null;
        Path keystore = DEFAULT_KEYSTORE;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--seed": seed = Paths.get(args[++i]); break;
                case "--keystore": keystore = Paths.get(args[++i]); break;
                default:
                    System.err.println("usage: StubServer [--port N] [--seed FILE] [--keystore FILE]");
                    System.exit(2);
            }
        }
        StubServer stub = start(port, seed, keystore);
        stub.log = true;
        System.err.println("stub backend on https://" + stub.host() + "/ (127.0.0.1); clients: -Djdk.net.hosts.file="
                + "stubs/server/hosts -Djavax.net.ssl.trustStore=" + keystore + " -Djavax.net.ssl.trustStorePassword="
                + KEYSTORE_PASSWORD);
    }
}
