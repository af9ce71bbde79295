/*
 * Part of the SOAP server stand-in (test side): the dispatcher and one handler per SOAP operation
 * the app calls. Each handler reads its request fields, works on the in-memory State and writes
 * the response with the element names the app's response classes expect. Plain JDK.
 */
package stubs.server;

import static stubs.server.State.b;
import static stubs.server.State.d;
import static stubs.server.State.l;
import static stubs.server.State.list;
import static stubs.server.State.obj;
import static stubs.server.State.record;
import static stubs.server.State.recs;
import static stubs.server.State.s;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Routes each SOAP operation by name to a handler that reads and changes the in-memory State while
 * holding the State's lock, so calls run one at a time. The dispatcher finds the caller from the
 * token header, then from an access_token request field, then, for the BY_ENEL_ID operations only,
 * from the request's enelId. It turns a thrown Fail into a fault answer and a thrown Unauthorized
 * into an empty 401 answer. portalPdf and markPaid lock the same State from outside the
 * dispatcher.
 */
final class Operations {

    /** A SOAP fault the server answers with (errorcode and the message the app shows). */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** No valid token for an operation that needs one: answered with HTTP 401. */
    static final class Unauthorized extends Exception {
        private static final long serialVersionUID = 1L;
    }

    /** One incoming call: the operation, its request fields and the caller (null when anonymous). */
    static final class Call {
        final String op;
        final Xml.Req req;
        final Map<String, Object> user;

        Call(String op, Xml.Req req, Map<String, Object> user) {
            this.op = op;
            this.req = req;
            this.user = user;
        }
    }

    interface Handler {
        /** Returns the body content, or null for a Void operation (an empty {Op}Response). */
        String handle(Call c) throws Fail, Unauthorized;
    }

    /** The HTTP status and the envelope to send back. */
    static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Operations the app sends before any login (no token needed). */
    private static final Set<String> PUBLIC = Set.of("GetToken", "VersionCheck", "InitiateProspectPersonalAccount",
            "InitiateProspectBusinessAccount", "InitiateEnelClientAccount", "ValidateCFEAttributes", "ValidateCNPAndPass",
            "ValidateCnp", "ValidateCui", "CreateEnelUniqueIdAccount", "ResetPasswordUQID", "GetMigrationAccounts",
            "GetMigrationUser", "GetMigrationAutologinToken", "RegisterMigrationAccount",
            "AssociateMigrationAccountToEnelId", "GetConsents", "BalanceFromEneltel", "IsHousehold", "RegisterDevice",
            "UnregisterDevice", "GetOtp", "VerifyOtp");

    /**
     * Operations the app may send without the token header (it drops the header while the account
     * has no cros_user); the caller is then the user named by the request's enelId.
     */
    private static final Set<String> BY_ENEL_ID = Set.of("SetProfileAccount", "GetProfileAccount", "MakeAccountRo",
            "GetConsentsUser", "SetConsentsUser", "AssociateMigrationAccount");

    private static final String[] TOKEN = {"access_token", "refresh_token", "expires_in", "token_type", "enelid", "exuid",
            "cros_user", "tip_cont"};
    private static final String[] CARD = {"bindingId", "cardholderName", "clientId", "created", "expiration",
            "organizationId", "pan", "cardName"};
    private static final String[] NOTIFICATION = {"cod", "descriere", "editabil_sms", "editabil_email", "editabil_mobile",
            "sms", "email", "mobile"};
    private static final String[] METER = {"idMeter", "idDial", "pod", "codeDial", "meterTypeDetails", "series", "oldDate",
            "oldIndex", "newIndex", "measuredSize", "message"};
    private static final String[] CLAIM = {"claimNumber", "type", "claimDate", "responseDate", "status", "responseChannel",
            "averageResponse", "note"};

    private static final String IN_WORK = "În lucru";
    private static final String CLOSED = "Închisă";
    private static final String UNPAID = "Neachitata";
    private static final String PAYING = "In curs de plata";

    private final State st;
    private final String baseUrl;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();

    Operations(State state, String baseUrl) {
        this.st = state;
        this.baseUrl = baseUrl;
        // session and account
        handlers.put("GetToken", this::getToken);
        handlers.put("RevokeToken", this::revokeToken);
        handlers.put("VersionCheck", this::versionCheck);
        handlers.put("GetProfileAccount", this::getProfileAccount);
        handlers.put("SetProfileAccount", this::setProfileAccount);
        handlers.put("InfoClient", this::infoClient);
        handlers.put("MakeAccountRo", this::makeAccountRo);
        handlers.put("ChangePasswordUQID", this::changePassword);
        handlers.put("ChangeUsernameUQID", this::changeUsername);
        handlers.put("ResetPasswordUQID", this::resetPassword);
        handlers.put("DeleteAccountUQID", this::deleteAccount);
        handlers.put("GetOtp", this::getOtp);
        handlers.put("VerifyOtp", this::verifyOtp);
        handlers.put("RegisterDevice", this::registerDevice);
        handlers.put("UnregisterDevice", this::unregisterDevice);
        // account creation
        handlers.put("InitiateProspectPersonalAccount", this::initiateProspectPersonal);
        handlers.put("InitiateProspectBusinessAccount", this::initiateProspectBusiness);
        handlers.put("InitiateEnelClientAccount", this::initiateClientAccount);
        handlers.put("ValidateCFEAttributes", this::validateCfeAttributes);
        handlers.put("ValidateCNPAndPass", this::validateCnpAndPass);
        handlers.put("ValidateCnp", this::validateCnp);
        handlers.put("ValidateCui", this::validateCui);
        handlers.put("CreateEnelUniqueIdAccount", this::createAccount);
        // legacy accounts
        handlers.put("GetMigrationAccounts", this::getMigrationAccounts);
        handlers.put("GetMigrationUser", this::getMigrationUser);
        handlers.put("GetMigrationAutologinToken", this::getMigrationAutologinToken);
        handlers.put("RegisterMigrationAccount", this::registerMigrationAccount);
        handlers.put("AssociateMigrationAccount", this::associateMigrationAccount);
        handlers.put("AssociateMigrationAccountToEnelId", this::associateMigrationAccountToEnelId);
        // consents, GDPR, notifications, campaigns
        handlers.put("GetConsents", this::getConsents);
        handlers.put("GetConsentsUser", this::getConsentsUser);
        handlers.put("SetConsentsUser", this::setConsentsUser);
        handlers.put("GetGDPR", this::getGdpr);
        handlers.put("RegisterGDPRUser", this::registerGdprUser);
        handlers.put("RegisterGDPRContest", this::registerGdprContest);
        handlers.put("GetNotificationsSettings", this::getNotificationsSettings);
        handlers.put("ChangeNotificationSettings", this::changeNotificationSettings);
        handlers.put("GetUserSalesCampaigns", this::getUserSalesCampaigns);
        // consumption places
        handlers.put("ConsumptionLocationsAssociatedV1", this::consumptionLocations);
        handlers.put("LastAccessedConsumptionLocation", this::lastAccessedLocation);
        handlers.put("AssociateConsumptionLocation", this::associateLocation);
        handlers.put("DeleteConsumptionLocationAssociation", this::deleteLocationAssociation);
        handlers.put("SetAssociatedAccounts", this::setAssociatedAccounts);
        handlers.put("IsHousehold", this::isHousehold);
        handlers.put("ElectronicInvoiceList", this::electronicInvoiceList);
        handlers.put("ElectronicInvoiceToggle", this::electronicInvoiceToggle);
        // meters and consumption
        handlers.put("IsConsumptionLocationInInterval", this::isInInterval);
        handlers.put("MessageIsConsumptionLocationInInterval", this::intervalMessage);
        handlers.put("MeterReadings", this::meterReadings);
        handlers.put("UpdateMeterIndexToSap", this::updateMeterIndex);
        handlers.put("IndexHistoryV2", this::indexHistory);
        handlers.put("CompareConsumptionV2", this::compareConsumption);
        // invoices, notices, payments, cards
        handlers.put("InvoicesListV3", this::invoicesList);
        handlers.put("Invoice", this::invoicePdf);
        handlers.put("NoticeConsumptionLocation", this::noticeLocations);
        handlers.put("NoticeList", this::noticeList);
        handlers.put("GetNoticePdf", this::noticePdf);
        handlers.put("PaymentsList", this::paymentsList);
        handlers.put("BalanceFromEneltel", this::balanceFromEneltel);
        handlers.put("OnlinePaymentsList", this::onlinePaymentsList);
        handlers.put("OnlinePaymentsListCL", this::onlinePaymentsListCl);
        handlers.put("OnlinePaymentsDocument", this::onlinePaymentsDocument);
        handlers.put("CreatePaymentDocument", this::createPaymentDocument);
        handlers.put("CreatePaymentDocumentCL", this::createPaymentDocumentCl);
        handlers.put("GetInitiatedPaymentDocument", this::getInitiatedPaymentDocument);
        handlers.put("PaymentOrderOpenOneClick", this::paymentOrderOpen);
        handlers.put("PaymentOrderStatus", this::paymentOrderStatus);
        handlers.put("GetCardsBinds", this::getCards);
        handlers.put("DeleteCardBind", this::deleteCard);
        handlers.put("SetCardBindName", this::setCardName);
        // customer requests
        handlers.put("CreateNewContact", this::createNewContact);
        handlers.put("ContactOnlineGeneric", this::contactOnlineGeneric);
        handlers.put("GetClaimsCL", this::getClaims);
        handlers.put("GetSingleClaim", this::getSingleClaim);
    }

