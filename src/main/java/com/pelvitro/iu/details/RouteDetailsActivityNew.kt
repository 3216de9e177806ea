/*
 * Shows one route's details: a list of its stops, a map of the route with stops and buses, and
 * buttons for alerts and the schedule. A Dagger component, built lazily from the application
 * component, this activity and a map fragment, supplies a presenter. Every view change on this
 * screen follows one of that presenter's observables. onCreate subscribes to all of those
 * observables at once under one SerialSubscription, and onDestroy swaps in an empty subscription,
 * which unsubscribes them together. The route comes in as a serializable intent extra written by
 * newIntent.
 */
package com.pelvitro.iu.details

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appunite.rx.NonJdkKeeper
import com.appunite.rx.android.adapter.UniversalAdapter
import com.appunite.rx.android.widget.RxToolbarMore
import com.pelvitro.iu.MainApplication
import com.pelvitro.iu.R
import com.pelvitro.iu.alert.AlertChooseActivityNew
import com.pelvitro.iu.base.BaseActivityNew
import com.pelvitro.iu.dagger.ActivityModuleNew
import com.pelvitro.iu.dagger.ActivityScope
import com.pelvitro.iu.dagger.AppComponent
import com.pelvitro.iu.helpers.BusHelper
import com.pelvitro.iu.helpers.MapHelper
import com.pelvitro.iu.helpers.RxPermissions
import com.pelvitro.iu.helpers.changeImageColor
import com.pelvitro.iu.helpers.mapObservable
import com.pelvitro.iu.helpers.sizeObservable
import com.pelvitro.iu.model.Route
import com.pelvitro.iu.model.Stop
import com.pelvitro.iu.webview.WebViewActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.jakewharton.rxbinding.view.RxView
import dagger.BindsInstance
import dagger.Provides
import javax.inject.Named
import javax.inject.Provider
import rx.Observable
import rx.Observer
import rx.subjects.BehaviorSubject
import rx.subscriptions.SerialSubscription
import rx.subscriptions.Subscriptions

/**
 * Implements the stops bottom dialog's builder-provider interface and answers it from this
 * activity's component.
 */
class RouteDetailsActivityNew : BaseActivityNew(), RouteDetailsStopsBottomDialog.Subcomponent.Builder.Provider {

    @ActivityScope
    @dagger.Component(
            modules = [Component.Module::class],
            dependencies = [AppComponent::class])
    interface Component {

        val presenter: RouteDetailsPresenterNew
        @get:Named("adapter")
        val adapter: UniversalAdapter
        val busHelper: BusHelper
        /**
         * A Provider of a subcomponent builder returns a fresh builder on each get(), so each
         * caller starts an independent build.
         */
        val routeDetailsSubcomponentBuilderProvider: Provider<RouteDetailsStopsBottomDialog.Subcomponent.Builder>
        val rxPermissions: RxPermissions
        val accessibilityManager: AccessibilityManager

        @dagger.Component.Builder
        interface Builder {

            fun build(): Component

            /**
             * The activity is bound so module methods can look up its views; resolving those
             * bindings therefore has to happen after setContentView, as onCreate does.
             */
            @BindsInstance
            fun activity(activity: AppCompatActivity): Builder

            @BindsInstance
            fun mapFragment(fragment: SupportMapFragment): Builder

            fun mainComponent(appComponent: AppComponent): Builder
        }

        @dagger.Module(
                subcomponents = [RouteDetailsStopsBottomDialog.Subcomponent::class],
                includes = [ActivityModuleNew::class])
        class Module {

            /**
             * Emits only the first measured height of the main content and then completes. The
             * method is unscoped, so each injection site gets its own chain, and share only joins
             * subscribers of one instance.
             */
            @Provides
            @Named("mainContentHeightObservable")
            fun mainContentHeightObservable(activity: AppCompatActivity): Observable<Int> =
                    activity.findViewById<FrameLayout>(R.id.route_details_main_content)
                            .sizeObservable()
                            .map { it.height }
                            .take(1)
                            .share()

