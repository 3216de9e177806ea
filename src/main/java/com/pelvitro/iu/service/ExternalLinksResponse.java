/*
 * Immutable holder for the external links list. The getter returns the stored list itself, not a
 * copy.
 */
package com.pelvitro.iu.service;

import com.pelvitro.iu.model.ExternalLink;

import java.util.List;

public class ExternalLinksResponse {

    private final List<ExternalLink> externalLinks;

    public ExternalLinksResponse(List<ExternalLink> externalLinks) {
        this.externalLinks = externalLinks;
    }

    public List<ExternalLink> getExternalLinks() {
        return externalLinks;
    }
}
