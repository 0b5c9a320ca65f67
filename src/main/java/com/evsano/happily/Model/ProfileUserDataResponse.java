/*
 * Wraps a single User_data under the field user_data, exposed read-only.
 */
package com.evsano.happily.Model;

public class ProfileUserDataResponse {
    private User_data user_data;

    public User_data getUser_data() {
        return user_data;
    }
}
