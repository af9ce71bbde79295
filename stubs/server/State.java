/*
 * Part of the SOAP server stand-in (test side): the in-memory state the stand-in answers from,
 * seeded from stubs/server/standin-data.json. Records are the JSON objects themselves (mutable
 * maps), so a change made by one call shows in the next. Plain JDK.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class State {
    final Map<String, Object> seed;
    final List<Map<String, Object>> users;
    final List<Map<String, Object>> legacyAccounts;
    final List<Map<String, Object>> places;
    final List<Map<String, Object>> consents;
    final List<Map<String, Object>> claims;
    final List<Map<String, Object>> campaigns;
    /** access token → enelId of its user (or "legacy:" and a legacy account's exuid); a revoked token is removed. */
    final Map<String, String> tokens = new HashMap<>();
    /** refresh token → enelId (or "legacy:" and the exuid of a legacy account). */
    final Map<String, String> refreshTokens = new HashMap<>();
    /** OTP verificationId → the code sent for it. */
    final Map<String, String> otps = new HashMap<>();
    /** Payment documents created by CreatePaymentDocument(CL), by id. */
    final Map<Long, Map<String, Object>> paymentDocuments = new LinkedHashMap<>();
    private long sequence = 100000;

    State(Path dataFile) throws Exception {
        seed = map(Json.parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
        users = list(seed, "users");
        legacyAccounts = list(seed, "legacyAccounts");
        places = list(seed, "places");
        consents = list(seed, "consents");
        claims = list(seed, "claims");
        campaigns = list(seed, "campaigns");
    }

    long next() {
        return ++sequence;
    }

    // ---- look-ups ----

    /** A user by login name: the username, email or phone, case-insensitive. */
    Map<String, Object> userByLogin(String login) {
        return byLogin(users, login);
    }

    private static Map<String, Object> byLogin(List<Map<String, Object>> records, String login) {
        if (login == null || login.isEmpty()) return null;
        for (Map<String, Object> u : records) {
            if (login.equalsIgnoreCase(s(u, "username")) || login.equalsIgnoreCase(s(u, "email"))
                    || login.equals(s(u, "phone"))) return u;
        }
        return null;
    }

    Map<String, Object> userByEnelId(String enelId) {
        for (Map<String, Object> u : users) if (s(u, "enelId").equals(enelId)) return u;
        return null;
    }

    Map<String, Object> userByToken(String token) {
        return userByKey(token == null ? null : tokens.get(token));
    }

    /**
     * The holder of a token key: a user by enelId, or a legacy account, which has no enelId and
     * logs in under "legacy:" and its exuid; once migrated, its token speaks for the user it joined.
     */
    Map<String, Object> userByKey(String key) {
        if (key == null) return null;
        if (key.startsWith("legacy:")) {
            Map<String, Object> legacy = legacyByExuid(key.substring(7));
            return legacy == null || s(legacy, "enelId").isEmpty() ? legacy : userByEnelId(s(legacy, "enelId"));
        }
        return userByEnelId(key);
    }

    /** A legacy account not yet migrated, by its username, email or phone. */
    Map<String, Object> legacyByLogin(String login) {
        Map<String, Object> legacy = byLogin(legacyAccounts, login);
        return legacy == null || !s(legacy, "enelId").isEmpty() ? null : legacy;
    }

    Map<String, Object> userByPersonalId(String id) {
        if (id == null || id.isEmpty()) return null;
        for (Map<String, Object> u : users) {
            if (id.equalsIgnoreCase(s(u, "personalId")) || id.equalsIgnoreCase(s(u, "businessId"))) return u;
        }
        return null;
    }

    Map<String, Object> legacyByExuid(String exuid) {
        for (Map<String, Object> a : legacyAccounts) if (s(a, "exuid").equals(exuid)) return a;
        return null;
    }

    Map<String, Object> place(String id) {
        for (Map<String, Object> p : places) if (s(p, "idConsumptionLocation").equals(id)) return p;
        return null;
    }

    Map<String, Object> placeByCodes(long eneltel, String clientCode) {
        for (Map<String, Object> p : places) {
            if (l(p, "eneltel") == eneltel && (clientCode == null || s(p, "clientCode").equalsIgnoreCase(clientCode))) return p;
        }
        return null;
    }

    List<Map<String, Object>> placesOf(Map<String, Object> user) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Object id : list(user, "places")) {
            Map<String, Object> p = place(id.toString());
            if (p != null) result.add(p);
        }
        return result;
    }

    Map<String, Object> invoice(String idInvoiceBill) {
        for (Map<String, Object> p : places) {
            for (Map<String, Object> i : recs(p, "invoices")) if (s(i, "idInvoiceBill").equals(idInvoiceBill)) return i;
        }
        return null;
    }

    Map<String, Object> placeOfInvoice(Map<String, Object> invoice) {
        for (Map<String, Object> p : places) if (list(p, "invoices").contains(invoice)) return p;
        return null;
    }

    /** Issues a token row (UserToken fields) for the user and remembers the tokens. */
    Map<String, Object> issueToken(Map<String, Object> user) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        String key = s(user, "enelId").isEmpty() ? "legacy:" + s(user, "exuid") : s(user, "enelId");
        tokens.put(access, key);
        refreshTokens.put(refresh, key);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("access_token", access);
        row.put("refresh_token", refresh);
        row.put("expires_in", "3600");
        row.put("token_type", "Bearer");
        row.put("enelid", s(user, "enelId"));
        // A user with no exuid of its own (a new or a migrated account) gets none: the element is left out.
        if (!s(user, "exuid").isEmpty()) row.put("exuid", s(user, "exuid"));
        row.put("cros_user", s(user, "cros_user"));
        row.put("tip_cont", s(user, "tip_cont"));
        return row;
    }

    /** Drops every token of the user (password change, account deletion). */
    void revokeAll(Map<String, Object> user) {
        String enelId = s(user, "enelId");
        tokens.values().removeIf(enelId::equals);
        refreshTokens.values().removeIf(enelId::equals);
    }

    // ---- record helpers ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    /** The list under key, created empty when absent, so callers may add to it. */
    @SuppressWarnings("unchecked")
    static <T> List<T> list(Map<String, Object> record, String key) {
        Object v = record.get(key);
        if (!(v instanceof List)) {
            v = new ArrayList<>();
            record.put(key, v);
        }
        return (List<T>) v;
    }

    /** The list of records under key, created empty when absent. */
    static List<Map<String, Object>> recs(Map<String, Object> record, String key) {
        return list(record, key);
    }

    /** The map under key, created empty when absent. */
    static Map<String, Object> obj(Map<String, Object> record, String key) {
        Object v = record.get(key);
        if (!(v instanceof Map)) {
            v = new LinkedHashMap<String, Object>();
            record.put(key, v);
        }
        return map(v);
    }

    static String s(Map<String, Object> record, String key) {
        Object v = record == null ? null : record.get(key);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return Long.toString(((Double) v).longValue());
        return v.toString();
    }

    static long l(Map<String, Object> record, String key) {
        Object v = record.get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        return v == null || v.toString().isEmpty() ? 0 : Long.parseLong(v.toString());
    }

    static double d(Map<String, Object> record, String key) {
        Object v = record.get(key);
        if (v instanceof Number) return ((Number) v).doubleValue();
        return v == null || v.toString().isEmpty() ? 0 : Double.parseDouble(v.toString());
    }

    static boolean b(Map<String, Object> record, String key) {
        Object v = record.get(key);
        return v instanceof Boolean ? (Boolean) v : "true".equals(String.valueOf(v));
    }

    static Map<String, Object> record(Object... keyValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) r.put((String) keyValues[i], keyValues[i + 1]);
        return r;
    }
}