    Set<String> operations() {
        return handlers.keySet();
    }

    /** The dispatcher: resolves the caller, runs the operation's handler, wraps the answer. */
    Answer dispatch(Xml.Envelope env) {
        Handler handler = handlers.get(env.operation);
        if (handler == null) {
            return new Answer(500, Xml.fault(404, "Operație necunoscută " + env.operation));
        }
        synchronized (st) {
            try {
                Map<String, Object> user = caller(env);
                if (user == null && !PUBLIC.contains(env.operation)) throw new Unauthorized();
                String content = handler.handle(new Call(env.operation, env.request, user));
                if (content == null) content = "<" + env.operation + "Response></" + env.operation + "Response>";
                return new Answer(200, Xml.envelope(content));
            } catch (Unauthorized e) {
                return new Answer(401, "");
            } catch (Fail f) {
                // Only GetToken reads the body of an error status; every other operation gets its
                // fault in a 200 answer, as the app reads it there.
                return new Answer("GetToken".equals(env.operation) ? 500 : 200, Xml.fault(f.code, f.getMessage()));
            }
        }
    }

    private Map<String, Object> caller(Xml.Envelope env) throws Unauthorized {
        boolean open = PUBLIC.contains(env.operation);
        if (env.token != null && !env.token.isEmpty()) {
            Map<String, Object> user = st.userByToken(env.token);
            if (user == null && !open) throw new Unauthorized();
            return user;
        }
        String bodyToken = env.request.str("access_token");
        if (bodyToken != null && !bodyToken.isEmpty()) {
            Map<String, Object> user = st.userByToken(bodyToken);
            if (user == null && !open) throw new Unauthorized();
            return user;
        }
        if (BY_ENEL_ID.contains(env.operation)) {
            return st.userByEnelId(env.request.str("enelId", env.request.str("enelid", "")));
        }
        return null;
    }

    // ------------------------------------------------------------------ writing helpers

    private static String response(Call c, Xml.Out content) {
        return "<" + c.op + "Response>" + content + "</" + c.op + "Response>";
    }

    /** A non-inline list: <listName><entry>fields</entry>...</listName>. */
    private static Xml.Out rows(Xml.Out out, String listName, String entry, List<Map<String, Object>> items, String... fields) {
        out.open(listName);
        for (Map<String, Object> item : items) out.open(entry).fields(item, fields).close(entry);
        return out.close(listName);
    }

