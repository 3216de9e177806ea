/*
 * Screen where the user picks a start and an end time for an alert, with route and stop carried in
 * as intent extras and fed to the activity's own Dagger component in initDagger. The two pickers
 * push their times into the presenter's left and right subjects, and the Save button feeds its
 * send-click subject. The activity then reacts to the presenter's success and error streams.
 * onCreate uses the injected presenter and accessibility manager, so injection has to have
 * happened by then. All bindings share one SerialSubscription that onDestroy clears.
 */
package com.pelvitro.iu.alerts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import com.appunite.rx.functions.BothParams;
import com.google.android.material.snackbar.Snackbar;
import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.base.BaseActivity;
import com.pelvitro.iu.dagger.ActivityModule;
import com.pelvitro.iu.dagger.ActivityScope;
import com.pelvitro.iu.dagger.AppComponent;
import com.pelvitro.iu.helpers.SnackbarHelper;
import com.pelvitro.iu.map.AccessibilityTimePicker;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Calendar;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import dagger.Provides;
import rx.Observer;
import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Asks for the time window of an alert on one route and stop, registers it and finishes with
 * RESULT_OK once the registration succeeded.
 */
public class CreateAlertActivity extends BaseActivity {

    /**
     * Keys for the extras written by newIntent and read back in initDagger; a missing extra gives
     * the Module a null Route or Stop, which its provide factories reject.
     */
    private static final String EXTRA_ROUTE = "extra_route";
    private static final String EXTRA_STOP = "extra_stop";

    @Inject
    CreateAlertPresenter createAlertPresenter;
    @Inject
    AccessibilityManager accessibilityManager;

    @Nonnull
    private final SerialSubscription subscription = new SerialSubscription();
    @Nullable
    private Snackbar errorSnackbar;

    /**
     * Both values are read back in initDagger with getSerializableExtra and cast to Route and
     * Stop.
     */
    public static Intent newIntent(@Nonnull Context context, @Nonnull Route route, @Nonnull Stop stop) {
        return new Intent(context, CreateAlertActivity.class)
                .putExtra(EXTRA_ROUTE, route)
                .putExtra(EXTRA_STOP, stop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_alert);

        final Toolbar toolbar = findViewById(R.id.system_toolbar);
        setupToolbar(toolbar);

        // Start defaults to now and end to an hour later, within the same day.
        final Calendar now = Calendar.getInstance();
        final int hour = now.get(Calendar.HOUR_OF_DAY);
        final int minute = now.get(Calendar.MINUTE);
        initTimePicker(R.id.create_alert_start_picker, R.id.create_alert_start_accessible_picker,
                hour, minute, createAlertPresenter.getLeftTimeSubject());
        // Example: at 14:20 the end starts at 15:20; at 23:40, hour + 1 would be 24, so min caps
        // it at 23 and the minute becomes 59, giving 23:59.
        initTimePicker(R.id.create_alert_end_picker, R.id.create_alert_end_accessible_picker,
                Math.min(hour + 1, 23), hour == 23 ? 59 : minute, createAlertPresenter.getRightTimeSubject());

        final View layout = findViewById(R.id.create_alert_layout);
        final View saveButton = findViewById(R.id.create_alert_save_button);
        // The four subscriptions are bundled into one so they are all cancelled together in
        // onDestroy.
        subscription.set(Subscriptions.from(
                RxView.clicks(saveButton)
                        .subscribe(createAlertPresenter.getSendClickSubject()),
                // The request is handed to the alerts dao as it passes, so it must be subscribed.
                createAlertPresenter.getSendRequest()
                        .subscribe(),
                createAlertPresenter.getSuccessRegisterObservable()
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                // RESULT_OK tells the caller the alert was registered; leaving by
                                // back or up does not set it.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }),
                createAlertPresenter.errorSnackbarVisibility()
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean visible) {
                                // Shown, and Save disabled, while the start is not before the end.
                                saveButton.setEnabled(!visible);
                                // Only changes of state act: a second true while the snackbar is
                                // up, or a false with none shown, leaves the snackbar as it is.
                                if (visible && errorSnackbar == null) {
                                    errorSnackbar = SnackbarHelper.showErrorSnackInfinite(layout, R.string.create_alert_time_error);
                                } else if (!visible && errorSnackbar != null) {
                                    errorSnackbar.dismiss();
                                    errorSnackbar = null;
                                }
                            }
                        })
        ));
    }

    /**
     * Shows the accessible picker instead of the platform one while touch exploration is on; both
     * start at the given time, which is sent to the observer at once and on every change.
     */
    private void initTimePicker(int pickerId, int accessiblePickerId, int hour, int minute,
                                @Nonnull final Observer<BothParams<Integer, Integer>> timeObserver) {
        final TimePicker picker = findViewById(pickerId);
        final AccessibilityTimePicker accessiblePicker = findViewById(accessiblePickerId);
        // Checked once when the pickers are set up; toggling touch exploration later does not swap
        // the pickers on this screen.
        final boolean accessible = accessibilityManager.isTouchExplorationEnabled();
        picker.setVisibility(accessible ? View.GONE : View.VISIBLE);
        accessiblePicker.setVisibility(accessible ? View.VISIBLE : View.GONE);

        picker.setHour(hour);
        picker.setMinute(minute);
        accessiblePicker.setTime(hour, minute);
        // The initial time is sent by hand because the change listeners are attached only below,
        // so the setHour, setMinute and setTime calls above reach no observer; attaching them
        // first would emit extra values.
        timeObserver.onNext(BothParams.of(hour, minute));

        picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                timeObserver.onNext(BothParams.of(hourOfDay, minute));
            }
        });
        accessiblePicker.setOnTimeChangedListener(new AccessibilityTimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int hours, int minutes) {
                timeObserver.onNext(BothParams.of(hours, minutes));
            }
        });
    }

    @Override
    protected void initDagger() {
        // Route and Stop are taken from the intent into the Module and the app component supplies
        // the rest; the casts fail if an extra holds another type.
        DaggerCreateAlertActivity_Component.builder()
                .module(new Module((Route) getIntent().getSerializableExtra(EXTRA_ROUTE),
                        (Stop) getIntent().getSerializableExtra(EXTRA_STOP)))
                .appComponent(MainApplication.getAppComponent(getApplication()))
                .build()
                .inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed to onBackPressed, so it leaves the screen the same way
        // back does, without RESULT_OK.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replacing the subscription with an empty one unsubscribes all four streams, so no
        // callback touches views or calls finish after destruction.
        subscription.set(Subscriptions.empty());
    }

    @ActivityScope
    @dagger.Component(dependencies = AppComponent.class,
            modules = {ActivityModule.class, Module.class}
    )
    public interface Component {
        void inject(@Nonnull CreateAlertActivity view);
    }

    @dagger.Module
    public static class Module {
        @Nonnull
        private final Route route;
        @Nonnull
        private final Stop stop;

        public Module(@Nonnull Route route, @Nonnull Stop stop) {
            this.route = route;
            this.stop = stop;
        }

        @Nonnull
        @Provides
        Route provideRoute() {
            return route;
        }

        @Nonnull
        @Provides
        Stop provideStop() {
            return stop;
        }
    }
}
