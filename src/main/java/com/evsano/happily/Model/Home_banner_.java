/*
 * Wraps a list of Home_banner entries under the field home_banner.
 */
package com.evsano.happily.Model;

import java.util.List;

public class Home_banner_ {
    private List<Home_banner> home_banner;

    public List<Home_banner> getHome_banner() {
        return home_banner;
    }
}