    private static String tokenResponse(Call c, Map<String, Object> tokenRow) {
        return response(c, rows(new Xml.Out(), "Rows", "userToken", List.of(tokenRow), TOKEN));
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String pdfBase64(String title, String... lines) {
        return Base64.getEncoder().encodeToString(Pdf.page(title, lines));
    }

    // ------------------------------------------------------------------ checks

    private Map<String, Object> ownPlace(Call c, String id) throws Fail {
        Map<String, Object> place = st.place(id);
        if (place == null || !list(c.user, "places").contains(id)) {
            throw new Fail(2004, "Locul de consum nu este asociat contului tău.");
        }
        return place;
    }

    private static void checkPassword(String password, String password2) throws Fail {
        if (password == null || password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) {
            throw new Fail(4010, "Parola trebuie să aibă cel puțin 8 caractere, litere și cifre.");
        }
        if (password2 != null && !password.equals(password2)) throw new Fail(4011, "Parolele nu coincid.");
    }

    private static String cnpProblem(String cnp) {
        if (cnp == null || !cnp.matches("[1-8][0-9]{12}")) return "CNP-ul introdus nu este valid.";
        return null;
    }

    private String takenProblem(String email, String phone, String cnp, String cui) {
        if (email != null && !email.isEmpty() && st.userByLogin(email) != null) {
            return "Există deja un cont cu această adresă de email.";
        }
        if (phone != null && !phone.isEmpty() && st.userByLogin(phone) != null) {
            return "Există deja un cont cu acest număr de telefon.";
        }
        if (cnp != null && !cnp.isEmpty() && st.userByPersonalId(cnp) != null) return "Există deja un cont pentru acest CNP.";
        if (cui != null && !cui.isEmpty() && st.userByPersonalId(cui) != null) return "Există deja un cont pentru acest CUI.";
        return null;
    }

    private void checkNotTaken(String email, String phone, String cnp, String cui) throws Fail {
        String problem = takenProblem(email, phone, cnp, cui);
        if (problem != null) throw new Fail(4002, problem);
    }

    /** The code must be the one sent for verificationId (or the configured code if none was sent). */
    private void checkOtp(String code, String verificationId) throws Fail {
        String expected = verificationId == null ? null : st.otps.get(verificationId);
        if (expected == null) expected = s(st.seed, "otpCode");
        if (code == null || !code.equals(expected)) throw new Fail(5001, "Codul introdus nu este corect.");
    }

    // ------------------------------------------------------------------ session and account

    private String getToken(Call c) throws Fail {
        String refresh = c.req.str("refresh_token");
        Map<String, Object> user;
        if (refresh != null && !refresh.isEmpty()) {
            user = st.userByKey(st.refreshTokens.remove(refresh));
            if (user == null) throw new Fail(1002, "Sesiunea a expirat. Autentifică-te din nou.");
        } else {
            String encoded = c.req.str("userAuthentication", "").replaceAll("\\s", "");
            String credentials;
            try {
                credentials = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                credentials = "";
            }
            int colon = credentials.indexOf(':');
            String login = colon < 0 ? credentials : credentials.substring(0, colon);
            String password = colon < 0 ? "" : credentials.substring(colon + 1);
            user = st.userByLogin(login);
            // A legacy account not yet migrated logs in too: its token has an exuid and no enelid.
            if (user == null) user = st.legacyByLogin(login);
            if (user == null || !s(user, "password").equals(password)) {
                throw new Fail(1001, "Utilizatorul sau parola nu sunt corecte.");
            }
        }
        return tokenResponse(c, st.issueToken(user));
    }

    private String revokeToken(Call c) {
        String token = c.req.str("token", "");
        st.tokens.remove(token);
        st.refreshTokens.remove(token);
        return null;
    }

    /** Compares dotted versions numerically: "5.0.1" < "5.0.10". */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && x[i].matches("[0-9]+") ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && y[i].matches("[0-9]+") ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    /**
     * The sections of the data file; an app older than version.minVersion also gets FORCE_UPDATE
     * blocked with version.updateMessage.
     */
    private String versionCheck(Call c) {
        Map<String, Object> v = obj(st.seed, "version");
        List<Map<String, Object>> sections = new ArrayList<>(recs(v, "blocked"));
        String minVersion = s(v, "minVersion");
        if (!minVersion.isEmpty() && compareVersions(c.req.str("version", "0"), minVersion) < 0) {
            sections.removeIf(section -> s(section, "name").equals("FORCE_UPDATE"));
            sections.add(record("name", "FORCE_UPDATE", "blocked", true, "message", s(v, "updateMessage")));
        }
        Xml.Out out = new Xml.Out().fields(v, "wsVersion", "version", "buildNumber").open("BlockedList");
        for (Map<String, Object> section : sections) {
            out.open("blockedSection").el("blocked", b(section, "blocked")).el("name", s(section, "name"))
                    .el("meessage", s(section, "message")).close("blockedSection");
        }
        return response(c, out.close("BlockedList"));
    }

    private String getProfileAccount(Call c) throws Unauthorized {
        Map<String, Object> u = c.user;
        if (u == null) throw new Unauthorized();
        Xml.Out out = new Xml.Out().open("Rows").open("profileAccount")
                .el("firstName", s(u, "firstName")).el("lastName", s(u, "lastName")).el("email", s(u, "email"))
                .el("country", s(u, "country")).el("phoneNumber", s(u, "phone")).el("personalId", s(u, "personalId"))
                .el("personalIdCountry", s(u, "country")).el("businessId", s(u, "businessId"))
                .el("businessIdCountry", s(u, "country")).el("enabled", true)
                .el("credentialRequired", s(u, "email").isEmpty() || s(u, "phone").isEmpty())
                .close("profileAccount").close("Rows");
        return response(c, out);
    }

    private String setProfileAccount(Call c) throws Fail, Unauthorized {
        if (c.user == null) throw new Unauthorized();
        String personalId = c.req.str("personalId");
        String businessId = c.req.str("businessId");
        for (String id : new String[] {personalId, businessId}) {
            Map<String, Object> other = st.userByPersonalId(id);
            if (other != null && other != c.user) throw new Fail(4002, "Există deja un cont pentru acest cod.");
        }
        if (personalId != null && !personalId.isEmpty()) {
            String problem = cnpProblem(personalId);
            if (problem != null) throw new Fail(4003, problem);
            c.user.put("personalId", personalId);
        }
        if (businessId != null && !businessId.isEmpty()) c.user.put("businessId", businessId);
        if (c.req.str("firstName") != null) c.user.put("firstName", c.req.str("firstName"));
        if (c.req.str("lastName") != null) c.user.put("lastName", c.req.str("lastName"));
        return null;
    }

    private String infoClient(Call c) {
        Map<String, Object> u = c.user;
        List<Map<String, Object>> places = st.placesOf(u);
        Xml.Out out = new Xml.Out().open("InfoClient")
                .el("clientCode", places.isEmpty() ? "" : s(places.get(0), "clientCode"))
                .el("contactPerson", (s(u, "lastName") + " " + s(u, "firstName")).trim())
                .el("name", (s(u, "firstName") + " " + s(u, "lastName")).trim())
                .el("email", s(u, "email")).el("phone", s(u, "phone")).el("county", s(u, "county"))
                .el("cnpRequired", "C".equals(s(u, "tip_cont")) && s(u, "personalId").isEmpty())
                .el("nameRequired", s(u, "firstName").isEmpty() || s(u, "lastName").isEmpty())
                .el("accountType", s(u, "tip_cont")).close("InfoClient");
        return response(c, out);
    }

    private String makeAccountRo(Call c) throws Unauthorized {
        if (c.user == null) throw new Unauthorized();
        if (s(c.user, "cros_user").isEmpty()) c.user.put("cros_user", "CR" + st.next());
        return response(c, new Xml.Out().el("cros_user", s(c.user, "cros_user")));
    }

    private String changePassword(Call c) throws Fail {
        String enelId = c.req.str("enelId");
        if (enelId != null && !enelId.isEmpty() && !enelId.equals(s(c.user, "enelId"))) {
            throw new Fail(1003, "Contul nu corespunde sesiunii.");
        }
        String password = c.req.str("newPassword");
        checkPassword(password, null);
        c.user.put("password", password);
        return null;
    }

    private String changeUsername(Call c) throws Fail {
        checkOtp(c.req.str("code"), c.req.str("verificationId"));
        String newName = c.req.str("newUsername", "");
        Map<String, Object> other = st.userByLogin(newName);
        if (newName.isEmpty() || (other != null && other != c.user)) {
            throw new Fail(4002, "Există deja un cont cu acest nume de utilizator.");
        }
        boolean phone = "PHONE".equalsIgnoreCase(c.req.str("usernameType", "")) || newName.matches("\\+?[0-9]+");
        String field = phone ? "phone" : "email";
        if (s(c.user, "username").equals(s(c.user, field))) c.user.put("username", newName);
        c.user.put(field, newName);
        st.otps.remove(c.req.str("verificationId"));
        return null;
    }

    private String resetPassword(Call c) throws Fail {
        checkOtp(c.req.str("code"), c.req.str("verificationId"));
        Map<String, Object> user = st.userByLogin(c.req.str("username"));
        if (user == null) throw new Fail(1004, "Nu există niciun cont cu acest nume de utilizator.");
        String password = c.req.str("newPassword");
        checkPassword(password, null);
        user.put("password", password);
        st.revokeAll(user);
        st.otps.remove(c.req.str("verificationId"));
        return null;
    }

    private String deleteAccount(Call c) throws Fail {
        String enelId = c.req.str("enelId");
        if (enelId != null && !enelId.isEmpty() && !enelId.equals(s(c.user, "enelId"))) {
            throw new Fail(1003, "Contul nu corespunde sesiunii.");
        }
        for (Map<String, Object> place : st.placesOf(c.user)) {
            list(place, "associatedAccounts").removeIf(a -> s(State.map(a), "username").equals(s(c.user, "username")));
        }
        st.revokeAll(c.user);
        st.users.remove(c.user);
        return null;
    }

    private String getOtp(Call c) {
        String verificationId = UUID.randomUUID().toString();
        st.otps.put(verificationId, s(st.seed, "otpCode"));
        return response(c, new Xml.Out().el("verificationId", verificationId));
    }

    private String verifyOtp(Call c) throws Fail {
        checkOtp(c.req.str("code"), c.req.str("verificationId"));
        return null;
    }

    private String registerDevice(Call c) {
        List<Object> devices = list(c.user != null ? c.user : st.seed, "devices");
        String id = c.req.str("deviceId", "");
        if (!devices.contains(id)) devices.add(id);
        return null;
    }

    private String unregisterDevice(Call c) {
        list(c.user != null ? c.user : st.seed, "devices").remove(c.req.str("deviceId", ""));
        return null;
    }

    // ------------------------------------------------------------------ account creation

    private String initiateProspectPersonal(Call c) throws Fail {
        String problem = c.req.str("cnp", "").isEmpty() ? null : cnpProblem(c.req.str("cnp"));
        if (problem != null) throw new Fail(4003, problem);
        checkNotTaken(c.req.str("email"), c.req.str("phone"), c.req.str("cnp"), null);
        return null;
    }

    private String initiateProspectBusiness(Call c) throws Fail {
        if (!c.req.str("cui", "").isEmpty() && !c.req.str("cui", "").matches("(RO)?[0-9]{2,10}")) throw new Fail(4004, "CUI-ul introdus nu este valid.");
        checkNotTaken(c.req.str("email"), c.req.str("phone"), null, c.req.str("cui"));
        return null;
    }

    private String initiateClientAccount(Call c) throws Fail {
        Map<String, Object> place = st.placeByCodes(c.req.num("eneltel"), c.req.str("clientCode"));
        if (place == null) throw new Fail(2001, "Codul de client sau codul ENELTEL nu este corect.");
        checkNotTaken(c.req.str("email"), c.req.str("phone"), null, null);
        return response(c, new Xml.Out().el("accountFlow", b(place, "household") ? "CASNIC" : "BUSINESS_UNIT"));
    }

    private String validateCfeAttributes(Call c) throws Fail {
        String cnp = c.req.str("cnp");
        if (cnp != null && !cnp.isEmpty() && cnpProblem(cnp) != null) throw new Fail(4003, cnpProblem(cnp));
        checkNotTaken(c.req.str("email"), c.req.str("phone"), cnp, c.req.str("cui"));
        if (c.req.str("password") != null) checkPassword(c.req.str("password"), c.req.str("password2"));
        return null;
    }

    private String validateCnpAndPass(Call c) throws Fail {
        String cnp = c.req.str("cnp");
        if (cnp != null && !cnp.isEmpty() && cnpProblem(cnp) != null) throw new Fail(4003, cnpProblem(cnp));
        checkNotTaken(null, null, cnp, c.req.str("cui"));
        checkPassword(c.req.str("password"), c.req.str("password2"));
        return null;
    }

    private String validateCnp(Call c) {
        String cnp = c.req.str("cnp");
        String problem = cnpProblem(cnp);
        if (problem == null) problem = takenProblem(null, null, cnp, null);
        return response(c, new Xml.Out().el("message", problem == null ? "OK" : problem));
    }

    private String validateCui(Call c) {
        String cui = c.req.str("cui", "");
        String problem = cui.matches("(RO)?[0-9]{2,10}") ? takenProblem(null, null, null, cui) : "CUI-ul introdus nu este valid.";
        return response(c, new Xml.Out().el("message", problem == null ? "OK" : problem));
    }

    private String createAccount(Call c) throws Fail {
        newUser(c.req);
        return null;
    }

    /**
     * Creates a user from a CreateEnelUniqueIdAccount / RegisterMigrationAccount request. The user
     * has no exuid of its own: a migrated account's exuid stays on its legacy record, which points
     * at the user.
     */
    private Map<String, Object> newUser(Xml.Req r) throws Fail {
        String email = r.str("email", "");
        String phone = r.str("phone", "");
        String cnp = r.str("cnp", "");
        String cui = r.str("cui", "");
        if (email.isEmpty() && phone.isEmpty()) throw new Fail(4005, "Introdu o adresă de email sau un număr de telefon.");
        checkPassword(r.str("password"), r.str("password2"));
        if (!cnp.isEmpty() && cnpProblem(cnp) != null) throw new Fail(4003, cnpProblem(cnp));
        checkNotTaken(email, phone, cnp, cui);
        Map<String, Object> place = null;
        if (!r.str("clientCode", "").isEmpty()) {
            place = st.placeByCodes(r.num("eneltel"), r.str("clientCode"));
            if (place == null) throw new Fail(2001, "Codul de client sau codul ENELTEL nu este corect.");
        }
        long n = st.next();
        Map<String, Object> user = record("username", email.isEmpty() ? phone : email, "password", r.str("password"),
                "enelId", "E" + n, "exuid", "",
                "cros_user", place == null ? "" : "CR" + n, "tip_cont", cui.isEmpty() ? "C" : "BU",
                "firstName", r.str("firstName", ""), "lastName", r.str("lastName", ""), "email", email, "phone", phone,
                "personalId", cnp, "businessId", cui, "country", r.str("countryCode", "RO"), "county", "",
                "places", new ArrayList<>(), "lastPlace", "", "cards", new ArrayList<>(), "gdpr", new ArrayList<>());
        Map<String, Object> consents = obj(user, "consents");
        consents.put("C1", r.bool("acknowledge") || r.bool("accept_tc"));
        consents.put("C2", r.bool("acceptPromo") || r.bool("accept_gdpr"));
        List<Map<String, Object>> notifications = list(user, "notifications");
        for (Map<String, Object> n0 : recs(st.seed, "notificationDefaults")) notifications.add(new LinkedHashMap<>(n0));
        if (place != null) {
            list(user, "places").add(s(place, "idConsumptionLocation"));
            user.put("lastPlace", s(place, "idConsumptionLocation"));
            if (r.bool("acceptElectronicInvoice")) place.put("CFE_enabled", true);
        }
        st.users.add(user);
        return user;
    }

    // ------------------------------------------------------------------ legacy accounts

    private String getMigrationAccounts(Call c) {
        String personalId = c.req.str("personalId", "");
        String username = c.req.str("username", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : st.users) {
            if ((!personalId.isEmpty() && personalId.equalsIgnoreCase(s(u, "personalId")))
                    || (!username.isEmpty() && u == st.userByLogin(username))) {
                rows.add(record("isEnelId", true, "legacyChannel", "", "businessId", s(u, "businessId"),
                        "email", s(u, "email"), "phoneNumber", s(u, "phone"), "personalId", s(u, "personalId")));
            }
        }
        for (Map<String, Object> a : st.legacyAccounts) {
            if (!s(a, "enelId").isEmpty()) continue;
            if ((!personalId.isEmpty() && personalId.equalsIgnoreCase(s(a, "personalId")))
                    || (!username.isEmpty() && username.equalsIgnoreCase(s(a, "username")))) {
                rows.add(record("isEnelId", false, "legacyChannel", s(a, "legacyChannel"), "businessId", "",
                        "email", s(a, "email"), "phoneNumber", s(a, "phone"), "personalId", s(a, "personalId")));
            }
        }
        return response(c, rows(new Xml.Out(), "Rows", "Row", rows,
                "isEnelId", "legacyChannel", "businessId", "email", "phoneNumber", "personalId"));
    }

    private String getMigrationUser(Call c) {
        String exuid = c.req.str("exuid", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> a = st.legacyByExuid(exuid);
        if (a != null) {
            rows.add(record("legacyUserId", s(a, "exuid"), "firstName", s(a, "firstName"), "lastName", s(a, "lastName"),
                    "country", "RO", "username", s(a, "username"), "personalId", s(a, "personalId"), "personalIdCountry", "RO"));
        }
        return response(c, rows(new Xml.Out(), "Rows", "TableOfMigrationUserListRow", rows, "legacyUserId", "firstName",
                "lastName", "country", "username", "personalId", "personalIdCountry"));
    }

    private String getMigrationAutologinToken(Call c) throws Fail {
        String exuid = c.req.str("exuid", "");
        Map<String, Object> legacy = st.legacyByExuid(exuid);
        Map<String, Object> user = legacy != null ? st.userByEnelId(s(legacy, "enelId")) : null;
        if (user == null) {
            for (Map<String, Object> u : st.users) if (s(u, "exuid").equals(exuid)) user = u;
        }
        if (user == null) throw new Fail(6001, "Contul nu a fost migrat.");
        return tokenResponse(c, st.issueToken(user));
    }

    /** Moves a legacy account's places to the user and marks it migrated. */
    private void migrate(Map<String, Object> legacy, Map<String, Object> user) {
        for (Object id : list(legacy, "places")) {
            if (!list(user, "places").contains(id)) list(user, "places").add(id);
        }
        if (s(user, "cros_user").isEmpty() && !list(user, "places").isEmpty()) user.put("cros_user", "CR" + st.next());
        legacy.put("enelId", s(user, "enelId"));
    }

    private String registerMigrationAccount(Call c) throws Fail {
        Map<String, Object> legacy = st.legacyByExuid(c.req.str("exuid", ""));
        if (legacy == null || !s(legacy, "enelId").isEmpty()) throw new Fail(6002, "Contul vechi nu a fost găsit.");
        Map<String, Object> user = newUser(c.req);
        migrate(legacy, user);
        return response(c, new Xml.Out().el("enelid", s(user, "enelId")));
    }

    private String associateMigrationAccount(Call c) throws Fail, Unauthorized {
        if (c.user == null) throw new Unauthorized();
        Map<String, Object> legacy = null;
        for (Map<String, Object> a : st.legacyAccounts) {
            if (s(a, "username").equalsIgnoreCase(c.req.str("legacyUsername", ""))) legacy = a;
        }
        if (legacy == null || !s(legacy, "password").equals(c.req.str("legacyPassword"))) {
            throw new Fail(6003, "Utilizatorul sau parola contului vechi nu sunt corecte.");
        }
        migrate(legacy, c.user);
        return null;
    }

    private String associateMigrationAccountToEnelId(Call c) throws Fail {
        Map<String, Object> user = st.userByLogin(c.req.str("username"));
        if (user == null || !s(user, "password").equals(c.req.str("password"))) {
            throw new Fail(1001, "Utilizatorul sau parola nu sunt corecte.");
        }
        Map<String, Object> legacy = st.legacyByExuid(c.req.str("exuid", ""));
        if (legacy == null) throw new Fail(6002, "Contul vechi nu a fost găsit.");
        migrate(legacy, user);
        return tokenResponse(c, st.issueToken(user));
    }

    // ------------------------------------------------------------------ consents, GDPR, notifications, campaigns

    private List<Map<String, Object>> consentsOfGroup(String group) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> consent : st.consents) {
            if (group == null || group.isEmpty() || group.equals(s(consent, "group"))) result.add(consent);
        }
        return result;
    }

