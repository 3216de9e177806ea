/*
 * Supplies UserPreferences by passing a Context and a Gson, each fetched from its provider on
 * every get(), to AppModule.userPreferences. A null result makes Preconditions.checkNotNull throw
 * a NullPointerException.
 */
package com.pelvitro.iu.dagger;

import android.content.Context;

import com.pelvitro.iu.storage.UserPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_UserPreferencesFactory implements Factory<UserPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_UserPreferencesFactory(
      AppModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserPreferences get() {
    // The Context is resolved before the Gson because of left-to-right argument order. Neither is
    // reused across calls.
    return userPreferences(module, contextProvider.get(), gsonProvider.get());
  }

  public static AppModule_UserPreferencesFactory create(
      AppModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new AppModule_UserPreferencesFactory(module, contextProvider, gsonProvider);
  }

  /**
   * Static path that get() routes through, callable directly with a module, Context and Gson.
   */
  public static UserPreferences userPreferences(AppModule instance, Context context, Gson gson) {
    return Preconditions.checkNotNull(
        instance.userPreferences(context, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
