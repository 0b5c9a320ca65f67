/*
 * Wraps a list of Top_doctor_list entries under the field top_doctor_list.
 */
package com.evsano.happily.Model;

import java.util.List;

public class Top_doctor_list_ {
    private List<Top_doctor_list> top_doctor_list;

    public List<Top_doctor_list> getTop_doctor_list() {
        return top_doctor_list;
    }
}