    private String getConsents(Call c) {
        return response(c, rows(new Xml.Out(), "Rows", "consent", consentsOfGroup(c.req.str("group")),
                "id", "title", "description", "language", "required", "group", "groupTitle", "groupDescription"));
    }

    private String getConsentsUser(Call c) throws Unauthorized {
        if (c.user == null) throw new Unauthorized();
        Map<String, Object> given = obj(c.user, "consents");
        Xml.Out out = new Xml.Out().open("Rows");
        for (Map<String, Object> consent : consentsOfGroup(c.req.str("group"))) {
            // Only the consents the user has answered: none recorded gives no rows (the app then asks for them).
            if (!given.containsKey(s(consent, "id"))) continue;
            out.open("userConsent").fields(consent, "id", "title", "description")
                    .el("channel", c.req.str("channel", "").isEmpty() ? "app" : c.req.str("channel")).el("group", s(consent, "group"))
                    .el("required", s(consent, "required")).el("given", String.valueOf(b(given, s(consent, "id"))))
                    .fields(consent, "language", "groupDescription", "groupTitle").close("userConsent");
        }
        return response(c, out.close("Rows"));
    }

    private String setConsentsUser(Call c) throws Unauthorized {
        if (c.user == null) throw new Unauthorized();
        Map<String, Object> given = obj(c.user, "consents");
        for (Xml.Req row : c.req.rows("Row")) given.put(row.str("id", ""), row.bool("given"));
        return null;
    }

