/*
 * Produces the presenter's EmptyLabelProvider by handing the activity from its provider to the
 * module's emptyLabelProvider method. get() goes through the static emptyLabelProvider method,
 * which throws a NullPointerException if the module returns null. Nothing is cached here, so each
 * get() builds a new label provider.
 */
package com.pelvitro.iu.alert;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertChooseActivityNew_Component_Module_EmptyLabelProviderFactory implements Factory<AlertChoosePresenterNew.EmptyLabelProvider> {
  private final AlertChooseActivityNew.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public AlertChooseActivityNew_Component_Module_EmptyLabelProviderFactory(
      AlertChooseActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public AlertChoosePresenterNew.EmptyLabelProvider get() {
    // The activity is looked up on every call, so the label provider is built against whatever
    // activity the provider yields at that moment.
    return emptyLabelProvider(module, activityProvider.get());
  }

  public static AlertChooseActivityNew_Component_Module_EmptyLabelProviderFactory create(
      AlertChooseActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    return new AlertChooseActivityNew_Component_Module_EmptyLabelProviderFactory(module, activityProvider);
  }

  public static AlertChoosePresenterNew.EmptyLabelProvider emptyLabelProvider(
      AlertChooseActivityNew.Component.Module instance, AppCompatActivity activity) {
    // The module must return a real provider, because a null stops construction at this point.
    return Preconditions.checkNotNull(instance.emptyLabelProvider(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
