/*
 * Feeds the toolbar navigation click stream into the dependency graph. Each get() takes the
 * activity from its provider and passes it to the module's navigationClickObservable, so a stream
 * is requested per call. The static navigationClickObservable does the same for callers that
 * already hold the module and activity. create only wraps the two inputs in a new factory.
 */
package com.pelvitro.iu.favorites;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;

/**
 * Provides the toolbar navigation click stream from the module, using the activity the provider
 * gives.
 */
public final class FavouritesStopsActivityNew_Component_Module_NavigationClickObservableFactory implements Factory<Observable<Unit>> {
  private final FavouritesStopsActivityNew.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public FavouritesStopsActivityNew_Component_Module_NavigationClickObservableFactory(FavouritesStopsActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Observable<Unit> get() {
    // The activity is resolved here rather than in the constructor, so each get() uses whatever
    // activity the provider gives at that moment.
    return navigationClickObservable(module, activityProvider.get());
  }

  public static FavouritesStopsActivityNew_Component_Module_NavigationClickObservableFactory create(
      FavouritesStopsActivityNew.Component.Module module, Provider<AppCompatActivity> activityProvider) {
    return new FavouritesStopsActivityNew_Component_Module_NavigationClickObservableFactory(module, activityProvider);
  }

  public static Observable<Unit> navigationClickObservable(FavouritesStopsActivityNew.Component.Module instance,
      AppCompatActivity activity) {
    // A null stream from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.navigationClickObservable(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