    private String getGdpr(Call c) {
        Xml.Out out = new Xml.Out().open("Rows");
        for (Map<String, Object> item : recs(c.user, "gdpr")) {
            out.open("GDPRItem").fields(item, "cod_client", "accept", "tip_acord", "accept_parteneri", "accept_profile",
                    "accept_email", "accept_telefon", "accept_sms", "accept_posta")
                    .date("data_acord", item.get("data_acord")).fields(item, "tel", "celular", "email").close("GDPRItem");
        }
        return response(c, out.close("Rows"));
    }

    private String registerGdprUser(Call c) {
        boolean all = c.req.bool("accept_all");
        List<Map<String, Object>> places = st.placesOf(c.user);
        Map<String, Object> item = record("cod_client", places.isEmpty() ? "" : s(places.get(0), "clientCode"),
                "accept", all || c.req.bool("accept"), "tip_acord", "GDPR");
        for (String key : new String[] {"accept_parteneri", "accept_profile", "accept_email", "accept_telefon", "accept_sms",
                "accept_posta"}) {
            item.put(key, all || c.req.bool(key));
        }
        item.put("data_acord", today());
        item.put("tel", c.req.str("tel", ""));
        item.put("celular", c.req.str("celular", ""));
        item.put("email", c.req.str("email", ""));
        list(c.user, "gdpr").add(item);
        return null;
    }

    private String registerGdprContest(Call c) {
        list(c.user, "contests").add(record("eneltel", c.req.num("eneltel"), "cod_client", c.req.str("cod_client", ""),
                "concmark_id", c.req.str("concmark_id", ""), "accept", c.req.bool("accept"), "date", today()));
        return null;
    }

    private String getNotificationsSettings(Call c) {
        return response(c, rows(new Xml.Out(), "Rows", "notification", list(c.user, "notifications"), NOTIFICATION));
    }

    private String changeNotificationSettings(Call c) throws Fail {
        String cod = c.req.str("cod", "");
        for (Map<String, Object> n : recs(c.user, "notifications")) {
            if (!s(n, "cod").equals(cod)) continue;
            if (b(n, "editabil_email")) n.put("email", c.req.num("mail") == 1);
            if (b(n, "editabil_mobile")) n.put("mobile", c.req.num("phone") == 1);
            if (b(n, "editabil_sms")) n.put("sms", c.req.num("sms") == 1);
            return response(c, new Xml.Out().el("sms", b(n, "sms")).el("phone", b(n, "mobile")).el("email", b(n, "email"))
                    .el("cod", cod));
        }
        throw new Fail(7001, "Tipul de notificare nu există.");
    }

    private String getUserSalesCampaigns(Call c) {
        return response(c, rows(new Xml.Out(), "Rows", "fenviVik", st.campaigns,
                "token", "displayOrder", "productName", "linkImg", "linkKey", "textColor", "detail"));
    }

    // ------------------------------------------------------------------ consumption places

    private String consumptionLocations(Call c) {
        Xml.Out out = new Xml.Out().open("Rows");
        for (Map<String, Object> p : st.placesOf(c.user)) {
            out.open("consumptionPoint").fields(p, "noConsumptionLocation", "address", "clientCode", "eneltel", "paymentCode",
                    "idConsumptionLocation", "allowAssociation", "supplyType", "gdprType");
            rows(out, "associatedAccounts", "associatedAccount", list(p, "associatedAccounts"), "username", "phone", "email");
            out.close("consumptionPoint");
        }
        return response(c, out.close("Rows"));
    }

    private String lastAccessedLocation(Call c) {
        String id = s(c.user, "lastPlace");
        List<Map<String, Object>> places = st.placesOf(c.user);
        if (st.place(id) == null || !list(c.user, "places").contains(id)) {
            // The element is required and may not be empty: "0" when the account has no place.
            id = places.isEmpty() ? "0" : s(places.get(0), "idConsumptionLocation");
        }
        return response(c, new Xml.Out().el("idConsumptionLocation", id));
    }

    private List<Map<String, Object>> owners(Map<String, Object> place) {
        List<Map<String, Object>> owners = new ArrayList<>();
        for (Map<String, Object> u : st.users) {
            if (list(u, "places").contains(s(place, "idConsumptionLocation"))) owners.add(u);
        }
        return owners;
    }

    private String associateLocation(Call c) throws Fail {
        Map<String, Object> place = st.placeByCodes(c.req.num("eneltel"), c.req.str("cod_client"));
        if (place == null) throw new Fail(2001, "Codul de client sau codul ENELTEL nu este corect.");
        String id = s(place, "idConsumptionLocation");
        if (list(c.user, "places").contains(id)) throw new Fail(2002, "Locul de consum este deja asociat contului tău.");
        if (!owners(place).isEmpty()) {
            if (!b(place, "allowAssociation")) throw new Fail(2003, "Locul de consum nu permite asocierea altor conturi.");
            list(place, "associatedAccounts").add(record("username", s(c.user, "username"), "phone", s(c.user, "phone"),
                    "email", s(c.user, "email")));
        }
        list(c.user, "places").add(id);
        c.user.put("lastPlace", id);
        if (s(c.user, "cros_user").isEmpty()) c.user.put("cros_user", "CR" + st.next());
        return response(c, new Xml.Out().el("Result", 1));
    }

