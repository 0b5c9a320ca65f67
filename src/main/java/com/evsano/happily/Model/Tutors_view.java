/*
 * Read-only record of eight strings: name_pref, name, specialty_ids, availability, hours, image,
 * doctor_id and description. Only getters exist, so the class itself never sets them; Doctors_view
 * extends it with experience, and Doctors_ holds a list of it.
 */
package com.evsano.happily.Model;

public class Tutors_view {
    private String name_pref;
    private String name;
    private String specialty_ids;
    private String availability;
    private String hours;
    private String image;
    private String doctor_id;
    private String description;

    public String getName_pref() {
        return name_pref;
    }

    public String getName() {
        return name;
    }

    public String getSpecialty_ids() {
        return specialty_ids;
    }

    public String getAvailability() {
        return availability;
    }

    public String getHours() {
        return hours;
    }

    public String getImage() {
        return image;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDescription() {
        return description;
    }
}
