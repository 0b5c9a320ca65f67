/*
 * Extends Tutors_view with one read-only experience string that nothing here assigns.
 */
package com.evsano.happily.Model;

public class Doctors_view extends Tutors_view {
    private String experience;

    public String getExperience() {
        return experience;
    }
}
