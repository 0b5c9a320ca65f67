/*
 * Wraps a list of Schedule1 entries under the field schedule1.
 */
package com.evsano.happily.Model;

import java.util.List;

public class Schedule1_ {
    private List<Schedule1> schedule1;

    public List<Schedule1> getSchedule1() {
        return schedule1;
    }
}
