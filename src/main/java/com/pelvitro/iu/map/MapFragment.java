/*
 * Runs the transit map screen. It connects a Google map, a bottom sheet list and two presenters:
 * map taps become presenter inputs, and presenter streams become markers, routes, boundaries,
 * camera moves and sheet contents. The view is set up first, with the sheet list, the drag
 * animator, the preference stream and the bus action streams. onMapReady then registers the map
 * listeners and builds mapSubscriptions, which live until onDestroy. Bus streams live in
 * busSubscriptions from onStart to onStop, and a followed bus has its own subscription. Zoom,
 * camera target, selected bus and whether location permission was already requested are saved in
 * the Bundle and replayed once the map is ready.
 */
package com.pelvitro.iu.map;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import arrow.core.Option;

import butterknife.BindView;

import com.appunite.rx.ResponseOrError;
import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.UniversalAdapter;
import com.appunite.rx.internal.Objects;
import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.alert.AlertChooseActivityNew;
import com.pelvitro.iu.base.BaseFragment;
import com.pelvitro.iu.bottomactivity.InterceptableFrameLayout;
import com.pelvitro.iu.bottomactivity.PrettyAnimator;
import com.pelvitro.iu.dagger.AppComponent;
import com.pelvitro.iu.dagger.DaoComponent;
import com.pelvitro.iu.dagger.FragmentModule;
import com.pelvitro.iu.dagger.FragmentScope;
import com.pelvitro.iu.details.RouteDetailsActivityNew;
import com.pelvitro.iu.helpers.BoundariesHelper;
import com.pelvitro.iu.helpers.BusHelper;
import com.pelvitro.iu.helpers.MapHelper;
import com.pelvitro.iu.helpers.RouteHelper;
import com.pelvitro.iu.helpers.RxLocation;
import com.pelvitro.iu.helpers.SnackbarHelper;
import com.pelvitro.iu.helpers.StopsHelper;
import com.pelvitro.iu.helpers.ZoomHelper;
import com.pelvitro.iu.model.BoundariesResponse;
import com.pelvitro.iu.model.Bus;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.pelvitro.iu.network.AppConstants;
import com.pelvitro.iu.service.LatLngWithZoom;
import com.pelvitro.iu.storage.UserPreferences;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.Lists;
import com.jakewharton.rxbinding.view.RxView;

import dagger.Provides;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Passed to getMapAsync as the callback, so all wiring that needs the GoogleMap waits in
 * onMapReady.
 */
