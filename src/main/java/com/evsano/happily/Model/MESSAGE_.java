/*
 * Holds a single read-only string field, MESSAGE, which nothing here assigns.
 */
package com.evsano.happily.Model;

public class MESSAGE_ {
    private String MESSAGE;

    public String getMESSAGE() {
        return MESSAGE;
    }
}
