/*
 * Write-only pair of mobile and attempt strings, filled through its two setters.
 */
package com.evsano.happily.Model;

public class ProfileUserDataRequest {
    private String mobile;
    private String attempt;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAttempt(String attempt) {
        this.attempt = attempt;
    }
}
