/*
 * Immutable holder for a menu entry's label, deep-link URI string and icon resource id, each
 * exposed through a getter.
 */
package com.pelvitro.iu.model;

public class MenuDeepLinkModel {

    private final String label;
    private final String deepLinkUri;
    private final int iconResId;

    public MenuDeepLinkModel(String label, String uri, int iconResId) {
        this.label = label;
        deepLinkUri = uri;
        this.iconResId = iconResId;
    }

    public String getDeepLinkUri() {
        return deepLinkUri;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getLabel() {
        return label;
    }
}
