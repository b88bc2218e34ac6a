/*
 * Plain data holder for one record, with public String and int fields and a get/set pair for each
 * of them. The accessors only read or assign the matching field, with no checks or conversion.
 * Because the fields are public, other code can also read and write them directly. A new instance
 * has every String null and both int fields 0 until something sets them.
 */
package com.bravevex.sanjh;

public class BeanParameter {
    /**
     * Area_Array_Adapter reads only str_pstation and str_area from this group. The rest are set
     * and read by other code through the accessors or the public fields.
     */
    public String str_state,  str_stateid, str_area, str_pstation, str_district, file_status, district_code, ps_code;
    public String str_duedate, str_markdate, str_markby, str_markto;
    /**
     * A primitive int, so a value that was never set reads as 0 rather than null, and 0 cannot be
     * told apart from a real 0.
     */
    public int mark_serial;
    public String str_remarks, str_final_decision;
    public String str_finalstatus, str_finalreason;

    /**
     * Also a primitive int defaulting to 0, kept separately from mark_serial, with its own
     * str_recby, str_recdate, str_loudmarkto and str_loudmarkoffice strings.
     */
    public int loud_serial;
    public String str_recby, str_recdate, str_loudmarkto, str_loudmarkoffice;

    /**
     * From here down, each getter returns its field and each setter assigns its argument
     * unchanged; a null passed in is stored as null.
     */
    public int getMark_serial() {
        return mark_serial;
    }

    public void setMark_serial(int mark_serial) {
        this.mark_serial = mark_serial;
    }

    public String getStr_markdate() {
        return str_markdate;
    }

    public void setStr_markdate(String str_markdate) {
        this.str_markdate = str_markdate;
    }

    public String getStr_markby() {
        return str_markby;
    }

    public void setStr_markby(String str_markby) {
        this.str_markby = str_markby;
    }

    public String getStr_markto() {
        return str_markto;
    }

    public void setStr_markto(String str_markto) {
        this.str_markto = str_markto;
    }

    public String getStr_duedate() {
        return str_duedate;
    }

    public void setStr_duedate(String str_duedate) {
        this.str_duedate = str_duedate;
    }

    public String getStr_remarks() {
        return str_remarks;
    }

    public void setStr_remarks(String str_remarks) {
        this.str_remarks = str_remarks;
    }

    public String getStr_final_decision() {
        return str_final_decision;
    }

    public void setStr_final_decision(String str_final_decision) {
        this.str_final_decision = str_final_decision;
    }

    public int getLoud_serial() {
        return loud_serial;
    }

    public void setLoud_serial(int loud_serial) {
        this.loud_serial = loud_serial;
    }

    public String getStr_finalstatus() {
        return str_finalstatus;
    }

    public void setStr_finalstatus(String str_finalstatus) {
        this.str_finalstatus = str_finalstatus;
    }

    public String getStr_finalreason() {
        return str_finalreason;
    }

    public void setStr_finalreason(String str_finalreason) {
        this.str_finalreason = str_finalreason;
    }

    public String getStr_recby() {
        return str_recby;
    }

    public void setStr_recby(String str_recby) {
        this.str_recby = str_recby;
    }

    public String getStr_recdate() {
        return str_recdate;
    }

    public void setStr_recdate(String str_recdate) {
        this.str_recdate = str_recdate;
    }

    public String getStr_loudmarkto() {
        return str_loudmarkto;
    }

    public void setStr_loudmarkto(String str_loudmarkto) {
        this.str_loudmarkto = str_loudmarkto;
    }

    public String getStr_loudmarkoffice() {
        return str_loudmarkoffice;
    }

    public void setStr_loudmarkoffice(String str_loudmarkoffice) {
        this.str_loudmarkoffice = str_loudmarkoffice;
    }

    public String getStr_district() {
        return str_district;
    }

    public void setStr_district(String str_district) {
        this.str_district = str_district;
    }

    public String getStr_pstation() {
        return str_pstation;
    }

    public void setStr_pstation(String str_pstation) {
        this.str_pstation = str_pstation;
    }

    public String getStr_area() {
        return str_area;
    }

    public void setStr_area(String str_area) {
        this.str_area = str_area;
    }

    public String getStr_stateid() {
        return str_stateid;
    }

    public void setStr_stateid(String str_stateid) {
        this.str_stateid = str_stateid;
    }

    public String getStr_state() {
        return str_state;
    }

    public void setStr_state(String str_state) {
        this.str_state = str_state;
    }

    public String getFile_status() {
        return file_status;
    }

    public void setFile_status(String file_status) {
        this.file_status = file_status;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public String getPs_code() {
        return ps_code;
    }

    public void setPs_code(String ps_code) {
        this.ps_code = ps_code;
    }
}
