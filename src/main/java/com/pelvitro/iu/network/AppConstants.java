/*
 * Holds app-wide settings and endpoints, and builds per-system URLs by swapping a placeholder
 * abbreviation in a template URL for a given system abbreviation. getUrlFromPart feeds
 * getAnalyticsHostname, and both URL builders fall back to the unchanged template when the
 * abbreviation is null or empty.
 */
package com.pelvitro.iu.network;

import android.content.Context;

import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.List;

public class AppConstants {
    public static final String DOUBLE_MAP_FLAVOUR = "doubleMap";
    public static final String LYNX_FLAVOUR = "lynxOrlando";
    public static final String ONETWOPRU_FLAVOUR = "oneTwoPru";
    public static final String LAGUNA_FLAVOUR = "lagunaBeachTransit";
    public static final List<String> ABBR_SYSTEM_SHOW_GOOGLE_MAPS = Arrays.asList("lodi", "gbmetro", "myvalleytransit", "dcpt");

    /**
     * Text inside API_URL that the URL builders replace; String.replace swaps every occurrence,
     * not just the first.
     */
    private static final String URL_ABBR_PLACEHOLDER = "ucf";

    public static final int MAX_STOPS_VISIBLE = 30;
    public static final float START_ZOOM_LEVEL = 13;
    /**
     * Not final, so other code may change it at runtime.
     */
    public static int SECONDS_BETWEEN_BUS_DOWNLOADS = 3;

    public static final String API_URL = "http://ucf.transit-app.example";
    public static final String ALERT_URL = "http://alerts.transit-app.example";
    public static final String SYSTEMS_URL = "http://systems-list.example";
    public static final String LOGO_URL = "/map/v2/logo";
    public static final String FEEDBACK_EMAIL = "feedback@transit-app.example";
    public static final String FEEDBACK_SUBJECT = "Feedback";
    public static final String ANALYTICS_URL = "https://www.google-analytics.com/";
    public static final String LYNX_WEBSITE = "https://www.transit-agency.example";
    public static final String MARKET_URI = "market://details?id=";
    public static final String ALERTS_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String NOTIFICATION_CHANNEL_GENERAL_SUFFIX = "notification_channel_general";
    public static final String TAP_RIDE_API_URL = "https://ride-request.example";
    public static final String TAP_RIDE_PACKAGE_NAME = "com.totuit.tapride";
    public static final String TICKETING_WEBVIEW_URL = "https://tickets.transit-app.example/tickets";

    public static String getUrlFromPart(String urlPart) {
        if (Strings.isNullOrEmpty(urlPart)) {
            return API_URL;
        }
        // Example: with "lynx", the leading "ucf" of the host becomes "lynx", and the rest of the
        // template is kept.
        return API_URL.replace(URL_ABBR_PLACEHOLDER, urlPart);
    }

    public static String getTapRideUrlFromPart(String urlPart) {
        if (Strings.isNullOrEmpty(urlPart)) {
            return TAP_RIDE_API_URL;
        }
        return TAP_RIDE_API_URL.replace(AppConstants.URL_ABBR_PLACEHOLDER, urlPart);
    }

    public static String getAnalyticsHostname(String urlPart) {
        return getUrlFromPart(urlPart).replace("http://", "");
    }

    public static String getNotificationChannelNameGeneral(Context context) {
        // Joins the package name and suffix with a dot, e.g. package "a.b" gives
        // "a.b.notification_channel_general".
        return context.getPackageName() + "." + NOTIFICATION_CHANNEL_GENERAL_SUFFIX;
    }
}