    private String deleteLocationAssociation(Call c) throws Fail {
        String id = c.req.str("idConsumptionLocation", "");
        Map<String, Object> place = ownPlace(c, id);
        list(c.user, "places").remove(id);
        list(place, "associatedAccounts").removeIf(a -> s(State.map(a), "username").equals(s(c.user, "username")));
        if (id.equals(s(c.user, "lastPlace"))) c.user.put("lastPlace", "");
        return null;
    }

    private String setAssociatedAccounts(Call c) throws Fail {
        Map<String, Object> place = ownPlace(c, c.req.str("idConsumptionLocation", ""));
        place.put("allowAssociation", c.req.bool("allowAssociation"));
        for (Xml.Req row : c.req.rows("Row")) {
            String username = row.str("username", row.text());
            list(place, "associatedAccounts").removeIf(a -> s(State.map(a), "username").equalsIgnoreCase(username));
            Map<String, Object> other = st.userByLogin(username);
            if (other != null && other != c.user) list(other, "places").remove(s(place, "idConsumptionLocation"));
        }
        return null;
    }

    private String isHousehold(Call c) throws Fail {
        Map<String, Object> place = st.placeByCodes(c.req.num("eneltel"), c.req.str("clientCode"));
        if (place == null) throw new Fail(2001, "Codul de client sau codul ENELTEL nu este corect.");
        return response(c, new Xml.Out().el("isHousehold", b(place, "household")));
    }

    private String electronicInvoiceList(Call c) {
        Xml.Out out = new Xml.Out().open("Rows");
        for (Map<String, Object> p : st.placesOf(c.user)) {
            // telefon_FSMS is a required element and may not be empty: the account's phone stands in.
            String smsPhone = s(p, "telefon_FSMS").isEmpty() ? s(c.user, "phone") : s(p, "telefon_FSMS");
            out.open("electronicInvoice").el("idConsumptionLocation", l(p, "idConsumptionLocation"))
                    .fields(p, "CFE_enabled", "FSMS_enabled", "CFE_editabil", "FSMS_editabil")
                    .el("telefon_FSMS", smsPhone.isEmpty() ? "-" : smsPhone)
                    .fields(p, "clientCode", "eneltel", "contract", "address", "supplyType")
                    .close("electronicInvoice");
        }
        return response(c, out.close("Rows"));
    }

    private String electronicInvoiceToggle(Call c) throws Fail {
        Map<String, Object> place = ownPlace(c, c.req.str("idConsumptionLocation", ""));
        place.put("CFE_enabled", c.req.bool("CFE"));
        place.put("FSMS_enabled", c.req.bool("FSMS"));
        return null;
    }

    // ------------------------------------------------------------------ meters and consumption

    private String isInInterval(Call c) throws Fail {
        Map<String, Object> place = ownPlace(c, c.req.str("idConsumptionLocation", ""));
        c.user.put("lastPlace", s(place, "idConsumptionLocation"));
        return response(c, new Xml.Out().el("isInInterval", b(place, "inInterval")));
    }

    private String intervalMessage(Call c) throws Fail {
        Map<String, Object> place = ownPlace(c, c.req.str("idConsumptionLocation", ""));
        return response(c, new Xml.Out().el("message", s(place, "intervalMessage")));
    }

    private String meterReadings(Call c) throws Fail {
        Map<String, Object> place = ownPlace(c, c.req.str("idConsumptionLocation", ""));
        return response(c, rows(new Xml.Out(), "Rows", "meter", list(place, "meters"), METER));
    }

    private String updateMeterIndex(Call c) throws Fail {
        Map<String, Object> place = ownPlace(c, c.req.str("idConsumptionLocation", ""));
        if (!b(place, "inInterval")) throw new Fail(2005, "Indexul nu poate fi transmis în afara perioadei de citire.");
        String series = c.req.str("series", "");
        Map<String, Object> meter = null;
        for (Map<String, Object> m : recs(place, "meters")) {
            if (series.isEmpty() || s(m, "series").equals(series)) meter = m;
        }
        if (meter == null) throw new Fail(2007, "Contorul nu a fost găsit.");
        double newIndex = c.req.dbl("newIndex");
        double oldIndex = d(meter, "oldIndex");
        if (newIndex < oldIndex) throw new Fail(2006, "Indexul nou nu poate fi mai mic decât indexul anterior.");
        DateTimeFormatter shortDay = DateTimeFormatter.ofPattern("dd.MM.yy");
        String from = LocalDate.parse(s(meter, "oldDate").substring(0, 10)).format(shortDay);
        String um = c.req.str("measuredSize", s(meter, "measuredSize"));
        list(place, "indexHistory").add(record("idInvoice", 0L, "period", from + " - " + LocalDate.now().format(shortDay),
                "oldIndex", Xml.Out.number(oldIndex), "newIndex", Xml.Out.number(newIndex),
                "quantity", Xml.Out.number(newIndex - oldIndex), "um", um));
        meter.put("oldIndex", newIndex);
        meter.put("oldDate", today());
        return response(c, new Xml.Out().el("indexIsUpdated", true));
    }

    private String indexHistory(Call c) throws Fail {
        Map<String, Object> place = ownPlace(c, c.req.str("idConsumptionLocation", ""));
        return response(c, rows(new Xml.Out(), "Rows", "indexHistoryItem", list(place, "indexHistory"),
                "idInvoice", "period", "oldIndex", "newIndex", "quantity", "um"));
    }

    private String compareConsumption(Call c) throws Fail {
        Map<String, Object> place = ownPlace(c, c.req.str("idConsumptionLocation", ""));
        return response(c, rows(new Xml.Out(), "Rows", "consumption", list(place, "consumption"),
                "month", "year", "quantity", "um"));
    }

    // ------------------------------------------------------------------ invoices, notices, payments

    private String invoicesList(Call c) throws Fail {
        Map<String, Object> place = ownPlace(c, c.req.str("idConsumptionLocation", ""));
        Xml.Out out = new Xml.Out().open("Rows");
        for (Map<String, Object> i : recs(place, "invoices")) {
            out.open("invoice").fields(i, "idInvoiceBill", "idFilenet").el("FE", b(place, "CFE_enabled"))
                    .el("paymentCode", s(place, "paymentCode")).fields(i, "amount", "currentAmount", "vat")
                    .date("date", i.get("date")).fields(i, "kwh", "bill").date("maturity", i.get("maturity"))
                    .fields(i, "notes");
            List<Map<String, Object>> annexes = recs(i, "annexes");
            if (!annexes.isEmpty()) {
                // An annex link in the data is a path on this server (a PDF under /portal).
                out.open("Annexes");
                for (Map<String, Object> a : annexes) {
                    out.open("annex").el("link", baseUrl + s(a, "link")).el("invoice_number", s(a, "invoice_number")).close("annex");
                }
                out.close("Annexes");
            }
            out.close("invoice");
        }
        return response(c, out.close("Rows"));
    }

    private Map<String, Object> ownInvoice(Call c, String id) throws Fail {
        Map<String, Object> invoice = st.invoice(id);
        Map<String, Object> place = invoice == null ? null : st.placeOfInvoice(invoice);
        if (place == null || !list(c.user, "places").contains(s(place, "idConsumptionLocation"))) {
            throw new Fail(3003, "Factura nu a fost găsită.");
        }
        return invoice;
    }

    private String invoicePdf(Call c) throws Fail {
        Map<String, Object> i = ownInvoice(c, c.req.str("idInvoice", ""));
        String pdf = pdfBase64("Factura " + s(i, "bill"), "Data: " + Xml.dotted(i.get("date")),
                "Scadenta: " + Xml.dotted(i.get("maturity")), "Total: " + s(i, "amount") + " lei", "Consum: " + s(i, "kwh") + " kWh");
        return response(c, new Xml.Out().el("invoice", pdf));
    }

