/*
 * Carries ten string values as a plain holder. Each value is a public field with a matching getter
 * and setter that read or replace it unchanged. Nothing is validated, converted or defaulted, so a
 * value that is never set stays null. Code can read or write the fields directly as well as
 * through the accessors.
 */
package com.bravevex.sanjh;

public class MissingParameter {

	/**
	 * Leaves all ten fields null, and callers fill them through the setters or the public fields.
	 */
	public MissingParameter() {
	}
	public String str_missing_name;
	
	
	public String getStr_missing_name() {
		return str_missing_name;
	}
	public void setStr_missing_name(String str_missing_name) {
		this.str_missing_name = str_missing_name;
	}
	public String str_missing_mob;
	
	public String getStr_missing_mob() {
		return str_missing_mob;
	}
	public void setStr_missing_mob(String str_missing_mob) {
		this.str_missing_mob = str_missing_mob;
	}
	
	public String str_missing_age;
	
	public String getStr_missing_age() {
		return str_missing_age;
	}
	public void setStr_missing_age(String str_missing_age) {
		this.str_missing_age = str_missing_age;
	}
	
	public String str_missing_height;
	
	public String getStr_missing_height() {
		return str_missing_height;
	}
	public void setStr_missing_height(String str_missing_height) {
		this.str_missing_height = str_missing_height;
	}
	public String str_missing_photo;
	
	public String getStr_missing_photo() {
		return str_missing_photo;
	}
	public void setStr_missing_photo(String str_missing_photo) {
		this.str_missing_photo = str_missing_photo;
	}
	
	public String str_missingid;
	
	public String getStr_missingid() {
		return str_missingid;
	}
	public void setStr_missingid(String str_missingid) {
		this.str_missingid = str_missingid;
	}
	public String str_infoname;
	
	public String getStr_infoname() {
		return str_infoname;
	}
	public void setStr_infoname(String str_infoname) {
		this.str_infoname = str_infoname;
	}
	public String str_missingdate;
	
	public String getStr_missingdate() {
		return str_missingdate;
	}
	public void setStr_missingdate(String str_missingdate) {
		this.str_missingdate = str_missingdate;
	}
	public String str_regat;
	public String getStr_regat() {
		return str_regat;
	}
	public void setStr_regat(String str_regat) {
		this.str_regat = str_regat;
	}
	public String str_url;
	
	public String getStr_url() {
		return str_url;
	}
	public void setStr_url(String str_url) {
		this.str_url = str_url;
	}
}
