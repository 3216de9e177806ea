/*
 * Supplies the Observable of Unit that the announcements activity uses for navigation clicks,
 * built by the module from the activity its provider returns. The factory holds only the module
 * and the provider; get pulls the activity and runs the static method, which rejects a null result
 * from the module.
 */
package com.pelvitro.iu.announcements;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;

public final class AnnouncementsActivity_Component_Module_NavigationClickObservableFactory
    implements Factory<Observable<Unit>> {
  private final AnnouncementsActivity.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public AnnouncementsActivity_Component_Module_NavigationClickObservableFactory(
      AnnouncementsActivity.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Observable<Unit> get() {
    // Each get asks the module again, so two calls can yield two distinct observables unless the
    // module returns a shared one.
    return navigationClickObservable(
        module, activityProvider.get());
  }

  public static AnnouncementsActivity_Component_Module_NavigationClickObservableFactory create(
      AnnouncementsActivity.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    return new AnnouncementsActivity_Component_Module_NavigationClickObservableFactory(
        module, activityProvider);
  }

  public static Observable<Unit> navigationClickObservable(
      AnnouncementsActivity.Component.Module instance,
      AppCompatActivity activity) {
    return Preconditions.checkNotNull(
        instance.navigationClickObservable(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
