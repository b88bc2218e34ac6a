/*
 * Holds one record as plain Strings: personal details, dates, address parts under the present,
 * permanent, relative, refferal and applicant prefixes, applicant contact data, criminal status
 * text, three file names and order identifiers. Each field has a getter that returns it unchanged
 * and a setter that overwrites it, so data goes in by setters or same-package direct writes and
 * comes out by getters or direct reads. No method touches any field but its own, so calls may come
 * in any order, and nothing is derived, checked or kept in step between fields. Every field starts
 * null and stays null until something sets it.
 */
package com.bravevex.sanjh;

/**
 * Only the implicit no-argument constructor exists, so an instance starts empty and is filled one
 * field at a time. equals, hashCode and toString are not overridden. Two instances with identical
 * field values compare unequal and act as different keys in a HashMap or HashSet, and printing one
 * shows only the class name and identity hash code.
 */
public class DomesticViewModel {


    /**
     * Every accessor pair in the class follows this pattern. The getter returns the stored
     * reference, null included, and the setter stores whatever it receives, null and empty text
     * included, with no trimming, validation or side effect. Because String is immutable, a caller
     * holding the returned reference cannot change the stored text; only another setter call or a
     * direct write can replace it.
     */
    public String getDomestic_id() {
        return domestic_id;
    }

    public void setDomestic_id(String domestic_id) {
        this.domestic_id = domestic_id;
    }
    /**
     * enterdate, date_of_join and dob accept any text, and no format is enforced. Comparing them
     * as Strings goes character by character, so "9" sorts after "10". Any date arithmetic or
     * ordering needs the caller to parse them first.
     */
    public String getEnterdate() {
        return enterdate;
    }

