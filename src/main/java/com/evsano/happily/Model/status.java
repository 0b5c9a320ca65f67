/*
 * Holds one read-only status string that nothing here assigns.
 */
package com.evsano.happily.Model;

public class status {
    private String status;

    public String getStatus() {
        return status;
    }
}
