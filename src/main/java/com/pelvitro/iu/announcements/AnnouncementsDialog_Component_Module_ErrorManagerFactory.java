/*
 * Supplies the announcements dialog's ErrorManager for DefaultError values by passing a View from
 * its provider to the dialog module's errorManager method. get fetches the view at call time and
 * defers to the static errorManager, which turns a null result into a NullPointerException with
 * the given message.
 */
package com.pelvitro.iu.announcements;

import android.view.View;

import com.pelvitro.iu.errors.ErrorManager;
import com.pelvitro.iu.helpers.DefaultError;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnnouncementsDialog_Component_Module_ErrorManagerFactory
    implements Factory<ErrorManager<DefaultError>> {
  private final AnnouncementsDialog.Component.Module module;

  private final Provider<View> viewProvider;

  public AnnouncementsDialog_Component_Module_ErrorManagerFactory(
      AnnouncementsDialog.Component.Module module,
      Provider<View> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  @Override
  public ErrorManager<DefaultError> get() {
    // The View is looked up on every call rather than stored, so the error manager is tied to
    // whichever view the provider gives at that moment.
    return errorManager(
        module, viewProvider.get());
  }

  public static AnnouncementsDialog_Component_Module_ErrorManagerFactory create(
      AnnouncementsDialog.Component.Module module,
      Provider<View> viewProvider) {
    return new AnnouncementsDialog_Component_Module_ErrorManagerFactory(
        module, viewProvider);
  }

  public static ErrorManager<DefaultError> errorManager(
      AnnouncementsDialog.Component.Module instance, View view) {
    return Preconditions.checkNotNull(
        instance.errorManager(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
