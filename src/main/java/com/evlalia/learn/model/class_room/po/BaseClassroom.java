/*
 * Serializable data holder for one classroom list entry. It keeps an image URL, a detail page URL,
 * a title, recommendation text and a date-time, all as plain strings with getters and setters and
 * no validation.
 */
package com.evlalia.learn.model.class_room.po;

import java.io.Serializable;

public class BaseClassroom implements Serializable {
    private String imgUrl;
    private String pageDetailUrl;
    private String title;
    private String recommand;
    /**
     * Stored as a string, so no parsing or format check happens here; its format is whatever the
     * setter was given.
     */
    private String dateTime;

    public String getPageDetailUrl() {
        return pageDetailUrl;
    }

    public void setPageDetailUrl(String pageDetailUrl) {
        this.pageDetailUrl = pageDetailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecommand() {
        return recommand;
    }

    public void setRecommand(String recommand) {
        this.recommand = recommand;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
