/*
 * Wraps a list of my_appoinment entries under the field my_appoinment.
 */
package com.evsano.happily.Model;

import java.util.List;

public class my_appoinment_ {
    private List<my_appoinment> my_appoinment;

    public List<my_appoinment> getMy_appoinment() {
        return my_appoinment;
    }
}
