/*
 * Produces a DeeplinkUri by passing the activity to the module's deeplinkUri method. The activity
 * is taken from its provider when get runs, not when the factory is built. The static deeplinkUri
 * helper carries the null check, so a null from the module throws NullPointerException whichever
 * entry point is used.
 */
package com.pelvitro.iu.deeplink;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeeplinkActivity_Component_Module_DeeplinkUriFactory implements Factory<DeeplinkUri> {
  private final DeeplinkActivity.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public DeeplinkActivity_Component_Module_DeeplinkUriFactory(
      DeeplinkActivity.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public DeeplinkUri get() {
    return deeplinkUri(module, activityProvider.get());
  }

  public static DeeplinkActivity_Component_Module_DeeplinkUriFactory create(
      DeeplinkActivity.Component.Module module, Provider<AppCompatActivity> activityProvider) {
    return new DeeplinkActivity_Component_Module_DeeplinkUriFactory(module, activityProvider);
  }

  /**
   * Callable without a factory instance when the module and activity are already at hand.
   */
  public static DeeplinkUri deeplinkUri(DeeplinkActivity.Component.Module instance,
      AppCompatActivity activity) {
    return Preconditions.checkNotNull(instance.deeplinkUri(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
