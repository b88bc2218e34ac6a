package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Police clearance certificate for visa (PCC). Endpoints, under /Citizen_apis/SaanjhWS/PCC/:
 * <ul>
 * <li>savePCCForm (the form's fields) -&gt; {"status":"Success","pcc_id"} or {"status":"Failure","reason"}
 *     when applicant_name or passport_no is empty</li>
 * <li>pccList?mobile_no (matched with the form's applicant_mobile) -&gt; {"result":"No Data"} or
 *     {"result":[{pcc_id,applicant_name,applicant_email,relation_name,present_district,present_ps,enterdate,status}]}
 *     (status "true" = paid)</li>
 * <li>pccSaanjhList?mobile_no -&gt; applications filed at the portal (stubs/data/pcc-offline.json), as
 *     Character's offline list</li>
 * <li>updatePCCPaymentStatus?pcc_id,merchant_txn_no.. -&gt; {"result":"Success"} only when the payment
 *     server holds a paid order for it, else "Failure"</li>
 * <li>pccReport?pcc_id&amp;email -&gt; receipt PDF of a paid application; 404 otherwise</li>
 * <li>errorDuringTransaction?errorCode,module_id,module_name -&gt; {"result":"Success"}</li>
 * </ul>
 */
public final class Pcc {
    private static final String PCC = "/Citizen_apis/SaanjhWS/PCC/";
    /** Fee in rupees of one police clearance certificate. */
    static final long FEE = 1000;

    /** Applications submitted from the app, by pcc_id: the form's fields plus pcc_id, enterdate, status. */
    public static final Map<String, Map<String, String>> APPLICATIONS = new LinkedHashMap<>();
    private static int nextId = 7001;

    private Pcc() {
    }

    static void install() throws Exception {
        Payments.FEES.put("PCC_N", id -> {
            synchronized (APPLICATIONS) {
                return APPLICATIONS.containsKey(id) ? FEE : null;
            }
        });
        StandIn.portal(PCC + "savePCCForm", r -> {
            synchronized (APPLICATIONS) {
                return save(r);
            }
        });
        StandIn.portal(PCC + "pccList", r -> {
            synchronized (APPLICATIONS) {
                return list(r.p("mobile_no"));
            }
        });
        StandIn.portal(PCC + "pccSaanjhList", r -> Character.offlineList("pcc-offline.json", r.p("mobile_no")));
        StandIn.portal(PCC + "updatePCCPaymentStatus", r -> {
            synchronized (APPLICATIONS) {
                return Character.markPaid(APPLICATIONS.get(r.p("pcc_id")), "PCC_N", r);
            }
        });
        StandIn.portal(PCC + "pccReport", r -> {
            synchronized (APPLICATIONS) {
                Map<String, String> a = APPLICATIONS.get(r.p("pcc_id"));
                return Character.receipt(a, "Police Clearance Certificate For VISA Receipt", Arrays.asList(
                        "ID No: " + r.p("pcc_id"),
                        "Applicant: " + (a == null ? "" : a.get("applicant_name") + " " + a.get("applicant_relation_type")
                                + " " + a.get("applicant_relation_name")),
                        "Passport No: " + (a == null ? "" : a.get("passport_no")),
                        "Police station: " + (a == null ? "" : a.get("present_ps") + ", " + a.get("present_district"))), r);
            }
        });
        StandIn.portal(PCC + "errorDuringTransaction", r -> Character.paymentError(r));
    }

    private static StandIn.Reply save(StandIn.Request r) {
        if (r.p("applicant_name").trim().isEmpty() || r.p("passport_no").trim().isEmpty()) {
            return StandIn.Reply.json(Character.row("status", "Failure", "reason", "applicant_name and passport_no are required"));
        }
        Map<String, String> a = new LinkedHashMap<>(r.params);
        String id = String.valueOf(nextId++);
        a.put("pcc_id", id);
        a.put("enterdate", Character.today());
        a.put("status", "false");
        APPLICATIONS.put(id, a);
        StandIn.log("police clearance certificate %s saved for %s", id, a.get("applicant_name"));
        return StandIn.Reply.json(Character.row("status", "Success", "pcc_id", id));
    }

    private static StandIn.Reply list(String mobile) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : APPLICATIONS.values()) {
            if (mobile.equals(a.get("applicant_mobile"))) {
                rows.add(Character.row("pcc_id", a.get("pcc_id"), "applicant_name", a.get("applicant_name"),
                        "applicant_email", a.containsKey("applicant_email") ? a.get("applicant_email") : "",
                        "relation_name", a.get("applicant_relation_name"), "present_district", a.get("present_district"),
                        "present_ps", a.get("present_ps"), "enterdate", a.get("enterdate"), "status", a.get("status")));
            }
        }
        return Character.listReply(rows);
    }
}
