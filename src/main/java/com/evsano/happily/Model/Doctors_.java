/*
 * Wraps a list of Tutors_view entries under the field doctors.
 */
package com.evsano.happily.Model;

import java.util.List;

public class Doctors_ {
    private List<Tutors_view> doctors;

    public List<Tutors_view> getDoctors() {
        return doctors;
    }
}