public class MapFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Emits when the user taps the settings action of the permission snackbar; its subscriber in
     * onMapReady opens the system app details screen for this package.
     */
    private final PublishSubject<Object> appSettingsSubject = PublishSubject.create();

    /**
     * Intent extra under which the search and favorites screens return the chosen Stop, read in
     * onActivityResult.
     */
    public static final String EXTRA_STOP = "stop_id_extra";
    /**
     * Request codes matched in onActivityResult: a successful result from search or favorites
     * opens the returned stop, and a return from settings rechecks the location permission.
     */
    public static final int REQUEST_CODE_FAVORITES_ACTIVITY = 0;
    public static final int REQUEST_CODE_SEARCH_STOP = 299;
    public static final int REQUEST_OPEN_SETTINGS_FOR_PERMISSION = 288;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onMapReady.
     */
    private static final String SELECTED_BUS = "selected_bus";
    private static final String POSITION = "position";
    private static final String ZOOM_LEVEL = "zoom_level";
    public static final String EXTRA_WAS_PERMISSION_ASKED_ONCE = "was_permission_asked_once";
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the location request made
     * in setupMapPermissions.
     */
    public static final int PERMISSION_CODE = 1234;

    /**
     * A non-static inner module, so its providers can reach this fragment's own Context;
     * initDagger creates an instance for each injection.
     */
    @dagger.Module
    public class Module {
        @Provides
        Context provideContext() {
            return getContext();
        }

        /**
         * Exposes the injected RxLocation stream under a qualifier name, so injected classes can
         * ask for it by that name.
         */
        @Provides
        @Nonnull
        @Named("locationObservable")
        Observable<ResponseOrError<RxLocation.LocationCoords>> locationObservable(@Nonnull RxLocation rxLocation) {
            return rxLocation.locationObservable();
        }
    }

    @FragmentScope
    @dagger.Component(dependencies = AppComponent.class, modules = {FragmentModule.class, Module.class})
    public interface Component extends DaoComponent {
        void inject(MapFragment mapFragment);
    }

    /**
     * All injected fields stay null until initDagger has run.
     */
    @Inject StopsHelper stopsHelper;
    @Inject MapPresenter presenter;
    @Inject MapPresenterForBus busPresenter;
    @Inject UserPreferences userPreferences;
    @Inject BusHelper busHelper;
    @Inject RouteHelper routeHelper;
    @Inject BoundariesHelper boundariesHelper;

    /**
     * These view managers are the item types of the bottom sheet adapter built in
     * setBottomSheetViews.
     */
    @Inject StopInfoShowOppositeViewManager stopInfoShowOppositeViewManager;
    @Inject StopInfoViewManager stopInfoViewManager;
    @Inject EmptyViewManager emptyViewManager;
    @Inject BusInfoViewManager busInfoViewManager;

    @Inject StopInfoHeaderViewManager stopInfoHeaderViewManager;

    @BindView(R.id.main_content) View rootView;
    @BindView(R.id.my_location_button_space) View myLocationButtonSpace;
    @BindView(R.id.location_not_granted_placeholder) View locationNotGrantedPlaceholder;
    @BindView(R.id.center_on_transit) View centerOnTransit;
    @BindView(R.id.traffic_overlay_toggle) View trafficOverlayToggle;
    @BindView(R.id.no_routes_fake_toast) TextView noRoutesSelectedView;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.drag_view) View dragView;
    @BindView(R.id.interceptable_frame_layout)
    InterceptableFrameLayout interceptableFrameLayout;

    @Inject
    PrettyAnimator prettyAnimator;

    /**
     * Bus the camera currently follows, or null. It is saved across recreation, and following
     * resumes in onMapReady or onStart.
     */
    private Bus selectedBus;

    /**
     * Null until onMapReady; methods that can run earlier check it before use.
     */
    @Nullable
    private GoogleMap map;
    /**
     * Active only while a bus is being followed; cleared by unsubscribeForSelectedBus and onStop.
     */
    private Subscription selectedBusSubscription;
    private UniversalAdapter adapter;
    /**
     * Last known camera target. It stays null until the camera reports a change or a saved
     * position is restored.
     */
    private LatLng position;
    private LinearLayoutManager layoutManager;
    private Snackbar snackbar;
    /**
     * Last zoom reported by the camera listener. It stays 0 until the first report, and
     * onSaveInstanceState treats 0 as unset.
     */
    private float zoomLevel;
    /**
     * Kept because onMapReady runs after this method and needs the saved camera and bus state.
     */
    private Bundle savedInstanceState;
    /**
     * Map-bound streams, created in onMapReady and cleared in onDestroy.
     */
    private CompositeSubscription mapSubscriptions;
    /**
     * Bus streams, created in onStart and cleared in onStop.
     */
    private CompositeSubscription busSubscriptions;
    /**
     * Lets the system permission prompt appear only on the first map-ready. It is restored from
     * the Bundle, so a rotation does not prompt again.
     */
    private boolean wasPermissionAskedOnce = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;

        // The map lives in a child fragment from the layout. onMapReady subscribes the adapter
        // created by setBottomSheetViews below, so that call must stay in this method.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Shared with childAtTheTop, which reads the list's scroll position from it.
        layoutManager = new LinearLayoutManager(getActivity());

        setBottomSheetViews();

        if (savedInstanceState != null) {
            wasPermissionAskedOnce = savedInstanceState.getBoolean(EXTRA_WAS_PERMISSION_ASKED_ONCE, false);
        }
        // The listener gives the animator two hooks: childAtTheTop reports whether the list is
        // scrolled fully up, and closeView hides the sheet container.
        prettyAnimator.onViewCreated(savedInstanceState, interceptableFrameLayout, dragView, Option.Companion.empty(), new PrettyAnimator.OnPrettyAnimatorListener() {
            @Override
            public boolean childAtTheTop() {
                // Example: with 16px top padding, item 0 whose top is at 16 gives true; after a
                // 10px scroll its top is 6 and the answer is false. A list with no children counts
                // as at the top.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition != 0) {
                    return false;
                } else if (layoutManager.getChildCount() == 0) {
                    return true;
                } else {
                    int top = recyclerView.getPaddingTop();
                    View child = layoutManager.getChildAt(0);
                    return child == null || child.getTop() >= top;
                }
            }

            @Override
            public void closeView(View view) {
                // GONE here, while a collapse in setState uses INVISIBLE. Either way
                // hideBottomSheetIfNeed then returns false.
                interceptableFrameLayout.setVisibility(View.GONE);
            }
        });

        // These streams are bound to the fragment lifecycle through bindToLifecycle, so they need
        // no entry in mapSubscriptions or busSubscriptions.
        busPresenter.getAllRoutesClickedObservable()
                .compose(bindToLifecycle())
                .subscribe(new Action1<Route>() {
                    @Override
                    public void call(Route route) {
                        // A null route shows a generic error toast instead of opening the route
                        // details screen.
                        if (route == null) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(RouteDetailsActivityNew.Companion.newIntent(getActivity(), route));
                        }
                    }
                });
        busPresenter.getOpenAlertForBus()
                .compose(bindToLifecycle())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer routeId) {
                        startActivity(AlertChooseActivityNew.newIntent(getActivity(), routeId, AlertChooseActivityNew.EXTRA_BUS_REQUESTED));
                    }
                });
        // The no-routes message is shown exactly while the saved list of route ids is empty.
        userPreferences.getRoutesObservable()
                .compose(bindToLifecycle())
                .map(new Func1<List<Integer>, Boolean>() {
                    @Override
                    public Boolean call(@Nonnull List<Integer> routeIds) {
                        return routeIds.isEmpty();
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isEmpty) {
                        showNoRoutesSelectedMessage(isEmpty);
                    }
                });
    }

    private void showNoRoutesSelectedMessage(boolean isVisible) {
        noRoutesSelectedView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.map = googleMap;
        // Prompts for location only on the first map-ready. Later calls only bring the buttons and
        // placeholder in line with the current permission state.
        setupMapPermissions(!wasPermissionAskedOnce);
        wasPermissionAskedOnce = true;
        float zoom;

        // On a fresh start the camera takes the default zoom and waits for the presenter's initial
        // position. On a restore, zoom, position and bus come from the Bundle.
        if (savedInstanceState == null) {
            zoom = AppConstants.START_ZOOM_LEVEL;
            googleMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        } else {
            // The Bundle's zoom falls back to START_ZOOM_LEVEL when the key is absent.
            zoom = savedInstanceState.getFloat(ZOOM_LEVEL, AppConstants.START_ZOOM_LEVEL);//constant zoom level
            position = savedInstanceState.getParcelable(POSITION);
            selectedBus = (Bus) savedInstanceState.getSerializable(SELECTED_BUS);

            // A saved bus takes priority: it is clicked again in the bus presenter and followed,
            // and the saved position is not sent.
            if (selectedBus != null) {
                busPresenter.getBusClick().onNext(selectedBus);
                subscribeForSelectedBus();

            } else if (position != null) {
                presenter.getSaveMapPosition().onNext(new LatLngWithZoom(position, zoom));
            }
        }

        // The presenter gets the starting zoom on both paths.
        presenter.getZoom().onNext(zoom);

        // Returning true consumes the tap, so the map skips its default marker handling. A bus
        // marker for which busHelper finds no Bus does nothing.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Any marker tap first stops following the current bus and removes the map
                // padding.
                unsubscribeForSelectedBus();
                if (!hideBottomSheetIfNeed()) {
                    stopsHelper.checkStop(marker);
                    // Stop markers reach the presenter as a stop click; any other marker is looked
                    // up as a bus.
                    if (stopsHelper.isMarkerStop(marker)) {
                        presenter.getStopClickObserver().onNext(stopsHelper.getStopByMarker(marker));
                    } else {
                        busHelper.getBusFromMarker(marker).fold(
                                new Function0<Boolean>() {
                                    @Override
                                    public Boolean invoke(){
                                        return true;
                                    }
                                }, new Function1<Bus, Boolean>() {
                                    @Override
                                    public Boolean invoke(Bus bus) {
                                        // Stored so it can be saved in the Bundle and followed
                                        // again after onStart.
                                        selectedBus = bus;
                                        busPresenter.getBusClick().onNext(bus);
                                        subscribeForSelectedBus();
                                        return true;
                                    }
                                });
                    }
                }
                return true;
            }
        });

        // A tap or long press on empty map closes the sheet and stops following a bus.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                hideBottomSheetIfNeed();
                unsubscribeForSelectedBus();
            }
        });

        googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                hideBottomSheetIfNeed();
                unsubscribeForSelectedBus();
            }
        });

        googleMap.setOnGroundOverlayClickListener(new GoogleMap.OnGroundOverlayClickListener() {
            @Override
            public void onGroundOverlayClick(GroundOverlay groundOverlay) {
                // Only the overlay's position is sent. The presenter answers through
                // getBoundaryDescriptionObservable, whose subscriber shows the description dialog
                // at that point.
                presenter.getBoundaryClickObserver().onNext(groundOverlay.getPosition());
            }
        });

        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                float zoomLevel = cameraPosition.zoom;
                LatLng target = cameraPosition.target;

                // Zoom goes to the presenter only when it differs from the last value, so a pan
                // alone emits nothing.
                if (zoomLevel != MapFragment.this.zoomLevel) {
                    presenter.getZoom().onNext(zoomLevel);
                    MapFragment.this.zoomLevel = zoomLevel;
                }

                // The target ends up stored after every change, for getLocation and
                // onSaveInstanceState.
                if (MapFragment.this.position == null || !MapFragment.this.position.equals(target)) {
                    MapFragment.this.position = target;
                }
            }
        });

        // Everything added here lives until onDestroy clears the set. presenter.subscription()
        // sits beside the output streams in the same set.
        mapSubscriptions = Subscriptions.from(
                presenter.subscription(),
                presenter.getInitialMapPosition().subscribe(new Action1<LatLng>() {
                    @Override
                    public void call(LatLng latLng) {
                        // Skips a redundant camera move when the target equals the last known
                        // position.
                        if (Objects.equal(position, latLng)) {
                            return;
                        }
                        position = latLng;
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    }
                }),
                presenter.getRoutes().subscribe(new Action1<Map<Integer,Route>>() {
                    @Override
                    public void call(Map<Integer, Route> routes) {
                        routeHelper.addRoutesToMap(googleMap, routes);
                    }
                }),
                presenter.getEmptyRoutes().subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Toast.makeText(getActivity(), R.string.select_routes_empty, Toast.LENGTH_SHORT).show();
                    }
                }),
                presenter.getStops().subscribe(new Action1<List<Stop>>() {
                    @Override
                    public void call(List<Stop> stops) {
                        // Old stop markers are removed before the new list is drawn, so each
                        // emission replaces the whole set.
                        stopsHelper.removeAllStops();
                        stopsHelper.addBusStopsToMap(googleMap, stops);
                    }
                }),
                presenter.getStopsInfoSmall().subscribe(adapter),
                presenter.getStopsInfoNormal().subscribe(adapter),
                presenter.getStopsInfoBig().subscribe(adapter),
                presenter.getStopsInfoBiggest().subscribe(adapter),
                presenter.getStopsInfoMonster().subscribe(adapter),
                busPresenter.getBusClickObservable()
                        .doOnNext(new Action1<List<BaseAdapterItem>>() {
                            @Override
                            public void call(List<BaseAdapterItem> baseAdapterItems) {
                                // Bus clicks open the sheet with propagateAll true, so no stop
                                // position is needed and the map focus is not offset.
                                setBottomSheetVisible(googleMap, null, true);
                            }
                        })
                        .subscribe(adapter),

                presenter.getShowOppositeStopInfoObservable().subscribe(new Action1<Stop>() {
                    @Override
                    public void call(Stop stop) {
                        // Closes the current sheet, then opens the opposite stop through the same
                        // path used for search results.
                        hideBottomSheetIfNeed();
                        openStopInfoProgrammatically(stop);
                    }
                }),
                presenter.getStopWasAddedToFavourites().subscribe(new Action1<String>() {
                    @Override
                    public void call(String stopNumber) {
                        hideBottomSheetIfNeed();

                        Toast.makeText(
                                getActivity(),
                                getString(R.string.stop_info_stop_added_to_favorites_text, stopNumber),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }),
                presenter.getStopWasRemovedFromFavourites().subscribe(new Action1<String>() {
                    @Override
                    public void call(String stopNumber) {
                        hideBottomSheetIfNeed();

                        Toast.makeText(
                                getActivity(),
                                getString(R.string.stop_info_stop_removed_from_favorites_text, stopNumber),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }),
                stopsHelper.getMarkerWithStopsObservable().subscribe(presenter.getMarkersWithStopObserver()),
                presenter.getShowStopInfoProgrammaticallyObservable().subscribe(new Action1<Stop>() {
                    @Override
                    public void call(Stop stop) {
                        // Below ZoomHelper.THRESHOLD the camera zooms in to the threshold while
                        // centering on the stop. At or above it the camera only pans and keeps the
                        // user's zoom.
                        if (googleMap.getCameraPosition().zoom < ZoomHelper.THRESHOLD) {
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stop.lat, stop.lon), ZoomHelper.THRESHOLD));
                        } else {
                            googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(stop.lat, stop.lon)));
                        }
                    }
                }),
                presenter.getStopIsVisibleObservable().subscribe(new Action1<Stop>() {
                    @Override
                    public void call(Stop stop) {
                        // Once the stop is visible, its marker is checked and a stop click is
                        // sent, just as if the user had tapped it.
                        stopsHelper.checkStop(stopsHelper.getMarkerById(stop.id));
                        presenter.getStopClickObserver().onNext(stop);
                    }
                }),
                presenter.getStopAlertClickObservable().subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer stopId) {
                        startActivity(AlertChooseActivityNew.newIntent(getActivity(), stopId, AlertChooseActivityNew.EXTRA_STOP_REQUESTED));
                    }
                }),
                RxView.clicks(trafficOverlayToggle).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Flips the traffic layer on each tap of the toggle.
                        googleMap.setTrafficEnabled(!googleMap.isTrafficEnabled());
                    }
                }),

                RxView.clicks(centerOnTransit).subscribe(presenter.onCenterTransit()),
                RxView.clicks(locationNotGrantedPlaceholder).
        subscribe(
            new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Check if should show rationale
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Offer a shortcut to the app settings
                        SnackbarHelper.showSnackBarWithAction(rootView, R.string.location_permission_denied, R.string.settings, appSettingsSubject);
                    } else {
                        setupMapPermissions(true);
                    }
                }
            }
        ),
        presenter.getBottomSheetVisible().subscribe(
            new Action1<LatLng>() {
                @Override
                public void call(LatLng latLng) {
                    // The stop path opens the sheet with propagateAll false, so the map focus is
                    // offset around the stop position.
                    setBottomSheetVisible(googleMap, latLng, false);
                }
            }
        ),
        presenter.getBoundariesResponse().subscribe(
            new Action1<Pair<String, BoundariesResponse>>() {
                @Override
                public void call(Pair<String, BoundariesResponse> responsePair) {
                    // The pair carries a string key and the response; both go to boundariesHelper
                    // to draw the overlay.
                    boundariesHelper.addBoundariesToMap(googleMap, responsePair.first, responsePair.second);
                }
            }
        ),

        appSettingsSubject.subscribe(
            new Action1<Object>() {
                @Override
                public void call(Object o) {
                    // Opens this app's system details page through the settings action string. The
                    // result returns under REQUEST_OPEN_SETTINGS_FOR_PERMISSION.
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, REQUEST_OPEN_SETTINGS_FOR_PERMISSION);
                }
            }
        ),
        presenter.getBoundaryDescriptionObservable().subscribe(
            new Action1<LatLng>() {
                @Override
                public void call(LatLng latLng) {
                    // Turns the boundary coordinate into screen pixels for the current camera; the
                    // dialog uses only the y value.
                    Projection projection = googleMap.getProjection();
                    Point point = projection.toScreenLocation(latLng);
                    showBoundaryDescription(point);
                }
            }
        )
        );

        // The zoom-to-fit stream is added only after the map has loaded. The null check covers a
        // load callback that arrives after onDestroy has cleared mapSubscriptions.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (mapSubscriptions == null) {
                    return;
                }
                mapSubscriptions.add(presenter.getZoomToLatLngs().subscribe(new Action1<List<LatLng>>() {
                    @Override
                    public void call(List<LatLng> latLngs) {
                        MapHelper.zoomMapToLatLngs(googleMap, latLngs);
                    }
                }));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success, both the search and favorites screens put a Stop in EXTRA_STOP, and that
        // stop's info is opened.
        if((requestCode == REQUEST_CODE_SEARCH_STOP || requestCode == REQUEST_CODE_FAVORITES_ACTIVITY)
                && resultCode == Activity.RESULT_OK) {
            openStopInfoProgrammatically((Stop) data.getSerializableExtra(EXTRA_STOP));
        } else if (requestCode == REQUEST_OPEN_SETTINGS_FOR_PERMISSION) {
            // After the settings screen, the permission is checked again without a new prompt.
            setupMapPermissions(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The position may be null and the zoom 0 if the camera has not yet reported.
     */
    public LatLngWithZoom getLocation() {
        return new LatLngWithZoom(position, zoomLevel);
    }

    /**
     * Shows the container, starts the animator and runs the expanded-state bookkeeping. stopLatLng
     * is read only when propagateAll is false, so callers passing true may pass null.
     */
    private void setBottomSheetVisible(GoogleMap googleMap, @Nullable LatLng stopLatLng, boolean propagateAll) {
        interceptableFrameLayout.setVisibility(View.VISIBLE);
        prettyAnimator.onStart();
        setState(BottomSheetBehavior.STATE_EXPANDED);

        if (!propagateAll) {
            stopsHelper.offsetMapFocus(googleMap, stopLatLng, BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setupMapPermissions(boolean requestAgain) {
        // When permission is denied, the my-location space is hidden and the placeholder shown,
        // and a prompt follows only if requestAgain is true. When it is granted, the reverse
        // happens, and the location layer, button and compass are enabled once the map exists.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            myLocationButtonSpace.setVisibility(View.GONE);
            locationNotGrantedPlaceholder.setVisibility(View.VISIBLE);
            if (requestAgain) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSION_CODE);
            }
        } else {
            myLocationButtonSpace.setVisibility(View.VISIBLE);
            locationNotGrantedPlaceholder.setVisibility(View.GONE);
            if (map != null) {
                // setMyLocationEnabled needs the location permission, which this branch has just
                // confirmed.
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(true);
                map.getUiSettings().setCompassEnabled(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MapFragment.PERMISSION_CODE) {
            // Only one permission is requested, so only the first result is checked. A grant
            // refreshes the UI with requestAgain false to avoid another prompt; a denial leaves
            // the placeholder shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (map != null) {
                    setupMapPermissions(false);
                }
            }
        }
    }

    /**
     * Precondition: map is non-null. Each caller runs only after onMapReady has set it, since
     * selectedBus is set only there or in a marker tap.
     */
    private void subscribeForSelectedBus() {
        selectedBusSubscription = busPresenter.getSelectedBusLocation().subscribe(new Action1<LatLng>() {
            @Override
            public void call(LatLng latLng) {
                // Bottom padding of the sheet offset moves the map's visible center upward, so
                // each new bus location is centered in the area above the sheet.
                map.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.bus_bottom_sheet_offset));
                map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        });
    }

    /**
     * Stops following, collapses the sheet, removes the padding and forgets the bus, so onStart
     * and onSaveInstanceState no longer see it.
     */
    public void unsubscribeForSelectedBus() {
        if (selectedBusSubscription != null) {
            selectedBusSubscription.unsubscribe();
            selectedBusSubscription = null;
        }

        setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (map != null) {
            map.setPadding(0, 0, 0, 0);
        }
        selectedBus = null;
    }

    /**
     * Bus polling and bus following are stopped while the fragment is not visible; onStart
     * rebuilds the bus subscriptions and follows a bus that is still selected again.
     */
    @Override
    public void onStop() {
        if (selectedBusSubscription != null) {
            selectedBusSubscription.unsubscribe();
            selectedBusSubscription = null;
        }

        if (busSubscriptions != null) {
            // clear unsubscribes every bus stream, and the field is nulled so the next onStart
            // builds a fresh set.
            busSubscriptions.clear();
            busSubscriptions = null;
        }

        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        // Rebuilt on every start, with busPresenter.subscription() in the same set as its output
        // streams.
        busSubscriptions = Subscriptions.from(
                busPresenter.subscription(),

                busPresenter.getBuses().subscribe(new Action1<List<Bus>>() {
                    @Override
                    public void call(List<Bus> buses) {
                        // Bus lists that arrive before onMapReady are dropped, not drawn.
                        if (map != null) {
                            busHelper.displayBuses(buses, map);
                        }
                    }
                }),

                busPresenter.getSnackBarErrorVisibility().subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean shouldBeVisible) {
                        // Ignores emissions that arrive while the views are not bound.
                        if (rootView == null) {
                            return;
                        }
                        if (shouldBeVisible) {
                            // The field keeps at most one endless error snackbar. Hiding it
                            // dismisses and forgets it, so the next error shows a new one.
                            if (snackbar == null) {
                                snackbar = SnackbarHelper.showErrorSnackInfinite(rootView, R.string.error_no_internet_connection);
                                snackbar.show();
                            }
                        } else {
                            if (snackbar != null) {
                                snackbar.dismiss();
                                snackbar = null;
                            }
                        }
                    }
                })
        );
        // Resumes following a bus that was selected before onStop.
        if (selectedBus != null) {
            subscribeForSelectedBus();
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes all map streams. Nulling the field lets the onMapLoaded callback
        // detect the teardown.
        if (mapSubscriptions != null) {
            mapSubscriptions.clear();
            mapSubscriptions = null;
        }

        hideBottomSheetIfNeed();
        super.onDestroy();

        // The animator is released after super.onDestroy.
        prettyAnimator.onDestroyView();
    }

    /**
     * Forwards a stop id to the presenter. A call that arrives while presenter is still null is
     * dropped.
     */
    public void openStopFromNotification(String stopId){
        if (presenter != null) {
            presenter.getStopIdFromNotification().onNext(stopId);
        }
    }

    public void openStopInfoProgrammatically(Stop stop) {
        presenter.getShowStopInfoProgrammaticallyObserver().onNext(stop);
    }

    /**
     * Always unchecks the previous stop. Returns true only if the container was VISIBLE, after
     * collapsing it; INVISIBLE and GONE both count as already hidden.
     */
    public boolean hideBottomSheetIfNeed() {
        stopsHelper.uncheckPrevStopForced();
        if (interceptableFrameLayout.getVisibility() == View.VISIBLE) {
            setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }
        return false;
    }


    private void setBottomSheetViews() {
        // The adapter is built from the five view managers. recyclerView uses the shared
        // layoutManager, and setHasFixedSize tells it the list's size does not depend on its
        // contents.
        adapter = new UniversalAdapter(Lists.newArrayList(
                        stopInfoViewManager,
                        stopInfoShowOppositeViewManager,
                        emptyViewManager,
                        stopInfoHeaderViewManager,
                        busInfoViewManager
        ));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
    }

    private void showBoundaryDescription(Point point) {
        // The dialog is pinned to the top with a y offset equal to the boundary's screen y, so it
        // appears at that height. The title feature is removed before show.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.boundary_description)
                .create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = point.y;
        params.gravity = Gravity.TOP;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * COLLAPSED unchecks the stop and hides the container but keeps its layout space. EXPANDED
     * marks the marker as old. Any other state does nothing.
     */
    public void setState(int state) {
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            stopsHelper.uncheckPrevStop();
            interceptableFrameLayout.setVisibility(View.INVISIBLE);
        } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
            stopsHelper.markerBecameOld();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A zoom of 0 means the camera never reported, so the default zoom is saved instead.
        outState.putFloat(ZOOM_LEVEL, zoomLevel != 0 ? zoomLevel : AppConstants.START_ZOOM_LEVEL);
        outState.putParcelable(POSITION, position);
        outState.putSerializable(SELECTED_BUS, selectedBus);
        outState.putBoolean(EXTRA_WAS_PERMISSION_ASKED_ONCE, wasPermissionAskedOnce);
        // The animator writes its own state into the same Bundle.
        prettyAnimator.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void initDagger() {
        // Builds the generated component from the app component, a FragmentModule for this
        // fragment and the inner Module, then fills the @Inject fields.
        DaggerMapFragment_Component.builder()
                .appComponent(MainApplication.getAppComponent(getActivity().getApplication()))
                .fragmentModule(new FragmentModule(this))
                .module(new Module())
                .build().inject(this);
    }

}
