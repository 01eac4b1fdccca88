/*
 * Holds one message's display content as Gson maps it: background_color, cta_text, cta_url and
 * image_url are renamed to camel-case fields, while body, id and title keep their own names.
 */
package com.selraro.android.model.home;

import com.google.gson.annotations.SerializedName;

public class HomeMessage {

    /**
     * Kept as the raw string from JSON; nothing here parses it as a color.
     */
    @SerializedName("background_color")
    private String backgroundColor;

    private String body;

    @SerializedName("cta_text")
    private String ctaText;

    /**
     * Stored as a plain string, like every field here; the setters accept null and do no checks.
     */
    @SerializedName("cta_url")
    private String ctaUrl;

    /**
     * No SerializedName is needed because the JSON key and the field name match.
     */
    private String id;

    @SerializedName("image_url")
    private String imageURL;

    private String title;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBody() {
        return body;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public String getId() {
        return id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getTitle() {
        return title;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setCtaUrl(String ctaUrl) {
        this.ctaUrl = ctaUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
