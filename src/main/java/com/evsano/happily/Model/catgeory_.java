/*
 * Wraps a list of catgeory entries under the field catgeory.
 */
package com.evsano.happily.Model;

import java.util.List;

public class catgeory_ {
    private List<catgeory> catgeory;

    public List<catgeory> getCatgeory() {
        return catgeory;
    }
}
