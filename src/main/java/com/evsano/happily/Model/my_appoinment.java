/*
 * Appointment record of id, name_pref, name, experience, status, date_time, image and mail
 * strings. All are read-only except status, which setStatus overwrites, so a caller can change an
 * entry's status in place without touching the rest. my_appoinment_ holds a list of them.
 */
package com.evsano.happily.Model;

public class my_appoinment {
    private String id;
    private String name_pref;
    private String name;
    private String experience;
    private String status;
    private String date_time;
    private String image;
    private String mail;

    public String getId() {
        return id;
    }

    public String getName_pref() {
        return name_pref;
    }

    public String getName() {
        return name;
    }

    public String getExperience() {
        return experience;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getImage() {
        return image;
    }

    public String getMail() {
        return mail;
    }
}
