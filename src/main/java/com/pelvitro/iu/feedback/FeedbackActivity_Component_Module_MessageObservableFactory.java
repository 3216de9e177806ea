/*
 * Provides the message-body text stream for the feedback form from
 * FeedbackActivity.Component.Module.messageObservable(), given the activity. Every get() resolves
 * the activity and asks the module again. The stream has the same Observable<String> type as the
 * name and email streams, which only parameter position tells apart.
 */
package com.pelvitro.iu.feedback;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class FeedbackActivity_Component_Module_MessageObservableFactory implements Factory<Observable<String>> {
  private final FeedbackActivity.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public FeedbackActivity_Component_Module_MessageObservableFactory(FeedbackActivity.Component.Module module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Observable<String> get() {
    return messageObservable(module, activityProvider.get());
  }

  /**
   * Stores its inputs only; the module is consulted later, in get().
   */
  public static FeedbackActivity_Component_Module_MessageObservableFactory create(FeedbackActivity.Component.Module module, Provider<AppCompatActivity> activityProvider) {
    return new FeedbackActivity_Component_Module_MessageObservableFactory(module, activityProvider);
  }

  public static Observable<String> messageObservable(FeedbackActivity.Component.Module instance, AppCompatActivity activity) {
    // A null stream from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.messageObservable(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
