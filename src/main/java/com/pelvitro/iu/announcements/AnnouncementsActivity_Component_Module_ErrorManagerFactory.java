/*
 * Supplies the announcements activity's ErrorManager for DefaultError values by handing the
 * AppCompatActivity from its provider to the module's errorManager method. get resolves the
 * activity at call time and delegates to the static errorManager, which also serves callers that
 * already hold a module and an activity.
 */
package com.pelvitro.iu.announcements;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvitro.iu.errors.ErrorManager;
import com.pelvitro.iu.helpers.DefaultError;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnnouncementsActivity_Component_Module_ErrorManagerFactory
    implements Factory<ErrorManager<DefaultError>> {
  private final AnnouncementsActivity.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public AnnouncementsActivity_Component_Module_ErrorManagerFactory(
      AnnouncementsActivity.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ErrorManager<DefaultError> get() {
    // The activity is read from the provider on each get and never held by this factory, so each
    // call uses whatever activity the provider returns at that moment.
    return errorManager(
        module, activityProvider.get());
  }

  public static AnnouncementsActivity_Component_Module_ErrorManagerFactory create(
      AnnouncementsActivity.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    return new AnnouncementsActivity_Component_Module_ErrorManagerFactory(
        module, activityProvider);
  }

  public static ErrorManager<DefaultError> errorManager(
      AnnouncementsActivity.Component.Module instance,
      AppCompatActivity activity) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.errorManager(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
