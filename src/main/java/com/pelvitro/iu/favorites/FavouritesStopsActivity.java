/*
 * Screen listing favourite stops, with a delete mode for checking stops and removing them.
 * onCreate binds the views and attaches an adapter fed by the presenter's items. It replays saved
 * delete mode and checked stop ids into the presenter, then subscribes each presenter stream to a
 * view update, all tied to the lifecycle. Remove icon, delete button and back or home presses go
 * into presenter observers. The presenter answers back presses through the menu-item stream, which
 * either leaves delete mode or closes the screen. deleteMode and tempStops mirror presenter state
 * so onSaveInstanceState can store it.
 */
package com.pelvitro.iu.favorites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appunite.rx.android.adapter.UniversalAdapter;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.base.BaseActivity;
import com.pelvitro.iu.dagger.ActivityModule;
import com.pelvitro.iu.dagger.DaggerActivityComponent;
import com.pelvitro.iu.model.Stop;
import com.pelvitro.lacrosse.R;
import com.google.common.collect.Lists;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.functions.Action1;

public class FavouritesStopsActivity extends BaseActivity {

    /**
     * Bundle keys, used both when saving in onSaveInstanceState and when restoring in onCreate.
     */
    private static final String DELETE_MODE = "delete_mode";
    private static final String CHECKED_STOPS = "checked_stops";

    @Inject
    FavouritesStopsPresenter presenter;

    @BindView(R.id.system_toolbar)
    Toolbar toolbar;
    @BindView(R.id.favourites_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.favourites_title)
    TextView titleText;
    @BindView(R.id.favourites_remove_icon)
    View removeIcon;
    @BindView(R.id.favourites_delete_button)
    View deleteButton;
    @BindView(R.id.favourites_empty_view)
    View emptyView;

    @Inject
    FavouritesStopsViewManager viewManager;

    private boolean deleteMode;
    /**
     * Mirrors the presenter's checked stop ids for saving. It starts empty, is swapped only for a
     * non-null restored list, and is refilled on each checked-stops emission.
     */
    private @Nonnull ArrayList<Integer> tempStops = Lists.newArrayList();

    public static Intent newIntent(Context context) {
        return new Intent(context, FavouritesStopsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pelvitro.iu.R.layout.activity_favourites);

        ButterKnife.bind(this);
        setupToolbar(toolbar);

        // The adapter is built here rather than injected, with the injected viewManager as its
        // only row manager.
        final UniversalAdapter universalAdapter = new UniversalAdapter(Lists.<ViewHolderManager>newArrayList(viewManager));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(universalAdapter);
        recyclerView.setHasFixedSize(true);

        // On first launch nothing is sent; after recreation the presenter gets back the saved mode
        // and checked ids before the subscriptions below start.
        if (savedInstanceState != null) {
            deleteMode = savedInstanceState.getBoolean(DELETE_MODE);
            presenter.getDeleteModeObserver().onNext(deleteMode);

            // Null when no list was stored; tempStops then stays the empty list.
            ArrayList<Integer> stopsList = savedInstanceState.getIntegerArrayList(CHECKED_STOPS);
            if (stopsList != null) {
                tempStops = stopsList;
                presenter.getSavedInstanceObserver().onNext(tempStops);
            }
        }

        presenter.getItems()
                .compose(bindToLifecycle())
                .subscribe(universalAdapter);

        // A picked stop is returned to the starting activity as RESULT_OK with the stop under
        // "stop_id_extra", then the screen closes.
        presenter.getOpenStopSubject()
                .compose(bindToLifecycle())
                .subscribe(new Action1<Stop>() {
                    @Override
                    public void call(Stop stop) {
                        Intent intent = new Intent();
                        intent.putExtra("stop_id_extra", stop);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

        presenter.getDeleteModeObservable()
                .compose(bindToLifecycle())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean deleteMode) {
                        // Kept so onSaveInstanceState stores the mode currently shown.
                        FavouritesStopsActivity.this.deleteMode = deleteMode;
                        // Delete mode shows the cancel icon and the delete button and hides the
                        // remove icon; normal mode does the reverse. removeIcon visibility is also
                        // driven by the rubbish-icon stream below, so whichever emits last
                        // decides.
                        toolbar.setNavigationIcon(deleteMode ? com.pelvitro.iu.R.drawable.ic_cancel : com.pelvitro.iu.R.drawable.ic_close_white);
                        deleteButton.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
                        removeIcon.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
                    }
                });

        presenter.getTitleTextObservable()
                .compose(bindToLifecycle())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String title) {
                        titleText.setText(title);
                    }
                });

        RxView.clicks(removeIcon)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        presenter.getDeleteModeObserver().onNext(true);
                    }
                });

        // doOnNext runs before the presenter's observer receives the click, so delete mode is
        // switched off first and then the delete is forwarded.
        RxView.clicks(deleteButton)
                .compose(bindToLifecycle())
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        presenter.getDeleteModeObserver().onNext(false);
                    }
                })
                .subscribe(presenter.getDeleteButtonClickObserver());

        // Fed by back and home presses. true leaves delete mode and clears the checked ids by
        // sending an empty list; false closes the screen.
        presenter.getMenuItemClickObservable()
                .compose(bindToLifecycle())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean shouldRemoveModeDeactivate) {
                        if (shouldRemoveModeDeactivate) {
                            presenter.getDeleteModeObserver().onNext(false);
                            presenter.getSavedInstanceObserver().onNext(Lists.<Integer>newArrayList());
                        } else {
                            finish();
                        }
                    }
                });

        // RxView.visibility maps true to VISIBLE and false to GONE.
        presenter.getRubbishIconDisplayObservable()
                .compose(bindToLifecycle())
                .subscribe(RxView.visibility(removeIcon));

        presenter.getEmptyViewObservable()
                .compose(bindToLifecycle())
                .subscribe(RxView.visibility(emptyView));

        presenter.getCheckedStopsList()
                .compose(bindToLifecycle())
                .subscribe(new Action1<Set<Integer>>() {
                    @Override
                    public void call(Set<Integer> list) {
                        // Clearing first makes tempStops hold exactly the latest set; the saved
                        // order follows the Set's iteration order.
                        tempStops.clear();
                        tempStops.addAll(list);
                    }
                });
    }

    @Override
    protected void initDagger() {
        // Injects presenter and viewManager from an activity component built with this activity
        // and the app component; onCreate uses both right after super.onCreate, so they must be
        // injected by then.
        DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(MainApplication.getAppComponent(getApplication()))
                .build()
                .inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow takes the same path as back, through the presenter, instead of
        // finishing directly.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(DELETE_MODE, deleteMode);
        // Stores the checked ids last reported by the presenter, or the restored list if none came
        // since.
        outState.putIntegerArrayList(CHECKED_STOPS, tempStops);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lifecycle-bound subscriptions end on their own; the presenter's own subscription is
        // ended here, after super.onDestroy.
        presenter.getSubscription().unsubscribe();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never closes the screen directly; the null is only a
        // signal, and the menu-item stream decides what happens.
        presenter.getMenuItemClickObserver().onNext(null);
    }
}
