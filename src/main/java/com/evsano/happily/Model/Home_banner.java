/*
 * Holds one read-only img string that nothing in the class assigns.
 */
package com.evsano.happily.Model;

public class Home_banner {
    private String img;

    public String getImg() {
        return img;
    }
}
