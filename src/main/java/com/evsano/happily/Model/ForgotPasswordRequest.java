/*
 * Write-only holder of a single mobile string, set through setMobile.
 */
package com.evsano.happily.Model;

public class ForgotPasswordRequest {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
