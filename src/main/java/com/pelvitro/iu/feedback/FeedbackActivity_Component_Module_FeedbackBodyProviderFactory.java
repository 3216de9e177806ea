/*
 * Provides the FeedbackPresenter.FeedbackBodyProvider that the presenter receives, obtained from
 * FeedbackActivity.Component.Module with the activity. Nothing is cached here: each get() resolves
 * the activity and asks the module again. The component passes this factory straight to the
 * presenter factory, so it runs once per presenter built.
 */
package com.pelvitro.iu.feedback;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedbackActivity_Component_Module_FeedbackBodyProviderFactory implements Factory<FeedbackPresenter.FeedbackBodyProvider> {
  private final FeedbackActivity.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public FeedbackActivity_Component_Module_FeedbackBodyProviderFactory(FeedbackActivity.Component.Module module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public FeedbackPresenter.FeedbackBodyProvider get() {
    return feedbackBodyProvider(module, activityProvider.get());
  }

  /**
   * Only stores its arguments; the activity is resolved later, inside get().
   */
  public static FeedbackActivity_Component_Module_FeedbackBodyProviderFactory create(FeedbackActivity.Component.Module module, Provider<AppCompatActivity> activityProvider) {
    return new FeedbackActivity_Component_Module_FeedbackBodyProviderFactory(module, activityProvider);
  }

  public static FeedbackPresenter.FeedbackBodyProvider feedbackBodyProvider(FeedbackActivity.Component.Module instance, AppCompatActivity activity) {
    // A null body provider from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.feedbackBodyProvider(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
