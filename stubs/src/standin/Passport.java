package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Missing-passport reports. Endpoints, under /Citizen_apis/SaanjhWS/MissingPassport/:
 * <ul>
 * <li>saveMissingPassportForm (the form's fields) -&gt; {"status":"Success","passport_id"}</li>
 * <li>missingPassportList?mobile_no -&gt; {"result":"No Data"} or {"result":[rows]} (the reports whose
 *     complainantMobileNo it is; status "true" = paid)</li>
 * <li>updateMissingPassportPaymentStatus?passport_id,merchant_txn_no.. -&gt; {"result":"Success"} only
 *     when the payment server holds a paid M_PR order for it, else "Failure"</li>
 * <li>missingPassportReport?passport_id&amp;email -&gt; the report PDF of a paid report; 404 otherwise</li>
 * <li>errorDuringTransaction?errorCode,module_id,module_name -&gt; {"result":"Success"}</li>
 * </ul>
 */
public final class Passport {
    private static final String MP = "/Citizen_apis/SaanjhWS/MissingPassport/";
    /** Fee in rupees of one missing-passport report. */
    static final long FEE = 100;

    /** Reports submitted from the app, by passport_id: the form's fields plus passport_id, enterdate, status. */
    public static final Map<String, Map<String, String>> REPORTS = new LinkedHashMap<>();
    private static int nextId = 3001;

    private Passport() {
    }

    static void install() throws Exception {
        Payments.FEES.put("M_PR", id -> {
            synchronized (REPORTS) {
                return REPORTS.containsKey(id) ? FEE : null;
            }
        });
        StandIn.portal(MP + "saveMissingPassportForm", r -> {
            synchronized (REPORTS) {
                return save(r);
            }
        });
        StandIn.portal(MP + "missingPassportList", r -> {
            synchronized (REPORTS) {
                return list(r.p("mobile_no"));
            }
        });
        StandIn.portal(MP + "updateMissingPassportPaymentStatus", r -> {
            synchronized (REPORTS) {
                return markPaid(REPORTS.get(r.p("passport_id")), r);
            }
        });
        StandIn.portal(MP + "missingPassportReport", r -> {
            synchronized (REPORTS) {
                Map<String, String> p = REPORTS.get(r.p("passport_id"));
                return Character.receipt(p, "Missing Passport Report No. " + r.p("passport_id"), p == null
                        ? new ArrayList<>() : Arrays.asList(
                        "Name: " + p.get("applicantName") + " S/D/W " + p.get("fatherName"),
                        "Present address: " + p.get("presentHouseNo") + ", " + p.get("presentCity") + ", "
                                + p.get("presentDistrict") + " (" + p.get("presentPs") + ")",
                        "Passport No: " + p.get("passportNo") + ", issued at " + p.get("placeOfIssue")
                                + " on " + p.get("dateOfIssue"),
                        "Lost at: " + p.get("placeOfLost") + ", " + p.get("districtOfMissingPassport")
                                + " (" + p.get("occps") + ") on " + p.get("dateOfLost"),
                        "Reason: " + p.get("reasonOfLost")), r);
            }
        });
        StandIn.portal(MP + "errorDuringTransaction", Character::paymentError);
    }

    private static StandIn.Reply save(StandIn.Request r) {
        Map<String, String> p = new LinkedHashMap<>(r.params);
        String id = String.valueOf(nextId++);
        p.put("passport_id", id);
        p.put("enterdate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        p.put("status", "false");
        REPORTS.put(id, p);
        StandIn.log("missing passport report %s: %s, passport %s", id, r.p("applicantName"), r.p("passportNo"));
        return StandIn.Reply.json(Character.row("status", "Success", "passport_id", id));
    }

    private static StandIn.Reply list(String mobile) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> p : REPORTS.values()) {
            if (mobile.equals(p.get("complainantMobileNo"))) {
                rows.add(Character.row("passport_id", p.get("passport_id"), "applicant_name", p.get("applicantName"),
                        "relation_name", p.get("fatherName"), "present_district", p.get("presentDistrict"),
                        "present_ps", p.get("presentPs"), "enterdate", p.get("enterdate"), "status", p.get("status"),
                        "complainant_email", p.get("complainantEmailID")));
            }
        }
        return Character.listReply(rows);
    }

    private static StandIn.Reply markPaid(Map<String, String> p, StandIn.Request r) {
        if (p == null || Payments.paidOrder("M_PR", r.p("passport_id")) == null) {
            StandIn.log("payment status of M_PR %s refused: no paid order", r.p("passport_id"));
            return Character.result(false);
        }
        p.put("status", "true");
        p.put("merchant_txn_no", r.p("merchant_txn_no"));
        return Character.result(true);
    }
}
