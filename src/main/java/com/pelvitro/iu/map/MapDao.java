/*
 * Produces the camera positions the map should move to. It merges a default centre, taken from the
 * selected bus system with a zoom from the server settings, with positions that callers push into
 * savedPositionSubject. Both sources feed one stream that the constructor builds once and every
 * caller of getNewPositionObservable receives, so whichever source emitted last decides the
 * current target.
 */
package com.pelvitro.iu.map;

import com.appunite.rx.ObservableExtensions;
import com.appunite.rx.ResponseOrError;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.network.AppConstants;
import com.pelvitro.iu.service.LatLngWithZoom;
import com.pelvitro.iu.service.SettingsResponse;
import com.pelvitro.iu.settings.SettingsDao;
import com.pelvitro.iu.storage.UserPreferences;
import com.google.android.gms.maps.model.LatLng;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

@Singleton
public class MapDao {
    /**
     * Callers push remembered camera positions here through getSavedPositionSubject. As a
     * BehaviorSubject it keeps the last value, and each pushed value flows straight into the
     * merged position stream.
     */
    @Nonnull
    private final BehaviorSubject<LatLngWithZoom> savedPositionSubject = BehaviorSubject.create();
    @Nonnull
    private final Observable<LatLngWithZoom> newPositionObservable;

    @Inject
    public MapDao(@Nonnull UserPreferences userPreferences, @Nonnull SettingsDao settingsDao) {

        // combineLatest emits nothing until both the system stream and the settings stream have
        // produced a value. After that it emits again whenever either changes, pairing the
        // system's lat/lon with the latest zoom.
        final Observable<LatLngWithZoom> defaultCentreSettings = Observable
                // Read default centre from preferences
                .combineLatest(userPreferences.getSystemObservable(),
                               // Read default zoom-level from settings
                               settingsDao.getSettingsOrError().map(
                                       new Func1<ResponseOrError<SettingsResponse>, Float>() {
                                           @Override
                                           public Float call(
                                                   final ResponseOrError<SettingsResponse> responseOrError
                                           ) {
                                               // isError is tested first, so getMapZoom is read
                                               // only from a successful response. An error or a
                                               // zoom of zero or less falls back to
                                               // START_ZOOM_LEVEL, while a zoom of 14.5 passes
                                               // through unchanged.
                                               if(responseOrError.isError() || responseOrError.data().getMapZoom() <= 0) {
                                                   return AppConstants.START_ZOOM_LEVEL;
                                               }
                                               else {
                                                   return responseOrError.data().getMapZoom();
                                               }
                                           }
                                       }),
                               new Func2<BusSystem, Float, LatLngWithZoom>() {
                                   @Override
                                   public LatLngWithZoom call(final BusSystem busSystem, final Float mapZoom) {
                                       return new LatLngWithZoom(
                                               new LatLng(busSystem.lat, busSystem.lon),
                                               mapZoom
                                       );
                                   }
                               })
                // Only change the map position if the default camera position data changes.
                // Otherwise, the map will re-center if a setting other than the default camera
                // position changes.
                .distinctUntilChanged();


        // A saved position and a later default change interleave by arrival time: if the default
        // centre or zoom changes after a saved position was pushed, the map moves back to the
        // default.
        newPositionObservable = Observable
                .merge(defaultCentreSettings, savedPositionSubject)
                .compose(ObservableExtensions.<LatLngWithZoom>behaviorConnected());
    }

    @Nonnull
    public Observable<LatLngWithZoom> getNewPositionObservable() {
        return newPositionObservable;
    }

    @Nonnull
    public BehaviorSubject<LatLngWithZoom> getSavedPositionSubject() {
        return savedPositionSubject;
    }
}
