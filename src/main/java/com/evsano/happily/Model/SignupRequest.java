/*
 * Write-only signup data: name, dob, email_id, mobile and gender strings, each with a setter and
 * no getter; values are stored unchecked, null included.
 */
package com.evsano.happily.Model;

public class SignupRequest {
    private String name;
    private String dob;
    private String email_id;
    private String mobile;
    private String gender;

    public void setName(String name) {
        this.name = name;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
