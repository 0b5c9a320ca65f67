/*
 * Read-only day with time_from and time_to strings; the class never assigns any of them.
 */
package com.evsano.happily.Model;

public class Schedule {
    private String day;
    private String time_from;
    private String time_to;

    public String getDay() {
        return day;
    }

    public String getTime_from() {
        return time_from;
    }

    public String getTime_to() {
        return time_to;
    }
}
