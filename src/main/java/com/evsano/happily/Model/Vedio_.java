/*
 * Wraps a list of Vedio entries under the field vedio.
 */
package com.evsano.happily.Model;

import java.util.List;

public class Vedio_ {
    private List<Vedio> vedio;

    public List<Vedio> getVedio() {
        return vedio;
    }
}
