package com.bravevex.sanjh;

/**
 * Reply of the login check: status (EXIST, NOT_EXIST, NOT_MATCHED, LOCKED, JUST_LOCKED) and the
 * stored user.
 */
public class LoginPojo {
    private String status;
    private String name;
    private String mobileno;
    private String email;

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getEmail() {
        return email;
    }
}
