/*
 * Carries a mobile number and a password; mobile can only be set, while password can also be read
 * back.
 */
package com.evsano.happily.Model;

public class CreatePasswordRequest {
    private String mobile;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
