/*
 * Parameters a page passes when it opens a web page, exposed only through getters. Most values are
 * plain strings. deleteShareParmas is kept as a raw JSON element so it can hold any JSON shape,
 * and titleNotUpdate is a primitive that reads false when the value is absent.
 */
package com.quavator.yanjinnews.bean;

import com.google.gson.JsonElement;

/**
 * 页面打开网页时传来的参数
 */
public class WebParamBean {
    private String url;
    private String title;
    private String des;
    private String color;
    private String userId;
    private String callback;
    private String cookie;
    private String token;
    private String images;
    private String interactionTime;
    private String pagePath;
    private String zkwgShareUrl;
    private String shareTitle;
    /**
     * A raw JsonElement, so an object, an array or a primitive is kept as received without a fixed
     * type.
     */
    private JsonElement deleteShareParmas;
    private String customContent;
    /**
     * Primitive, so a missing value reads as false rather than null.
     */
    private boolean titleNotUpdate;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getColor() {
        return color;
    }

    public String getUserId() {
        return userId;
    }

    public String getCallback() {
        return callback;
    }

    public String getCookie() {
        return cookie;
    }

    public String getToken() {
        return token;
    }

    public String getImages() {
        return images;
    }

    public String getInteractionTime() {
        return interactionTime;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getZkwgShareUrl() {
        return zkwgShareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public JsonElement getDeleteShareParmas() {
        return deleteShareParmas;
    }

    public String getCustomContent() {
        return customContent;
    }

    public boolean getTitleNotUpdate() {
        return titleNotUpdate;
    }
}
