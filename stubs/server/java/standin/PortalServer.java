/*
 * Stand-in for the landlord's tenant-portal server (its API under both bases, prod and pre-prod,
 * its full-URL calls and the CMS web pages the app opens) and, through BankPage, for the bank's
 * payment page. It listens on 127.0.0.1 on a free port and keeps its state in memory, loaded from
 * the class-path resource portal-data.json; PDFs come from the resources under pdf/. One state is
 * shared by both bases. pointApp() points every URL of EriliaConfiguration at this server.
 */
package standin;

import apps.bkh.erilia.configuration.EriliaConfiguration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class PortalServer {
    private static final Pattern ENV_PATH = Pattern.compile("^/(prod|preprod)(/.*)$");
    private static PortalServer shared;

    final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    final JsonObject data;
    /** Attachments kept by their stored name (claim pictures, insurance certificates). */
    final Map<String, byte[]> files = new HashMap<>();
    /** sCookie to {iIdIdentity, sCookieSrvId}. */
    private final Map<String, String[]> sessions = new HashMap<>();
    private final List<Map<String, String>> devices = new ArrayList<>();
    /** Calls out of order (see breakCall) to the HTTP status they answer, 0 for none. */
    private final Map<String, Integer> outages = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final TenantPortal portal;
    private final BankPage bank;

    /** Starts a server with a fresh state read from the class-path resource portal-data.json. */
    public PortalServer() throws IOException {
        InputStream dataFile = PortalServer.class.getClassLoader().getResourceAsStream("portal-data.json");
        if (dataFile == null) {
            throw new IOException("portal-data.json not found on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(dataFile, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        prepareData();
        portal = new TenantPortal(this);
        bank = new BankPage(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "portal-standin");
            thread.setDaemon(true);
            return thread;
        }));
        // The dispatcher thread takes the daemon status of the thread that starts it, so that it
        // never keeps a JVM alive.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** One server per class loader, started on first use. */
    public static synchronized PortalServer shared() {
        if (shared == null) {
            try {
                shared = new PortalServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return shared;
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * The live record of the tenant with this e-mail (keys of portal-data.json: phone, sms,
     * contracts[i].contract / lease / claims ...), or null.
     */
    public synchronized JsonObject tenant(String email) {
        for (JsonElement tenant : data.getAsJsonArray("tenants")) {
            if (!email.isEmpty() && str(tenant.getAsJsonObject(), "email").equalsIgnoreCase(email)) {
                return tenant.getAsJsonObject();
            }
        }
        return null;
    }

    /** The live claims of a contract (by its ID), or null when no tenant has it. */
    public synchronized JsonArray claims(int contractId) {
        for (JsonElement tenant : data.getAsJsonArray("tenants")) {
            JsonObject entry = contract(tenant.getAsJsonObject(), contractId);
            if (entry != null) {
                return entry.getAsJsonArray("claims");
            }
        }
        return null;
    }

    /** Every device add-device was sent, one per contract and token, as its form fields. */
    public synchronized List<Map<String, String>> devices() {
        return new ArrayList<>(devices);
    }

    /**
     * Makes a call fail until restore(call), as a server in trouble: CALL is an API call as
     * TenantPortal names it ("contrats/paiement-info.php", "…?ws=tenantClaims") or the path of a
     * full-URL call ("/app/ws/user/balance/infos"); it answers STATUS with an HTML page, or, for 0,
     * closes the connection unanswered.
     */
    public synchronized void breakCall(String call, int status) {
        outages.put(call, status);
    }

    public synchronized void restore(String call) {
        outages.remove(call);
    }

    /** Points every URL of the app's configuration at this server, keeping paths and placeholders. */
    public void pointApp() {
        EriliaConfiguration.API_URL_PROD = rehost(EriliaConfiguration.API_URL_PROD, "/prod");
        EriliaConfiguration.API_URL_PREPROD = rehost(EriliaConfiguration.API_URL_PREPROD, "/preprod");
        EriliaConfiguration.ADD_DEVICE_URL_PROD = rehost(EriliaConfiguration.ADD_DEVICE_URL_PROD, "/prod");
        EriliaConfiguration.ADD_DEVICE_URL_PREPROD = rehost(EriliaConfiguration.ADD_DEVICE_URL_PREPROD, "/preprod");
        EriliaConfiguration.WS_CONTRACT_DETAIL_PROD = rehost(EriliaConfiguration.WS_CONTRACT_DETAIL_PROD, "/prod");
        EriliaConfiguration.WS_CONTRACT_DETAIL_PREPROD = rehost(EriliaConfiguration.WS_CONTRACT_DETAIL_PREPROD, "/preprod");
        EriliaConfiguration.RECEIPT_URL_PROD = rehost(EriliaConfiguration.RECEIPT_URL_PROD, "/prod");
        EriliaConfiguration.RECEIPT_URL_PREPROD = rehost(EriliaConfiguration.RECEIPT_URL_PREPROD, "/preprod");
        EriliaConfiguration.MATURITY_NOTICY_URL_PROD = rehost(EriliaConfiguration.MATURITY_NOTICY_URL_PROD, "/prod");
        EriliaConfiguration.MATURITY_NOTICY_URL_PREPROD = rehost(EriliaConfiguration.MATURITY_NOTICY_URL_PREPROD, "/preprod");
        EriliaConfiguration.API_SEARCH_PROD = rehost(EriliaConfiguration.API_SEARCH_PROD, "/prod");
        EriliaConfiguration.API_SEARCH_PREPROD = rehost(EriliaConfiguration.API_SEARCH_PREPROD, "/preprod");
        EriliaConfiguration.BALANCE_INFO_URL_PROD = rehost(EriliaConfiguration.BALANCE_INFO_URL_PROD, "/prod");
        EriliaConfiguration.BALANCE_INFO_URL_PREPROD = rehost(EriliaConfiguration.BALANCE_INFO_URL_PREPROD, "/preprod");
        EriliaConfiguration.MY_DOCUMENTS_BASE_URL_PROD = rehost(EriliaConfiguration.MY_DOCUMENTS_BASE_URL_PROD, "/prod");
        EriliaConfiguration.MY_DOCUMENTS_BASE_URL_PREPROD = rehost(EriliaConfiguration.MY_DOCUMENTS_BASE_URL_PREPROD, "/preprod");
        EriliaConfiguration.FAQ_BASE_PROD = rehost(EriliaConfiguration.FAQ_BASE_PROD, "/cms");
    }

    /** Swaps the scheme and host for this server and a prefix; a URL already on a stand-in loses its old prefix. */
    private String rehost(String url, String prefix) {
        String path = url.replaceFirst("^https?://[^/]+", "");
        if (url.matches("^http://127\\.0\\.0\\.1:\\d+(/.*)?$")) {
            int cut = path.indexOf('/', 1);
            path = cut < 0 ? "" : path.substring(cut);
        }
        return origin() + prefix + path;
    }

    private void handle(HttpExchange exchange) {
        try {
            PortalRequest req = new PortalRequest(exchange);
            synchronized (this) {
                route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // the answer was already under way
            }
        } finally {
            exchange.close();
        }
    }

    private void route(PortalRequest req) throws IOException {
        String path = req.path;
        if (path.startsWith(BankPage.PAGE_PATH)) {
            bank.page(req);
        } else if (path.startsWith(BankPage.RETURN_PATH)) {
            bank.returnPage(req);
        } else if (path.startsWith("/cms/")) {
            cmsPage(req, path.substring("/cms".length()));
        } else {
            Matcher m = ENV_PATH.matcher(path);
            String ws = req.query.get("ws");
            String call = m.matches() ? m.group(2).replaceFirst("^/pih/bus/", "") + (ws == null ? "" : "?ws=" + ws) : "";
            for (Map.Entry<String, Integer> outage : outages.entrySet()) {
                if (call.equals(outage.getKey()) || call.startsWith(outage.getKey() + "/")) {
                    if (outage.getValue() > 0) {
                        req.sendHtml(outage.getValue(), "Service indisponible", "");
                    }
                    return;
                }
            }
            if (m.matches()) {
                portal.route(req, m.group(1), m.group(2));
            } else {
                req.sendHtml(404, "Page introuvable", "");
            }
        }
    }

    /** The CMS pages under FAQ_BASE_PROD that the app opens in a web view. */
    private void cmsPage(PortalRequest req, String path) throws IOException {
        if (path.equals(EriliaConfiguration.HELP_CONTACTS_URL)) {
            req.sendHtml(200, "Mes contacts", supportHtml());
        } else if (path.equals(EriliaConfiguration.MY_RENT_URL)) {
            req.sendHtml(200, "Mon loyer", "<p>Le loyer est payable avant le 5 de chaque mois, par prélèvement, carte bancaire ou chèque.</p>");
        } else if (path.equals(EriliaConfiguration.MY_DOCUMENTS_URL)) {
            req.sendHtml(200, "Mes documents", "<p>Quittances, avis d'échéance et attestations sont disponibles dans l'application.</p>");
        } else {
            req.sendHtml(404, "Page introuvable", "");
        }
    }

    String supportHtml() {
        JsonObject support = data.getAsJsonObject("support");
        String phone = str(support, "TELEPHONE_TRAVAIL");
        return "<p>Votre conseillère : " + str(support, "PRENOM") + " " + str(support, "NOM") + "</p>"
                + "<p><a href=\"tel:" + phone.replace(" ", "") + "\">" + phone + "</a></p>";
    }

    // ----- sessions and look-ups, used by TenantPortal and BankPage

    String[] openSession(String tenantId) {
        String cookie = hex(16);
        String srvId = hex(8);
        sessions.put(cookie, new String[]{tenantId, srvId});
        return new String[]{cookie, srvId};
    }

    /** The tenant of a valid session, or null. */
    JsonObject sessionTenant(String id, String cookie, String srvId) {
        String[] session = cookie == null ? null : sessions.get(cookie);
        if (session == null || !session[0].equals(id) || !session[1].equals(srvId)) {
            return null;
        }
        for (JsonElement tenant : data.getAsJsonArray("tenants")) {
            if (str(tenant.getAsJsonObject(), "id").equals(id)) {
                return tenant.getAsJsonObject();
            }
        }
        return null;
    }

    /** A tenant's contract entry by contract ID, or null. */
    static JsonObject contract(JsonObject tenant, int contractId) {
        for (JsonElement entry : tenant.getAsJsonArray("contracts")) {
            if (entry.getAsJsonObject().getAsJsonObject("contract").get("ID").getAsInt() == contractId) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /** A tenant's contract entry by the number the app puts in URLs (REFERENCE without its first two characters). */
    static JsonObject contractByReference(JsonObject tenant, String referenceInt) {
        for (JsonElement entry : tenant.getAsJsonArray("contracts")) {
            String reference = str(entry.getAsJsonObject().getAsJsonObject("contract"), "REFERENCE");
            if (reference.length() > 2 && reference.substring(2).equals(referenceInt)) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    BankPage bank() {
        return bank;
    }

    void addDevice(Map<String, String> device) {
        devices.removeIf(d -> d.get("idContrat").equals(device.get("idContrat")) && d.get("deviceToken").equals(device.get("deviceToken")));
        devices.add(new LinkedHashMap<>(device));
    }

    /** A PDF of the data folder (pdf/NAME), or null. */
    byte[] pdf(String name) throws IOException {
        try (InputStream in = PortalServer.class.getClassLoader().getResourceAsStream("pdf/" + name)) {
            return in == null ? null : PortalRequest.readAll(in);
        }
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A JSON object from key, value pairs (values: JsonElement, String, Number or Boolean). */
    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                object.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                object.addProperty(key, (Boolean) value);
            } else {
                object.addProperty(key, (String) value);
            }
        }
        return object;
    }

    private String hex(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder out = new StringBuilder();
        for (byte b : raw) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    /** Turns relative insurance ends into dates and gives every picture of the data a small JPEG. */
    private void prepareData() throws IOException {
        byte[] jpeg = smallJpeg();
        for (JsonElement tenant : data.getAsJsonArray("tenants")) {
            for (JsonElement entry : tenant.getAsJsonObject().getAsJsonArray("contracts")) {
                JsonObject insurance = entry.getAsJsonObject().getAsJsonObject("lease").getAsJsonObject("INSURANCE");
                if (insurance.has("endsInDays")) {
                    insurance.addProperty("DATE_FIN", LocalDate.now().plusDays(insurance.remove("endsInDays").getAsInt()).toString());
                }
                for (JsonElement claim : entry.getAsJsonObject().getAsJsonArray("claims")) {
                    for (JsonElement attachment : claim.getAsJsonObject().getAsJsonArray("ATTACHMENTS")) {
                        files.put(str(attachment.getAsJsonObject(), "NAME"), jpeg);
                    }
                }
                for (JsonElement file : entry.getAsJsonObject().has("chargesFiles") ? entry.getAsJsonObject().getAsJsonArray("chargesFiles") : new JsonArray()) {
                    if (!str(file.getAsJsonObject(), "NOM").endsWith(".pdf")) {
                        files.put(str(file.getAsJsonObject(), "NOM"), jpeg);
                    }
                }
            }
        }
    }

    private static byte[] smallJpeg() throws IOException {
        BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(70, 130, 180));
        g.fillRect(0, 0, 32, 24);
        g.setColor(Color.WHITE);
        g.fillOval(8, 4, 16, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
