package com.lorrivex.repubtv.models;

/**
 * One channel of the list: the name shown in the grid, the stream link the player opens and the
 * link of its image.
 */
public class ChannelBean {
    private String name;
    private String link;
    private String imageLink;

    public ChannelBean(String name, String link, String imageLink) {
        this.name = name;
        this.link = link;
        this.imageLink = imageLink;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
