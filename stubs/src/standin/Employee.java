package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Employee verification. Endpoints, under /Citizen_apis/SaanjhWS/EmployeeVerification/:
 * <ul>
 * <li>saveEmployeeVerificationForm (the form's fields) -&gt; {"status":"Success","employee_id"} or
 *     {"status":"Failure","reason"} when applicant_name, applicant_mobile_no or employee_name is empty</li>
 * <li>employeeVerificationList?mobile_no -&gt; {"result":"No Data"} or {"result":[rows]} (the applications
 *     whose applicant_mobile_no it is; keys as the app reads them; status "true" = paid)</li>
 * <li>employeeVerificationSaanjhList?mobile_no -&gt; applications filed at the portal
 *     (stubs/data/employee-offline.json), as for character verification</li>
 * <li>updateEmployeeVerificationPaymentStatus?employee_id,merchant_txn_no.. -&gt; {"result":"Success"} only
 *     when the payment server holds a paid order for it, else "Failure"</li>
 * <li>employeeVerificationReport?employee_id&amp;email -&gt; receipt PDF of a paid application; 404 otherwise</li>
 * <li>errorDuringTransaction?errorCode,module_id,module_name -&gt; {"result":"Success"}</li>
 * </ul>
 */
public final class Employee {
    private static final String EV = "/Citizen_apis/SaanjhWS/EmployeeVerification/";
    /** Fee in rupees of one employee verification. */
    static final long FEE = 500;

    /** Applications submitted from the app, by employee_id: the form's fields plus employee_id, enterdate, status. */
    public static final Map<String, Map<String, String>> APPLICATIONS = new LinkedHashMap<>();
    private static int nextId = 7001;

    /** List keys the app reads, each filled from the form field of the same name. */
    private static final List<String> LIST_KEYS = Arrays.asList("employee_id", "department_name", "application_date",
            "date_of_join", "email_id", "role_of_employee", "applicant_name", "applicant_relation_name",
            "applicant_mobile_no", "applicant_phone_no", "applicant_house_no", "applicant_street_no", "applicant_city",
            "applicant_country", "applicant_state", "applicant_district", "applicant_ps", "employee_name",
            "employee_relation_name", "employee_gender", "employee_religion", "employee_mobile_no", "employee_dob",
            "employee_age", "employee_email", "employee_aadhaar", "employee_present_house_no",
            "employee_present_street_no", "employee_present_area", "employee_present_city", "employee_present_country",
            "employee_present_state", "employee_present_district", "employee_present_ps", "employee_present_pincode",
            "employee_permanent_house_no", "employee_permanent_street_no", "employee_permanent_area",
            "employee_permanent_city", "employee_permanent_country", "employee_permanent_state",
            "employee_permanent_district", "employee_permanent_ps", "employee_permanent_pincode", "enterdate", "status");

    private Employee() {
    }

    static void install() throws Exception {
        Payments.FEES.put("S_EN", id -> {
            synchronized (APPLICATIONS) {
                return APPLICATIONS.containsKey(id) ? FEE : null;
            }
        });
        StandIn.portal(EV + "saveEmployeeVerificationForm", r -> {
            synchronized (APPLICATIONS) {
                return save(r);
            }
        });
        StandIn.portal(EV + "employeeVerificationList", r -> {
            synchronized (APPLICATIONS) {
                return list(r.p("mobile_no"));
            }
        });
        StandIn.portal(EV + "employeeVerificationSaanjhList", r -> Character.offlineList("employee-offline.json", r.p("mobile_no")));
        StandIn.portal(EV + "updateEmployeeVerificationPaymentStatus", r -> {
            synchronized (APPLICATIONS) {
                return markPaid(APPLICATIONS.get(r.p("employee_id")), "S_EN", r.p("employee_id"), r);
            }
        });
        StandIn.portal(EV + "employeeVerificationReport", r -> {
            synchronized (APPLICATIONS) {
                Map<String, String> a = APPLICATIONS.get(r.p("employee_id"));
                return Character.receipt(a, "Employee Verification Receipt", a == null ? new ArrayList<String>() : Arrays.asList(
                        "ID No: " + r.p("employee_id"),
                        "Employer: " + a.get("applicant_name") + " " + a.get("applicant_relation_type") + " " + a.get("applicant_relation_name"),
                        "Organisation: " + a.get("department_name") + ", " + a.get("role_of_employee"),
                        "Employee: " + a.get("employee_name") + " " + a.get("employee_relation_type") + " " + a.get("employee_relation_name"),
                        "Police station: " + a.get("applicant_ps") + ", " + a.get("applicant_district")), r);
            }
        });
        StandIn.portal(EV + "errorDuringTransaction", Character::paymentError);
    }

    private static StandIn.Reply save(StandIn.Request r) {
        if (r.p("applicant_name").trim().isEmpty() || r.p("applicant_mobile_no").trim().isEmpty()
                || r.p("employee_name").trim().isEmpty()) {
            return StandIn.Reply.json(Character.row("status", "Failure",
                    "reason", "applicant_name, applicant_mobile_no and employee_name are required"));
        }
        Map<String, String> a = new LinkedHashMap<>(r.params);
        String id = String.valueOf(nextId++);
        a.put("employee_id", id);
        a.put("enterdate", Character.today());
        a.put("status", "false");
        APPLICATIONS.put(id, a);
        StandIn.log("employee verification %s saved: %s employs %s", id, a.get("applicant_name"), a.get("employee_name"));
        return StandIn.Reply.json(Character.row("status", "Success", "employee_id", id));
    }

    private static StandIn.Reply list(String mobile) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : APPLICATIONS.values()) {
            if (a.get("applicant_mobile_no").equals(mobile)) {
                Map<String, String> row = new LinkedHashMap<>();
                for (String k : LIST_KEYS) {
                    row.put(k, a.containsKey(k) ? a.get(k) : "");
                }
                rows.add(row);
            }
        }
        return Character.listReply(rows);
    }

    /** Records the payment of an application (a) once the payment server holds its paid order. */
    static StandIn.Reply markPaid(Map<String, String> a, String service, String id, StandIn.Request r) {
        if (a == null || Payments.paidOrder(service, id) == null) {
            StandIn.log("payment status of %s %s refused: no paid order", service, id);
            return Character.result(false);
        }
        a.put("status", "true");
        a.put("merchant_txn_no", r.p("merchant_txn_no"));
        StandIn.log("%s %s paid (%s)", service, id, r.p("merchant_txn_no"));
        return Character.result(true);
    }
}
