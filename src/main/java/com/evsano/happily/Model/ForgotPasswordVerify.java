/*
 * Write-only pair of mobile and otp strings; nothing here reads them back.
 */
package com.evsano.happily.Model;

public class ForgotPasswordVerify {
    private String mobile;
    private String otp;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
