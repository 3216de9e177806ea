/*
 * Screen that wires the search presenter to a text field and a list. Every text change goes to the
 * presenter as a query, and the presenter's adapter items feed a UniversalAdapter holding the four
 * result view managers. Its three click streams act on the choice: a stop closes the screen with
 * that stop as the result, a route opens route details, and a recent search is put back into the
 * field. All these subscriptions live in one SerialSubscription, set in onCreate and emptied in
 * onDestroy before the presenter is unsubscribed. onCreate reads the injected fields, so
 * initDagger has to have filled them before its body runs.
 */
package com.pelvitro.iu.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appunite.rx.android.adapter.UniversalAdapter;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.base.BaseActivity;
import com.pelvitro.iu.dagger.ActivityModule;
import com.pelvitro.iu.dagger.DaggerActivityComponent;
import com.pelvitro.iu.details.RouteDetailsActivityNew;
import com.pelvitro.iu.map.MapFragment;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.google.common.collect.Lists;
import com.jakewharton.rxbinding.widget.RxTextView;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Finds stops and routes by name. A picked stop goes back to the map as the result; a picked route
 * opens its details.
 */
public class SearchActivity extends BaseActivity {

    @Inject
    SearchPresenter presenter;
    @Inject
    RouteResultViewManager routeResultViewManager;
    @Inject
    StopResultViewManager stopResultViewManager;
    @Inject
    NoResultViewManager noResultViewManager;
    @Inject
    RecentResultViewManager recentResultViewManager;

    /**
     * Holds every subscription made in onCreate as one; setting a new value unsubscribes the
     * previous one.
     */
    @Nonnull
    private final SerialSubscription subscription = new SerialSubscription();

    public static Intent newIntent(@Nonnull Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setupToolbar(findViewById(R.id.search_toolbar));
        final EditText searchText = findViewById(R.id.search_text);
        final RecyclerView recyclerView = findViewById(R.id.search_recycler_view);

        // One manager per row kind: stops, routes, recent searches and the no-result row.
        final UniversalAdapter adapter = new UniversalAdapter(Lists.<ViewHolderManager>newArrayList(
                stopResultViewManager, routeResultViewManager, recentResultViewManager, noResultViewManager));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        subscription.set(Subscriptions.from(
                presenter.getAdapterItems()
                        .subscribe(adapter),
                RxTextView.textChanges(searchText)
                        .subscribe(new Action1<CharSequence>() {
                            @Override
                            public void call(CharSequence query) {
                                // RxTextView.textChanges emits the current text on subscribe, so
                                // the presenter receives the starting query at once.
                                presenter.onQueryTextChange(query.toString());
                            }
                        }),
                presenter.getOnStopItemClick()
                        .subscribe(new Action1<Stop>() {
                            @Override
                            public void call(Stop stop) {
                                // MapFragment.onActivityResult opens the stop read from this extra.
                                setResult(RESULT_OK, new Intent().putExtra(MapFragment.EXTRA_STOP, stop));
                                // Finishing right after setResult hands the picked stop back to
                                // the screen that started the search.
                                finish();
                            }
                        }),
                presenter.getOnRouteItemClick()
                        .subscribe(new Action1<Route>() {
                            @Override
                            public void call(Route route) {
                                // The search screen stays open under the route details, so going
                                // back returns to the results.
                                startActivity(RouteDetailsActivityNew.newIntent(SearchActivity.this, route));
                            }
                        }),
                presenter.getOnRecentItemClick()
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String recent) {
                                // The text change runs the search again for the picked query.
                                searchText.setText(recent);
                                // Puts the cursor after the last character so typing continues the
                                // recent query.
                                searchText.setSelection(recent.length());
                            }
                        })
        ));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home arrow acts like Back; returning true ends the menu handling.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replacing with an empty subscription unsubscribes every stream set in onCreate, so no
        // callback reaches the destroyed views.
        subscription.set(Subscriptions.empty());
        // Runs only after the screen's own streams have been dropped.
        presenter.unsubscribe();
    }

    @Override
    protected void initDagger() {
        // Builds the activity component from the application's app component and an ActivityModule
        // for this activity, then injects the @Inject fields above.
        DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(MainApplication.getAppComponent(getApplication()))
                .build()
                .inject(this);
    }
}
