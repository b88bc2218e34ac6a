/*
 * A plain holder whose fields are package-private, so code in the same package can read or fill
 * them directly as well as through the accessors. uid and email have setters but no getters. A
 * setter stores whatever it is given, including null, so the "" defaults only hold for fields that
 * no setter has touched.
 */
package com.bravevex.sanjh;

/**
 * One lost-article report (LR) as listed for the user: filled from the server's list, or from the
 * local lostreport table. Text fields start as "" so that the list may upper-case them.
 */
public class LostArticle {

    /**
     * 0 until setUid is called.
     */
    int uid;
    String cname = "";
    String str_relation = "";
    String fname = "";
    String lrno = "";
    String lrdate = "";
    String articledesc = "";
    String str_status = "";
    String str_distict = "";
    String str_pstation = "";
    String email = "";

    public LostArticle() {
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getStr_relation() {
        return str_relation;
    }

    public void setStr_relation(String str_relation) {
        this.str_relation = str_relation;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLrno() {
        return lrno;
    }

    public void setLrno(String lrno) {
        this.lrno = lrno;
    }

    public String getLrdate() {
        return lrdate;
    }

    public void setLrdate(String lrdate) {
        this.lrdate = lrdate;
    }

    public String getArticledesc() {
        return articledesc;
    }

    public void setArticledesc(String articledesc) {
        this.articledesc = articledesc;
    }

    public String getStr_status() {
        return str_status;
    }

    public void setStr_status(String str_status) {
        this.str_status = str_status;
    }

    public String getStr_distict() {
        return str_distict;
    }

    public void setStr_distict(String str_distict) {
        this.str_distict = str_distict;
    }

    public String getStr_pstation() {
        return str_pstation;
    }

    public void setStr_pstation(String str_pstation) {
        this.str_pstation = str_pstation;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
