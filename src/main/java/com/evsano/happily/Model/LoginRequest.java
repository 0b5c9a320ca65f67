/*
 * Write-only pair of number and password strings, filled through its two setters.
 */
package com.evsano.happily.Model;

public class LoginRequest {
    private String number;
    private String password;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
