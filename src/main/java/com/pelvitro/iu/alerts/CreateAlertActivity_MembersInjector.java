/*
 * Dagger members injector for CreateAlertActivity. It holds one provider for each of the three
 * injected values. injectMembers asks each provider for a value and writes it into the activity.
 * The userPreferences field belongs to BaseActivity and is set through
 * BaseActivity_MembersInjector, while the presenter and accessibility manager fields are
 * package-visible and assigned directly. The static inject methods set a single field without
 * building an injector.
 */
package com.pelvitro.iu.alerts;

import android.view.accessibility.AccessibilityManager;

import com.pelvitro.iu.base.BaseActivity_MembersInjector;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills CreateAlertActivity's injected fields; the base class field is set first, then presenter
 * and accessibility manager.
 */
public final class CreateAlertActivity_MembersInjector implements MembersInjector<CreateAlertActivity> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<CreateAlertPresenter> createAlertPresenterProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  public CreateAlertActivity_MembersInjector(Provider<UserPreferences> userPreferencesProvider,
      Provider<CreateAlertPresenter> createAlertPresenterProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.createAlertPresenterProvider = createAlertPresenterProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
  }

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<CreateAlertActivity> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CreateAlertPresenter> createAlertPresenterProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider) {
    return new CreateAlertActivity_MembersInjector(userPreferencesProvider, createAlertPresenterProvider, accessibilityManagerProvider);
  }

  @Override
  public void injectMembers(CreateAlertActivity instance) {
    // Each provider is asked once per call, so injecting the same activity again takes whatever
    // new values the providers return.
    BaseActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    instance.createAlertPresenter = createAlertPresenterProvider.get();
    instance.accessibilityManager = accessibilityManagerProvider.get();
  }

  public static void injectCreateAlertPresenter(CreateAlertActivity instance,
      CreateAlertPresenter createAlertPresenter) {
    instance.createAlertPresenter = createAlertPresenter;
  }

  public static void injectAccessibilityManager(CreateAlertActivity instance,
      AccessibilityManager accessibilityManager) {
    instance.accessibilityManager = accessibilityManager;
  }
}
