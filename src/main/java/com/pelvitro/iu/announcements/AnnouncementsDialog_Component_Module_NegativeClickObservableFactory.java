/*
 * Supplies the Observable of Unit for the announcements dialog's negative clicks, built by the
 * dialog module from a View taken from its provider. get fetches the view at call time and defers
 * to the static negativeClickObservable, which turns a null result into a NullPointerException
 * with the given message.
 */
package com.pelvitro.iu.announcements;

import android.view.View;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;

public final class AnnouncementsDialog_Component_Module_NegativeClickObservableFactory
    implements Factory<Observable<Unit>> {
  private final AnnouncementsDialog.Component.Module module;

  private final Provider<View> viewProvider;

  public AnnouncementsDialog_Component_Module_NegativeClickObservableFactory(
      AnnouncementsDialog.Component.Module module,
      Provider<View> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  @Override
  public Observable<Unit> get() {
    // The View is looked up on every call rather than stored, so each observable is built from
    // whichever view the provider gives at that moment.
    return negativeClickObservable(
        module, viewProvider.get());
  }

  public static AnnouncementsDialog_Component_Module_NegativeClickObservableFactory create(
      AnnouncementsDialog.Component.Module module,
      Provider<View> viewProvider) {
    return new AnnouncementsDialog_Component_Module_NegativeClickObservableFactory(
        module, viewProvider);
  }

  public static Observable<Unit> negativeClickObservable(
      AnnouncementsDialog.Component.Module instance, View view) {
    return Preconditions.checkNotNull(
        instance.negativeClickObservable(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
