/*
 * Wraps a list of Doctors_view entries under the field doctors_view.
 */
package com.evsano.happily.Model;

import java.util.List;

public class Doctors_view_ {
    private List<Doctors_view> doctors_view;

    public List<Doctors_view> getDoctors_view() {
        return doctors_view;
    }
}
