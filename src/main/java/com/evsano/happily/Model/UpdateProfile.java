/*
 * Write-only profile update of name, dob, email_id, gender and patient_key strings. Each field has
 * a setter and no getter; unlike SignupRequest it carries patient_key and no mobile.
 */
package com.evsano.happily.Model;

public class UpdateProfile {
    private String name;
    private String dob;
    private String email_id;
    private String gender;
    private String patient_key;

    public void setName(String name) {
        this.name = name;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPatient_key(String patient_key) {
        this.patient_key = patient_key;
    }
}
