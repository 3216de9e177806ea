/*
 * Holds the state of the route selection screen as RxJava streams. Route lists from the DAO become
 * adapter rows and a debounced empty flag. The starting selection comes from the restored ids, or
 * from user preferences when null is restored, and is emitted as one add event per matching route.
 * Those events, plus later add and remove events from row switches and from the show-all and
 * show-none buttons, are folded into the current list of checked ids. A save click takes that
 * list, writes it with a flag telling whether every route is checked, then signals the activity to
 * finish.
 */
package com.pelvitro.iu.routes;

import com.appunite.rx.ObservableExtensions;
import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.dagger.UiScheduler;
import com.appunite.rx.functions.BothParams;
import com.appunite.rx.operators.OperatorSampleWithLastWithObservable;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.storage.UserPreferences;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.observers.Observers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class SelectRoutesPresenter {
	@Nonnull
	private final PublishSubject<AddOrRemove> routeChangeEvent = PublishSubject.create();
	@Nonnull
	private final PublishSubject<List<Integer>> savedInstanceState = PublishSubject.create();
	@Nonnull
	private final PublishSubject<Object> finishActivitySubject = PublishSubject.create();
	@Nonnull
	private final PublishSubject<Route> openSpecificRoute = PublishSubject.create();
	@Nonnull
	private final PublishSubject<Object> saveRoutes = PublishSubject.create();
	/**
	 * Holds only the save pipeline; the activity unsubscribes it in onDestroy.
	 */
	@Nonnull
	private final CompositeSubscription subscription = new CompositeSubscription();
	@Nonnull
	private final PublishSubject<Void> checkedAllSubject = PublishSubject.create();
	@Nonnull
	private final PublishSubject<Void> checkedNoneSubject = PublishSubject.create();


	@Nonnull
	private final Observable<List<BaseAdapterItem>> items;
	@Nonnull
	private final Observable<Boolean> emptyViewObservable;
	@Nonnull
	private final Observable<AddOrRemove> startingItemsObservable;
	@Nonnull
	private final Observable<List<Integer>> checkedRoutesList;
	@Nonnull
	private final RoutesDao dao;

	@Inject
	public SelectRoutesPresenter(@Nonnull final RoutesDao dao,
								 @Nonnull final UserPreferences userPreferences,
								 @UiScheduler @Nonnull Scheduler uiScheduler) {
		this.dao = dao;

		this.items = dao.getAllRoutes()
				.map(toAdapterItems());

		// Emits only after no new list has arrived for 200 ms on the UI scheduler, so quick
		// successive lists produce one flag.
		this.emptyViewObservable = items
				.debounce(200, TimeUnit.MILLISECONDS, uiScheduler)
				.map(new Func1<List<BaseAdapterItem>, Boolean>() {
					@Override
					public Boolean call(List<BaseAdapterItem> items) {
						return items.isEmpty();
					}
				});

		// Emits once, after all three inputs have a value, because of first(). For example, routes
		// 1, 2 and 3 with restored ids [3, 7] yield route 3 only, and id 7 is dropped because no
		// route has it. Later changes to routes or preferences do not reset the selection.
		this.startingItemsObservable = Observable.combineLatest(
				dao.getAllRoutes(),
				userPreferences.getRoutesObservable().distinctUntilChanged(),
				this.savedInstanceState,
				new Func3<List<Route>, List<Integer>, List<Integer>, List<Route>>() {
					@Override
					public List<Route> call(
							List<Route> routes,
							List<Integer> preferencesRoutes,
							List<Integer> savedRoutes) {
						List<Route> savedRoutesList = Lists.newArrayList();
						// A null saved list means a fresh start, so the ids from preferences are
						// used instead.
						if (savedRoutes == null) savedRoutes = preferencesRoutes;
						for (Route route : routes) {
							if (savedRoutes.contains(route.id)) {
								savedRoutesList.add(route);
							}
						}
						return savedRoutesList;
					}
				})
				.first()
				.flatMap(new Func1<List<Route>, Observable<AddOrRemove>>() {
					@Override
					public Observable<AddOrRemove> call(List<Route> routes) {
						return Observable.from(routes).map(new Func1<Route, AddOrRemove>() {
							@Override
							public AddOrRemove call(Route route) {
								return new AddOrRemove(route.id, null);
							}
						});
					}
				});

		// Starts from an empty list and copies it on every event, so each emitted list is a new
		// object. For example, the starting events add 1 and add 3 give [1] and then [1, 3], and a
		// later remove 1 gives [3]. Adding an id that is already present leaves the list
		// unchanged.
		this.checkedRoutesList = routeChangeEvent
				.startWith(this.startingItemsObservable)
				.scan(Lists.<Integer>newArrayList(), new Func2<List<Integer>, AddOrRemove, List<Integer>>() {
					@Override
					public List<Integer> call(List<Integer> ids, AddOrRemove addOrRemove) {
						List<Integer> newIds = Lists.newArrayList();
						newIds.addAll(ids);
						if (addOrRemove.add != null && !newIds.contains(addOrRemove.add)) {
							newIds.add(addOrRemove.add);
						} else if (addOrRemove.remove != null) {
							// The argument is an Integer, so remove(Object) removes by value and
							// not by index.
							newIds.remove(addOrRemove.remove);
						}
						return newIds;
					}
				})
				.compose(ObservableExtensions.<List<Integer>>behaviorRefCount());

		// Sampled by the save subject, the latest checked list is paired with the current route
		// list. The flag is true when the sizes match, for example 4 checked out of 4 routes.
		// Preferences are written before the finish signal is sent.
		this.subscription.add(
				checkedRoutesList
						.lift(OperatorSampleWithLastWithObservable.create(saveRoutes))
						.withLatestFrom(dao.getAllRoutes(), new Func2<List<Integer>, List<Route>, BothParams<List<Integer>, Boolean>>() {
							@Override
							public BothParams<List<Integer>, Boolean> call(List<Integer> checkedRoutes, List<Route> allRoutes) {
								return BothParams.of(checkedRoutes, allRoutes.size() == checkedRoutes.size());
							}
						})
						.doOnNext(new Action1<BothParams<List<Integer>, Boolean>>() {
							@Override
							public void call(BothParams<List<Integer>, Boolean> bothParams) {
								userPreferences.saveRoutes(bothParams.param1(), bothParams.param2());
								finishActivitySubject.onNext(null);
							}
						})
						.subscribe());

		// Show all and show none turn each item's id into a single add or remove event, from the
		// items at the tap. switchMap drops the work of the previous tap if a new one arrives.
		this.checkedAllSubject
				.switchMap(new Func1<Void, Observable<List<BaseAdapterItem>>>() {
					@Override
					public Observable<List<BaseAdapterItem>> call(Void aVoid) {
						// take(1) uses only the rows that are current at the tap.
						return getItems().take(1);
					}
				})
				.switchMap(new MapFromItemsToIds())
				.subscribe(addRoute());

		// Mirrors show-all, but each id becomes a remove event, which empties the checked list.
		this.checkedNoneSubject
				.switchMap(new Func1<Void, Observable<List<BaseAdapterItem>>>() {
					@Override
					public Observable<List<BaseAdapterItem>> call(Void aVoid) {
						return getItems().take(1);
					}
				})
				.switchMap(new MapFromItemsToIds())
				.subscribe(removeRoute());
	}

	@Nonnull
	public Observer<Object> refresh() {
		// The refresh observer belongs to the DAO; the activity sends null to it on a fresh start.
		return dao.getRefreshSubject();
	}

	/**
	 * Wraps each route in a RouteItem and keeps the DAO's order.
	 */
	private Func1<List<Route>, List<BaseAdapterItem>> toAdapterItems() {
		return new Func1<List<Route>, List<BaseAdapterItem>>() {
			@Override
			public List<BaseAdapterItem> call(List<Route> routes) {
				List<BaseAdapterItem> newItems = Lists.newArrayList();
				for (Route item : routes) {
					newItems.add(new RouteItem(item));
				}
				return newItems;
			}
		};
	}

	@Nonnull
	public Observer<Integer> addRoute() {
		// Each call creates a new observer whose ids go through routeChangeEvent into the scan.
		return Observers.create(new Action1<Integer>() {
			@Override
			public void call(Integer id) {
				routeChangeEvent.onNext(new AddOrRemove(id, null));
			}
		});
	}

	@Nonnull
	public Observer<Integer> removeRoute() {
		return Observers.create(new Action1<Integer>() {
			@Override
			public void call(Integer id) {
				routeChangeEvent.onNext(new AddOrRemove(null, id));
			}
		});
	}

	@Nonnull
	public Observer<Void> checkedAllObserver() {
		return checkedAllSubject;
	}

	@Nonnull
	public Observer<Void> checkedNoneObserver() {
		return checkedNoneSubject;
	}

	@Nonnull
	public Observable<List<Integer>> getCheckedRoutesList() {
		return this.checkedRoutesList;
	}

	@Nonnull
	public Observable<Boolean> getEmptyViewObservable() {
		return this.emptyViewObservable;
	}

	@Nonnull
	public Observable<Object> getFinishActivityObserver() {
		return this.finishActivitySubject;
	}

	@Nonnull
	public Observable<List<BaseAdapterItem>> getItems() {
		return this.items;
	}

	@Nonnull
	public PublishSubject<Route> getOpenSpecificRoute() {
		return openSpecificRoute;
	}

	@Nonnull
	public Observer<List<Integer>> getSavedInstanceState() {
		return this.savedInstanceState;
	}

	@Nonnull
	public CompositeSubscription getSubscription() {
		return this.subscription;
	}

	public Observer<Object> saveRoutes() {
		return this.saveRoutes;
	}

	/**
	 * One adapter row per route. matches compares rows by route name, while same compares whole
	 * routes through equals.
	 */
	class RouteItem implements BaseAdapterItem {

		private final Route route;

		public RouteItem(Route route) {
			this.route = route;
		}

		@Override
		public boolean matches(@Nonnull BaseAdapterItem item) {
			return item instanceof RouteItem && this.route.name.equals(((RouteItem) item).route.name);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof RouteItem)) return false;
			RouteItem routeItem = (RouteItem) o;
			return Objects.equal(route, routeItem.route);
		}

		@Override
		public int hashCode() {
			return Objects.hashCode(route);
		}

		@Override
		public boolean same(@Nonnull BaseAdapterItem item) {
			return this.equals(item);
		}

		@Override
		public long adapterId() {
			return -1L;
		}

		public Observer<Boolean> switchClicked() {
			return Observers.create(new Action1<Boolean>() {
				@Override
				public void call(Boolean ifChecked) {
					// A true value removes this route's id; a false value adds it.
					if (ifChecked) {
						SelectRoutesPresenter.this.removeRoute().onNext(route.id);
					} else {
						SelectRoutesPresenter.this.addRoute().onNext(route.id);
					}
				}
			});
		}

		public Observable<Boolean> getCheckedObservable() {
			// Re-evaluated on each new checked list; emits true when that list holds this route's
			// id.
			return getCheckedRoutesList()
					.map(new Func1<List<Integer>, Boolean>() {
						@Override
						public Boolean call(List<Integer> ids) {
							for (Integer id : ids) {
								if (route.id == id) {
									return true;
								}
							}
							return false;
						}
					});
		}

		public Observer<Object> itemClicked() {
			return Observers.create(new Action1<Object>() {
				@Override
				public void call(Object o) {
					openSpecificRoute.onNext(route);
				}
			});
		}

		public Route getRoute() {
			return route;
		}
	}

	/**
	 * One change to the checked ids. Every constructor call in this class sets at most one of the
	 * two fields, and an event with both fields null leaves the list unchanged.
	 */
	class AddOrRemove {
		public final Integer add;
		public final Integer remove;

		AddOrRemove(Integer add, Integer remove) {
			this.add = add;
			this.remove = remove;
		}

		@Override
		public String toString() {
			return "AddOrRemove{" +
					"add=" + add +
					", remove=" + remove +
					'}';
		}
	}

	/**
	 * Turns a list of rows into a stream of their route ids; a row that is not a RouteItem yields
	 * null.
	 */
	private class MapFromItemsToIds implements Func1<List<BaseAdapterItem>, Observable<Integer>> {
		@Override
		public Observable<Integer> call(List<BaseAdapterItem> baseAdapterItems) {
			return Observable.from(baseAdapterItems).map(new Func1<BaseAdapterItem, Integer>() {
				@Override
				public Integer call(BaseAdapterItem baseAdapterItem) {
					return baseAdapterItem instanceof RouteItem ? ((RouteItem) baseAdapterItem).getRoute().id : null;
				}
			});
		}
	}
}
