/*
 * Provides the feedback form's email text stream by asking FeedbackActivity.Component.Module for
 * it with the current activity. get() resolves the activity from its provider and calls the module
 * on every request without caching, so each call may yield a different Observable.
 */
package com.pelvitro.iu.feedback;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class FeedbackActivity_Component_Module_EmailObservableFactory implements Factory<Observable<String>> {
  private final FeedbackActivity.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public FeedbackActivity_Component_Module_EmailObservableFactory(FeedbackActivity.Component.Module module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Observable<String> get() {
    return emailObservable(module, activityProvider.get());
  }

  /**
   * The component's initialize() uses this; no module work happens until get().
   */
  public static FeedbackActivity_Component_Module_EmailObservableFactory create(FeedbackActivity.Component.Module module, Provider<AppCompatActivity> activityProvider) {
    return new FeedbackActivity_Component_Module_EmailObservableFactory(module, activityProvider);
  }

  public static Observable<String> emailObservable(FeedbackActivity.Component.Module instance, AppCompatActivity activity) {
    // A null from the module becomes a NullPointerException with this message, never an injected
    // null.
    return Preconditions.checkNotNull(instance.emailObservable(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
