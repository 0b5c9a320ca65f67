/*
 * Read-only entry of name_pref, name, experience, image and doctor_id strings; it has only
 * getters, so nothing in the class fills or changes them.
 */
package com.evsano.happily.Model;

public class Top_doctor_list {
    private String name_pref;
    private String name;
    private String experience;
    private String image;
    private String doctor_id;

    public String getName_pref() {
        return name_pref;
    }

    public String getName() {
        return name;
    }

    public String getExperience() {
        return experience;
    }

    public String getImage() {
        return image;
    }

    public String getDoctor_id() {
        return doctor_id;
    }
}
