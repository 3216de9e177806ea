package com.pelvitro.iu.alerts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appunite.rx.android.adapter.UniversalAdapter;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.base.BaseActivity;
import com.pelvitro.iu.dagger.ActivityModule;
import com.pelvitro.iu.dagger.DaggerActivityComponent;
import com.pelvitro.iu.model.Alert;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Lists the user's alerts, with a delete mode that unregisters the checked ones.
 */
public class AlertsActivity extends BaseActivity {

    private static final String DELETE_MODE = "delete_mode";
    private static final String CHECKED_ALERTS = "checked_alerts";

    @Inject
    AlertsViewManager viewManager;
    @Inject
    AlertsPresenter presenter;
    @Inject
    Gson gson;

    @Nonnull
    private final SerialSubscription subscription = new SerialSubscription();

    private boolean deleteMode;
    /**
     * Mirror of the checked alerts, kept so they can be written to the saved state.
     */
    @Nonnull
    private List<Alert> checkedAlerts = Lists.newArrayList();

    public static Intent newIntent(@Nonnull Context context) {
        return new Intent(context, AlertsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts);

        final Toolbar toolbar = findViewById(R.id.system_toolbar);
        final RecyclerView recyclerView = findViewById(R.id.alerts_recycler_view);
        final TextView titleText = findViewById(R.id.alerts_title);
        final View removeIcon = findViewById(R.id.alerts_remove_icon);
        final View deleteButton = findViewById(R.id.alerts_delete_button);
        final View emptyView = findViewById(R.id.alerts_empty_view);
        setupToolbar(toolbar);

        final UniversalAdapter universalAdapter = new UniversalAdapter(Lists.<ViewHolderManager>newArrayList(viewManager));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(universalAdapter);
        recyclerView.setHasFixedSize(true);

        // The title only emits once a delete mode is set, so one is always sent; saved checks are
        // sent before the subscriptions below so they feed the first emissions.
        if (savedInstanceState != null) {
            deleteMode = savedInstanceState.getBoolean(DELETE_MODE);
            final String alertsJson = savedInstanceState.getString(CHECKED_ALERTS);
            if (alertsJson != null) {
                presenter.getSavedInstanceState().onNext(gson.<List<Alert>>fromJson(alertsJson, new TypeToken<List<Alert>>() {
                }.getType()));
            }
        }
        presenter.getDeleteModeObserver().onNext(deleteMode);

        subscription.set(Subscriptions.from(
                presenter.getSubscription(),
                presenter.getItems()
                        .subscribe(universalAdapter),
                presenter.getEmptyView()
                        .subscribe(RxView.visibility(emptyView)),
                presenter.getRubbishIconDisplayObservable()
                        .subscribe(RxView.visibility(removeIcon)),
                presenter.getSystemColorObservable()
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer color) {
                                toolbar.setBackgroundColor(color);
                            }
                        }),
                presenter.getTitleTextObservable()
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String title) {
                                titleText.setText(title);
                            }
                        }),
                presenter.getDeleteModeObservable()
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean deleteMode) {
                                AlertsActivity.this.deleteMode = deleteMode;
                                toolbar.setNavigationIcon(deleteMode ? R.drawable.ic_cancel : R.drawable.ic_back_white);
                                deleteButton.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
                            }
                        }),
                presenter.getCheckedAlerts()
                        .subscribe(new Action1<List<Alert>>() {
                            @Override
                            public void call(List<Alert> alerts) {
                                checkedAlerts = alerts;
                            }
                        }),
                presenter.getMenuItemClickObservable()
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean deleteMode) {
                                // Back in delete mode leaves it, which also clears the checks;
                                // otherwise it closes the screen.
                                if (deleteMode) {
                                    presenter.getDeleteModeObserver().onNext(false);
                                } else {
                                    finish();
                                }
                            }
                        }),
                RxView.clicks(removeIcon)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                presenter.getDeleteModeObserver().onNext(true);
                            }
                        }),
                RxView.clicks(deleteButton)
                        .subscribe(presenter.getRemoveClickObserver())
        ));
    }

    @Override
    protected void initDagger() {
        DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(MainApplication.getAppComponent(getApplication()))
                .build()
                .inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The presenter decides between leaving delete mode and finishing.
        presenter.getMenuItemClickObserver().onNext(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(DELETE_MODE, deleteMode);
        outState.putString(CHECKED_ALERTS, gson.toJson(checkedAlerts));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscription.set(Subscriptions.empty());
    }
}
