/*
 * Read-only user profile of fourteen string fields: name, DOB, password, attempt, date, email,
 * mobile, id, gender, my_key, photo, start_date, expiry_date and plan_name. The class has only
 * getters and never assigns a field, so any field left unfilled reads as null.
 * ProfileUserDataResponse wraps one instance under user_data.
 */
package com.evsano.happily.Model;

public class User_data {
    private String name;
    private String DOB;
    private String password;
    private String attempt;
    private String date;
    private String email;
    private String mobile;
    private String id;
    private String gender;
    private String my_key;
    private String photo;
    private String start_date;
    private String expiry_date;
    private String plan_name;

    public String getName() {
        return name;
    }

    public String getDOB() {
        return DOB;
    }

    public String getPassword() {
        return password;
    }

    public String getAttempt() {
        return attempt;
    }

    public String getDate() {
        return date;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getId() {
        return id;
    }

    public String getGender() {
        return gender;
    }

    public String getMy_key() {
        return my_key;
    }

    public String getPhoto() {
        return photo;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getPlan_name() {
        return plan_name;
    }
}
