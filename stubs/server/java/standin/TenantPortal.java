/*
 * Stand-in for the landlord's tenant-portal server: the calls under one base (/prod or /preprod),
 * both the form POSTs below pih/bus/ and the full-URL calls (balance infos, contract detail,
 * receipt and due-notice PDFs, add-device, the search and contact pages). Shapes follow
 * shared/API.md. A call without a valid session answers `false` (HTTP 200) when the app expects
 * JSON, and HTTP 401 for the PDFs and pages.
 */
package standin;

import static standin.PortalServer.contract;
import static standin.PortalServer.contractByReference;
import static standin.PortalServer.obj;
import static standin.PortalServer.str;

import apps.bkh.erilia.configuration.EriliaConfiguration;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.URLConnection;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

class TenantPortal {
    private static final DateTimeFormatter CLAIM_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] CLAIM_IDS = {"idCategory", "idType", "idNature", "idReason"};

    private final PortalServer server;

    TenantPortal(PortalServer server) {
        this.server = server;
    }

    void route(PortalRequest req, String env, String path) throws IOException {
        String[] seg = path.substring(1).split("/");
        if (path.startsWith("/pih/bus/")) {
            String ws = req.query.get("ws");
            JsonElement answer = call(req, env, path.substring("/pih/bus/".length()) + (ws == null ? "" : "?ws=" + ws));
            if (answer == null) {
                req.sendHtml(404, "Service inconnu", "");
            } else {
                req.sendJson(server.gson.toJson(answer));
            }
        } else if (path.startsWith("/app/ws/user/balance/infos/") && seg.length == 9) {
            JsonObject entry = entryOfPath(seg, 5);
            req.sendJson(entry == null ? "false" : server.gson.toJson(balance(entry)));
        } else if (path.startsWith("/mobile/my_account/") && seg.length == 6) {
            JsonObject entry = entryOfPath(seg, 2);
            req.sendJson(entry == null ? "false" : server.gson.toJson(entry.get("info")));
        } else if (path.startsWith("/mobile/receipt/") && seg.length == 6) {
            JsonObject entry = entryOfPath(seg, 2);
            sendPdf(req, entry, entry == null ? "" : str(entry, "attestation"));
        } else if (path.startsWith("/mobile/maturity-noticy/") && seg.length == 7) {
            JsonObject entry = entryOfPath(seg, 2);
            sendPdf(req, entry, entry == null ? "" : str(entry.getAsJsonObject("notices"), seg[6]));
        } else if (path.equals("/push/public/add-device.php")) {
            req.sendJson(server.gson.toJson(addDevice(req)));
        } else if (path.startsWith("/app/search/contacts/") && seg.length == 7) {
            JsonObject entry = entryOfPath(seg, 3);
            if (entry == null) {
                req.sendHtml(401, "Session expirée", "");
            } else {
                req.sendHtml(200, "Mes contacts", "<p>" + str(entry.getAsJsonObject("info"), "residence") + "</p>" + server.supportHtml());
            }
        } else if (path.startsWith("/app/documents/") && seg.length == 6) {
            documentsPage(req, env, seg);
        } else if (path.matches("/app/search/?[0-9]*")) {
            searchPage(req, env, path.substring("/app/search".length()).replace("/", ""));
        } else {
            req.sendHtml(404, "Page introuvable", "");
        }
    }

    /** The calls below the API base; null for an unknown one. */
    private JsonElement call(PortalRequest req, String env, String name) {
        switch (name) {
            case "tenant/user-login.php":
                return login(req);
            case "tenant/user-register.php":
                return register(req);
            case "tenant/user-passwordreset.php":
                JsonObject known = accountByEmail(req.field("username", ""));
                return known == null ? new JsonPrimitive(false) : obj("passwordReset", obj("status", "sent"));
            case "tenant/user-forgetuser.php":
                return forgottenUsername(req);
            default:
                break;
        }
        JsonObject tenant = server.sessionTenant(req.field("iIdIdentity"), req.field("sCookie"), req.field("sCookieSrvId"));
        if (tenant == null) {
            return new JsonPrimitive(false);
        }
        switch (name) {
            case "tenant/user-info.php?ws=tenantContacts":
                return obj("tenantContacts", obj("CUSTOMERSUPPORT", server.data.get("support")));
            case "tenant/update-user-info.php?ws=UpdateContactInformation":
                return updateContact(req, tenant);
            case "tenant/update-user-info.php?ws=UpdateSubscription":
                return updateSubscription(req, tenant);
            case "contrats/contrat-elements.php?ws=tenantElementsContracts":
                return obj("tenantElementsContracts", tenantElements(tenant));
            case "contrats/contrat-elements.php?ws=tenantContractsLeases":
                return obj("tenantContractsLeases", eachContract(tenant, "lease"));
            case "tenant/user-documents.php?ws=tenantDocuments":
                return obj("tenantDocuments", documents(tenant));
            case "solicitations/solicitation.php?ws=tenantClaims":
                return obj("tenantClaims", claims(contract(tenant, intField(req, "contratid"))));
            case "solicitations/solicitation.php?ws=tenantClaimsHistoric":
                return obj("tenantClaimsHistoric", followUps(contract(tenant, intField(req, "contratid"))));
            case "contrats/paiement-info.php":
                return obj("pendingPayments", pendingPayments(contract(tenant, intField(req, "idContract"))));
            case "tenant/user-info.php?ws=detailsPayment":
                JsonObject paid = contract(tenant, intField(req, "contratid"));
                return obj("detailsPayment", paid == null ? new JsonArray() : paid.get("payments").deepCopy());
            case "solicitations/solicitation-add.php?ws=addClaim":
                return addClaim(req, tenant);
            case "solicitations/solicitation-add.php?ws=addFollow":
                return addFollow(req, tenant);
            case "contrats/insurance.php":
                return updateInsurance(req, tenant);
            case "tenant/user-documents.php?ws=getFileData":
                return obj("getFileData", obj("data", fileData(tenant, req.field("nameFile", ""))));
            case "tenant/user-documents.php?ws=DownloadReceipts":
                return receipt(contract(tenant, intField(req, "idContract")), req.field("terms", ""));
            case "tenant/user-documents.php?ws=GetSubscriptionService":
                return obj("getSubscriptionService", obj("contractsList", chargesFiles(tenant, req.field("serviceType", ""))));
            case "contrats/paiement.php":
                return payRent(req, env, tenant);
            default:
                return null;
        }
    }

    // ----- account

    private JsonElement login(PortalRequest req) {
        JsonObject tenant = accountByEmail(req.field("user", ""));
        if (tenant == null || !str(tenant, "password").equals(req.field("pass"))) {
            return new JsonPrimitive(false);
        }
        String[] session = server.openSession(str(tenant, "id"));
        return obj("iIdIdentity", str(tenant, "id"), "sCookie", session[0], "sCookieSrvId", session[1]);
    }

    /** Opens the account of the contract's holder when names and birth date match and the e-mail is free. */
    private JsonElement register(PortalRequest req) {
        String email = req.field("email", "").trim();
        String password = req.field("password", "");
        JsonObject tenant = holderOf(req.field("numContract", ""));
        boolean matches = tenant != null
                && str(tenant, "email").isEmpty()
                && str(tenant, "lastName").equalsIgnoreCase(req.field("lastName", "").trim())
                && str(tenant, "firstName").equalsIgnoreCase(req.field("firstName", "").trim())
                && str(tenant, "birthDate").equals(isoDate(req.field("birthDate", "")));
        if (!matches || !email.matches("[^@\\s]+@[^@\\s]+\\.[a-z]+") || accountByEmail(email) != null || password.length() < 8) {
            return new JsonPrimitive(false);
        }
        tenant.addProperty("email", email);
        tenant.addProperty("password", password);
        return obj("userRegister", obj("status", "success", "email", email));
    }

    private JsonElement forgottenUsername(PortalRequest req) {
        JsonObject tenant = holderOf(req.field("contractNumber", ""));
        if (tenant == null || str(tenant, "email").isEmpty()
                || !str(tenant, "lastName").equalsIgnoreCase(req.field("tenantName", "").trim())) {
            return new JsonObject();
        }
        return obj("getTenantUsername", obj("username", str(tenant, "email")));
    }

    private JsonElement updateContact(PortalRequest req, JsonObject tenant) {
        String[] fields = {"phone", "mobilePhone", "workPhone"};
        for (String field : fields) {
            String value = req.field(field);
            if (value != null && !value.trim().isEmpty() && !validPhone(value.trim())) {
                return obj("error", obj("message", "Le numéro " + value.trim() + " n'est pas valide : chiffres, espaces et + seulement, 10 à 15 chiffres."));
            }
        }
        for (String field : fields) {
            if (req.field(field) != null) {
                tenant.addProperty(field, req.field(field).trim());
            }
        }
        return new JsonObject();
    }

    private static boolean validPhone(String phone) {
        int digits = phone.replaceAll("[^0-9]", "").length();
        return phone.matches("\\+?[0-9 ]+") && digits >= 10 && digits <= 15;
    }

    private JsonElement updateSubscription(PortalRequest req, JsonObject tenant) {
        String email = req.field("email");
        String sms = req.field("sms");
        if ((email != null && !email.matches("[01]")) || (sms != null && !sms.matches("[01]"))) {
            return obj("error", obj("message", "Choix d'abonnement invalide."));
        }
        if (email != null) {
            tenant.addProperty("emailSubscription", Integer.parseInt(email));
        }
        if (sms != null) {
            tenant.addProperty("sms", Integer.parseInt(sms));
        }
        return new JsonObject();
    }

    // ----- the load chain

    private JsonObject tenantElements(JsonObject tenant) {
        return obj("ID_IDENTITE", str(tenant, "id"),
                "NOM_COMPLET", str(tenant, "civility") + " " + str(tenant, "lastName") + " " + str(tenant, "firstName"),
                "TELEPHONE_DOMICILE", str(tenant, "phone"),
                "TELEPHONE_MOBILE", str(tenant, "mobilePhone"),
                "TELEPHONE_TRAVAIL", str(tenant, "workPhone"),
                "DATE_DE_NAISSANCE", str(tenant, "birthDate"),
                "CIVILITE", str(tenant, "civility"),
                "EMAIL", str(tenant, "email"),
                "RECEPTION_SMS", tenant.get("sms").getAsInt(),
                "RECEPTION_EMAIL", tenant.get("emailSubscription").getAsInt(),
                "contracts", eachContract(tenant, "contract"));
    }

    /** One copy of entry.KEY per contract, in contract order. */
    private static JsonArray eachContract(JsonObject tenant, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement entry : tenant.getAsJsonArray("contracts")) {
            out.add(entry.getAsJsonObject().get(key).deepCopy());
        }
        return out;
    }

    private static JsonArray documents(JsonObject tenant) {
        JsonArray out = new JsonArray();
        for (JsonElement entry : tenant.getAsJsonArray("contracts")) {
            JsonArray documents = new JsonArray();
            for (JsonElement stored : entry.getAsJsonObject().getAsJsonArray("documents")) {
                JsonObject document = stored.getAsJsonObject().deepCopy();
                document.remove("pdf");
                document.add("ID_CONTRAT", entry.getAsJsonObject().getAsJsonObject("contract").get("ID"));
                documents.add(document);
            }
            out.add(documents);
        }
        return out;
    }

    private static JsonArray claims(JsonObject entry) {
        JsonArray out = new JsonArray();
        if (entry == null) {
            return out;
        }
        for (JsonElement stored : entry.getAsJsonArray("claims")) {
            JsonObject claim = stored.getAsJsonObject().deepCopy();
            for (String key : CLAIM_IDS) {
                claim.remove(key);
            }
            claim.remove("follows");
            claim.add("ID_CONTRACT", entry.getAsJsonObject("contract").get("ID"));
            out.add(claim);
        }
        return out;
    }

    private static JsonObject followUps(JsonObject entry) {
        JsonObject out = new JsonObject();
        if (entry != null) {
            for (JsonElement claim : entry.getAsJsonArray("claims")) {
                out.add(str(claim.getAsJsonObject(), "ID_DEMANDE"), claim.getAsJsonObject().get("follows").deepCopy());
            }
        }
        return out;
    }

    /** Balance infos worked out from the contract's balance, payment mode, debit day and rent, as of today. */
    private static JsonObject balance(JsonObject entry) {
        JsonObject contract = entry.getAsJsonObject("contract");
        double balance = contract.get("SOLDE").getAsDouble();
        double rent = entry.get("rent").getAsDouble();
        boolean directDebit = "P".equals(str(contract, "MODE_PAIEMENT"));
        int drawDay = Integer.parseInt(str(contract, "JOUR_PRELEVEMENT"));
        LocalDate today = LocalDate.now();
        boolean drawPast = directDebit && today.getDayOfMonth() > drawDay;
        LocalDate nextDraw = today.withDayOfMonth(Math.min(drawDay, today.lengthOfMonth()));
        if (nextDraw.isBefore(today)) {
            nextDraw = nextDraw.plusMonths(1);
        }
        return obj("balance", String.format(Locale.ROOT, "%.2f", balance),
                "formated_balance", String.format(Locale.FRANCE, "%.2f €", Math.abs(balance)),
                "is_negative_balance", balance < 0,
                "is_real_negative_balance", balance < 0 && (!directDebit || drawPast || -balance > rent),
                "draw_past", drawPast,
                "is_bank_fire_payment_method", directDebit,
                "bank_fire_next_payment_date", directDebit ? nextDraw.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) : "",
                "draw_day", drawDay,
                "current_date_day", today.getDayOfMonth(),
                "last_receipt_date", entry.get("receiptDay").getAsInt(),
                "payment_is_at_end_of_month", directDebit && drawDay > 15,
                "payment_is_at_start_of_month", directDebit && drawDay <= 15,
                "receipt_amount", rent);
    }

    private static JsonArray pendingPayments(JsonObject entry) {
        JsonArray out = new JsonArray();
        if (entry != null) {
            for (JsonElement amount : entry.getAsJsonArray("pendingPayments")) {
                out.add(obj("MONTANT", amount.getAsString()));
            }
        }
        return out;
    }

    private JsonObject addDevice(PortalRequest req) {
        String[] fields = {"idContrat", "idLocataire", "deviceToken", "deviceType", "mode"};
        for (String field : fields) {
            if (req.field(field, "").isEmpty()) {
                return obj("error", obj("message", "Champ manquant : " + field));
            }
        }
        Map<String, String> device = new LinkedHashMap<>();
        for (String field : fields) {
            device.put(field, req.field(field));
        }
        server.addDevice(device);
        return obj("status", "ok");
    }

    // ----- requests (claims) and insurance

    private JsonElement addClaim(PortalRequest req, JsonObject tenant) {
        JsonObject entry = contract(tenant, intField(req, "idContract"));
        int[] ids = new int[CLAIM_IDS.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = intField(req, CLAIM_IDS[i]);
        }
        if (entry == null || ids[0] <= 0) {
            return obj("error", obj("code", "001", "message", "Demande incomplète."));
        }
        String comments = req.field("comments", "");
        JsonArray claims = entry.getAsJsonArray("claims");
        int number = 0;
        for (JsonElement stored : claims) {
            JsonObject claim = stored.getAsJsonObject();
            number = Math.max(number, claim.get("NUMERO_PH").getAsInt());
            boolean same = !"3".equals(str(claim, "STATUS")) && str(claim, "COMMENT").equals(comments);
            for (int i = 0; i < ids.length; i++) {
                same &= claim.get(CLAIM_IDS[i]).getAsInt() == ids[i];
            }
            if (same) {
                return obj("error", obj("code", "002", "message", "Une demande identique est déjà en cours."));
            }
        }
        int id = nextClaimId();
        JsonObject claim = obj("ID_DEMANDE", id, "NUMERO_PH", number + 1, "STATUS", "0", "MOTIF", motif(ids),
                "DATE", LocalDateTime.now().format(CLAIM_DATE), "COMMENT", comments);
        for (int i = 0; i < ids.length; i++) {
            claim.addProperty(CLAIM_IDS[i], ids[i]);
        }
        claim.add("ATTACHMENTS", keepFiles(req, id + "_"));
        claim.add("follows", new JsonArray());
        claims.add(claim);
        return obj("idDemand", id);
    }

    /** The title of the claim kind with these ids, else the category's label. */
    private String motif(int[] ids) {
        String params = ids[0] + "-" + ids[1] + "-" + ids[2] + "-" + ids[3];
        for (JsonElement kind : server.data.getAsJsonArray("claimKinds")) {
            if (str(kind.getAsJsonObject(), "params").equals(params)) {
                return str(kind.getAsJsonObject(), "title");
            }
        }
        String category = str(server.data.getAsJsonObject("claimCategories"), String.valueOf(ids[0]));
        return category.isEmpty() ? "Demande" : category;
    }

    private int nextClaimId() {
        int max = 0;
        for (JsonElement tenant : server.data.getAsJsonArray("tenants")) {
            for (JsonElement entry : tenant.getAsJsonObject().getAsJsonArray("contracts")) {
                for (JsonElement claim : entry.getAsJsonObject().getAsJsonArray("claims")) {
                    max = Math.max(max, claim.getAsJsonObject().get("ID_DEMANDE").getAsInt());
                }
            }
        }
        return max + 1;
    }

    /** Stores the uploaded files under PREFIX + their name and lists them as {NAME, TYPE}. */
    private JsonArray keepFiles(PortalRequest req, String prefix) {
        JsonArray kept = new JsonArray();
        for (PortalRequest.FilePart file : req.files) {
            String type = file.type;
            if (type.equals("application/octet-stream") && URLConnection.guessContentTypeFromName(file.fileName) != null) {
                type = URLConnection.guessContentTypeFromName(file.fileName);
            }
            server.files.put(prefix + file.fileName, file.data);
            kept.add(obj("NAME", prefix + file.fileName, "TYPE", type));
        }
        return kept;
    }

    /** Adds the tenant's follow-up, stored with the "[LOC]" mark the app uses to tell the tenant's own. */
    private JsonElement addFollow(PortalRequest req, JsonObject tenant) {
        String comments = req.field("comments", "").trim();
        JsonObject claim = null;
        for (JsonElement entry : tenant.getAsJsonArray("contracts")) {
            for (JsonElement stored : entry.getAsJsonObject().getAsJsonArray("claims")) {
                if (stored.getAsJsonObject().get("ID_DEMANDE").getAsInt() == intField(req, "idDemand")) {
                    claim = stored.getAsJsonObject();
                }
            }
        }
        if (claim == null || comments.isEmpty()) {
            return obj("error", obj("message", "Demande inconnue ou message vide."));
        }
        if ("3".equals(str(claim, "STATUS"))) {
            return obj("error", obj("message", "Cette demande est clôturée."));
        }
        String text = comments.startsWith("[LOC]") ? comments : "[LOC]" + comments;
        claim.getAsJsonArray("follows").add(obj("COM_SUIVI", text, "DATE", LocalDateTime.now().format(CLAIM_DATE)));
        return new JsonObject();
    }

    /** Records the new insurer and dates on the lease; the request stays pending (no back office here). */
    private JsonElement updateInsurance(PortalRequest req, JsonObject tenant) {
        JsonObject entry = contract(tenant, intField(req, "idContract"));
        String name = req.field("insuranceName", "").trim();
        String start = isoDate(req.field("startDate", ""));
        String end = isoDate(req.field("endDate", ""));
        if (entry == null || name.isEmpty() || start.isEmpty() || end.isEmpty() || end.compareTo(start) <= 0) {
            return obj("error", obj("code", "001", "message", "Assureur ou dates invalides."));
        }
        if (entry.has("insuranceRequest")) {
            return obj("error", obj("code", "002", "message", "Une mise à jour de l'attestation est déjà en cours."));
        }
        String policy = req.field("policy", "").trim();
        String prefix = "ASS_" + entry.getAsJsonObject("contract").get("ID").getAsInt() + "_";
        entry.add("insuranceRequest", obj("NOM", name, "POLICE", policy, "DATE_DEBUT", start, "DATE_FIN", end,
                "DATE", LocalDateTime.now().format(CLAIM_DATE), "files", keepFiles(req, prefix)));
        entry.getAsJsonObject("lease").add("INSURANCE", obj("NOM", name, "POLICE", policy, "DATE_DEBUT", start, "DATE_FIN", end));
        return new JsonObject();
    }

    // ----- documents and payment

    /** Base64 of one of the tenant's files (claim pictures, insurance certificates, charges files), else null. */
    private JsonElement fileData(JsonObject tenant, String name) {
        for (JsonElement element : tenant.getAsJsonArray("contracts")) {
            JsonObject entry = element.getAsJsonObject();
            boolean owned = name.startsWith("ASS_" + entry.getAsJsonObject("contract").get("ID").getAsInt() + "_");
            for (JsonElement claim : entry.getAsJsonArray("claims")) {
                owned |= name.startsWith(str(claim.getAsJsonObject(), "ID_DEMANDE") + "_");
            }
            if (owned && server.files.containsKey(name)) {
                return new JsonPrimitive(Base64.getEncoder().encodeToString(server.files.get(name)));
            }
            if (entry.has("chargesFiles")) {
                for (JsonElement file : entry.getAsJsonArray("chargesFiles")) {
                    if (str(file.getAsJsonObject(), "NOM").equals(name)) {
                        return server.files.containsKey(name) ? new JsonPrimitive(Base64.getEncoder().encodeToString(server.files.get(name))) : base64Pdf(name);
                    }
                }
            }
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement receipt(JsonObject entry, String term) {
        if (entry != null) {
            for (JsonElement document : entry.getAsJsonArray("documents")) {
                if (str(document.getAsJsonObject(), "TERME").equals(term)) {
                    JsonElement pdf = base64Pdf(str(document.getAsJsonObject(), "pdf"));
                    if (!pdf.isJsonNull()) {
                        return obj("downloadReceipts", obj("status", "success", "pdfContent", pdf));
                    }
                }
            }
        }
        return obj("downloadReceipts", obj("status", "error", "pdfContent", ""));
    }

    /** The charges-regularisation files of the first contract that has some (files: an object keyed "0", "1" ...). */
    private static JsonObject chargesFiles(JsonObject tenant, String serviceType) {
        JsonObject first = tenant.getAsJsonArray("contracts").get(0).getAsJsonObject();
        for (JsonElement entry : tenant.getAsJsonArray("contracts")) {
            if (entry.getAsJsonObject().has("chargesFiles")) {
                first = entry.getAsJsonObject();
                break;
            }
        }
        JsonObject contract = first.getAsJsonObject("contract");
        JsonObject out = obj("idContrat", str(contract, "ID"), "numeroContrat", str(contract, "REFERENCE"), "files", JsonNull.INSTANCE);
        if ("RC".equals(serviceType) && first.has("chargesFiles")) {
            JsonObject files = new JsonObject();
            for (JsonElement file : first.getAsJsonArray("chargesFiles")) {
                files.add(String.valueOf(files.size()), file.deepCopy());
            }
            out.add("files", files);
        }
        return out;
    }

    private JsonElement payRent(PortalRequest req, String env, JsonObject tenant) {
        JsonObject entry = contract(tenant, intField(req, "idContract"));
        String amount = req.field("amount", "");
        if (entry == null || !amount.matches("[0-9]+([.][0-9]{1,2})?")) {
            return new JsonObject();
        }
        long cents = Math.round(Double.parseDouble(amount) * 100);
        return cents <= 0 ? new JsonObject() : obj("getPaymentUrl", server.bank().payment(env, tenant, entry, cents));
    }

    // ----- pages and PDFs of the full-URL calls

    /** The contract entry named by the path segments cookie/srvId/id/reference starting at AT, when the session is valid. */
    private JsonObject entryOfPath(String[] seg, int at) {
        JsonObject tenant = server.sessionTenant(seg[at + 2], seg[at], seg[at + 1]);
        return tenant == null ? null : contractByReference(tenant, seg[at + 3]);
    }

    /** A PDF of the data folder; 401 without a session (no entry), 404 when the contract has none. */
    private void sendPdf(PortalRequest req, JsonObject entry, String name) throws IOException {
        byte[] pdf = name.isEmpty() ? null : server.pdf(name);
        if (entry == null) {
            req.sendHtml(401, "Session expirée", "");
        } else if (pdf == null) {
            req.sendHtml(404, "Document introuvable", "");
        } else {
            req.send(200, "application/pdf", pdf);
        }
    }

    /** The tenant's documents page (token/tokenID/idTenant/idLease, the lease id being the reference without "|" and "L"): links to its PDFs. */
    private void documentsPage(PortalRequest req, String env, String[] seg) throws IOException {
        JsonObject tenant = server.sessionTenant(seg[4], seg[2], seg[3]);
        JsonObject entry = null;
        for (JsonElement element : tenant == null ? new JsonArray() : tenant.getAsJsonArray("contracts")) {
            if (str(element.getAsJsonObject().getAsJsonObject("contract"), "REFERENCE").replace("|", "").replace("L", "").equals(seg[5])) {
                entry = element.getAsJsonObject();
            }
        }
        if (entry == null) {
            req.sendHtml(401, "Session expirée", "");
            return;
        }
        String reference = str(entry.getAsJsonObject("contract"), "REFERENCE");
        String base = server.origin() + "/" + env + "/mobile/";
        String session = seg[2] + "/" + seg[3] + "/" + seg[4] + "/" + reference.substring(2);
        StringBuilder body = new StringBuilder("<ul><li><a href=\"" + base + "receipt/" + session + "\">Attestation de loyer</a></li>");
        for (String term : entry.getAsJsonObject("notices").keySet()) {
            body.append("<li><a href=\"").append(base).append("maturity-noticy/").append(session).append("/").append(term).append("\">Avis d'échéance ").append(term).append("</a></li>");
        }
        req.sendHtml(200, "Mes documents", body.append("</ul>").toString());
    }

    /**
     * API_SEARCH [+ "/" + category]: the claim kinds (of that category) as links the app turns into
     * claim forms. A category that names no kind (the CMS ids of the app's new-request sheet) lists all.
     */
    private void searchPage(PortalRequest req, String env, String category) throws IOException {
        StringBuilder body = new StringBuilder("<ul>");
        String apiBase = server.origin() + "/" + env + "/pih/bus/";
        boolean known = false;
        for (JsonElement element : server.data.getAsJsonArray("claimKinds")) {
            known |= str(element.getAsJsonObject(), "params").startsWith(category + "-");
        }
        for (JsonElement element : server.data.getAsJsonArray("claimKinds")) {
            JsonObject kind = element.getAsJsonObject();
            if (!known || str(kind, "params").startsWith(category + "-")) {
                body.append("<li><a href=\"").append(apiBase).append(EriliaConfiguration.ADD_CLAIM_BASE_URL).append(str(kind, "code"))
                        .append("&amp;params=").append(str(kind, "params")).append("\">").append(str(kind, "title")).append("</a></li>");
            }
        }
        String cms = server.origin() + "/cms";
        body.append("</ul><p><a href=\"").append(cms).append(EriliaConfiguration.MY_RENT_URL).append("\">Mon loyer</a> · <a href=\"")
                .append(cms).append(EriliaConfiguration.MY_DOCUMENTS_URL).append("\">Mes documents</a> · <a href=\"")
                .append(cms).append(EriliaConfiguration.HELP_CONTACTS_URL).append("\">Mes contacts</a></p>");
        req.sendHtml(200, "Aide et demandes", body.toString());
    }

    // ----- helpers

    private JsonObject accountByEmail(String email) {
        return server.tenant(email.trim());
    }

    /** The holder of a contract number as typed ("L|123456", "L 123456", "123456"), or null. */
    private JsonObject holderOf(String number) {
        String typed = number.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
        for (JsonElement tenant : server.data.getAsJsonArray("tenants")) {
            for (JsonElement entry : tenant.getAsJsonObject().getAsJsonArray("contracts")) {
                String reference = str(entry.getAsJsonObject().getAsJsonObject("contract"), "REFERENCE");
                if (!typed.isEmpty() && (typed.equals(reference.replaceAll("[^A-Za-z0-9]", "").toUpperCase()) || typed.equals(reference.substring(2)))) {
                    return tenant.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** "yyyy-MM-dd" from "yyyy-MM-dd" or "dd/MM/yyyy"; "" when neither. */
    private static String isoDate(String text) {
        try {
            if (text.matches("\\d{2}/\\d{2}/\\d{4}")) {
                return LocalDate.parse(text, DateTimeFormatter.ofPattern("dd/MM/yyyy")).toString();
            }
            return LocalDate.parse(text.trim()).toString();
        } catch (DateTimeParseException e) {
            return "";
        }
    }

    private static int intField(PortalRequest req, String name) {
        try {
            return Integer.parseInt(req.field(name, "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private JsonElement base64Pdf(String name) {
        try {
            byte[] pdf = server.pdf(name);
            return pdf == null ? JsonNull.INSTANCE : new JsonPrimitive(Base64.getEncoder().encodeToString(pdf));
        } catch (IOException e) {
            return JsonNull.INSTANCE;
        }
    }
}
