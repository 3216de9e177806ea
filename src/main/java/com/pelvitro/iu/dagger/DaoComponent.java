/*
 * Declares no-argument accessors for the data-access objects, UserPreferences, the two state
 * holders and AnalyticsDao. An implementation decides for each accessor whether it returns one
 * shared instance or a new one on every call.
 */
package com.pelvitro.iu.dagger;

import com.pelvitro.iu.alerts.AlertsDao;
import com.pelvitro.iu.analytics.AnalyticsDao;
import com.pelvitro.iu.announcements.AnnouncementsDao;
import com.pelvitro.iu.boundaries.BoundariesDao;
import com.pelvitro.iu.buses.BusDao;
import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.buses.ColorDao;
import com.pelvitro.iu.deeplink.DeeplinkDao;
import com.pelvitro.iu.details.RouteDetailsStateHolder;
import com.pelvitro.iu.details.StopsDao;
import com.pelvitro.iu.details.StopsDaoNew;
import com.pelvitro.iu.favorites.FavouritesDao;
import com.pelvitro.iu.favorites.FavouritesStateHolder;
import com.pelvitro.iu.feedback.FeedbackDao;
import com.pelvitro.iu.map.MapDao;
import com.pelvitro.iu.routes.RoutesDao;
import com.pelvitro.iu.routes.RoutesDaoNew;
import com.pelvitro.iu.settings.SettingsDao;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.system.ExternalLinksDao;
import com.pelvitro.iu.system.LogoDao;
import com.pelvitro.iu.system.SystemDaoNew;

public interface DaoComponent {

    AlertsDao alertsDao();

    BusDao busDao();

    LogoDao logoDao();

    SystemDaoNew selectSystemDao();

    RoutesDao selectRoutesDao();

    MapDao mapDao();

    StopsDao stopsDao();

    ColorDao colorDao();

    AnnouncementsDao announcementsDao();

    /**
     * In DaggerAppComponent this is the cached preferences object that most DAOs are built on.
     */
    UserPreferences userPreferences();

    SettingsDao settingsDao();

    FeedbackDao feedbackDao();

    ExternalLinksDao externalLinksDao();

    BoundariesDao boundariesDao();

    StopsDaoNew stopsDaoNew();

    RoutesDaoNew routesDaoNew();

    BusDaoNew busDaoNew();

    FavouritesDao favouritesDao();

    DeeplinkDao deeplinkDao();

    RouteDetailsStateHolder routeDetailsSaveState();

    FavouritesStateHolder favouritesStateHolder();

    /**
     * DaggerAppComponent's method of the same name builds a new AnalyticsDao on every call, unlike
     * the cached DAOs above.
     */
    AnalyticsDao analyticsDao();

}
