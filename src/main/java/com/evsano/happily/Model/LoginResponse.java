/*
 * Holds one read-only status string that no code here assigns.
 */
package com.evsano.happily.Model;

public class LoginResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
