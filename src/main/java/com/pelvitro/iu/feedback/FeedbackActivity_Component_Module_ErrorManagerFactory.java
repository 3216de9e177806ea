/*
 * Provides the feedback screen's ErrorManager<DefaultError> by passing the activity to
 * FeedbackActivity.Component.Module.errorManager(). This factory builds a new manager on every
 * get(); the component keeps one per instance only because it wraps this factory in DoubleCheck.
 */
package com.pelvitro.iu.feedback;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvitro.iu.errors.ErrorManager;
import com.pelvitro.iu.helpers.DefaultError;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedbackActivity_Component_Module_ErrorManagerFactory implements Factory<ErrorManager<DefaultError>> {
  private final FeedbackActivity.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public FeedbackActivity_Component_Module_ErrorManagerFactory(FeedbackActivity.Component.Module module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ErrorManager<DefaultError> get() {
    return errorManager(module, activityProvider.get());
  }

  /**
   * Captures the module and activity provider; nothing is built until get().
   */
  public static FeedbackActivity_Component_Module_ErrorManagerFactory create(FeedbackActivity.Component.Module module, Provider<AppCompatActivity> activityProvider) {
    return new FeedbackActivity_Component_Module_ErrorManagerFactory(module, activityProvider);
  }

  public static ErrorManager<DefaultError> errorManager(FeedbackActivity.Component.Module instance, AppCompatActivity activity) {
    // Refuses a null manager from the module by throwing NullPointerException with this message.
    return Preconditions.checkNotNull(instance.errorManager(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
