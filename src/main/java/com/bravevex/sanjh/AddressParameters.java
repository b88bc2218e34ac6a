/*
 * Holds one row of location data as six strings: a code and a name each for state, district and
 * police station. Values go in through setters and nothing is checked or converted, so a field
 * never set stays null.
 */
package com.bravevex.sanjh;

/**
 * One row of the bundled police-station database: a state, district or station with its code.
 */
public class AddressParameters {
    /**
     * Only the three name fields have getters, but every field has package access, so code in this
     * package can also read the codes directly.
     */
    String str_statecode;
    String str_statename;
    String str_districtcode;
    String str_districtname;
    String str_stncode;
    String str_stn_name;

    public void setStr_statecode(String str_statecode) {
        this.str_statecode = str_statecode;
    }

    public String getStr_statename() {
        return str_statename;
    }

    public void setStr_statename(String str_statename) {
        this.str_statename = str_statename;
    }

    public void setStr_districtcode(String str_districtcode) {
        this.str_districtcode = str_districtcode;
    }

    public String getStr_districtname() {
        return str_districtname;
    }

    public void setStr_districtname(String str_districtname) {
        this.str_districtname = str_districtname;
    }

    public void setStr_stncode(String str_stncode) {
        this.str_stncode = str_stncode;
    }

    public String getStr_stn_name() {
        return str_stn_name;
    }

    public void setStr_stn_name(String str_stn_name) {
        this.str_stn_name = str_stn_name;
    }
}
