/*
 * Provides the submit-click stream, an Observable of kotlin Unit events, by passing the activity
 * to FeedbackActivity.Component.Module.submitClickObservable(). Each get() looks the activity up
 * and asks the module once more, with nothing cached. Each emission carries no data, only the fact
 * that a submit click happened.
 */
package com.pelvitro.iu.feedback;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;

public final class FeedbackActivity_Component_Module_SubmitClickObservableFactory implements Factory<Observable<Unit>> {
  private final FeedbackActivity.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public FeedbackActivity_Component_Module_SubmitClickObservableFactory(FeedbackActivity.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Observable<Unit> get() {
    return submitClickObservable(module, activityProvider.get());
  }

  /**
   * Called during component setup; it keeps references and builds nothing yet.
   */
  public static FeedbackActivity_Component_Module_SubmitClickObservableFactory create(FeedbackActivity.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    return new FeedbackActivity_Component_Module_SubmitClickObservableFactory(module, activityProvider);
  }

  public static Observable<Unit> submitClickObservable(FeedbackActivity.Component.Module instance, AppCompatActivity activity) {
    // The module must return a stream; null is turned into a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        instance.submitClickObservable(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