            // Bottom sheet takes 70% of the main content height
            @Provides
            @Named("bottomSheetHeightObservable")
            fun bottomSheetHeightObservable(@Named("mainContentHeightObservable") mainContentHeight: Observable<Int>): Observable<Double> =
                    mainContentHeight
                            .map { it.toDouble() * 0.7 }
                            .share()

            // Map takes 30% of the main content height
            @Provides
            @Named("mapHeightObservable")
            fun mapHeightObservable(@Named("mainContentHeightObservable") mainContentHeight: Observable<Int>): Observable<Double> =
                    mainContentHeight
                            .map { it.toDouble() * 0.3 }
                            .share()

            /**
             * Scoped, so the adapter the RecyclerView displays is the same instance that the
             * presenter's items observable feeds in onCreate.
             */
            @ActivityScope
            @Provides
            @Named("adapter")
            fun adapter(routeStopItemHolderManager: RouteStopItemHolderManager): UniversalAdapter =
                    UniversalAdapter(listOf(routeStopItemHolderManager))

            /**
             * Scoped so every consumer shares one map emission instead of each one asking the
             * fragment for the map.
             */
            @ActivityScope
            @Provides
            fun mapObservable(mapFragment: SupportMapFragment): Observable<GoogleMap> =
                    mapFragment
                            .mapObservable()
                            .share()

            /**
             * Wraps the map in NonJdkKeeper; the subscribers in onCreate unwrap it again with
             * element(GoogleMap::class.java).
             */
            @ActivityScope
            @Provides
            @Named("nonJdkMapObservable")
            fun nonJdkMapObservable(mapObservable: Observable<GoogleMap>): Observable<NonJdkKeeper> =
                    mapObservable.map { NonJdkKeeper(it) }.share()

            /**
             * Icon clicks are reduced to Unit because only the fact of a click matters.
             */
            @Provides
            @Named("alertClickObservable")
            fun alertClickObservable(activity: AppCompatActivity): Observable<Unit> =
                    RxView.clicks(activity.findViewById<ImageView>(R.id.route_details_notification))
                            .map { Unit }
                            .share()

            @Provides
            @Named("scheduleDetailsClickObservable")
            fun scheduleDetailsClickObservable(activity: AppCompatActivity): Observable<Unit> =
                    RxView.clicks(activity.findViewById<ImageView>(R.id.route_details_schedule))
                            .map { Unit }
                            .share()

            /**
             * Read from the intent on every injection; it throws if the activity was started
             * without extras or with a non-Route value under EXTRA_ROUTE.
             */
            @Provides
            fun route(activity: AppCompatActivity): Route =
                    activity.intent.extras!!.getSerializable(EXTRA_ROUTE) as Route

            @Provides
            @Named("routeColor")
            fun routeColor(route: Route): Int = route.makeColor()

            @Provides
            @Named("navigationClickObservable")
            fun navigationClickObservable(activity: AppCompatActivity): Observable<Unit> =
                    RxToolbarMore.navigationClick(activity.findViewById<Toolbar>(R.id.route_details_toolbar))
                            .map { Unit }
                            .share()

            /**
             * Scoped so the observer and observable bindings below share one subject; a
             * BehaviorSubject replays the latest clicked stop to any new subscriber.
             */
            @ActivityScope
            @Provides
            @Named("stopClickSubject")
            fun stopClickSubject(): BehaviorSubject<Stop> = BehaviorSubject.create<Stop>()

            /**
             * Exposes the subject only as an Observer, so clients of this binding can push stops
             * but not subscribe.
             */
            @Provides
            @Named("stopClickObserver")
            fun stopClickObserver(@Named("stopClickSubject") stopClickSubject: BehaviorSubject<Stop>): Observer<Stop> =
                    stopClickSubject

            @Provides
            @Named("stopClickObservable")
            fun stopClickObservable(@Named("stopClickSubject") stopClickSubject: BehaviorSubject<Stop>): Observable<Stop> =
                    stopClickSubject.share()
        }
    }

    /**
     * Setting a new subscription on a SerialSubscription unsubscribes the previous one, which
     * onDestroy relies on.
     */
    private val subscription = SerialSubscription()