    /**
     * A PDF under /portal by its path: an invoice annex the data links to shows its invoice; any
     * other shows its file name.
     */
    byte[] portalPdf(String path) {
        synchronized (st) {
            for (Map<String, Object> place : st.places) {
                for (Map<String, Object> i : recs(place, "invoices")) {
                    for (Map<String, Object> a : recs(i, "annexes")) {
                        if (!s(a, "link").equals(path)) continue;
                        return Pdf.page("Anexa " + s(a, "invoice_number"), "Factura " + s(i, "bill"),
                                "Loc de consum: " + s(place, "address"), "Data: " + Xml.dotted(i.get("date")));
                    }
                }
            }
        }
        return Pdf.page(path.substring(path.lastIndexOf('/') + 1, path.length() - ".pdf".length()));
    }

    /** The places whose advance notices the account can see (the notices screen's spinner). */
    private String noticeLocations(Call c) {
        Xml.Out out = new Xml.Out().open("Rows");
        for (Map<String, Object> p : st.placesOf(c.user)) {
            out.open("noticeConsumptionLocation").el("loccons_id", s(p, "idConsumptionLocation"))
                    .el("loccons_nr", s(p, "noConsumptionLocation")).el("adresa", s(p, "address"))
                    .el("tip_consumator", b(p, "household") ? "CASNIC" : "BUSINESS_UNIT").el("tip_gdpr", s(p, "gdprType"))
                    .close("noticeConsumptionLocation");
        }
        return response(c, out.close("Rows"));
    }

    private String noticeList(Call c) throws Fail {
        Map<String, Object> place = ownPlace(c, c.req.str("id_loccons", ""));
        Xml.Out out = new Xml.Out().open("Rows");
        for (Map<String, Object> n : recs(place, "notices")) {
            out.open("notice").el("nr_preaviz", s(n, "nr_preaviz")).el("id_loccons", l(place, "idConsumptionLocation"))
                    .date("data_deconectarii", n.get("data_deconectarii")).date("propdec_data", n.get("propdec_data"))
                    .fields(n, "valoare", "denumire_stare", "propdec_id", "idFilenet").close("notice");
        }
        return response(c, out.close("Rows"));
    }

    private String noticePdf(Call c) throws Fail {
        String id = c.req.str("propdec_id", "");
        for (Map<String, Object> place : st.placesOf(c.user)) {
            for (Map<String, Object> n : recs(place, "notices")) {
                if (!s(n, "propdec_id").equals(id)) continue;
                String pdf = pdfBase64("Preaviz " + s(n, "nr_preaviz"), "Loc de consum: " + s(place, "address"),
                        "Suma datorata: " + s(n, "valoare") + " lei", "Data deconectarii: " + Xml.dotted(n.get("data_deconectarii")));
                return response(c, new Xml.Out().el("pdf_report", pdf));
            }
        }
        throw new Fail(3004, "Preavizul nu a fost găsit.");
    }

    private String paymentsList(Call c) throws Fail {
        Map<String, Object> place = ownPlace(c, c.req.str("idConsumptionLocation", ""));
        Xml.Out out = new Xml.Out().open("Rows");
        for (Map<String, Object> p : recs(place, "payments")) {
            out.open("payment").fields(p, "idPayment", "idPaymentReceipt", "type").date("date", p.get("date"))
                    .fields(p, "total", "advancePayment", "balance", "receipt", "notes").close("payment");
        }
        return response(c, out.close("Rows"));
    }

    private String balanceFromEneltel(Call c) throws Fail {
        Map<String, Object> place = st.placeByCodes(c.req.num("eneltel"), null);
        if (place == null) throw new Fail(2001, "Codul ENELTEL nu este corect.");
        double balance = 0;
        for (Map<String, Object> i : recs(place, "invoices")) balance += d(i, "currentAmount");
        return response(c, new Xml.Out().el("balance", Math.round(balance * 100) / 100.0));
    }

    private static boolean unpaid(Map<String, Object> invoice) {
        return d(invoice, "currentAmount") > 0;
    }

    private String invoiceStatus(Map<String, Object> invoice) {
        Map<String, Object> doc = st.paymentDocuments.get(l(invoice, "paymentDocument"));
        if (doc != null && "IN_PROGRESS".equals(s(doc, "status"))) return PAYING;
        return unpaid(invoice) ? UNPAID : "Achitata";
    }

    private String onlinePaymentsList(Call c) {
        Xml.Out out = new Xml.Out().open("Rows");
        for (Map<String, Object> p : st.placesOf(c.user)) {
            out.open("invoiceGroup").open("documentList");
            for (Map<String, Object> i : recs(p, "invoices")) {
                if (!unpaid(i)) continue;
                out.open("invoiceItem").el("document", s(i, "bill")).el("documentId", s(i, "idInvoiceBill"))
                        .el("maturity", s(i, "maturity")).el("organizationId", l(p, "organizationId"))
                        .el("balance", i.get("currentAmount")).el("status", invoiceStatus(i)).el("selected", b(i, "selected"))
                        .el("supplyType", s(p, "supplyType")).el("paymentCode", s(p, "paymentCode")).close("invoiceItem");
            }
            out.close("documentList").el("clientName", (s(c.user, "firstName") + " " + s(c.user, "lastName")).trim())
                    .el("clientCode", s(p, "clientCode")).close("invoiceGroup");
        }
        return response(c, out.close("Rows"));
    }

    private String onlinePaymentsListCl(Call c) throws Fail {
        Map<String, Object> p = ownPlace(c, c.req.str("idConsumptionLocation", ""));
        double total = 0;
        for (Map<String, Object> i : recs(p, "invoices")) total += d(i, "currentAmount");
        Xml.Out out = new Xml.Out().open("Rows").open("onlineCLCurrentBalance")
                .el("clientName", (s(c.user, "firstName") + " " + s(c.user, "lastName")).trim())
                .el("clientCode", s(p, "clientCode")).open("documentList");
        for (Map<String, Object> i : recs(p, "invoices")) {
            if (!unpaid(i)) continue;
            out.open("documentCL").el("documentId", s(i, "idInvoiceBill")).el("document", s(i, "bill"))
                    .el("organizationId", l(p, "organizationId")).date("maturity", i.get("maturity"))
                    .el("selected", b(i, "selected")).el("balanceInvoice", i.get("currentAmount"))
                    .el("balanceConsumptionLocation", Math.round(total * 100) / 100.0).el("status", invoiceStatus(i))
                    .close("documentCL");
        }
        return response(c, out.close("documentList").close("onlineCLCurrentBalance").close("Rows"));
    }

    private String onlinePaymentsDocument(Call c) throws Fail {
        Map<String, Object> invoice = ownInvoice(c, c.req.str("documentId", ""));
        invoice.put("selected", c.req.bool("select"));
        return null;
    }

