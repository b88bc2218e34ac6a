package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shared location look-ups (states, districts, police stations, areas), answered from
 * stubs/data/places.json. Station names are kept in the "X PSOC" form the app sends back.
 * Every endpoint answers "{}" when nothing matches. Endpoints served:
 * <ul>
 * <li>/Citizen_apis/Forms/get_district_bravevex.jsp: module=STATE | module=DISTRICT&amp;state=&lt;state_cd&gt;
 *     | module=PSTATION&amp;district=&lt;name&gt; -&gt; {"district_psname":[{state_cd,state}|{district}|{psname}]}</li>
 * <li>/Citizen_apis/Forms/get_district.jsp: module=DISTRICT | module=PSTATION&amp;district_cd=&lt;cd&gt;
 *     -&gt; {"district_psname":[{district_name,district_cd}|{psname,ps_cd}]} (state 25's districts)</li>
 * <li>/Citizen_apis/Forms/fetch_area_android.jsp: psname=&lt;station&gt; -&gt; {"object2":[{area}]}</li>
 * <li>/Citizen_apis/Forms/lostreport_area_android.jsp ("know your police station"):
 *     pdistrict=&lt;name&gt;&amp;area=&lt;text&gt; -&gt; {"object2":[{psname,area}]}</li>
 * </ul>
 */
public final class Places {
    private static final String FORMS = "/Citizen_apis/Forms/";
    /** The state whose districts get_district.jsp lists. */
    private static final String HOME_STATE = "25";
    private static Data data;

    private Places() {
    }

    static final class Data {
        List<Map<String, String>> states;
        List<District> districts;
    }

    static final class District {
        String district_cd;
        String district;
        String state_cd;
        List<Station> stations;
    }

    static final class Station {
        String ps_cd;
        String psname;
        List<String> areas;
    }

    static void install() throws Exception {
        data = StandIn.GSON.fromJson(StandIn.data("places.json"), Data.class);
        StandIn.portal(FORMS + "get_district_bravevex.jsp", r -> byName(r));
        StandIn.portal(FORMS + "get_district.jsp", r -> byCode(r));
        StandIn.portal(FORMS + "fetch_area_android.jsp", r -> areasOf(r.p("psname")));
        StandIn.portal(FORMS + "lostreport_area_android.jsp", r -> searchArea(r.p("pdistrict"), r.p("area")));
    }

    private static StandIn.Reply byName(StandIn.Request r) {
        List<Map<String, String>> rows = new ArrayList<>();
        String module = r.p("module");
        if (module.equals("STATE")) {
            rows.addAll(data.states);
        } else if (module.equals("DISTRICT")) {
            for (District d : data.districts) {
                if (d.state_cd.equals(r.p("state"))) {
                    rows.add(row("district", d.district));
                }
            }
        } else if (module.equals("PSTATION")) {
            District d = district(r.p("district"));
            if (d != null) {
                for (Station s : d.stations) {
                    rows.add(row("psname", s.psname));
                }
            }
        }
        return list("district_psname", rows);
    }

    private static StandIn.Reply byCode(StandIn.Request r) {
        List<Map<String, String>> rows = new ArrayList<>();
        if (r.p("module").equals("DISTRICT")) {
            for (District d : data.districts) {
                if (d.state_cd.equals(HOME_STATE)) {
                    Map<String, String> m = row("district_name", d.district);
                    m.put("district_cd", d.district_cd);
                    rows.add(m);
                }
            }
        } else if (r.p("module").equals("PSTATION")) {
            for (District d : data.districts) {
                if (d.district_cd.equals(r.p("district_cd"))) {
                    for (Station s : d.stations) {
                        Map<String, String> m = row("psname", s.psname);
                        m.put("ps_cd", s.ps_cd);
                        rows.add(m);
                    }
                }
            }
        }
        return list("district_psname", rows);
    }

    private static StandIn.Reply areasOf(String psname) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (District d : data.districts) {
            for (Station s : d.stations) {
                if (s.psname.equalsIgnoreCase(psname.trim())) {
                    for (String a : s.areas) {
                        rows.add(row("area", a));
                    }
                }
            }
        }
        return list("object2", rows);
    }

    private static StandIn.Reply searchArea(String pdistrict, String text) {
        List<Map<String, String>> rows = new ArrayList<>();
        District d = district(pdistrict);
        String want = text.trim().toUpperCase(Locale.ROOT);
        if (d != null && !want.isEmpty()) {
            for (Station s : d.stations) {
                for (String a : s.areas) {
                    if (a.contains(want)) {
                        Map<String, String> m = row("psname", s.psname);
                        m.put("area", a);
                        rows.add(m);
                    }
                }
            }
        }
        return list("object2", rows);
    }

    private static District district(String name) {
        for (District d : data.districts) {
            if (d.district.equalsIgnoreCase(name.trim())) {
                return d;
            }
        }
        return null;
    }

    private static Map<String, String> row(String key, String value) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static StandIn.Reply list(String key, List<Map<String, String>> rows) {
        if (rows.isEmpty()) {
            return StandIn.Reply.text("{}");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put(key, rows);
        return StandIn.Reply.json(o);
    }
}
