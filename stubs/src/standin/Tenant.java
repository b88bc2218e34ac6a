package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tenant verification. Endpoints, under /Citizen_apis/SaanjhWS/TenantVerification/:
 * <ul>
 * <li>saveTenantVerificationForm (the form's fields; family members as family_name, family_age,
 *     family_relation, family_occupation, family_mobile, each joined by ":::::") -&gt;
 *     {"status":"Success","tenant_id"} or {"status":"Failure","reason"} when owner_name, owner_mobile_no
 *     or tenant_name is empty</li>
 * <li>tenantVerificationList?mobile_no -&gt; {"result":"No Data"} or {"result":[rows]} (the applications
 *     whose owner_mobile_no it is; keys as the app reads them; status "true" = paid)</li>
 * <li>updateTenantVerificationPaymentStatus?tenant_id,merchant_txn_no.. -&gt; {"result":"Success"} only
 *     when the payment server holds a paid order for it, else "Failure"</li>
 * <li>tenantVerificationReport?tenant_id&amp;email -&gt; report PDF of a paid application; 404 otherwise</li>
 * <li>errorDuringTransaction?errorCode,module_id,module_name -&gt; {"result":"Success"}</li>
 * </ul>
 * and /tenant/payment-receipt/{tenant_id} (payment/FileDownloadService) -&gt; the receipt PDF of a paid
 * application; 404 otherwise. The tenant's OTP SMS (send_otp_tenant.jsp) is served by the Domestic module.
 */
public final class Tenant {
    private static final String TV = "/Citizen_apis/SaanjhWS/TenantVerification/";
    /** Fee in rupees of one tenant verification. */
    static final long FEE = 300;

    /**
     * Applications submitted from the app, by tenant_id: the form's fields plus tenant_id,
     * enterdate, status.
     */
    public static final Map<String, Map<String, String>> APPLICATIONS = new LinkedHashMap<>();
    /** The family members of each application, by tenant_id: one map (name, age, relation, occupation, mobile) each. */
    public static final Map<String, List<Map<String, String>>> FAMILY = new LinkedHashMap<>();
    private static int nextId = 8001;

    /** List keys the app reads, each filled from the form field of the same name. */
    private static final List<String> LIST_KEYS = Arrays.asList("owner_name", "owner_relation_name", "owner_mobile_no",
            "owner_phone_no", "owner_house_no", "owner_street_no", "owner_city", "owner_country", "owner_state",
            "owner_district", "owner_ps", "owner_occupation", "tenant_name", "tenant_relation_type",
            "tenant_relation_name", "tenant_gender", "tenant_religion", "tenant_occupation", "tenant_mobile",
            "tenant_phone", "tenant_dob", "tenant_age", "tenant_email", "tenant_purpose_of_tenancy", "tenant_aadhaar",
            "tenant_present_house_no", "tenant_present_street_no", "tenant_present_area", "tenant_present_city",
            "tenant_present_country", "tenant_present_state", "tenant_present_district", "tenant_present_ps",
            "tenant_present_pincode", "tenant_permanent_house_no", "tenant_permanent_street_no",
            "tenant_permanent_area", "tenant_permanent_city", "tenant_permanent_country", "tenant_permanent_state",
            "tenant_permanent_district", "tenant_permanent_ps", "tenant_permanent_pincode", "enterdate", "status",
            "tenant_id");
    private static final String[] MEMBER_KEYS = {"name", "age", "relation", "occupation", "mobile"};

    private Tenant() {
    }

