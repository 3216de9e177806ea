package com.pelvitro.iu.model;

/**
 * One entry of the external links endpoint: the text shown in the drawer and the address it opens.
 */
public class ExternalLink {
    private final String title;
    private final String url;

    public ExternalLink(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the url field under another name.
     */
    public String getLink() {
        return url;
    }
}
