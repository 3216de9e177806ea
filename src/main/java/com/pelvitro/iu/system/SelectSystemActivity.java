/*
 * Screen where the user picks a bus system from a list fed by SelectSystemPresenter, with a search
 * mode, a permission request and an empty view. onCreate binds the views and wires a RecyclerView
 * adapter to the presenter's items. It also collects every presenter and view subscription into
 * one SerialSubscription, which onDestroy clears. User input flows the other way: search clicks
 * and text edits are pushed into the presenter's observers, and the presenter's close signal
 * finishes the screen. A nested Dagger component and module give the presenter a location stream
 * and a distance helper.
 */
package com.pelvitro.iu.system;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appunite.rx.ResponseOrError;
import com.appunite.rx.android.adapter.UniversalAdapter;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.activity.MainActivity;
import com.pelvitro.iu.base.BaseActivity;
import com.pelvitro.iu.dagger.ActivityComponent;
import com.pelvitro.iu.dagger.ActivityModule;
import com.pelvitro.iu.dagger.ActivityScope;
import com.pelvitro.iu.dagger.AppComponent;
import com.pelvitro.iu.helpers.KeyboardHelper;
import com.pelvitro.iu.helpers.RxLocation;
import com.pelvitro.iu.helpers.RxPermissions;
import com.pelvitro.iu.helpers.SnackbarHelper;
import com.pelvitro.iu.helpers.VectorHelperKt;
import com.google.common.collect.Lists;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import dagger.Provides;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Named;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class SelectSystemActivity extends BaseActivity {

    /**
     * Intent extra flag. When true, choosing a system also opens MainActivity, the toolbar is set
     * up differently, and the home button does not close the screen.
     */
    public static final String FIRST_TIME = "first_time";
    /**
     * Request code that lets onRequestPermissionsResult route the platform's answer back to
     * permissionsRequester.
     */
    private static final int LOCATION_PERMISSIONS_REQUEST_ID = 1;

    @Inject
    SelectSystemPresenter presenter;
    @Inject
    BusSystemViewManager busSystemViewManager;
    @Inject
    BusSystemAllHeaderViewManager busSystemAllHeaderViewManager;
    @Inject
    BusSystemNearHeaderViewManager busSystemNearHeaderViewManager;

    @Inject
    RxPermissions rxPermissions;

    /**
     * Holds all of onCreate's subscriptions as one unit, so onDestroy can drop them in a single
     * call.
     */
    @Nonnull
    private final SerialSubscription subscription = new SerialSubscription();

    @BindView(com.pelvitro.lacrosse.R.id.system_toolbar)
    Toolbar toolbar;

    @BindView(R.id.system_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.select_system_empty_view)
    View emptyView;

    @BindView(R.id.select_system_default_layout)
    View defaultLayout;

    @BindView(R.id.select_system_search_layout)
    View searchLayout;

    @BindView(R.id.select_system_search_text)
    AppCompatEditText searchText;
    @BindView(R.id.select_system_search_cancel)
    View cancelSearch;
    @BindView(R.id.select_system_search_icon)
    View searchIcon;
    @BindView(R.id.select_system_empty_image)
    ImageView emptySystemImage;

    /**
     * Read from the FIRST_TIME extra in onCreate; it is false when the extra is absent.
     */
    private boolean firstOpening;

    @Nonnull
    private final RxPermissions.PermissionsRequester permissionsRequester = new RxPermissions.PermissionsRequester() {

        @Override
        public void performRequestPermissions(String[] permissions) {
            ActivityCompat.requestPermissions(SelectSystemActivity.this,
                    permissions,
                    LOCATION_PERMISSIONS_REQUEST_ID);
        }
    };

    public static Intent newIntent(@Nonnull Context context) {
        return new Intent(context, SelectSystemActivity.class);
    }

    /**
     * Same target as newIntent, but marked with FIRST_TIME, which changes the toolbar, the home
     * button and what happens after a system is chosen.
     */
    public static Intent newFirstTimeIntent(@Nonnull Context context) {
        return new Intent(context, SelectSystemActivity.class)
                .putExtra(FIRST_TIME, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this);

        firstOpening = getIntent().getBooleanExtra(FIRST_TIME, false);
        if (firstOpening) {
            setupToolbarFirstTime(toolbar);
        } else {
            setupToolbar(toolbar);
        }

        // The adapter gets one view manager per row kind: system rows, the all-systems header and
        // the near-systems header.
        final UniversalAdapter adapter = new UniversalAdapter(
                Lists.<ViewHolderManager>newArrayList(
                        busSystemViewManager, busSystemAllHeaderViewManager, busSystemNearHeaderViewManager));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The touch listener below hides the soft keyboard whenever the list is touched.
        recyclerView.addOnItemTouchListener(listener);
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        // Notification permission is added from TIRAMISU on, where it is first asked at run time;
        // older versions ask for the two location permissions alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS};
        }



        // Subscriptions.from groups every subscription below, so replacing the
        // SerialSubscription's content later unsubscribes them all together.
        subscription.set(Subscriptions.from(
                presenter.getSystemColorObservable()
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                // Tints the empty-search image with the color int the presenter
                                // emits.
                                VectorHelperKt.changeImageColor(SelectSystemActivity.this, emptySystemImage, R.drawable.ic_empty_search, integer);
                            }
                        }),
                rxPermissions.request(permissionsRequester, permissions)
                        .subscribe(),

                presenter.getItems()
                        .subscribe(adapter),
                presenter
                        .getEmptyView()
                        .subscribe(RxView.visibility(emptyView)),
                presenter.searchModeObservable()
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean search) {
                                // Search mode swaps the search and default layouts and shows or
                                // hides the soft keyboard to match.
                                if (search) {
                                    searchLayout.setVisibility(View.VISIBLE);
                                    defaultLayout.setVisibility(View.GONE);
                                    KeyboardHelper.showSoftKeyboard(searchText, SelectSystemActivity.this);
                                } else {
                                    searchLayout.setVisibility(View.GONE);
                                    defaultLayout.setVisibility(View.VISIBLE);
                                    KeyboardHelper.hideSoftKeyboard(SelectSystemActivity.this);
                                }
                            }
                        }),
                presenter.getCloseActivity()
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(final String systemAbbr) {
                                // MainActivity is started only on a first opening; in both cases
                                // this screen then closes through onBackPressed.
                                if (firstOpening) {
                                    startActivity(MainActivity.newIntent(SelectSystemActivity.this));
                                }
                                // onBackPressed here also turns search mode off before the
                                // activity finishes.
                                onBackPressed();
                            }
                        }),
                presenter.getErrorObservable()
                        .subscribe(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Every error shows the same general network message; the
                                // throwable is not inspected.
                                SnackbarHelper.showErrorSnackBar(findViewById(android.R.id.content),
                                        R.string.error_network_general);
                            }
                        }),
                RxView.clicks(cancelSearch)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Clearing the text makes textChanges emit an empty string before
                                // null is pushed below, so the presenter receives both values in
                                // that order.
                                searchText.setText("");
                                presenter.searchModeObserver().onNext(false);
                                presenter.searchTextChanges().onNext(null);
                            }
                        }),
                RxView.clicks(searchIcon)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                presenter.searchModeObserver().onNext(true);
                            }
                        }),
                RxTextView.textChanges(searchText)
                        .map(new Func1<CharSequence, String>() {
                            @Override
                            public String call(CharSequence charSequence) {
                                return charSequence.toString();
                            }
                        })
                        .subscribe(presenter.searchTextChanges())
        ));

        // Moves the empty view up with a bottom margin while the keyboard is open, and back down
        // when it closes.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // 120dp is converted to pixels with the display density; at a density of 2.0 the
                // margin is 240 pixels, and the int cast below drops any fraction.
                float bottomMargin = !isOpen ? 0 : TypedValue.applyDimension
                        (TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
                // A new LayoutParams replaces the old one each time, so gravity has to be set
                // again along with the margin.
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, (int) bottomMargin);
                layoutParams.gravity = Gravity.CENTER;
                emptyView.setLayoutParams(layoutParams);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @Nonnull String permissions[], @Nonnull int[] grantResults) {
        // Only results for LOCATION_PERMISSIONS_REQUEST_ID go to permissionsRequester; any other
        // code is passed to the superclass.
        switch (requestCode) {
            case LOCATION_PERMISSIONS_REQUEST_ID:
                permissionsRequester.onRequestPermissionsResult(permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // recyclerView stays null if the views were never bound, so the check avoids dereferencing
        // it in that case.
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(listener);
        }
        super.onDestroy();
        // Replacing the grouped subscription with an empty one unsubscribes every stream started
        // in onCreate.
        subscription.set(Subscriptions.empty());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // On a first opening the home button is consumed without closing the screen.
            if (!firstOpening) onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Search mode is reset first, so the presenter's search state is cleared before the screen
        // closes.
        presenter.searchModeObserver().onNext(false);
        super.onBackPressed();
    }

    /**
     * Created with the instance, before onCreate adds it to the list; onDestroy removes it again.
     */
    private RecyclerView.OnItemTouchListener listener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            KeyboardHelper.hideSoftKeyboard(SelectSystemActivity.this);
            // Returning false lets the touch go on to the list and its rows; this listener only
            // hides the keyboard.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

    @Override
    protected void initDagger() {
        // The component depends on the app component and combines ActivityModule with the nested
        // Module, then fills this activity's @Inject fields.
        DaggerSelectSystemActivity_Component.builder()
                .activityModule(new ActivityModule(this))
                .module(new Module())
                .appComponent(MainApplication.getAppComponent(getApplication()))
                .build()
                .inject(this);
    }

    @ActivityScope
    @dagger.Component(dependencies = AppComponent.class,
            modules = {ActivityModule.class, Module.class}
    )
    public interface Component extends ActivityComponent {
        @Nonnull
        Context context();

        void inject(@Nonnull SelectSystemActivity activity);
    }

    @dagger.Module
    public class Module {

        @Nonnull
        @Provides
        @Named("locationObservable")
        Observable<ResponseOrError<RxLocation.LocationCoords>> locationObservable(
                @Nonnull RxLocation rxLocation) {
            return rxLocation.locationObservable();
        }

        @Nonnull
        @Provides
        SelectSystemPresenter.LocationHelper locationHelper() {
            // Converts both coordinate pairs to platform Location objects and returns
            // Location.distanceTo, a distance in meters widened from float to double.
            return new SelectSystemPresenter.LocationHelper() {
                @Override
                public double distanceBetween(@Nonnull RxLocation.LocationCoords location,
                                              @Nonnull RxLocation.LocationCoords location2) {
                    Location locationStart = new Location("");
                    locationStart.setLatitude(location.getLat());
                    locationStart.setLongitude(location.getLng());
                    Location locationEnd = new Location("");
                    locationEnd.setLatitude(location2.getLat());
                    locationEnd.setLongitude(location2.getLng());
                    return locationStart.distanceTo(locationEnd);
                }
            };
        }
    }

}
