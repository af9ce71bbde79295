/*
 * Stands in for the app's SOAP server (and the few plain web resources the app fetches), for the
 * tests and the start only. An HTTPS server on loopback (com.sun.net.httpserver, self-signed key in
 * stubs/server/standin-key.p12, its certificate in standin-trust.p12) that reads each SOAP envelope,
 * dispatches on SOAPAction / <ns1:{Op}Request> to one handler per operation (Operations.java) and
 * answers from in-memory state seeded from stubs/server/standin-data.json (State.java).
 *
 * Routes (all on the same HTTPS port):
 *   POST /rfc                              SOAP endpoint
 *   GET  /notices/informare-android.json   freeze notice (title, message, frozen); 404 while none is set
 *   GET  /notices/informare.json           e-invoice notice (title, message)
 *   GET  /points/...                       list of customer offices (JSON array)
 *   GET  /promotions/...                   e-invoice contest promotion (JSON)
 *   GET  /portal/...                       portal pages; /portal/my, /tc, /dp, /despre-aplicatie.pdf and
 *                                          any other *.pdf (an invoice annex, else by its name) are PDFs
 *   GET  /pay/{id}                         payment page of a payment document (paid only by markPaid)
 *
 * Use: SoapStandIn server = SoapStandIn.startForApp(); ... server.stop();
 * (startForApp = start() + pointAppAtMe(): sets the myppc.*.url properties and the trust store)
 * or run main() for a stand-alone server (prints its base URL).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SoapStandIn {
    /** Password of both key stores in stubs/server. */
    public static final String STORE_PASSWORD = "standin";

    private final HttpsServer server;
    private final ExecutorService executor;
    private final State state;
    private final Operations operations;
    private final String baseUrl;

    private SoapStandIn(HttpsServer server, ExecutorService executor, State state) {
        this.server = server;
        this.executor = executor;
        this.state = state;
        this.baseUrl = "https://127.0.0.1:" + server.getAddress().getPort();
        this.operations = new Operations(state, baseUrl);
    }

    /** Starts on an ephemeral loopback port with the data file in stubs/server. */
    public static SoapStandIn start() throws Exception {
        return start(0, dir().resolve("standin-data.json"));
    }

    /** Starts on an ephemeral port and points the app at it (see pointAppAtMe). */
    public static SoapStandIn startForApp() throws Exception {
        SoapStandIn standIn = start();
        standIn.pointAppAtMe();
        return standIn;
    }

    /** Starts on the given loopback port (0 = ephemeral) with the given data file. */
    public static SoapStandIn start(int port, Path dataFile) throws Exception {
        State state = new State(dataFile);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "soap-stand-in");
            t.setDaemon(true);
            return t;
        });
        https.setExecutor(executor);
        SoapStandIn standIn = new SoapStandIn(https, executor, state);
        https.createContext("/", standIn::handle);
        https.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public String soapUrl() {
        return baseUrl + "/rfc";
    }

    /** Every URL setting the app reads, by system property name. */
    public Map<String, String> appSettings() {
        return Map.of(
                "myppc.soap.url", soapUrl(),
                "myppc.freeze.url", baseUrl + "/notices/informare-android.json",
                "myppc.notice.url", baseUrl + "/notices/informare.json",
                "myppc.points.url", baseUrl + "/points/",
                "myppc.portal.url", baseUrl + "/portal",
                "myppc.about.url", baseUrl + "/portal/despre-aplicatie.pdf",
                "myppc.info.url", baseUrl + "/portal/informatii-suport-app",
                "myppc.promotions.url", baseUrl + "/promotions/");
    }

    /**
     * Points the app at this server: sets the myppc.* URL properties and makes the JVM trust the
     * stand-in's certificate (javax.net.ssl.trustStore / trustStorePassword / trustStoreType).
     */
    public void pointAppAtMe() {
        appSettings().forEach(System::setProperty);
        trustStandIn();
    }

    /** Sets javax.net.ssl.trustStore* to stubs/server/standin-trust.p12. */
    public static void trustStandIn() {
        System.setProperty("javax.net.ssl.trustStore", dir().resolve("standin-trust.p12").toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    // ---------------------------------------------------------------- state for tests

    /** The names of the SOAP operations handled. */
    public Set<String> operations() {
        return operations.operations();
    }

    /** The current password of the user with this login (username, email or phone), or null. */
    public String password(String login) {
        synchronized (state) {
            Map<String, Object> u = state.userByLogin(login);
            return u == null ? null : State.s(u, "password");
        }
    }

    /** Whether this access token is still accepted (issued and neither revoked nor expired). */
    public boolean tokenValid(String accessToken) {
        synchronized (state) {
            return state.tokens.containsKey(accessToken);
        }
    }

    /** The personal id (CNP) on the profile of the user with this login, or null. */
    public String personalId(String login) {
        synchronized (state) {
            Map<String, Object> u = state.userByLogin(login);
            return u == null ? null : State.s(u, "personalId");
        }
    }

    /** Whether a user with this login exists. */
    public boolean hasUser(String login) {
        synchronized (state) {
            return state.userByLogin(login) != null;
        }
    }

    /** The ids of the consumption places associated with the user. */
    public List<String> places(String login) {
        synchronized (state) {
            List<String> ids = new ArrayList<>();
            Map<String, Object> u = state.userByLogin(login);
            if (u != null) for (Object id : State.list(u, "places")) ids.add(id.toString());
            return ids;
        }
    }

    /** The index history rows of a place, as "oldIndex-newIndex" strings, oldest first. */
    public List<String> readings(String idConsumptionLocation) {
        synchronized (state) {
            List<String> rows = new ArrayList<>();
            Map<String, Object> place = state.place(idConsumptionLocation);
            if (place != null) {
                for (Map<String, Object> row : State.recs(place, "indexHistory")) {
                    rows.add(State.s(row, "oldIndex") + "-" + State.s(row, "newIndex"));
                }
            }
            return rows;
        }
    }

    /** The e-invoice channels switched on for a place: "CFE" (e-mail) and/or "FSMS" (SMS). */
    public List<String> electronicInvoice(String idConsumptionLocation) {
        synchronized (state) {
            List<String> channels = new ArrayList<>();
            Map<String, Object> place = state.place(idConsumptionLocation);
            if (place != null) {
                for (String channel : new String[] {"CFE", "FSMS"}) {
                    if (Boolean.TRUE.equals(place.get(channel + "_enabled"))) channels.add(channel);
                }
            }
            return channels;
        }
    }

    /** The binding ids and names of the user's cards, as "bindingId=cardName". */
    public List<String> cards(String login) {
        synchronized (state) {
            List<String> cards = new ArrayList<>();
            Map<String, Object> u = state.userByLogin(login);
            if (u != null) {
                for (Map<String, Object> c : State.recs(u, "cards")) {
                    cards.add(State.s(c, "bindingId") + "=" + State.s(c, "cardName"));
                }
            }
            return cards;
        }
    }

    /** The ids of the payment documents created so far, oldest first. */
    public List<Long> paymentDocuments() {
        synchronized (state) {
            return new ArrayList<>(state.paymentDocuments.keySet());
        }
    }

    /** The status of a payment document: INITIATED, IN_PROGRESS or PAID (null when unknown). */
    public String paymentStatus(long idPaymentDocument) {
        synchronized (state) {
            Map<String, Object> doc = state.paymentDocuments.get(idPaymentDocument);
            return doc == null ? null : State.s(doc, "status");
        }
    }

    /** Ends every session: all access tokens become unknown (the next call with one gets HTTP 401). */
    public void expireSessions() {
        synchronized (state) {
            state.tokens.clear();
        }
    }

    /** Test-only: the payment gateway reports the document paid; its invoices are settled. */
    public boolean markPaid(long idPaymentDocument) {
        return operations.markPaid(idPaymentDocument);
    }

    /** The OTP code the stand-in sends (from the data file). */
    public String otpCode() {
        synchronized (state) {
            return State.s(state.seed, "otpCode");
        }
    }

    /** Sets the freeze notice the app reads at start (frozen=true makes the app stop); null title removes it. */
    public void setFreezeNotice(String title, String message, boolean frozen) {
        synchronized (state) {
            state.seed.put("freezeNotice", title == null ? null
                    : State.record("title", title, "message", message, "frozen", frozen));
        }
    }

    /** Sets a blocked section of the VersionCheck answer (e.g. GENERAL, FORCE_UPDATE). */
    public void setBlockedSection(String name, boolean blocked, String message) {
        synchronized (state) {
            List<Map<String, Object>> sections = State.list(State.obj(state.seed, "version"), "blocked");
            sections.removeIf(s -> State.s(s, "name").equals(name));
            sections.add(State.record("name", name, "blocked", blocked, "message", message));
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/rfc") && "POST".equals(ex.getRequestMethod())) {
                soap(ex, body);
            } else if (path.equals("/notices/informare-android.json")) {
                byte[] notice = json("freezeNotice");
                // No freeze notice published: the file is absent.
                if (notice == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "application/json", notice);
            } else if (path.equals("/notices/informare.json")) {
                send(ex, 200, "application/json", json("invoiceNotice"));
            } else if (path.startsWith("/points")) {
                send(ex, 200, "application/json", json("points"));
            } else if (path.startsWith("/promotions")) {
                send(ex, 200, "application/json", json("promotion"));
            } else if (path.startsWith("/portal")) {
                portal(ex, path.substring("/portal".length()));
            } else if (path.startsWith("/pay/")) {
                payPage(ex, path.substring("/pay/".length()));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void soap(HttpExchange ex, byte[] body) throws IOException {
        Xml.Envelope envelope;
        try {
            envelope = Xml.read(body, ex.getRequestHeaders().getFirst("SOAPAction"));
        } catch (Exception e) {
            send(ex, 500, "text/xml; charset=utf-8", Xml.fault(400, "Cerere invalidă").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Operations.Answer answer = operations.dispatch(envelope);
        send(ex, answer.status, "text/xml; charset=utf-8", answer.body.getBytes(StandardCharsets.UTF_8));
    }

    /** The data file's entry under key as JSON bytes, or null when it is null. */
    private byte[] json(String key) {
        synchronized (state) {
            Object value = state.seed.get(key);
            return value == null ? null : Json.write(value).getBytes(StandardCharsets.UTF_8);
        }
    }

    private void portal(HttpExchange ex, String page) throws IOException {
        switch (page) {
            case "/my":
                send(ex, 200, "application/pdf", Pdf.page("Termeni si conditii", "Termenii si conditiile de utilizare a aplicatiei."));
                return;
            case "/tc":
                send(ex, 200, "application/pdf", Pdf.page("Termeni si conditii factura electronica",
                        "Factura electronica se transmite pe adresa de email a contului."));
                return;
            case "/dp":
                send(ex, 200, "application/pdf", Pdf.page("Protectia datelor", "Informare privind prelucrarea datelor personale."));
                return;
            case "/despre-aplicatie.pdf":
                send(ex, 200, "application/pdf", Pdf.page("Despre aplicatie", "Aplicatia pentru clienti, versiunea 5.0.1."));
                return;
            default:
                if (page.endsWith(".pdf")) {
                    send(ex, 200, "application/pdf", operations.portalPdf("/portal" + page));
                } else {
                    String title = page.isEmpty() || page.equals("/") ? "Portal" : page.substring(page.lastIndexOf('/') + 1);
                    send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                            + Xml.escape(title) + "</title></head><body><h1>" + Xml.escape(title) + "</h1></body></html>")
                            .getBytes(StandardCharsets.UTF_8));
                }
        }
    }

    private void payPage(HttpExchange ex, String id) throws IOException {
        String status;
        try {
            status = paymentStatus(Long.parseLong(id));
        } catch (NumberFormatException e) {
            status = null;
        }
        if (status == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = "Plata este în curs.";
        if ("PAID".equals(status)) {
            String back;
            synchronized (state) {
                back = State.s(state.paymentDocuments.get(Long.parseLong(id)), "returnUrl");
            }
            text = "Plata a fost efectuată." + (back.isEmpty() ? "" : " <a id=\"return\" href=\"" + Xml.escape(back) + "\">Înapoi</a>");
        }
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Plată</title>"
                + "</head><body><h1>Plată document " + Xml.escape(id) + "</h1><p id=\"status\">" + text + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    // ---------------------------------------------------------------- TLS and files

    private static SSLContext serverContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(dir().resolve("standin-key.p12").toFile())) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /**
     * The stubs/server folder: the property myppc.standin.dir if set, else found from the working
     * directory upward (tests run in the project folder).
     */
    static Path dir() {
        String set = System.getProperty("myppc.standin.dir");
        if (set != null) return Paths.get(set);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs").resolve("server");
            if (Files.exists(candidate.resolve("standin-data.json"))) return candidate;
        }
        throw new IllegalStateException("stubs/server/standin-data.json not found; set -Dmyppc.standin.dir");
    }

    /** Stand-alone run: java stubs.server.SoapStandIn [port]. Prints the base URL. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        SoapStandIn standIn = start(port, dir().resolve("standin-data.json"));
        System.out.println("SOAP stand-in at " + standIn.soapUrl());
        standIn.appSettings().forEach((k, v) -> System.out.println("  -D" + k + "=" + v));
        Thread.currentThread().join();
    }
}
