/*
 * Read-only title, photo and url strings; no code in the class assigns them.
 */
package com.evsano.happily.Model;

public class Feed {
    private String title;
    private String photo;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUrl() {
        return url;
    }
}
