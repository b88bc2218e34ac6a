/*
 * Plain holder for one relative: six String fields whose getters and setters store and return
 * values unchanged with no checks, so null is kept as given.
 */
package com.bravevex.sanjh;

/**
 * One family member of a domestic helper, as added on the relatives page. Every field keeps the
 * text shown in the form.
 */
public class DomesticFamilyListModel {

    private String name;
    private String relation_type;
    private String relation_name;
    private String gender;
    private String dob;
    /**
     * Set separately from dob; nothing in this class derives one from the other or keeps them in
     * step.
     */
    private String age;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
