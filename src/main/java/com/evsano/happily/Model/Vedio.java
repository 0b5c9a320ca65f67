/*
 * Read-only record of id, title, video_id and image strings; only getters exist, and no code here
 * assigns them.
 */
package com.evsano.happily.Model;

public class Vedio {
    private String id;
    private String title;
    private String video_id;
    private String image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getImage() {
        return image;
    }
}
