/*
 * Stand-in for the bank's payment page. payRent's answer carries the page's URL and the 29 vads_
 * fields signed with the shop key of portal-data.json (HMAC-SHA256 of the vads_ values sorted by
 * name and joined by "+", in base64). The page (a POST of those fields) takes no card: it checks
 * the signature, shows the amount and offers a GET form to the success return URL and a cancel
 * link, both on this server under /paiement-systempay/response, which answers a small page.
 */
package standin;

import static standin.PortalServer.obj;
import static standin.PortalServer.str;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class BankPage {
    static final String PAGE_PATH = "/bank/vads-payment";
    static final String RETURN_PATH = "/paiement-systempay/response";
    private static final Pattern ADDRESS = Pattern.compile("^(.*?),?\\s*(\\d{5})\\s+(.+)$");

    private final PortalServer server;
    private final String siteId;
    private final String key;
    private int lastTransaction;

    BankPage(PortalServer server) {
        this.server = server;
        JsonObject bank = server.data.getAsJsonObject("bank");
        this.siteId = str(bank, "siteId");
        this.key = str(bank, "key");
    }

    /** {"bankUrl": …, "params": {the vads_ fields, "signature"}} for a payment of CENTS on a contract. */
    JsonObject payment(String env, JsonObject tenant, JsonObject entry, long cents) {
        String back = server.origin() + RETURN_PATH + "?status=";
        Matcher address = ADDRESS.matcher(str(entry.getAsJsonObject("lease").getAsJsonObject("BILLING_ADDRESS"), "adresse_complete"));
        boolean parsed = address.matches();
        Map<String, String> vads = new TreeMap<>();
        vads.put("vads_action_mode", "INTERACTIVE");
        vads.put("vads_amount", String.valueOf(cents));
        vads.put("vads_ctx_mode", env.equals("prod") ? "PRODUCTION" : "TEST");
        vads.put("vads_currency", "978");
        vads.put("vads_cust_address", parsed ? address.group(1) : "");
        vads.put("vads_cust_cell_phone", str(tenant, "mobilePhone"));
        vads.put("vads_cust_city", parsed ? address.group(3) : "");
        vads.put("vads_cust_email", str(tenant, "email"));
        vads.put("vads_cust_id", str(tenant, "id"));
        vads.put("vads_cust_name", str(tenant, "lastName") + " " + str(tenant, "firstName"));
        vads.put("vads_cust_phone", str(tenant, "phone"));
        vads.put("vads_cust_title", str(tenant, "civility"));
        vads.put("vads_cust_zip", parsed ? address.group(2) : "");
        vads.put("vads_language", "fr");
        vads.put("vads_page_action", "PAYMENT");
        vads.put("vads_payment_config", "SINGLE");
        vads.put("vads_redirect_error_message", "Retour à l'application");
        vads.put("vads_redirect_success_message", "Retour à l'application");
        vads.put("vads_return_mode", "GET");
        vads.put("vads_site_id", siteId);
        vads.put("vads_trans_date", ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        vads.put("vads_trans_id", String.format("%06d", ++lastTransaction % 1000000));
        vads.put("vads_url_cancel", back + "cancel");
        vads.put("vads_url_error", back + "error");
        vads.put("vads_url_referral", back + "referral");
        vads.put("vads_url_refused", back + "refused");
        vads.put("vads_url_return", server.origin() + RETURN_PATH);
        vads.put("vads_url_success", back + "success");
        vads.put("vads_version", "V2");
        JsonObject params = new JsonObject();
        vads.forEach(params::addProperty);
        params.addProperty("signature", sign(vads));
        return obj("bankUrl", server.origin() + PAGE_PATH, "params", params);
    }

    /** HMAC-SHA256 with the shop key of the vads_ values sorted by field name, joined by "+", in base64. */
    String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            if (field.getKey().startsWith("vads_")) {
                text.append(text.length() == 0 ? "" : "+").append(field.getValue());
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Validates only the method, the site id, the signature and that the amount is a positive
     * whole number of cents. The return form then sends four unsigned fields, whereas the imitated
     * gateway sends every vads_ field back with a signature.
     */
    void page(PortalRequest req) throws IOException {
        Map<String, String> fields = req.fields;
        if (!req.method.equals("POST") || !fields.containsKey("vads_amount") || !siteId.equals(fields.get("vads_site_id"))
                || !sign(fields).equals(fields.get("signature")) || !fields.get("vads_amount").matches("[1-9][0-9]*")) {
            req.sendHtml(400, "Paiement impossible", "<p>Les paramètres du paiement sont incomplets ou leur signature est invalide.</p>");
            return;
        }
        String amount = String.format(Locale.FRANCE, "%.2f €", Long.parseLong(fields.get("vads_amount")) / 100.0);
        req.sendHtml(200, "Paiement sécurisé",
                "<p>Montant : <strong id=\"amount\">" + amount + "</strong></p>"
                + "<p>Client : " + esc(fields.get("vads_cust_name")) + " — transaction " + esc(fields.get("vads_trans_id")) + "</p>"
                + "<form method=\"get\" action=\"" + esc(fields.get("vads_url_success")) + "\">"
                + "<input type=\"hidden\" name=\"status\" value=\"success\">"
                + "<input type=\"hidden\" name=\"vads_trans_id\" value=\"" + esc(fields.get("vads_trans_id")) + "\">"
                + "<input type=\"hidden\" name=\"vads_amount\" value=\"" + esc(fields.get("vads_amount")) + "\">"
                + "<input type=\"hidden\" name=\"vads_trans_status\" value=\"AUTHORISED\">"
                + "<button type=\"submit\">Valider le paiement</button></form>"
                + "<p><a href=\"" + esc(fields.get("vads_url_cancel")) + "\">Annuler et revenir</a></p>");
    }

    void returnPage(PortalRequest req) throws IOException {
        String status = req.query.getOrDefault("status", "");
        String title = status.equals("success") ? "Paiement accepté" : status.equals("cancel") ? "Paiement annulé"
                : status.isEmpty() ? "Retour du paiement" : "Paiement non abouti";
        String transaction = req.query.getOrDefault("vads_trans_id", "");
        req.sendHtml(200, title, transaction.isEmpty() ? "" : "<p>Transaction " + esc(transaction) + "</p>");
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
