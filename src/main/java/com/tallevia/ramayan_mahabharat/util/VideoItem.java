package com.tallevia.ramayan_mahabharat.util;

/**
 * One video of a series list, as the video API gives it.
 */
public class VideoItem {
    public String vdId, videoId, duration;
    private String title, detail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
