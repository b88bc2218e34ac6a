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
 * Domestic helper verification. Submitted applications are kept in {@link #APPS}; the OTPs the
 * app has sent for mobile numbers in {@link #OTPS} (and printed, as the SMS would show them).
 * The portal-filed ("offline") applications come from stubs/data/domestic-offline.json.
 * Endpoints served (loopj GETs unless said):
 * <ul>
 * <li>DomesticVerification/saveDomesticVerificationForm: the form -&gt; {"status":"Success","domestic_id":id}</li>
 * <li>DomesticVerification/domesticVerificationList: mobile_no -&gt; {"result":[rows]} | {"result":"No Data"}</li>
 * <li>DomesticVerification/domesticVerificationSaanjhList: mobile_no -&gt; the same, portal rows</li>
 * <li>DomesticVerification/fetchDomesticVerificationPrice: district -&gt; {"result":[{module_price,sch_code}]}</li>
 * <li>DomesticVerification/errorDuringTransaction: errorCode, module_id, module_name -&gt; {"result":"Success"}</li>
 * <li>DomesticVerification/updateDomesticVerificationPaymentStatus: domestic_id, ... -&gt; {"result":"Success"}
 *     only when the payment server holds a paid order for that id</li>
 * <li>DomesticVerification/domesticVerificationReport: domestic_id, email -&gt; the receipt PDF of a paid application</li>
 * <li>/Citizen_apis/Forms/send_otp_tenant.jsp (POST): str_mobile, str_otp -&gt; the SMS</li>
 * </ul>
 */
public final class Domestic {
    private static final String WS = "/Citizen_apis/SaanjhWS/DomesticVerification/";
    private static final String FORMS = "/Citizen_apis/Forms/";
    /** Service name the app gives its payment orders. */
    private static final String SERVICE = "SRVNT";
    /** Fee in rupees of one domestic helper verification. */
    static final long FEE = 500;
    private static final List<String> REQUIRED = Arrays.asList("date_of_join", "name", "relation_name", "gender",
            "mobileno", "dob", "present_house_no", "present_city", "present_district", "present_ps",
            "permanent_house_no", "permanent_city", "referral_name1", "referral_mobile1", "referral_name2",
            "referral_mobile2", "applicant_name", "applicant_mobileno", "applicant_district", "applicant_ps");

    /** Submitted applications by domestic_id, in order of filing. */
    public static final Map<String, Application> APPS = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The last OTP sent to each mobile number. */
    public static final Map<String, String> OTPS = Collections.synchronizedMap(new LinkedHashMap<>());
    private static int nextId = 7001;

    private Domestic() {
    }

    /** One application as filed, with its payment state. */
    public static final class Application {
        public final String id;
        public final String enterdate;
        public final Map<String, String> form;
        public boolean paid;
        public String paymentId = "";
        public long amount;

        Application(String id, String enterdate, Map<String, String> form) {
            this.id = id;
            this.enterdate = enterdate;
            this.form = form;
        }
    }

    static void install() throws Exception {
        Payments.FEES.put(SERVICE, id -> APPS.containsKey(id) ? FEE : null);
        StandIn.portal(WS + "saveDomesticVerificationForm", Domestic::save);
        StandIn.portal(WS + "domesticVerificationList", r -> list(r.p("mobile_no")));
        StandIn.portal(WS + "domesticVerificationSaanjhList", r -> Character.offlineList("domestic-offline.json", r.p("mobile_no")));
        StandIn.portal(WS + "fetchDomesticVerificationPrice", r -> price(r.p("district")));
        StandIn.portal(WS + "errorDuringTransaction", r -> {
            StandIn.log("payment error reported for domestic %s: %s", r.p("module_id"), r.p("errorCode"));
            return Character.result(true);
        });
        StandIn.portal(WS + "updateDomesticVerificationPaymentStatus", Domestic::updatePayment);
        StandIn.portal(WS + "domesticVerificationReport", Domestic::report);
        StandIn.portal(FORMS + "send_otp_tenant.jsp", r -> {
            OTPS.put(r.p("str_mobile"), r.p("str_otp"));
            StandIn.log("SMS to %s: %s is your OTP for mobile verification.", r.p("str_mobile"), r.p("str_otp"));
            return Character.result(true);
        });
    }

    private static StandIn.Reply save(StandIn.Request r) {
        for (String key : REQUIRED) {
            if (r.p(key).trim().isEmpty()) {
                StandIn.log("domestic form refused: %s is empty", key);
                return StandIn.Reply.json("{\"status\":\"Failure\"}");
            }
        }
        Application a;
        synchronized (APPS) {
            String id = String.valueOf(nextId++);
            a = new Application(id, new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                    new LinkedHashMap<>(r.params));
            APPS.put(id, a);
        }
        StandIn.log("domestic helper verification %s filed by %s", a.id, r.p("applicant_mobileno"));
        Map<String, String> o = new LinkedHashMap<>();
        o.put("status", "Success");
        o.put("domestic_id", a.id);
        return StandIn.Reply.json(o);
    }

    private static StandIn.Reply list(String mobile) {
        List<Map<String, String>> rows = new ArrayList<>();
        synchronized (APPS) {
            for (Application a : APPS.values()) {
                if (a.form.getOrDefault("applicant_mobileno", "").equals(mobile)) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("domestic_id", a.id);
                    for (String k : new String[]{"name", "relation_type", "relation_name"}) {
                        row.put(k, a.form.getOrDefault(k, ""));
                    }
                    row.put("enterdate", a.enterdate);
                    for (String k : new String[]{"applicant_district", "applicant_ps", "applicant_email"}) {
                        row.put(k, a.form.getOrDefault(k, ""));
                    }
                    row.put("status", String.valueOf(a.paid));
                    row.put("applicant_name", a.form.getOrDefault("applicant_name", ""));
                    rows.add(row);
                }
            }
        }
        return Character.listReply(rows);
    }

    private static StandIn.Reply price(String district) {
        if (district.trim().isEmpty()) {
            return Character.listReply(Collections.emptyList());
        }
        return Character.listReply(Collections.singletonList(Character.row("module_price", String.valueOf(FEE),
                "sch_code", SERVICE)));
    }

    private static StandIn.Reply updatePayment(StandIn.Request r) {
        Application a = APPS.get(r.p("domestic_id"));
        Payments.Order order = a == null ? null : Payments.paidOrder(SERVICE, a.id);
        if (order == null) {
            StandIn.log("domestic %s: payment not confirmed by the payment server", r.p("domestic_id"));
            return Character.result(false);
        }
        a.paid = true;
        a.paymentId = order.paymentId;
        a.amount = order.amount / 100;
        StandIn.log("domestic %s paid (payment %s)", a.id, a.paymentId);
        return Character.result(true);
    }

    private static StandIn.Reply report(StandIn.Request r) {
        Application a = APPS.get(r.p("domestic_id"));
        if (a == null || !a.paid) {
            return StandIn.Reply.error(404, "no paid application " + r.p("domestic_id"));
        }
        Map<String, String> f = a.form;
        if (!r.p("email").isEmpty()) {
            StandIn.log("receipt of domestic %s mailed to %s", a.id, r.p("email"));
        }
        return StandIn.Reply.pdf(StandIn.pdf("Domestic Helper Verification Receipt", Arrays.asList(
                "ID No: " + a.id + "    Dated: " + a.enterdate,
                "Helper: " + f.get("name") + " " + f.get("relation_type") + " " + f.get("relation_name"),
                "Helper mobile: " + f.get("mobileno"),
                "Applicant: " + f.get("applicant_name") + ", " + f.get("applicant_mobileno"),
                "Police station: " + f.get("applicant_ps") + ", " + f.get("applicant_district"),
                "Fee paid: Rs " + a.amount + "    Payment: " + a.paymentId)));
    }
}
