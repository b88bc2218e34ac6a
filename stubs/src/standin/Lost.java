package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lost-article reports (LR): the entry, the fee, the payment request, the list by mobile number,
 * the recording of a payment, the report copy and the error log of failed payments; also the
 * file uploads of every module's forms and the query form of the service home screens.
 * Reports live in memory for as long as the stand-in runs.
 */
public final class Lost {

    private static final String FORMS = "/Citizen_apis/Forms/";
    private static final String APP = "/Citizen_apis/SaanjhWS/AppService/";

    /** The fee of one report, in rupees, for every district. */
    public static final long PRICE = 100;

    /** One report as the app sent it. */
    public static final class Report {
        public String lostId;
        /** The day it was filed, yyyy-MM-dd. */
        public String date;
        /** Every parameter of the entry, as sent. */
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** Set by the payment request (LostArticle_Payment) that follows the entry. */
        public final Map<String, String> paymentRequest = new LinkedHashMap<>();
        /** Set by update_query_for_payment once the payment server holds a paid order for it. */
        public volatile boolean paid;
        public String paymentId;
    }

    /** Reports by LR number. */
    public static final Map<String, Report> REPORTS = new LinkedHashMap<>();
    /** Files sent to the upload endpoint by every module, by file name (the forms name their files). */
    public static final Map<String, byte[]> UPLOADS = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    /** Payment failures logged through Error_insert: str_errorcode, module_id, module_name. */
    public static final List<Map<String, String>> ERRORS = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Queries sent from the query form: mobile, email, subject, query. */
    public static final List<Map<String, String>> QUERIES = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private static final String[] REQUIRED = {"c_name", "c_fname", "c_mobileno", "district", "pstation",
            "date_of_loss", "lost_article1", "brief_desc", "file_data"};
    private static int next = 1001;

    private Lost() {
    }

    static void install() throws Exception {
        Payments.FEES.put("L_AR", id -> {
            synchronized (REPORTS) {
                return REPORTS.containsKey(id) ? PRICE : null;
            }
        });
        StandIn.portal(APP + "LostArticle", Lost::entry);
        StandIn.portal(FORMS + "module_price_android.jsp", r -> r.p("district").isEmpty()
                ? StandIn.Reply.json(Collections.singletonMap("status", "false"))
                : StandIn.Reply.json(map("status", "true", "price", String.valueOf(PRICE), "sch_code", "LAR",
                "merchant_code", "L_AR")));
        StandIn.portal(APP + "LostArticle_Payment", r -> {
            synchronized (REPORTS) {
                Report rep = REPORTS.get(r.p("module_id"));
                if (rep == null) {
                    return StandIn.Reply.json(Collections.singletonMap("status", "Failed"));
                }
                rep.paymentRequest.putAll(r.params);
                return StandIn.Reply.json(Collections.singletonMap("status", "Success"));
            }
        });
        StandIn.portal(FORMS + "lost_article_android_list.jsp", Lost::list);
        StandIn.portal(FORMS + "update_query_for_payment.jsp", Lost::paymentDone);
        StandIn.portal(FORMS + "send_mail.jsp", Lost::copy);
        StandIn.portal(APP + "Error_insert", r -> {
            ERRORS.add(map("str_errorcode", r.p("str_errorcode"), "module_id", r.p("module_id"),
                    "module_name", r.p("module_name")));
            StandIn.log("payment error logged for %s %s: %s", r.p("module_name"), r.p("module_id"), r.p("str_errorcode"));
            return StandIn.Reply.json(Collections.singletonMap("status", "Success"));
        });
        StandIn.portal(FORMS + "pdf_upload.jsp", Lost::upload);
        StandIn.portal(FORMS + "bravevex_app_complaint_mail.jsp", r -> {
            if (r.p("mobile").isEmpty() || r.p("subject").isEmpty() || r.p("query").isEmpty()) {
                return StandIn.Reply.json(Collections.singletonMap("status", "failed"));
            }
            QUERIES.add(map("mobile", r.p("mobile"), "email", r.p("email"), "subject", r.p("subject"), "query", r.p("query")));
            StandIn.log("query from %s: %s", r.p("mobile"), r.p("subject"));
            return StandIn.Reply.json(Collections.singletonMap("status", "success"));
        });
    }

    private static StandIn.Reply entry(StandIn.Request r) {
        for (String k : REQUIRED) {
            if (r.p(k).trim().isEmpty()) {
                return StandIn.Reply.json(map("status", "Failed", "message", k + " is required"));
            }
        }
        synchronized (REPORTS) {
            Report rep = new Report();
            rep.lostId = String.valueOf(next++);
            rep.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            rep.fields.putAll(r.params);
            REPORTS.put(rep.lostId, rep);
            StandIn.log("lost report %s filed by %s (%s)", rep.lostId, r.p("pscode"), r.p("lost_article1"));
            return StandIn.Reply.json(map("status", "Success", "lost_id", rep.lostId));
        }
    }