    public void setEnterdate(String enterdate) {
        this.enterdate = enterdate;
    }
    /**
     * status and orderStatus, further down, are separate fields. Setting one never changes the
     * other, so code that treats them as linked must set both itself.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getDate_of_join() {
        return date_of_join;
    }

    public void setDate_of_join(String date_of_join) {
        this.date_of_join = date_of_join;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
    public String getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(String relation_type) {
        this.relation_type = relation_type;
    }
    public String getRelation_name() {
        return relation_name;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }
    /**
     * gender is free text, with no fixed set of allowed values checked here.
     */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
    /**
     * Phone numbers, like the pincode fields, are kept as Strings, which preserves leading zeros
     * and plus signs. Converting "0123" to an int would give 123 and drop the zero, so these
     * values only stay intact as text.
     */
    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }
    public String getLandlineno() {
        return landlineno;
    }

    public void setLandlineno(String landlineno) {
        this.landlineno = landlineno;
    }
    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
    /**
     * aadhaar_no is stored exactly as given, with no length, digit or checksum test in this class.
     */
    public String getAadhaar_no() {
        return aadhaar_no;
    }

    public void setAadhaar_no(String aadhaar_no) {
        this.aadhaar_no = aadhaar_no;
    }
    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
    /**
     * age is stored as given and is never computed from dob. Calling setDob later leaves age at
     * its old value, so a caller that changes one must update the other itself.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * The present, permanent, relative, refferal and applicant groups each carry the same nine
     * address parts, house_no, street_no, area, city, country, state, district, ps and pincode,
     * under their own prefix. Each group keeps its own copies, so setting a present part never
     * fills the matching part in any other group.
     */
    public String getPresent_house_no() {
        return present_house_no;
    }

    public void setPresent_house_no(String present_house_no) {
        this.present_house_no = present_house_no;
    }
    public String getPresent_street_no() {
        return present_street_no;
    }

    public void setPresent_street_no(String present_street_no) {
        this.present_street_no = present_street_no;
    }
    public String getPresent_area() {
        return present_area;
    }

    public void setPresent_area(String present_area) {
        this.present_area = present_area;
    }
    public String getPresent_city() {
        return present_city;
    }

    public void setPresent_city(String present_city) {
        this.present_city = present_city;
    }
    public String getPresent_country() {
        return present_country;
    }

    public void setPresent_country(String present_country) {
        this.present_country = present_country;
    }
    public String getPresent_state() {
        return present_state;
    }

    public void setPresent_state(String present_state) {
        this.present_state = present_state;
    }
    public String getPresent_district() {
        return present_district;
    }

    public void setPresent_district(String present_district) {
        this.present_district = present_district;
    }
    public String getPresent_ps() {
        return present_ps;
    }

    public void setPresent_ps(String present_ps) {
        this.present_ps = present_ps;
    }
    public String getPresent_pincode() {
        return present_pincode;
    }

    public void setPresent_pincode(String present_pincode) {
        this.present_pincode = present_pincode;
    }
    /**
     * Copying the present address into the permanent one takes nine setter calls, one per part.
     * Skipping a call leaves that permanent part null, or at whatever value it held before.
     */
    public String getPermanent_house_no() {
        return permanent_house_no;
    }

    public void setPermanent_house_no(String permanent_house_no) {
        this.permanent_house_no = permanent_house_no;
    }
    public String getPermanent_street_no() {
        return permanent_street_no;
    }

    public void setPermanent_street_no(String permanent_street_no) {
        this.permanent_street_no = permanent_street_no;
    }
    public String getPermanent_area() {
        return permanent_area;
    }

    public void setPermanent_area(String permanent_area) {
        this.permanent_area = permanent_area;
    }
    public String getPermanent_city() {
        return permanent_city;
    }

    public void setPermanent_city(String permanent_city) {
        this.permanent_city = permanent_city;
    }
    public String getPermanent_country() {
        return permanent_country;
    }

    public void setPermanent_country(String permanent_country) {
        this.permanent_country = permanent_country;
    }
    public String getPermanent_state() {
        return permanent_state;
    }

    public void setPermanent_state(String permanent_state) {
        this.permanent_state = permanent_state;
    }
    public String getPermanent_district() {
        return permanent_district;
    }

    public void setPermanent_district(String permanent_district) {
        this.permanent_district = permanent_district;
    }
    public String getPermanent_ps() {
        return permanent_ps;
    }

    public void setPermanent_ps(String permanent_ps) {
        this.permanent_ps = permanent_ps;
    }
    public String getPermanent_pincode() {
        return permanent_pincode;
    }

    public void setPermanent_pincode(String permanent_pincode) {
        this.permanent_pincode = permanent_pincode;
    }
    /**
     * The relative group has a name and the nine address parts, ten fields in all, and no phone
     * fields, unlike the refferal and applicant groups.
     */
    public String getRelative_name() {
        return relative_name;
    }

    public void setRelative_name(String relative_name) {
        this.relative_name = relative_name;
    }
    public String getRelative_house_no() {
        return relative_house_no;
    }

    public void setRelative_house_no(String relative_house_no) {
        this.relative_house_no = relative_house_no;
    }
    public String getRelative_street_no() {
        return relative_street_no;
    }

    public void setRelative_street_no(String relative_street_no) {
        this.relative_street_no = relative_street_no;
    }
    public String getRelative_area() {
        return relative_area;
    }

    public void setRelative_area(String relative_area) {
        this.relative_area = relative_area;
    }
    public String getRelative_city() {
        return relative_city;
    }

    public void setRelative_city(String relative_city) {
        this.relative_city = relative_city;
    }
    public String getRelative_country() {
        return relative_country;
    }

    public void setRelative_country(String relative_country) {
        this.relative_country = relative_country;
    }
    public String getRelative_state() {
        return relative_state;
    }

    public void setRelative_state(String relative_state) {
        this.relative_state = relative_state;
    }
    public String getRelative_district() {
        return relative_district;
    }

    public void setRelative_district(String relative_district) {
        this.relative_district = relative_district;
    }
    public String getRelative_ps() {
        return relative_ps;
    }

    public void setRelative_ps(String relative_ps) {
        this.relative_ps = relative_ps;
    }
    public String getRelative_pincode() {
        return relative_pincode;
    }

    public void setRelative_pincode(String relative_pincode) {
        this.relative_pincode = relative_pincode;
    }
    /**
     * The refferal group adds mobileno and landlineno to a name and the nine address parts, twelve
     * fields in all. The refferal prefix appears in each field name and in each getter and setter
     * name, so renaming one field means renaming its accessors and their callers together.
     */
    public String getRefferal_name() {
        return refferal_name;
    }

    public void setRefferal_name(String refferal_name) {
        this.refferal_name = refferal_name;
    }
    public String getRefferal_mobileno() {
        return refferal_mobileno;
    }

    public void setRefferal_mobileno(String refferal_mobileno) {
        this.refferal_mobileno = refferal_mobileno;
    }
    public String getRefferal_landlineno() {
        return refferal_landlineno;
    }

    public void setRefferal_landlineno(String refferal_landlineno) {
        this.refferal_landlineno = refferal_landlineno;
    }
    public String getRefferal_house_no() {
        return refferal_house_no;
    }

    public void setRefferal_house_no(String refferal_house_no) {
        this.refferal_house_no = refferal_house_no;
    }
    public String getRefferal_street_no() {
        return refferal_street_no;
    }

    public void setRefferal_street_no(String refferal_street_no) {
        this.refferal_street_no = refferal_street_no;
    }
    public String getRefferal_area() {
        return refferal_area;
    }

    public void setRefferal_area(String refferal_area) {
        this.refferal_area = refferal_area;
    }
    public String getRefferal_city() {
        return refferal_city;
    }

    public void setRefferal_city(String refferal_city) {
        this.refferal_city = refferal_city;
    }
    public String getRefferal_country() {
        return refferal_country;
    }

    public void setRefferal_country(String refferal_country) {
        this.refferal_country = refferal_country;
    }
    public String getRefferal_state() {
        return refferal_state;
    }

    public void setRefferal_state(String refferal_state) {
        this.refferal_state = refferal_state;
    }
    public String getRefferal_district() {
        return refferal_district;
    }

    public void setRefferal_district(String refferal_district) {
        this.refferal_district = refferal_district;
    }
    public String getRefferal_ps() {
        return refferal_ps;
    }

    public void setRefferal_ps(String refferal_ps) {
        this.refferal_ps = refferal_ps;
    }
    public String getRefferal_pincode() {
        return refferal_pincode;
    }

    public void setRefferal_pincode(String refferal_pincode) {
        this.refferal_pincode = refferal_pincode;
    }
    /**
     * email_id has no applicant_ prefix, unlike its neighbours, but it is read and written in the
     * same way.
     */
    public String getApplicant_name() {
        return applicant_name;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }
    public String getApplicant_mobileno() {
        return applicant_mobileno;
    }

    public void setApplicant_mobileno(String applicant_mobileno) {
        this.applicant_mobileno = applicant_mobileno;
    }
    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }
    public String getApplicant_house_no() {
        return applicant_house_no;
    }

    public void setApplicant_house_no(String applicant_house_no) {
        this.applicant_house_no = applicant_house_no;
    }
    public String getApplicant_street_no() {
        return applicant_street_no;
    }

    public void setApplicant_street_no(String applicant_street_no) {
        this.applicant_street_no = applicant_street_no;
    }
    public String getApplicant_area() {
        return applicant_area;
    }

    public void setApplicant_area(String applicant_area) {
        this.applicant_area = applicant_area;
    }
    public String getApplicant_city() {
        return applicant_city;
    }

    public void setApplicant_city(String applicant_city) {
        this.applicant_city = applicant_city;
    }
    public String getApplicant_country() {
        return applicant_country;
    }

    public void setApplicant_country(String applicant_country) {
        this.applicant_country = applicant_country;
    }
    public String getApplicant_state() {
        return applicant_state;
    }

    public void setApplicant_state(String applicant_state) {
        this.applicant_state = applicant_state;
    }
    public String getApplicant_district() {
        return applicant_district;
    }

    public void setApplicant_district(String applicant_district) {
        this.applicant_district = applicant_district;
    }
    public String getApplicant_ps() {
        return applicant_ps;
    }

    public void setApplicant_ps(String applicant_ps) {
        this.applicant_ps = applicant_ps;
    }
    public String getApplicant_pincode() {
        return applicant_pincode;
    }

    public void setApplicant_pincode(String applicant_pincode) {
        this.applicant_pincode = applicant_pincode;
    }
    /**
     * applicant_criminal_status and applicant_criminal_details are independent. Details may be set
     * while status is null or any value, and changing status never clears or alters the details.
     */
    public String getApplicant_criminal_status() {
        return applicant_criminal_status;
    }

    public void setApplicant_criminal_status(String applicant_criminal_status) {
        this.applicant_criminal_status = applicant_criminal_status;
    }
    public String getApplicant_criminal_details() {
        return applicant_criminal_details;
    }

    public void setApplicant_criminal_details(String applicant_criminal_details) {
        this.applicant_criminal_details = applicant_criminal_details;
    }
    /**
     * The three filename fields hold names only. The class stores no file contents and does no
     * file access, so it never checks whether a named file exists.
     */
    public String getFilename_photo() {
        return filename_photo;
    }

    public void setFilename_photo(String filename_photo) {
        this.filename_photo = filename_photo;
    }
    public String getFilename_residence() {
        return filename_residence;
    }

    public void setFilename_residence(String filename_residence) {
        this.filename_residence = filename_residence;
    }
    public String getFilename_id() {
        return filename_id;
    }

    public void setFilename_id(String filename_id) {
        this.filename_id = filename_id;
    }
    /**
     * orderId is text like the other fields. Any numeric ordering must parse it first, because
     * compared as Strings "100" sorts before "99".
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * These fields have no access modifier, so any class in com.bravevex.sanjh can read or write
     * them directly without going through the accessors. Logic added to a setter later will not
     * run for those direct writes.
     */
    String domestic_id;
    String enterdate;
    String status;
    String date_of_join;
    String name;
    String alias;
    String relation_type;
    String relation_name;
    String gender;
    String mobileno;
    String landlineno;
    String nationality;
    String aadhaar_no;
    String dob;
    String age;

    /**
     * The present address fields, in the same order as their accessors. A new field needs its own
     * getter and setter above, because classes outside the package can reach these fields only
     * through the accessors.
     */
    String present_house_no;
    String present_street_no;
    String present_area;
    String present_city;
    String present_country;
    String present_state;
    String present_district;
    String present_ps;
    String present_pincode;

    /**
     * Permanent address fields, holding the same nine parts as the present group but with separate
     * storage.
     */
    String permanent_house_no;
    String permanent_street_no;
    String permanent_area;
    String permanent_city;
    String permanent_country;
    String permanent_state;
    String permanent_district;
    String permanent_ps;
    String permanent_pincode;

    /**
     * Relative fields: the name first, then the nine address parts.
     */
    String relative_name;
    String relative_house_no;
    String relative_street_no;
    String relative_area;
    String relative_city;
    String relative_country;
    String relative_state;
    String relative_district;
    String relative_ps;
    String relative_pincode;

    /**
     * Refferal fields: name, two phone numbers and the nine address parts.
     */
    String refferal_name;
    String refferal_mobileno;
    String refferal_landlineno;
    String refferal_house_no;
    String refferal_street_no;
    String refferal_area;
    String refferal_city;
    String refferal_country;
    String refferal_state;
    String refferal_district;
    String refferal_ps;
    String refferal_pincode;

    /**
     * Applicant fields, ending with the two criminal record fields. Those two are never read
     * together by any method here.
     */
    String applicant_name;
    String applicant_mobileno;
    String email_id;
    String applicant_house_no;
    String applicant_street_no;
    String applicant_area;
    String applicant_city;
    String applicant_country;
    String applicant_state;
    String applicant_district;
    String applicant_ps;
    String applicant_pincode;
    String applicant_criminal_status;
    String applicant_criminal_details;

    /**
     * File name fields. Each holds whatever text its setter received, and nothing here reads or
     * opens the file it names.
     */
    String filename_photo;
    String filename_residence;
    String filename_id;

    /**
     * Order fields, written and read only by their own accessors or by direct package access.
     */
    String orderId;
    String orderStatus;

}
