/*
 * Provides the full-name text stream for the feedback form by calling
 * FeedbackActivity.Component.Module.fullNameObservable() with the activity. get() repeats that
 * call each time, and the result shares its Observable<String> type with the email and message
 * streams, so wiring goes by provider, not type.
 */
package com.pelvitro.iu.feedback;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class FeedbackActivity_Component_Module_FullNameObservableFactory implements Factory<Observable<String>> {
  private final FeedbackActivity.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public FeedbackActivity_Component_Module_FullNameObservableFactory(FeedbackActivity.Component.Module module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Observable<String> get() {
    return fullNameObservable(module, activityProvider.get());
  }

  /**
   * Stores the module and activity provider for later get() calls.
   */
  public static FeedbackActivity_Component_Module_FullNameObservableFactory create(FeedbackActivity.Component.Module module, Provider<AppCompatActivity> activityProvider) {
    return new FeedbackActivity_Component_Module_FullNameObservableFactory(module, activityProvider);
  }

  public static Observable<String> fullNameObservable(FeedbackActivity.Component.Module instance, AppCompatActivity activity) {
    // Converts a null stream from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.fullNameObservable(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
