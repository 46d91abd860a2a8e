// Stub (host share): what to share: link, title, icon, summary and the channel ("Wxfriends" or
// "Wxmoments").
package com.weltetia.common.entity;

public class ShareInfo {
    private String url;
    private String title;
    private String iconUrl;
    private String summary;
    private String channels;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getChannels() {
        return channels;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }
}
