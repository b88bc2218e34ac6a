package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Character verification (CharacterVerificationWS) and the problem report every list's "Report"
 * button sends. Endpoints, under /Citizen_apis/SaanjhWS/:
 * <ul>
 * <li>CharacterVerification/saveCharacterVerificationForm (the form's fields) -&gt;
 *     {"status":"Success","char_id"} or {"status":"Failure","reason"} when name or mobile_no is empty</li>
 * <li>CharacterVerification/characterVerificationList?mobile_no -&gt; {"result":"No Data"} or
 *     {"result":[rows]} (keys as the app reads them, "preset_street_no" included; status "true" = paid)</li>
 * <li>CharacterVerification/characterVerificationSaanjhList?mobile_no -&gt; applications filed at the
 *     portal (stubs/data/character-offline.json): {"result":[{saanjh_id,application_date,applicant_name,
 *     applicant_relation_name,applicant_mobile_no,enterdate}]} or {"result":"No Data"}</li>
 * <li>CharacterVerification/updateCharacterVerificationPaymentStatus?char_id,merchant_txn_no.. -&gt;
 *     {"result":"Success"} only when the payment server holds a paid order for it, else "Failure"</li>
 * <li>CharacterVerification/characterVerificationReport?char_id&amp;email -&gt; receipt PDF of a paid
 *     application; 404 otherwise</li>
 * <li>CharacterVerification/errorDuringTransaction?errorCode,module_id,module_name -&gt; {"result":"Success"}</li>
 * <li>Report/sendReport?service_name,uid,mobile_no,issue -&gt; {"result":"Success"} or
 *     {"result":"Failure"} without an issue text</li>
 * </ul>
 */
public final class Character {
    private static final String WS = "/Citizen_apis/SaanjhWS/";
    private static final String CH = WS + "CharacterVerification/";
    /** Fee in rupees of one character verification. */
    static final long FEE = 500;

    /** Applications submitted from the app, by char_id: the form's fields plus char_id, enterdate, status. */
    public static final Map<String, Map<String, String>> APPLICATIONS = new LinkedHashMap<>();
    /** Problem reports received (service_name, uid, mobile_no, issue, enterdate). */
    public static final List<Map<String, String>> REPORTS = new ArrayList<>();
    /** Failed payments reported by the checkout (errorCode, module_id, module_name). */
    public static final List<Map<String, String>> PAYMENT_ERRORS = new ArrayList<>();
    private static int nextId = 5001;

    /** List keys in the order the app reads them, and the form field each comes from. */
    private static final String[][] LIST_KEYS = {
            {"char_id", "char_id"}, {"organisation_name", "org_name"}, {"applicant_name", "name"},
            {"alias", "alias"}, {"relation_name", "relation_name"}, {"gender", "gender"},
            {"mobile_no", "mobile_no"}, {"email", "email_id"}, {"landline", "landline_no"},
            {"purpose_for_applying", "purpose_for_applying"}, {"present_house_no", "present_house_no"},
            {"preset_street_no", "present_street_no"}, {"present_area", "present_area"},
            {"present_city", "present_city"}, {"present_country", "present_country"},
            {"present_state", "present_state"}, {"present_district", "present_district"},
            {"present_ps", "present_ps"}, {"present_pincode", "present_pincode"},
            {"present_duration_years", "present_duration_years"}, {"present_duration_months", "present_duration_months"},
            {"permanent_house_no", "permanent_house_no"}, {"permanent_street_no", "permanent_street_no"},
            {"permanent_area", "permanent_area"}, {"permanent_city", "permanent_city"},
            {"permanent_country", "permanent_country"}, {"permanent_state", "permanent_state"},
            {"permanent_district", "permanent_district"}, {"permanent_ps", "permanent_ps"},
            {"permanent_pincode", "permanent_pincode"}, {"permanent_duration_years", "permanent_duration_years"},
            {"permanent_duration_months", "permanent_duration_months"}, {"enterdate", "enterdate"},
            {"status", "status"}};

    private Character() {
    }

    static void install() throws Exception {
        Payments.FEES.put("CH_EN", id -> {
            synchronized (APPLICATIONS) {
                return APPLICATIONS.containsKey(id) ? FEE : null;
            }
        });
        StandIn.portal(CH + "saveCharacterVerificationForm", r -> {
            synchronized (APPLICATIONS) {
                return save(r);
            }
        });
        StandIn.portal(CH + "characterVerificationList", r -> {
            synchronized (APPLICATIONS) {
                return list(r.p("mobile_no"));
            }
        });
        StandIn.portal(CH + "characterVerificationSaanjhList", r -> offlineList("character-offline.json", r.p("mobile_no")));
        StandIn.portal(CH + "updateCharacterVerificationPaymentStatus", r -> {
            synchronized (APPLICATIONS) {
                return markPaid(APPLICATIONS.get(r.p("char_id")), "CH_EN", r);
            }
        });
        StandIn.portal(CH + "characterVerificationReport", r -> {
            synchronized (APPLICATIONS) {
                Map<String, String> a = APPLICATIONS.get(r.p("char_id"));
                return receipt(a, "Character Verification Receipt", Arrays.asList(
                        "ID No: " + r.p("char_id"),
                        "Applicant: " + (a == null ? "" : a.get("name") + " " + a.get("relation_type") + " " + a.get("relation_name")),
                        "Organisation: " + (a == null ? "" : a.get("org_name")),
                        "Police station: " + (a == null ? "" : a.get("present_ps") + ", " + a.get("present_district"))), r);
            }
        });
        StandIn.portal(CH + "errorDuringTransaction", r -> paymentError(r));
        StandIn.portal(WS + "Report/sendReport", r -> {
            if (r.p("issue").trim().isEmpty()) {
                return result(false);
            }
            Map<String, String> report = row("service_name", r.p("service_name"), "uid", r.p("uid"),
                    "mobile_no", r.p("mobile_no"), "issue", r.p("issue"));
            report.put("enterdate", today());
            synchronized (REPORTS) {
                REPORTS.add(report);
            }
            StandIn.log("problem reported for %s %s: %s", r.p("service_name"), r.p("uid"), r.p("issue"));
            return result(true);
        });
    }

    private static StandIn.Reply save(StandIn.Request r) {
        if (r.p("name").trim().isEmpty() || r.p("mobile_no").trim().isEmpty()) {
            return StandIn.Reply.json(row("status", "Failure", "reason", "name and mobile_no are required"));
        }
        Map<String, String> a = new LinkedHashMap<>(r.params);
        String id = String.valueOf(nextId++);
        a.put("char_id", id);
        a.put("enterdate", today());
        a.put("status", "false");
        APPLICATIONS.put(id, a);
        StandIn.log("character verification %s saved for %s", id, a.get("name"));
        return StandIn.Reply.json(row("status", "Success", "char_id", id));
    }

    private static StandIn.Reply list(String mobile) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : APPLICATIONS.values()) {
            if (a.get("mobile_no").equals(mobile)) {
                Map<String, String> row = new LinkedHashMap<>();
                for (String[] k : LIST_KEYS) {
                    row.put(k[0], a.containsKey(k[1]) ? a.get(k[1]) : "");
                }
                rows.add(row);
            }
        }
        return listReply(rows);
    }

    // ---- shared with the other verification modules (Pcc) ----

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    static StandIn.Reply result(boolean success) {
        return StandIn.Reply.json(Collections.singletonMap("result", success ? "Success" : "Failure"));
    }

    static StandIn.Reply listReply(List<? extends Map<String, String>> rows) {
        return StandIn.Reply.json(Collections.singletonMap("result", rows.isEmpty() ? "No Data" : rows));
    }

    /** The portal-filed applications of one data file that carry the given mobile number. */
    static StandIn.Reply offlineList(String file, String mobile) throws Exception {
        Map<?, ?>[] all = StandIn.GSON.fromJson(StandIn.data(file), Map[].class);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<?, ?> m : all) {
            if (mobile.equals(m.get("applicant_mobile_no"))) {
                Map<String, String> row = new LinkedHashMap<>();
                m.forEach((k, v) -> row.put(String.valueOf(k), String.valueOf(v)));
                rows.add(row);
            }
        }
        return listReply(rows);
    }

    /** Records the payment of an application once the payment server holds its paid order. */
    static StandIn.Reply markPaid(Map<String, String> a, String service, StandIn.Request r) {
        String id = a == null ? null : a.get(service.equals("CH_EN") ? "char_id" : "pcc_id");
        Payments.Order paid = id == null ? null : Payments.paidOrder(service, id);
        if (paid == null) {
            StandIn.log("payment status of %s %s refused: no paid order", service, id);
            return result(false);
        }
        a.put("status", "true");
        a.put("merchant_txn_no", r.p("merchant_txn_no"));
        StandIn.log("%s %s paid (%s)", service, id, r.p("merchant_txn_no"));
        return result(true);
    }

    /** The receipt PDF of a paid application; the e-mail copy is only logged. */
    static StandIn.Reply receipt(Map<String, String> a, String title, List<String> lines, StandIn.Request r) {
        if (a == null || !"true".equals(a.get("status"))) {
            return StandIn.Reply.error(404, "No paid application with this id");
        }
        List<String> all = new ArrayList<>(lines);
        all.add("Registered on: " + a.get("enterdate"));
        all.add("Fee paid, transaction: " + a.get("merchant_txn_no"));
        if (!r.p("email").isEmpty()) {
            StandIn.log("receipt %s mailed to %s", title, r.p("email"));
        }
        return StandIn.Reply.pdf(StandIn.pdf(title, all));
    }

    static StandIn.Reply paymentError(StandIn.Request r) {
        synchronized (PAYMENT_ERRORS) {
            PAYMENT_ERRORS.add(row("errorCode", r.p("errorCode"), "module_id", r.p("module_id"),
                    "module_name", r.p("module_name")));
        }
        StandIn.log("payment of %s %s failed: %s", r.p("module_name"), r.p("module_id"), r.p("errorCode"));
        return result(true);
    }
}
