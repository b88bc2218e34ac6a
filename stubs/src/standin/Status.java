package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Status look-ups and certificate downloads (home tiles, verification hub, drawer), answered
 * from the records in stubs/data/status-*.json. Each record holds the keys the app sends
 * (uid, mobile, ...) and "reply", the object the screen parses; "file" says whether its PDF is
 * ready. A key the data doesn't hold gets the screen's not-found reply ("{}", or
 * {"file_exist":"no"} / 404 for files). Character, domestic, employee and PCC status also find the
 * applications the app filed (those modules' stores), as under verification. Endpoints (all under
 * /Citizen_apis/Forms/):
 * <ul>
 * <li>complaint_status_download.jsp uid, mobile</li>
 * <li>passport_status_download.jsp uid or fileno, mobile</li>
 * <li>pcc_status_download.jsp, character_status_download.jsp, domestic_status_download.jsp,
 *     employee_status_download.jsp: uid or saanjhId</li>
 * <li>pcc_, character_, employee_, civil_, military_ filestatus_download.jsp (-&gt; {"file_exist"}) and
 *     file_download.jsp (-&gt; PDF), plus domestic_file_download.jsp: uid (the record's uid or saanjhId)
 *     [, mobile]</li>
 * <li>civilverification_status_download.jsp, military_status_download.jsp: uid</li>
 * <li>nocissuance_, nocpetrolpump_, nocloudspeaker_, nocadditiondeletion_ status_download.jsp: uid, mobile</li>
 * <li>lostvehicle_status_download.jsp v_no, c_no, e_no; unvehicle_status_download.jsp reg_no, c_no, e_no</li>
 * <li>check_lost_mobile.jsp str_imeino</li>
 * <li>missingperson_status_download2.jsp name, gender, age -&gt; {"url","object2":[persons]}</li>
 * <li>untraced_status_download.jsp / untraced_file_download.jsp ps, year, firno</li>
 * </ul>
 */
public final class Status {
    private static final String FORMS = "/Citizen_apis/Forms/";
    private static final String NONE = "{}";

    private Status() {
    }

    static void install() throws Exception {
        JsonArray complaints = array("status-complaints.json");
        JsonArray passports = array("status-passport.json");
        JsonArray pcc = array("status-pcc.json");
        JsonArray character = array("status-character.json");
        JsonArray domestic = array("status-domestic.json");
        JsonArray employee = array("status-employee.json");
        JsonArray civil = array("status-civil.json");
        JsonArray military = array("status-military.json");
        JsonObject noc = object("status-noc.json");
        JsonObject vehicles = object("status-vehicles.json");
        JsonArray mobiles = array("status-mobiles.json");
        JsonObject missing = object("status-missing.json");
        JsonArray untrace = array("status-untrace.json");

        StandIn.portal(FORMS + "complaint_status_download.jsp", r -> reply(find(complaints, r, "uid", "mobile")));
        StandIn.portal(FORMS + "passport_status_download.jsp", r -> reply(passport(passports, r)));

        files("pcc", pcc, "Police Clearance Certificate");
        files("character", character, "Character Verification Report");
        files("employee", employee, "Employee Verification Report");
        files("civil", civil, "Civil Verification Report");
        files("military", military, "Military Verification Report");
        StandIn.portal(FORMS + "domestic_file_download.jsp", r -> pdf(byId(domestic, r), "Domestic Help Verification Report"));

        StandIn.portal(FORMS + "pcc_status_download.jsp", r -> reply(orFiled(byId(pcc, r), "pcc", pcc, r)));
        StandIn.portal(FORMS + "character_status_download.jsp", r -> reply(orFiled(byId(character, r), "character", character, r)));
        StandIn.portal(FORMS + "domestic_status_download.jsp", r -> reply(orFiled(byId(domestic, r), "domestic", domestic, r)));
        StandIn.portal(FORMS + "employee_status_download.jsp", r -> reply(orFiled(byId(employee, r), "employee", employee, r)));
        StandIn.portal(FORMS + "civilverification_status_download.jsp", r -> reply(find(civil, r, "uid")));
        StandIn.portal(FORMS + "military_status_download.jsp", r -> reply(find(military, r, "uid")));

        StandIn.portal(FORMS + "nocissuance_status_download.jsp", r -> reply(find(noc.getAsJsonArray("arms"), r, "uid", "mobile")));
        StandIn.portal(FORMS + "nocpetrolpump_status_download.jsp", r -> reply(find(noc.getAsJsonArray("petrol"), r, "uid", "mobile")));
        StandIn.portal(FORMS + "nocloudspeaker_status_download.jsp", r -> reply(find(noc.getAsJsonArray("loud"), r, "uid", "mobile")));
        StandIn.portal(FORMS + "nocadditiondeletion_status_download.jsp", r -> reply(find(noc.getAsJsonArray("addition"), r, "uid", "mobile")));

        StandIn.portal(FORMS + "lostvehicle_status_download.jsp", r -> vehicle(vehicles.getAsJsonArray("lost"), "vehicle_no", r.p("v_no"), r.p("c_no"), r.p("e_no")));
        StandIn.portal(FORMS + "unvehicle_status_download.jsp", r -> vehicle(vehicles.getAsJsonArray("unclaimed"), "reg_no", r.p("reg_no"), r.p("c_no"), r.p("e_no")));
        StandIn.portal(FORMS + "check_lost_mobile.jsp", r -> reply(find(mobiles, "imei", r.p("str_imeino"))));
        StandIn.portal(FORMS + "missingperson_status_download2.jsp", r -> missing(missing, r));

        StandIn.portal(FORMS + "untraced_status_download.jsp", r -> fileExist(untraceCopy(untrace, r)));
        StandIn.portal(FORMS + "untraced_file_download.jsp", r -> {
            JsonObject rec = untraceCopy(untrace, r);
            return rec == null || !rec.get("file").getAsBoolean() ? StandIn.Reply.error(404, "no such file")
                    : StandIn.Reply.pdf(StandIn.pdf("Untrace Report FIR " + r.p("firno") + "/" + r.p("year")
                    + " " + r.p("ps"), lines(rec.getAsJsonObject("reply"))));
        });
    }

    /** The &lt;kind&gt;_filestatus_download.jsp / &lt;kind&gt;_file_download.jsp pair of one record file. */
    private static void files(String kind, JsonArray records, String title) {
        StandIn.portal(FORMS + kind + "_filestatus_download.jsp", r -> fileExist(byId(records, r)));
        StandIn.portal(FORMS + kind + "_file_download.jsp", r -> pdf(byId(records, r), title));
    }

    private static JsonArray array(String file) throws Exception {
        return StandIn.GSON.fromJson(StandIn.data(file), JsonArray.class);
    }

    private static JsonObject object(String file) throws Exception {
        return StandIn.GSON.fromJson(StandIn.data(file), JsonObject.class);
    }

    private static boolean same(String want, JsonElement have) {
        return have != null && !want.trim().isEmpty() && have.getAsString().equalsIgnoreCase(want.trim());
    }

    /** The first record whose fields named by keys all equal the request's values of those names. */
    private static JsonObject find(JsonArray records, StandIn.Request r, String... keys) {
        for (JsonElement e : records) {
            JsonObject rec = e.getAsJsonObject();
            boolean all = true;
            for (String k : keys) {
                all &= same(r.p(k), rec.get(k));
            }
            if (all) {
                return rec;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray records, String key, String value) {
        for (JsonElement e : records) {
            if (same(value, e.getAsJsonObject().get(key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Passport status: the UID or the file number, and the mobile number. */
    private static JsonObject passport(JsonArray records, StandIn.Request r) {
        for (JsonElement e : records) {
            JsonObject rec = e.getAsJsonObject();
            if ((same(r.p("uid"), rec.get("uid")) || same(r.p("fileno"), rec.get("fileno")))
                    && same(r.p("mobile"), rec.get("mobile"))) {
                return rec;
            }
        }
        return null;
    }

    /**
     * A verification record by "uid" (its uid or its saanjhId) or "saanjhId"; when a mobile
     * number is sent it has to match too.
     */
    private static JsonObject byId(JsonArray records, StandIn.Request r) {
        String id = r.p("uid").trim().isEmpty() ? r.p("saanjhId") : r.p("uid");
        for (JsonElement e : records) {
            JsonObject rec = e.getAsJsonObject();
            JsonObject reply = rec.getAsJsonObject("reply");
            if ((same(id, rec.get("uid")) || same(id, reply.get("saanjhId")))
                    && (r.p("mobile").isEmpty() || same(r.p("mobile"), rec.get("mobile")))) {
                return rec;
            }
        }
        return null;
    }

    /**
     * found, or else the application the app filed under that id (Character, Domestic, Employee
     * and Pcc modules' stores): still under verification, nothing dispatched. Its reply has the keys of
     * the data file's records.
     */
    private static JsonObject orFiled(JsonObject found, String kind, JsonArray records, StandIn.Request r) {
        if (found != null) {
            return found;
        }
        String id = (r.p("uid").trim().isEmpty() ? r.p("saanjhId") : r.p("uid")).trim();
        Map<String, String> a;
        String who;
        boolean paid;
        if (kind.equals("character")) {
            synchronized (Character.APPLICATIONS) {
                a = Character.APPLICATIONS.get(id);
            }
            who = a == null ? "" : a.get("name") + " " + a.get("relation_type") + " " + a.get("relation_name");
            paid = a != null && "true".equals(a.get("status"));
        } else if (kind.equals("pcc")) {
            synchronized (Pcc.APPLICATIONS) {
                a = Pcc.APPLICATIONS.get(id);
            }
            who = a == null ? "" : a.get("applicant_name") + " " + a.get("applicant_relation_type") + " "
                    + a.get("applicant_relation_name");
            paid = a != null && "true".equals(a.get("status"));
        } else if (kind.equals("employee")) {
            synchronized (Employee.APPLICATIONS) {
                a = Employee.APPLICATIONS.get(id);
            }
            who = a == null ? "" : a.get("employee_name") + " " + a.get("employee_relation_type") + " "
                    + a.get("employee_relation_name");
            paid = a != null && "true".equals(a.get("status"));
        } else {
            Domestic.Application d;
            synchronized (Domestic.APPS) {
                d = Domestic.APPS.get(id);
            }
            a = d == null ? null : new LinkedHashMap<>(d.form);
            if (a != null) {
                a.put("enterdate", d.enterdate);
            }
            who = a == null ? "" : a.get("name") + " " + a.get("relation_type") + " " + a.get("relation_name");
            paid = d != null && d.paid;
        }
        if (a == null) {
            return null;
        }
        JsonObject all = new JsonObject();
        all.addProperty("cprc_ref_from", "SELF");
        all.addProperty("reg_date", a.get("enterdate"));
        all.addProperty("cprc_ref_no", id);
        all.addProperty("cprc_ref_date", a.get("enterdate"));
        all.addProperty("regno", id);
        all.addProperty("passportno", a.getOrDefault("passport_no", ""));
        all.addProperty("passissuedate", a.getOrDefault("date_of_issue", ""));
        all.addProperty("io_details", "NOT MARKED YET");
        all.addProperty("ioduedate", "");
        all.addProperty("psoc_status", paid ? "UNDER VERIFICATION" : "FEE NOT PAID");
        all.addProperty("cpsc_status", "PENDING");
        all.addProperty("dispatch_details", "NOT DISPATCHED");
        all.addProperty("name_relation_fname", who);
        all.addProperty("duedate", "");
        all.addProperty("saanjhId", id);
        all.addProperty("is_dispatched", false);
        JsonObject reply = new JsonObject();
        for (String k : records.get(0).getAsJsonObject().getAsJsonObject("reply").keySet()) {
            reply.add(k, all.get(k));
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("uid", id);
        rec.addProperty("file", false);
        rec.add("reply", reply);
        return rec;
    }

    private static StandIn.Reply reply(JsonObject rec) {
        return StandIn.Reply.json(rec == null ? NONE : StandIn.GSON.toJson(rec.get("reply")));
    }

    private static StandIn.Reply fileExist(JsonObject rec) {
        boolean ready = rec != null && rec.get("file").getAsBoolean();
        return StandIn.Reply.json("{\"file_exist\":\"" + (ready ? "yes" : "no") + "\"}");
    }

    private static StandIn.Reply pdf(JsonObject rec, String title) {
        if (rec == null || !rec.get("file").getAsBoolean()) {
            return StandIn.Reply.error(404, "no such file");
        }
        return StandIn.Reply.pdf(StandIn.pdf(title + " " + rec.get("uid").getAsString(), lines(rec.getAsJsonObject("reply"))));
    }

    private static List<String> lines(JsonObject reply) {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : reply.entrySet()) {
            lines.add(e.getKey().replace('_', ' ') + ": " + e.getValue().getAsString());
        }
        return lines;
    }

    /** A vehicle whose number, chassis and engine numbers equal every one of them that was sent. */
    private static StandIn.Reply vehicle(JsonArray records, String numberKey, String number, String chassis, String engine) {
        if (number.trim().isEmpty() && chassis.trim().isEmpty() && engine.trim().isEmpty()) {
            return StandIn.Reply.json(NONE);
        }
        for (JsonElement e : records) {
            JsonObject v = e.getAsJsonObject();
            if ((number.trim().isEmpty() || same(number.replace(" ", ""), v.get(numberKey)))
                    && (chassis.trim().isEmpty() || same(chassis, v.get("chasis_no")))
                    && (engine.trim().isEmpty() || same(engine, v.get("engine_no")))) {
                return StandIn.Reply.json(StandIn.GSON.toJson(v));
            }
        }
        return StandIn.Reply.json(NONE);
    }

    private static JsonObject untraceCopy(JsonArray records, StandIn.Request r) {
        for (JsonElement e : records) {
            JsonObject rec = e.getAsJsonObject();
            if (same(r.p("ps"), rec.get("ps")) && same(r.p("year"), rec.get("year"))
                    && same(r.p("firno"), rec.get("firno"))) {
                return rec;
            }
        }
        return null;
    }

    /**
     * Missing persons of the gender sent whose name holds the name sent and whose age is the age
     * sent ("" = any; "a-b" = a range, "Above a" = older than a).
     */
    private static StandIn.Reply missing(JsonObject data, StandIn.Request r) {
        JsonArray found = new JsonArray();
        String name = r.p("name").trim().toUpperCase(Locale.ROOT);
        for (JsonElement e : data.getAsJsonArray("persons")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("gender").getAsString().equalsIgnoreCase(r.p("gender").trim())
                    && p.get("name").getAsString().toUpperCase(Locale.ROOT).contains(name)
                    && ageMatches(r.p("age"), Integer.parseInt(p.get("age").getAsString()))) {
                found.add(p);
            }
        }
        if (found.size() == 0) {
            return StandIn.Reply.json(NONE);
        }
        JsonObject o = new JsonObject();
        o.add("url", data.get("url"));
        o.add("object2", found);
        return StandIn.Reply.json(StandIn.GSON.toJson(o));
    }

    private static boolean ageMatches(String wanted, int age) {
        String w = wanted.trim().toLowerCase(Locale.ROOT);
        if (w.isEmpty()) {
            return true;
        }
        String[] n = w.replaceAll("[^0-9]+", " ").trim().split(" ");
        if (n[0].isEmpty()) {
            return true;
        }
        int from = Integer.parseInt(n[0]);
        if (n.length > 1) {
            return age >= from && age <= Integer.parseInt(n[1]);
        }
        if (w.contains("above")) {
            return age > from;
        }
        return age == from;
    }
}
