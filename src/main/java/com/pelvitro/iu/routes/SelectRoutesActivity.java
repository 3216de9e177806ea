/*
 * Shows a list of routes that the user can tick, and saves the selection. onCreate binds the views
 * and builds a RecyclerView adapter from the injected view manager. It then subscribes to the
 * presenter's streams for checked ids, rows, the empty state, finishing and opening one route,
 * each bound to the activity lifecycle. The checked ids are mirrored into tempRoutes so they
 * survive recreation through the saved-state bundle. Show-all, show-none and save clicks are
 * passed on to the presenter.
 */
package com.pelvitro.iu.routes;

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
import butterknife.OnClick;

import com.appunite.rx.android.adapter.UniversalAdapter;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.base.BaseActivity;
import com.pelvitro.iu.dagger.ActivityModule;
import com.pelvitro.iu.dagger.DaggerActivityComponent;
import com.pelvitro.iu.details.RouteDetailsActivityNew;
import com.pelvitro.iu.model.Route;
import com.google.common.collect.Lists;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.functions.Action1;

public class SelectRoutesActivity extends BaseActivity {

	/**
	 * Bundle key under which the checked route ids are kept across recreation.
	 */
	private static String TEMP_SAVED_ROUTES = "temp_saved_routes";

	@Inject
	RoutesViewManager manager;
	@Inject
	SelectRoutesPresenter presenter;

	@BindView(R.id.routes_toolbar)
	Toolbar toolbar;

	@BindView(R.id.routes_recycler_view)
	RecyclerView recyclerView;

	@BindView(R.id.routes_title)
	TextView title;

	@BindView(R.id.routes_save)
	View save;

	@BindView(R.id.routes_empty_view)
	View emptyView;

	/**
	 * Local copy of the checked ids, cleared and refilled on every emission of the presenter's
	 * checked list. onSaveInstanceState writes it to the bundle.
	 */
	@Nonnull
	private ArrayList<Integer> tempRoutes = Lists.newArrayList();

	public static Intent newIntent(Context context) {
		return new Intent(context, SelectRoutesActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_routes);
		ButterKnife.bind(this);
		setupToolbar(toolbar);

		final UniversalAdapter universalAdapter = new UniversalAdapter(
				Lists.<ViewHolderManager>newArrayList(manager));
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(universalAdapter);
		recyclerView.setHasFixedSize(true);

		// On a fresh start this triggers a refresh and pushes null as the saved state, so the
		// presenter falls back to the ids stored in preferences. On recreation the bundled ids are
		// pushed instead. The presenter's constructor already subscribes to its checked-ids chain,
		// so these values have a listener even though the activity subscribes below.
		if (savedInstanceState == null) {
			presenter.refresh().onNext(null);
			presenter.getSavedInstanceState().onNext(null);
		} else {
			ArrayList<Integer> routes = savedInstanceState.getIntegerArrayList(TEMP_SAVED_ROUTES);
			if (routes != null) {
				tempRoutes = routes;
				presenter.getSavedInstanceState().onNext(tempRoutes);
			}
		}

		presenter
				.getCheckedRoutesList()
				.compose(bindToLifecycle())
				.subscribe(new Action1<List<Integer>>() {
					@Override
					public void call(List<Integer> integers) {
						// Clearing and refilling keeps the same list object that
						// onSaveInstanceState hands to the bundle.
						tempRoutes.clear();
						tempRoutes.addAll(integers);
						// Both strings take the count of checked ids, so three checked routes put
						// 3 in the title and in its accessibility description.
						title.setText(getResources().getString(R.string.select_routes_title_param,
								integers.size()));
						title.setContentDescription(getResources().getString(R.string.accessibility_title_selected_routes,
								integers.size()));
					}
				});

		// The adapter itself is the subscriber, so each new list of rows from the presenter
		// replaces what is shown.
		presenter
				.getItems()
				.compose(bindToLifecycle())
				.subscribe(universalAdapter);

		// The presenter signals here only after it has written the selection to user preferences.
		presenter
				.getFinishActivityObserver()
				.compose(bindToLifecycle())
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object o) {
						finish();
					}
				});

		presenter
				.getOpenSpecificRoute()
				.compose(bindToLifecycle())
				.subscribe(new Action1<Route>() {
					@Override
					public void call(Route route) {
						startActivity(RouteDetailsActivityNew.newIntent(SelectRoutesActivity.this, route));
					}
				});

		presenter.getEmptyViewObservable()
				.compose(bindToLifecycle())
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean itemsEmpty) {
						// An empty list shows the empty view and hides save; a non-empty list does
						// the reverse. The presenter debounces this flag by 200 ms.
						emptyView.setVisibility(itemsEmpty ? View.VISIBLE : View.GONE);
						save.setVisibility(itemsEmpty ? View.GONE : View.VISIBLE);
					}
				});

		// Each tap on save goes to the presenter's save subject, which drives the write of the
		// latest checked list.
		RxView.clicks(save)
				.compose(bindToLifecycle())
				.subscribe(presenter.saveRoutes());
	}

	@OnClick(R.id.show_all)
	void onShowAllClick() {
		presenter.checkedAllObserver().onNext(null);
	}

	@OnClick(R.id.show_none)
	void onShowNoneClick() {
		presenter.checkedNoneObserver().onNext(null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the current checked ids so onCreate can push them back into the presenter after
		// recreation.
		outState.putIntegerArrayList(TEMP_SAVED_ROUTES, tempRoutes);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the presenter's save pipeline, which is subscribed in the presenter's constructor
		// and is not bound to the lifecycle.
		presenter.getSubscription().unsubscribe();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's up arrow behaves like the back button.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void initDagger() {
		// Builds the activity component from this activity and the application's component, then
		// fills the @Inject fields.
		DaggerActivityComponent.builder()
				.activityModule(new ActivityModule(this))
				.appComponent(MainApplication.getAppComponent(getApplication()))
				.build()
				.inject(this);

	}
}