    /**
     * Created with the activity so the same fragment can be bound into the component and placed by
     * the transaction in onCreate.
     */
    private val mapFragment = SupportMapFragment.newInstance()

    /**
     * First touched in onCreate after setContentView, which the view lookups in the module need.
     */
    private val component: Component by lazy {
        DaggerRouteDetailsActivityNew_Component.builder()
                .mainComponent((application as MainApplication).component)
                .mapFragment(mapFragment)
                .activity(this)
                .build()
    }

    private val busHelper: BusHelper by lazy {
        component.busHelper
    }

    /**
     * Issues the location permission request with code PERMISSIONS_REQUEST; the answer comes back
     * through onRequestPermissionsResult, which forwards it to this requester.
     */
    private val permissionsRequester by lazy {
        object : RxPermissions.PermissionsRequester() {
            override fun performRequestPermissions(permissions: Array<String>) {
                ActivityCompat.requestPermissions(
                        this@RouteDetailsActivityNew,
                        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                        PERMISSIONS_REQUEST)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_details)
        setupToolbar(findViewById(R.id.route_details_toolbar))

        // Places the map fragment in its container before the hide below, so the hide acts on an
        // added fragment.
        supportFragmentManager
                .beginTransaction()
                .replace(com.pelvitro.lacrosse.R.id.route_details_map_container, mapFragment)
                .commit()
        // With touch exploration turned on, the map stays hidden and the stop list carries the
        // content.
        if (component.accessibilityManager.isTouchExplorationEnabled) {
            supportFragmentManager
                    .beginTransaction()
                    .hide(mapFragment)
                    .commit()
        }
        val recycler = findViewById<RecyclerView>(R.id.route_details_recycler_view)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = component.adapter
        recycler.setHasFixedSize(true)
        // The title, toolbar colour, empty-state image tint and schedule icon are all set once
        // from the route the presenter holds.
        val route = component.presenter.route
        findViewById<TextView>(R.id.route_details_title).text = route.name
        findViewById<Toolbar>(R.id.route_details_toolbar)
                .setBackgroundColor(route.makeColor())
        changeImageColor(this, findViewById<ImageView>(R.id.route_details_empty_image), R.drawable.ic_empty_stop, route.makeColor())
        // The schedule icon is shown only when the route has a non-empty schedule_url.
        findViewById<ImageView>(R.id.route_details_schedule).visibility = if (route.schedule_url.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Every presenter stream is subscribed here as one group, so replacing the
        // SerialSubscription ends them all together.
        subscription.set(Subscriptions.from(
                component.presenter.itemsObservable
                        .subscribe(component.adapter),
                component.presenter.mapHeightObservable
                        .subscribe({
                            // For a main content height of 1000 px, the map height is 300.0, which
                            // becomes 300 px here. requestLayout is needed because changing
                            // layoutParams alone does not trigger a new measure.
                            findViewById<FrameLayout>(R.id.route_details_map_container).layoutParams.height = it.toInt()
                            findViewById<FrameLayout>(R.id.route_details_map_container).requestLayout()
                        }),
                component.presenter.alertsVisibilityObservable
                        .subscribe(RxView.visibility(findViewById(R.id.route_details_notification))),
                component.presenter.openAlertForBusObservable
                        .subscribe { startActivity(AlertChooseActivityNew.newIntent(this, it, AlertChooseActivityNew.EXTRA_BUS_REQUESTED)) },
                component.presenter.stopInfoVisibilityObservable
                        .subscribe({ stopSelected ->
                            if (stopSelected && !bottomSheetDialog.isVisible && !bottomSheetDialog.isAdded) {
                                // The show happens only when a stop is selected and the dialog is
                                // neither visible nor already added, since adding the same
                                // fragment instance twice makes FragmentManager throw. A false
                                // value with the dialog visible dismisses it.
                                bottomSheetDialog.show(supportFragmentManager, "bottomSheet")
                            } else if (bottomSheetDialog.isVisible) {
                                bottomSheetDialog.dismiss()
                            }
                        }),
                component.presenter.stopsEmptyViewVisibilityObservable
                        .subscribe({ isEmpty ->
                            findViewById<LinearLayout>(R.id.outside_route_etas_container).importantForAccessibility =
                                    if (isEmpty) View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS else View.IMPORTANT_FOR_ACCESSIBILITY_YES
                            // When the stop list is empty, the empty view replaces the
                            // RecyclerView, and the ETA container and its descendants are removed
                            // from accessibility.
                            findViewById<LinearLayout>(R.id.route_details_empty_view).visibility =
                                    if (isEmpty) View.VISIBLE else View.GONE
                            findViewById<RecyclerView>(R.id.route_details_recycler_view).visibility =
                                    if (isEmpty) View.GONE else View.VISIBLE
                        }),
                component.presenter.accessibilityObservable.subscribe {
                    // Hides the map on each accessibility event the presenter emits, matching the
                    // touch exploration check above.
                    supportFragmentManager.beginTransaction().hide(mapFragment).commit()
                },
                component.presenter.scheduleDetailsObservable
                        .subscribe({ (url, title) ->
                            startActivity(WebViewActivity.newIntent(this, url, title))
                        }),
                component.presenter.showPermissionsDialogObservable
                        .subscribe {
                            // Requests coarse and fine location through RxPermissions, using the
                            // requester defined above.
                            component.rxPermissions.request(permissionsRequester, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        },
                component.presenter.mapDataObservable.subscribe { (googleMap, busSystem, route) ->
                    val map = googleMap.element(GoogleMap::class.java)
                    // orNull passes null when no bus system is present.
                    MapHelper.moveToSystem(map, busSystem.orNull())

                    // Padding in pixels is taken from a dimension resource, so it scales with
                    // screen density.
                    val padding = resources.getDimensionPixelSize(R.dimen.route_details_map_content_margin)
                    // Zooming to the path and drawing the route wait until the map has loaded, so
                    // the path bounds are fitted to a laid-out map.
                    map.setOnMapLoadedCallback {
                        MapHelper.zoomMapToPathWithSystem(map, route.path, busSystem.orNull(), padding)
                        MapHelper.addRouteToMap(map, route)
                    }

                    map.uiSettings.isMyLocationButtonEnabled = true
                    map.uiSettings.isCompassEnabled = true
                },
                component.presenter.stopsToMapObservable.subscribe { (stops, googleMap) ->
                    MapHelper.addBusStopsToMap(googleMap.element(GoogleMap::class.java), stops)
                },
                component.presenter.busesToMapObservable.subscribe({ (buses, map) ->
                    busHelper.displayBuses(buses, map.element(GoogleMap::class.java))
                }),
                component.presenter.navigationClickObservable.subscribe({
                    // A click on the toolbar's navigation icon closes this screen.
                    finish()
                })
        ))
    }

    /**
     * One lazily created dialog instance is reused for every show and dismiss, which lets the
     * isVisible and isAdded checks refer to the same fragment.
     */
    private val bottomSheetDialog by lazy {
        RouteDetailsStopsBottomDialog.newInstance()
    }

    /**
     * Only results with code PERMISSIONS_REQUEST go to the requester; all other codes fall through
     * to the default handling.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST) {
            permissionsRequester.onRequestPermissionsResult(permissions, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replacing the subscription with an empty one unsubscribes every stream started in
        // onCreate, so no callback touches views after destruction.
        subscription.set(Subscriptions.empty())
    }

    /**
     * Each call returns a new subcomponent builder from the activity's component.
     */
    override fun builder(): RouteDetailsStopsBottomDialog.Subcomponent.Builder {
        return component.routeDetailsSubcomponentBuilderProvider.get()
    }


    companion object {
        /**
         * Key under which newIntent stores the route and the route binding reads it back.
         */
        private val EXTRA_ROUTE = "EXTRA_ROUTE"
        /**
         * Request code that ties the permission request made by permissionsRequester to its
         * result.
         */
        private val PERMISSIONS_REQUEST = 0

        @JvmStatic
        fun newIntent(context: Context, route: Route): Intent {
            return Intent(context, RouteDetailsActivityNew::class.java)
                    .putExtra(EXTRA_ROUTE, route)
        }
    }
}