    static void install() throws Exception {
        Payments.FEES.put("T_EN", id -> {
            synchronized (APPLICATIONS) {
                return APPLICATIONS.containsKey(id) ? FEE : null;
            }
        });
        StandIn.portal(TV + "saveTenantVerificationForm", r -> {
            synchronized (APPLICATIONS) {
                return save(r);
            }
        });
        StandIn.portal(TV + "tenantVerificationList", r -> {
            synchronized (APPLICATIONS) {
                return list(r.p("mobile_no"));
            }
        });
        StandIn.portal(TV + "updateTenantVerificationPaymentStatus", r -> {
            synchronized (APPLICATIONS) {
                return Employee.markPaid(APPLICATIONS.get(r.p("tenant_id")), "T_EN", r.p("tenant_id"), r);
            }
        });
        StandIn.portal(TV + "tenantVerificationReport", r -> report(r.p("tenant_id"), "Tenant Verification Report", r));
        StandIn.portal(TV + "errorDuringTransaction", Character::paymentError);
        StandIn.portal("/tenant/payment-receipt/*", r -> report(r.path.substring("/tenant/payment-receipt/".length()),
                "Tenant Verification Payment Receipt", r));
    }

    private static StandIn.Reply save(StandIn.Request r) {
        if (r.p("owner_name").trim().isEmpty() || r.p("owner_mobile_no").trim().isEmpty()
                || r.p("tenant_name").trim().isEmpty()) {
            return StandIn.Reply.json(Character.row("status", "Failure",
                    "reason", "owner_name, owner_mobile_no and tenant_name are required"));
        }
        Map<String, String> a = new LinkedHashMap<>(r.params);
        String id = String.valueOf(nextId++);
        a.put("tenant_id", id);
        a.put("enterdate", Character.today());
        a.put("status", "false");
        APPLICATIONS.put(id, a);
        List<Map<String, String>> members = new ArrayList<>();
        if (!r.p("family_name").isEmpty()) {
            String[][] values = new String[MEMBER_KEYS.length][];
            for (int k = 0; k < MEMBER_KEYS.length; k++) {
                values[k] = r.p("family_" + MEMBER_KEYS[k]).split(":::::", -1);
            }
            for (int i = 0; i < values[0].length; i++) {
                Map<String, String> m = new LinkedHashMap<>();
                for (int k = 0; k < MEMBER_KEYS.length; k++) {
                    m.put(MEMBER_KEYS[k], i < values[k].length ? values[k][i] : "");
                }
                members.add(m);
            }
        }
        FAMILY.put(id, members);
        StandIn.log("tenant verification %s saved: %s lets to %s (%d family members)", id, a.get("owner_name"),
                a.get("tenant_name"), members.size());
        return StandIn.Reply.json(Character.row("status", "Success", "tenant_id", id));
    }

    private static StandIn.Reply list(String mobile) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : APPLICATIONS.values()) {
            if (a.get("owner_mobile_no").equals(mobile)) {
                Map<String, String> row = new LinkedHashMap<>();
                for (String k : LIST_KEYS) {
                    row.put(k, a.containsKey(k) ? a.get(k) : "");
                }
                rows.add(row);
            }
        }
        return Character.listReply(rows);
    }

    /** The PDF of a paid application: owner, tenant, premises and family members. */
    private static StandIn.Reply report(String id, String title, StandIn.Request r) {
        synchronized (APPLICATIONS) {
            Map<String, String> a = APPLICATIONS.get(id);
            List<String> lines = new ArrayList<>();
            if (a != null) {
                lines.add("ID No: " + id);
                lines.add("Owner: " + a.get("owner_name") + " " + a.get("owner_relation_type") + " " + a.get("owner_relation_name"));
                lines.add("Tenant: " + a.get("tenant_name") + " " + a.get("tenant_relation_type") + " " + a.get("tenant_relation_name"));
                lines.add("Premises: " + a.get("tenant_present_house_no") + ", " + a.get("tenant_present_city") + ", "
                        + a.get("tenant_present_ps") + ", " + a.get("tenant_present_district"));
                for (Map<String, String> m : FAMILY.get(id)) {
                    lines.add("Family member: " + m.get("name") + ", " + m.get("relation") + ", age " + m.get("age"));
                }
            }
            return Character.receipt(a, title, lines, r);
        }
    }
}
