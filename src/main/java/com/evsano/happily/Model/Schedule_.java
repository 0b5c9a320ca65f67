/*
 * Wraps a list of Schedule entries under the field schedule.
 */
package com.evsano.happily.Model;

import java.util.List;

public class Schedule_ {
    private List<Schedule> schedule;

    public List<Schedule> getSchedule() {
        return schedule;
    }
}
