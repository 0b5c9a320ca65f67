/*
 * Holds one read-only schedule string that nothing here assigns.
 */
package com.evsano.happily.Model;

public class Schedule1 {
    private String schedule;

    public String getSchedule() {
        return schedule;
    }
}
