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
 * Missing-passport reports (MissingPassport/*): save, list, payment-status update, report PDF and
 * the payment's error log. A saved report is kept as the fields the form sent, plus passport_id,
 * enterdate and status ("true" once its M_PR order at Payments is paid and the success screen
 * has reported it). The list holds the reports whose complainantMobileNo is the asking mobile.
 */
public final class Passport {
    private static final String WS = "/Citizen_apis/SaanjhWS/MissingPassport/";
    private static final String SERVICE = "M_PR";
    private static final long FEE = 100;

    /** Every saved report's fields, by passport_id. */
    public static final Map<String, Map<String, String>> REPORTS = Collections.synchronizedMap(new LinkedHashMap<>());
    private static int nextId = 3001;

    private Passport() {
    }

    static void install() throws Exception {
        Payments.FEES.put(SERVICE, id -> REPORTS.containsKey(id) ? FEE : null);
        StandIn.portal(WS + "saveMissingPassportForm", r -> save(r));
        StandIn.portal(WS + "missingPassportList", r -> list(r.p("mobile_no")));
        StandIn.portal(WS + "updateMissingPassportPaymentStatus", r -> updatePayment(r));
        StandIn.portal(WS + "missingPassportReport", r -> report(r.p("passport_id"), r.p("email")));
        StandIn.portal(WS + "errorDuringTransaction", r -> {
            StandIn.log("payment error logged: %s %s: %s", r.p("module_name"), r.p("module_id"), r.p("errorCode"));
            return StandIn.Reply.json(Collections.singletonMap("result", "Success"));
        });
    }

    private static synchronized StandIn.Reply save(StandIn.Request r) {
        Map<String, String> report = new LinkedHashMap<>(r.params);
        String id = String.valueOf(nextId++);
        report.put("passport_id", id);
        report.put("enterdate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        report.put("status", "false");
        REPORTS.put(id, report);
        StandIn.log("missing passport report %s: %s, passport %s", id, r.p("applicantName"), r.p("passportNo"));
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("status", "Success");
        reply.put("passport_id", id);
        return StandIn.Reply.json(reply);
    }

    private static StandIn.Reply list(String mobile) {
        List<Map<String, String>> rows = new ArrayList<>();
        synchronized (REPORTS) {
            for (Map<String, String> p : REPORTS.values()) {
                if (mobile.equals(p.get("complainantMobileNo"))) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("passport_id", p.get("passport_id"));
                    row.put("applicant_name", p.get("applicantName"));
                    row.put("relation_name", p.get("fatherName"));
                    row.put("present_district", p.get("presentDistrict"));
                    row.put("present_ps", p.get("presentPs"));
                    row.put("enterdate", p.get("enterdate"));
                    row.put("status", p.get("status"));
                    row.put("complainant_email", p.get("complainantEmailID"));
                    rows.add(row);
                }
            }
        }
        return StandIn.Reply.json(Collections.singletonMap("result", rows.isEmpty() ? "No Data" : rows));
    }

    /** Marks a report paid once the payment server holds a paid order for it. */
    private static StandIn.Reply updatePayment(StandIn.Request r) {
        Map<String, String> p = REPORTS.get(r.p("passport_id"));
        if (p == null || Payments.paidOrder(SERVICE, r.p("passport_id")) == null) {
            return StandIn.Reply.json(Collections.singletonMap("result", "No paid order for " + r.p("passport_id")));
        }
        p.put("status", "true");
        p.put("merchant_txn_no", r.p("merchant_txn_no"));
        return StandIn.Reply.json(Collections.singletonMap("result", "Success"));
    }

    private static StandIn.Reply report(String id, String email) {
        Map<String, String> p = REPORTS.get(id);
        if (p == null || !"true".equals(p.get("status"))) {
            return StandIn.Reply.error(403, "No paid missing passport report " + id);
        }
        if (!email.isEmpty()) {
            StandIn.log("missing passport report %s also sent to %s", id, email);
        }
        return StandIn.Reply.pdf(StandIn.pdf("Missing Passport Report No. " + id + "/" + p.get("enterdate"), Arrays.asList(
                "Name: " + p.get("applicantName") + " S/D/W " + p.get("fatherName"),
                "Present address: " + p.get("presentHouseNo") + ", " + p.get("presentCity") + ", "
                        + p.get("presentDistrict") + " (" + p.get("presentPs") + ")",
                "Passport No: " + p.get("passportNo") + ", issued at " + p.get("placeOfIssue") + " on " + p.get("dateOfIssue"),
                "Lost at: " + p.get("placeOfLost") + ", " + p.get("districtOfMissingPassport") + " (" + p.get("occps")
                        + ") on " + p.get("dateOfLost"),
                "Reason: " + p.get("reasonOfLost"),
                "Payment: " + p.get("merchant_txn_no"))));
    }
}
