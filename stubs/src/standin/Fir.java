package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * FIR copies (AppService): DownloadFIR_cctns and GetFIRRequestList. The FIRs are the police side's
 * records in stubs/data/fir-firs.json. The district and station lists of both FIR screens are
 * Places' get_district.jsp; the FIR checkout logs a failed payment at the tenant module's
 * TenantVerification/errorDuringTransaction (module_name FIR_DW), which Tenant serves.
 *
 * How DownloadFIR_cctns is read. FirFile_Download and NewFirDownloadFragment post the same
 * fields (district, district_name, ps, ps_name, firNo, firYear) and read the reply differently:
 * the first as PDF bytes, the second as {"status":true,"data":{"id":"<request id>"}}. The server
 * can't tell them apart, so it answers as the state of that FIR implies:
 * <ul>
 * <li>no such FIR: 404 {"errMessage":"..."} (both screens show it);</li>
 * <li>a copy released free of charge ("free_copy" in the data) or an FIR whose request has been
 *     paid (a paid FIR_DW order at Payments for the request id): 200, the PDF made from the
 *     record; a paid request is then marked downloaded;</li>
 * <li>otherwise: 200 with the id of the FIR's open request, a new PENDING one if it has none.</li>
 * </ul>
 * So the free download gets its PDF for released FIRs and for paid ones, and the paid request gets
 * its id until it is paid; after that the success screen's and the history's Download get the
 * PDF. NewFirDownloadFragment can't read a PDF reply and shows its own error for such FIRs. The
 * success screen knows no district or station code, so an FIR asked for without a station code
 * is found by its station name.
 *
 * A request belongs to the mobile numbers that opened a FIR_DW payment order for it; its
 * payment_status is SUCCESS once such an order is paid, else PENDING.
 */
public final class Fir {
    private static final String WS = "/Citizen_apis/SaanjhWS/AppService/";
    private static final String SERVICE = "FIR_DW";

    /** Every FIR copy request, by id (ids count up from 5001, so their order is their age). */
    public static final ConcurrentSkipListMap<String, FirRequest> REQUESTS = new ConcurrentSkipListMap<>();
    /** Held while requests are looked up or opened; Payments' lock may be taken inside it, never around it. */
    private static final Object LOCK = new Object();
    private static Data data;
    private static int nextId = 5001;

    private Fir() {
    }

    static final class Data {
        long fee;
        List<Record> firs;
    }

    static final class Record {
        String district;
        String ps_cd;
        String ps_name;
        String fir_no;
        String year;
        String registered_on;
        String sections;
        String complainant;
        String brief;
        boolean free_copy;
    }

    public static final class FirRequest {
        public String id;
        Record fir;
        public String datetm;
        public volatile boolean downloaded;
        public volatile String downloadTime = "";
    }

    static void install() throws Exception {
        data = StandIn.GSON.fromJson(StandIn.data("fir-firs.json"), Data.class);
        Payments.FEES.put(SERVICE, id -> REQUESTS.containsKey(id) ? data.fee : null);
        StandIn.portal(WS + "DownloadFIR_cctns", r -> {
            synchronized (LOCK) {
                return download(r);
            }
        });
        StandIn.portal(WS + "GetFIRRequestList", r -> requestList(r));
    }

    private static StandIn.Reply download(StandIn.Request r) {
        Record fir = find(r.p("ps"), r.p("ps_name"), r.p("firNo"), r.p("firYear"));
        if (fir == null) {
            StandIn.Reply json = StandIn.Reply.json(Collections.singletonMap("errMessage",
                    "No FIR No. " + r.p("firNo") + "/" + r.p("firYear") + " found at " + r.p("ps_name") + "."));
            return new StandIn.Reply(404, json.type, json.body);
        }
        FirRequest paid = null;
        FirRequest open = null;
        for (FirRequest q : REQUESTS.values()) {
            if (q.fir == fir) {
                if (Payments.paidOrder(SERVICE, q.id) != null) {
                    paid = q;
                } else {
                    open = q;
                }
            }
        }
        if (fir.free_copy || paid != null) {
            if (paid != null) {
                paid.downloaded = true;
                paid.downloadTime = now();
            }
            List<String> lines = new ArrayList<>();
            lines.add("District: " + fir.district);
            lines.add("Police Station: " + fir.ps_name);
            lines.add("Registered on: " + fir.registered_on);
            lines.add("Sections: " + fir.sections);
            lines.add("Complainant: " + fir.complainant);
            lines.add(fir.brief);
            lines.add(paid != null ? "Copy issued against request " + paid.id : "Copy released free of charge");
            return StandIn.Reply.pdf(StandIn.pdf("FIR No. " + fir.fir_no + "/" + fir.year, lines));
        }
        if (open == null) {
            open = new FirRequest();
            open.id = String.valueOf(nextId++);
            open.fir = fir;
            open.datetm = now();
            REQUESTS.put(open.id, open);
            StandIn.log("FIR copy request %s: FIR %s/%s, %s", open.id, fir.fir_no, fir.year, fir.ps_name);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", true);
        reply.put("data", Collections.singletonMap("id", open.id));
        return StandIn.Reply.json(reply);
    }

    private static Record find(String psCode, String psName, String firNo, String year) {
        for (Record f : data.firs) {
            boolean station = psCode.isEmpty() ? f.ps_name.equalsIgnoreCase(psName.trim()) : f.ps_cd.equals(psCode);
            if (station && f.fir_no.equals(firNo.trim()) && f.year.equals(year)) {
                return f;
            }
        }
        return null;
    }

    private static StandIn.Reply requestList(StandIn.Request r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (FirRequest q : REQUESTS.descendingMap().values()) {
            if (ordered(q.id, r.p("mobile"))) {
                rows.add(row(q));
            }
        }
        int size = r.p("size").isEmpty() ? 20 : Integer.parseInt(r.p("size"));
        int page = r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page"));
        int from = Math.min(rows.size(), (page - 1) * size);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", true);
        reply.put("data", rows.subList(from, Math.min(rows.size(), from + size)));
        reply.put("totalPages", Math.max(1, (rows.size() + size - 1) / size));
        return StandIn.Reply.json(reply);
    }

    /** Whether this mobile number opened a payment order for the request. */
    private static boolean ordered(String id, String mobile) {
        synchronized (Payments.ORDERS) {
            for (Payments.Order o : Payments.ORDERS.values()) {
                if (o.service.equals(SERVICE) && o.moduleId.equals(id) && o.mobileNo.equals(mobile)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static Map<String, String> row(FirRequest q) {
        boolean paid = Payments.paidOrder(SERVICE, q.id) != null;
        return Character.row("id", q.id, "district", q.fir.district, "ps", q.fir.ps_name, "firno", q.fir.fir_no,
                "firyearn", q.fir.year, "datetm", q.datetm, "datesearch", q.datetm, "source", "APP", "status", "SUCCESS",
                "payment_flag", String.valueOf(paid), "downloaded_flag", String.valueOf(q.downloaded),
                "payment_status", paid ? "SUCCESS" : "PENDING", "download_time", q.downloadTime);
    }

    private static String now() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
    }
}
