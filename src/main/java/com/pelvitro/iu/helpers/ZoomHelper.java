/*
 * Turns a stream of camera zoom levels into a stream of booleans that emits only when map icons
 * should switch between shown (zoom at or above THRESHOLD) and hidden. Each zoom is first classed
 * as SHOW or HIDE. scan then folds it with the previous result, so a repeat on the same side
 * becomes REMAIN_SHOW or REMAIN_HIDE. filter drops those REMAIN states, and the last map turns
 * SHOW into true and HIDE into false.
 */
package com.pelvitro.iu.helpers;

import javax.annotation.Nonnull;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Map icons (vehicle icon, stops) could be hidden on some zoom levels
 */
public class ZoomHelper {

    /**
     * Inclusive bound: zoom 15.0 already counts as shown.
     */
    public static final float THRESHOLD = 15f;

    @Nonnull
    public static Observable<Boolean> getZoomObservable(Observable<Float> zoomObservable) {
        // Example: zooms 16, 17, 14, 13, 15 become SHOW, SHOW, HIDE, HIDE, SHOW, scan to SHOW,
        // REMAIN_SHOW, HIDE, REMAIN_HIDE, SHOW, and emit true, false, true.
        return zoomObservable
                .map(new Func1<Float, Zoom>() {
                    @Override
                    public Zoom call(Float zoom) {
                        if (zoom >= THRESHOLD) {
                            return Zoom.SHOW;
                        } else {
                            return Zoom.HIDE;
                        }
                    }
                })
                .scan(new Func2<Zoom, Zoom, Zoom>() {
                    @Override
                    public Zoom call(Zoom oldZoom, Zoom newZoom) {
                        if (oldZoom == null) {
                            return newZoom;
                        }

                        // The previous accumulated state is compared, so REMAIN_SHOW persists
                        // through any run of SHOW, and crossing the threshold always yields plain
                        // SHOW or HIDE, which then passes the filter.
                        if (oldZoom.equals(Zoom.SHOW) && newZoom.equals(Zoom.SHOW)) {
                            return Zoom.REMAIN_SHOW;
                        }

                        if (oldZoom.equals(Zoom.REMAIN_SHOW) && newZoom.equals(Zoom.SHOW)) {
                            return Zoom.REMAIN_SHOW;
                        }

                        if (oldZoom.equals(Zoom.HIDE) && newZoom.equals(Zoom.HIDE)) {
                            return Zoom.REMAIN_HIDE;
                        }

                        if (oldZoom.equals(Zoom.REMAIN_HIDE) && newZoom.equals(Zoom.HIDE)) {
                            return Zoom.REMAIN_HIDE;
                        }

                        if (oldZoom.equals(Zoom.SHOW) && newZoom.equals(Zoom.HIDE)) {
                            return Zoom.HIDE;
                        }

                        if (oldZoom.equals(Zoom.REMAIN_SHOW) && newZoom.equals(Zoom.HIDE)) {
                            return Zoom.HIDE;
                        }

                        if (oldZoom.equals(Zoom.HIDE) && newZoom.equals(Zoom.SHOW)) {
                            return Zoom.SHOW;
                        }

                        if (oldZoom.equals(Zoom.REMAIN_HIDE) && newZoom.equals(Zoom.SHOW)) {
                            return Zoom.SHOW;
                        }

                        return newZoom;
                    }
                })
                .filter(new Func1<Zoom, Boolean>() {
                    @Override
                    public Boolean call(Zoom combinedZoom) {
                        // Only changes of side pass, plus the first value, which scan emits
                        // unchanged.
                        return combinedZoom != Zoom.REMAIN_HIDE && combinedZoom != Zoom.REMAIN_SHOW;
                    }
                })
                .map(new Func1<Zoom, Boolean>() {
                    @Override
                    public Boolean call(Zoom combinedZoom) {
                        switch (combinedZoom) {
                            case SHOW:
                                return true;
                            case HIDE:
                                return false;
                            // The REMAIN states are filtered out before this map, so this branch
                            // is only a fallback.
                            default:
                                return false;
                        }
                    }
                });

    }

    enum Zoom {
        SHOW, HIDE, REMAIN_SHOW, REMAIN_HIDE
    }
}
