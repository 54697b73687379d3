package com.evlalia.learn.model.launch.po;

/**
 * Splash advert: the picture and the page it opens.
 **/
public class AdImg {
    private String imgUrl;
    private String forwardUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }
}