    private static StandIn.Reply list(StandIn.Request r) {
        List<Map<String, String>> rows = new ArrayList<>();
        synchronized (REPORTS) {
            for (Report rep : REPORTS.values()) {
                Map<String, String> f = rep.fields;
                if (!r.p("mobile").isEmpty() && r.p("mobile").equals(f.get("pscode"))) {
                    rows.add(map("name", f.get("c_name"), "relation", f.get("relation"), "fname", f.get("c_fname"),
                            "uid", rep.lostId, "date", rep.date, "article", f.get("lost_article1"),
                            "status", String.valueOf(rep.paid), "district", f.get("district"),
                            "pstation", f.get("pstation").replace("PSOC", "PS"), "email", f.get("c_email")));
                }
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Exist", rows.isEmpty() ? "No" : "Yes");
        reply.put("object2", rows);
        return StandIn.Reply.json(reply);
    }

    /** The app reports a payment; it counts only when the payment server holds the paid order. */
    private static StandIn.Reply paymentDone(StandIn.Request r) {
        Payments.Order order = Payments.paidOrder(r.p("module_name"), r.p("module_id"));
        synchronized (REPORTS) {
            Report rep = REPORTS.get(r.p("module_id"));
            if (order == null || rep == null || !"L_AR".equals(r.p("module_name"))
                    || !r.p("merchant_txn_no").equals(order.paymentId)) {
                return StandIn.Reply.json(Collections.singletonMap("status", "failed"));
            }
            rep.paid = true;
            rep.paymentId = order.paymentId;
            StandIn.log("lost report %s paid (%s)", rep.lostId, order.paymentId);
            return StandIn.Reply.json(Collections.singletonMap("status", "success"));
        }
    }

    /** The report copy as a PDF, for paid reports only; a given e-mail address gets it too. */
    private static StandIn.Reply copy(StandIn.Request r) {
        Report rep;
        synchronized (REPORTS) {
            rep = REPORTS.get(r.p("lrno"));
        }
        if (rep == null) {
            return StandIn.Reply.error(404, "No such report");
        }
        if (!rep.paid) {
            return StandIn.Reply.error(403, "The report fee is not paid");
        }
        Map<String, String> f = rep.fields;
        List<String> lines = new ArrayList<>();
        lines.add("LR No. " + rep.lostId + "/" + rep.date.substring(0, 4) + "    Dated " + rep.date);
        lines.add("Name: " + f.get("c_name") + " " + f.get("relation") + " " + f.get("c_fname") + ", age " + f.get("age"));
        lines.add("Mobile: " + f.get("c_mobileno") + "    E-mail: " + f.get("c_email"));
        lines.add("Address: " + f.get("pre_village") + ", " + f.get("prm_district") + ", " + f.get("pre_state"));
        lines.add("Place of loss: " + f.get("place_of_loss") + " (" + f.get("village") + ")");
        lines.add("Police station: " + f.get("pstation") + ", district " + f.get("district"));
        lines.add("Date and time of loss: " + f.get("date_of_loss") + " " + f.get("time_of_loss"));
        for (int i = 1; i <= 10; i++) {
            String a = f.get("lost_article" + i);
            if (a != null && !a.isEmpty()) {
                lines.add("Article " + i + ": " + a + " - " + f.get("lost_article" + i + "_desc"));
            }
        }
        lines.add("Brief: " + f.get("brief_desc"));
        lines.add("ID proof: " + f.get("idproof") + " (" + f.get("file_data") + ")");
        lines.add("Fee paid: Rs " + PRICE + ", payment " + rep.paymentId);
        if (!r.p("email").isEmpty()) {
            StandIn.log("report copy %s e-mailed to %s", rep.lostId, r.p("email"));
        }
        return StandIn.Reply.pdf(StandIn.pdf("Lost Article Report", lines));
    }

    private static StandIn.Reply upload(StandIn.Request r) {
        if (r.files.isEmpty()) {
            return StandIn.Reply.error(400, "No file");
        }
        for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
            UPLOADS.put(r.fileNames.get(e.getKey()), e.getValue());
            StandIn.log("file uploaded: %s (%d bytes)", r.fileNames.get(e.getKey()), e.getValue().length);
        }
        return StandIn.Reply.text("File Uploaded Successfully");
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return m;
    }
}
