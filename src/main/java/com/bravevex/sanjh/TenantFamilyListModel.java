package com.bravevex.sanjh;

/**
 * One family member living with the tenant, as added on the tenant verification form. Every field
 * keeps the text shown in the form.
 */
public class TenantFamilyListModel {

    private String familyName;
    private String familyAge;
    private String familyRelation;
    private String familyOccupation;
    private String familyMobile;

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyAge() {
        return familyAge;
    }

    public void setFamilyAge(String familyAge) {
        this.familyAge = familyAge;
    }

    public String getFamilyRelation() {
        return familyRelation;
    }

    public void setFamilyRelation(String familyRelation) {
        this.familyRelation = familyRelation;
    }

    public String getFamilyOccupation() {
        return familyOccupation;
    }

    public void setFamilyOccupation(String familyOccupation) {
        this.familyOccupation = familyOccupation;
    }

    public String getFamilyMobile() {
        return familyMobile;
    }

    public void setFamilyMobile(String familyMobile) {
        this.familyMobile = familyMobile;
    }
}