    /** Creates a payment document over the given unpaid invoices (the selected ones, or all). */
    private long newPaymentDocument(Call c, List<Map<String, Object>> candidates) throws Fail {
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> i : candidates) if (unpaid(i) && b(i, "selected")) chosen.add(i);
        if (chosen.isEmpty()) throw new Fail(3001, "Nu ai selectat nicio factură de plătit.");
        long id = st.next();
        double total = 0;
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> i : chosen) {
            total += d(i, "currentAmount");
            ids.add(s(i, "idInvoiceBill"));
            i.put("paymentDocument", id);
            i.put("selected", false);
        }
        st.paymentDocuments.put(id, record("idPaymentDocument", id, "enelId", s(c.user, "enelId"), "date", today(),
                "total", Math.round(total * 100) / 100.0, "status", "INITIATED", "invoices", ids));
        return id;
    }

    private String createPaymentDocument(Call c) throws Fail {
        long organizationId = c.req.num("organizationId");
        List<Map<String, Object>> candidates = new ArrayList<>();
        for (Map<String, Object> p : st.placesOf(c.user)) {
            if (l(p, "organizationId") == organizationId) candidates.addAll(recs(p, "invoices"));
        }
        return response(c, new Xml.Out().el("idPaymentDocument", newPaymentDocument(c, candidates)));
    }

    private String createPaymentDocumentCl(Call c) throws Fail {
        Map<String, Object> p = ownPlace(c, c.req.str("idConsumptionLocation", ""));
        List<Map<String, Object>> invoices = list(p, "invoices");
        boolean anySelected = invoices.stream().anyMatch(i -> b(i, "selected"));
        if (!anySelected) invoices.forEach(i -> i.put("selected", unpaid(i)));
        return response(c, new Xml.Out().el("idPaymentDocument", newPaymentDocument(c, invoices)));
    }

    private Map<String, Object> ownDocument(Call c, long id) throws Fail {
        Map<String, Object> doc = st.paymentDocuments.get(id);
        if (doc == null || !s(doc, "enelId").equals(s(c.user, "enelId"))) {
            throw new Fail(3005, "Documentul de plată nu a fost găsit.");
        }
        return doc;
    }

    private String getInitiatedPaymentDocument(Call c) {
        Map<String, Object> open = null;
        for (Map<String, Object> doc : st.paymentDocuments.values()) {
            if (s(doc, "enelId").equals(s(c.user, "enelId")) && !"PAID".equals(s(doc, "status"))) open = doc;
        }
        Xml.Out out = new Xml.Out();
        if (open != null) {
            out.fields(open, "idPaymentDocument", "date", "total", "status").open("balanceList");
            for (Object id : list(open, "invoices")) {
                Map<String, Object> i = st.invoice(id.toString());
                out.open("paymentDocumentItem").el("document", s(i, "bill")).el("maturity", s(i, "maturity"))
                        .el("balance", i.get("currentAmount")).close("paymentDocumentItem");
            }
            out.close("balanceList");
        }
        return response(c, out);
    }

    private String paymentOrderOpen(Call c) throws Fail {
        Map<String, Object> doc = ownDocument(c, c.req.num("idPaymentDocument"));
        if ("PAID".equals(s(doc, "status"))) throw new Fail(3006, "Documentul a fost deja plătit.");
        String bindingId = c.req.str("bindingId", "");
        // "new" is the app's choice of paying with a new card: no saved card is looked up for it.
        if (!bindingId.isEmpty() && !"new".equals(bindingId) && card(c, bindingId) == null) throw new Fail(3002, "Cardul nu a fost găsit.");
        doc.put("status", "IN_PROGRESS");
        doc.put("returnUrl", c.req.str("returnUrl", ""));
        doc.put("bindingId", bindingId);
        return response(c, new Xml.Out().el("formUrl", baseUrl + "/pay/" + s(doc, "idPaymentDocument")));
    }

    private String paymentOrderStatus(Call c) throws Fail {
        return response(c, new Xml.Out().el("status", s(ownDocument(c, c.req.num("idPaymentDocument")), "status")));
    }

    /** Marks the payment document paid: its invoices are settled and a payment is recorded. */
    boolean markPaid(long idPaymentDocument) {
        synchronized (st) {
            Map<String, Object> doc = st.paymentDocuments.get(idPaymentDocument);
            if (doc == null) return false;
            doc.put("status", "PAID");
            for (Object id : list(doc, "invoices")) {
                Map<String, Object> i = st.invoice(id.toString());
                double amount = d(i, "currentAmount");
                i.put("currentAmount", 0.0);
                Map<String, Object> place = st.placeOfInvoice(i);
                list(place, "payments").add(record("idPayment", st.next(), "idPaymentReceipt", "R" + idPaymentDocument,
                        "type", "Card online", "date", today(), "total", amount, "advancePayment", 0.0, "balance", 0.0,
                        "receipt", "", "notes", "Factura " + s(i, "bill")));
            }
            return true;
        }
    }

    private Map<String, Object> card(Call c, String bindingId) {
        for (Map<String, Object> card : recs(c.user, "cards")) {
            if (s(card, "bindingId").equals(bindingId)) return card;
        }
        return null;
    }

    private String getCards(Call c) {
        Xml.Out out = new Xml.Out().open("Rows");
        for (Map<String, Object> card : recs(c.user, "cards")) {
            out.open("cardData").fields(card, CARD).close("cardData");
        }
        return response(c, out.close("Rows"));
    }

    private String deleteCard(Call c) throws Fail {
        Map<String, Object> card = card(c, c.req.str("bindingId", ""));
        if (card == null) throw new Fail(3002, "Cardul nu a fost găsit.");
        list(c.user, "cards").remove(card);
        return null;
    }

    private String setCardName(Call c) throws Fail {
        Map<String, Object> card = card(c, c.req.str("bindingId", ""));
        if (card == null) throw new Fail(3002, "Cardul nu a fost găsit.");
        card.put("cardName", c.req.str("cardName", ""));
        return null;
    }

    // ------------------------------------------------------------------ customer requests

    private String createNewContact(Call c) throws Fail {
        Map<String, Object> place = ownPlace(c, c.req.str("idConsumptionLocation", ""));
        long id = st.next();
        st.claims.add(record("idContact", id, "claimNumber", "D-" + (10000000 + id), "type",
                "Solicitare " + c.req.str("idContactType", ""), "claimDate", today(),
                "responseDate", LocalDate.now().plusDays(30).toString(), "status", IN_WORK,
                "responseChannel", c.req.str("communicationChannel", "MOBIL"), "averageResponse", "30 zile", "note", "",
                "clientCode", s(place, "clientCode"), "eneltel", l(place, "eneltel"), "enelId", s(c.user, "enelId")));
        return response(c, new Xml.Out().el("idContact", id));
    }

    private String contactOnlineGeneric(Call c) throws Fail {
        long id = c.req.num("idContact");
        for (Map<String, Object> claim : st.claims) {
            if (l(claim, "idContact") == id && s(claim, "enelId").equals(s(c.user, "enelId"))) {
                claim.put("note", c.req.str("content", ""));
                claim.put("county", c.req.str("county", ""));
                return response(c, new Xml.Out());
            }
        }
        throw new Fail(8001, "Solicitarea nu a fost găsită.");
    }

    private String claimsAnswer(Call c, List<Map<String, Object>> found) {
        Xml.Out out = new Xml.Out().el("message", found.isEmpty() ? "Nu a fost găsită nicio solicitare."
                : "Solicitări găsite: " + found.size());
        if (!found.isEmpty()) {
            out.open("claims");
            found.forEach(claim -> out.open("claim").fields(claim, CLAIM).close("claim"));
            out.close("claims");
        }
        return response(c, out.el("result", found.isEmpty() ? "NOK" : "OK"));
    }

    private String getClaims(Call c) {
        String clientCode = c.req.str("clientCode", "");
        String eneltel = c.req.str("electel", "");
        String status = c.req.str("status", "");
        String date = c.req.str("date", "");
        List<String> ownCodes = new ArrayList<>();
        for (Map<String, Object> p : st.placesOf(c.user)) ownCodes.add(s(p, "clientCode").toUpperCase());
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> claim : st.claims) {
            if (!ownCodes.contains(s(claim, "clientCode").toUpperCase())) continue;
            if (!clientCode.isEmpty() && !s(claim, "clientCode").equalsIgnoreCase(clientCode)) continue;
            if (!eneltel.isEmpty() && !s(claim, "eneltel").equals(eneltel)) continue;
            if (status.equals("in_progress") && !s(claim, "status").equals(IN_WORK)) continue;
            if (status.equals("closed") && !s(claim, "status").equals(CLOSED)) continue;
            if (date.equals("last_30_d") && LocalDate.parse(s(claim, "claimDate")).isBefore(LocalDate.now().minusDays(30))) continue;
            found.add(claim);
        }
        return claimsAnswer(c, found);
    }

    private String getSingleClaim(Call c) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> claim : st.claims) {
            if (s(claim, "claimNumber").equalsIgnoreCase(c.req.str("claimNumber", ""))
                    && s(claim, "clientCode").equalsIgnoreCase(c.req.str("clientCode", ""))) found.add(claim);
        }
        return claimsAnswer(c, found);
    }
}
