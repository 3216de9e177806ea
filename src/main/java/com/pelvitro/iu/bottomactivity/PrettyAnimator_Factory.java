/*
 * Builds a PrettyAnimator from the Context its Provider supplies, once per get() call. The static
 * newInstance builds one from a Context the caller already holds.
 */
package com.pelvitro.iu.bottomactivity;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrettyAnimator_Factory implements Factory<PrettyAnimator> {
  private final Provider<Context> contextProvider;

  public PrettyAnimator_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrettyAnimator get() {
    // Nothing is cached, so each get() creates a separate PrettyAnimator.
    return newInstance(contextProvider.get());
  }

  public static PrettyAnimator_Factory create(Provider<Context> contextProvider) {
    return new PrettyAnimator_Factory(contextProvider);
  }

  public static PrettyAnimator newInstance(Context context) {
    return new PrettyAnimator(context);
  }
}
