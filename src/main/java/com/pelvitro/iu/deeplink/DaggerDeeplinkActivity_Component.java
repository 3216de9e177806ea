/*
 * Builds the deeplink screen's presenter from an AppComponent and the hosting activity. The
 * Builder collects both, and build refuses to continue unless each was set. initialize then links
 * providers into a chain that ends in a single DeeplinkPresenter provider. The DeeplinkUri is made
 * by the module from the activity, while the system DAO, deeplink DAO and user preferences are
 * fetched from the AppComponent when asked. getPresenter returns the same presenter each time for
 * a given component, because its provider is wrapped in DoubleCheck.
 */
package com.pelvitro.iu.deeplink;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvitro.iu.dagger.AppComponent;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.system.SystemDaoNew;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerDeeplinkActivity_Component implements DeeplinkActivity.Component {
  private Provider<DeeplinkUri> deeplinkUriProvider;

  private Provider<SystemDaoNew> selectSystemDaoProvider;

  private Provider<DeeplinkDao> deeplinkDaoProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<DeeplinkPresenter> deeplinkPresenterProvider;

  private Provider<AppCompatActivity> activityProvider;

  // Private, so a component can only be obtained through builder(), which enforces that both
  // inputs are present.
  private DaggerDeeplinkActivity_Component(Module deeplinkActivity_ComponentModule,
      AppComponent mainComponentParam, AppCompatActivity activityParam) {
    initialize(deeplinkActivity_ComponentModule, mainComponentParam, activityParam);
  }

  public static DeeplinkActivity.Component.Builder builder() {
    return new DaggerDeeplinkActivity_Component.Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Module deeplinkActivity_ComponentModule,
      final AppComponent mainComponentParam, final AppCompatActivity activityParam) {
    // activityProvider is assigned inline so the activity is wrapped before the URI factory
    // receives it; the factory reads it only on get, so the DeeplinkUri is not computed until the
    // presenter is first built.
    this.deeplinkUriProvider = DeeplinkActivity_Component_Module_DeeplinkUriFactory.create(
        deeplinkActivity_ComponentModule, activityProvider = InstanceFactory.create(activityParam));
    // The three AppComponent adapters below hold only a reference and do no work until get is
    // called.
    this.selectSystemDaoProvider =
        new AppComponentSelectSystemDao(mainComponentParam);
    this.deeplinkDaoProvider = new AppComponentDeeplinkDao(mainComponentParam);
    this.userPreferencesProvider =
      new AppComponentUserPreferences(mainComponentParam);
    // DoubleCheck caches the first presenter it creates, so the unscoped providers feeding it are
    // read only once per component.
    this.deeplinkPresenterProvider = DoubleCheck.provider(DeeplinkPresenter_Factory.create(
        deeplinkUriProvider, selectSystemDaoProvider, deeplinkDaoProvider, userPreferencesProvider));
  }

  @Override
  public DeeplinkPresenter getPresenter() {
    return deeplinkPresenterProvider.get();
  }

  // Setters reject null at once with a NullPointerException, so a bad argument fails at the call
  // site rather than later in build.
  private static final class Builder implements DeeplinkActivity.Component.Builder {
    private AppComponent mainComponent;

    private AppCompatActivity activity;

    private Builder() {}

    @Override
    public DaggerDeeplinkActivity_Component.Builder mainComponent(AppComponent mainComponent) {
      this.mainComponent = Preconditions.checkNotNull(mainComponent);
      return this;
    }

    @Override
    public DaggerDeeplinkActivity_Component.Builder activity(AppCompatActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public DeeplinkActivity.Component build() {
      // Throws IllegalStateException naming the missing type if mainComponent or activity was
      // never set.
      Preconditions.checkBuilderRequirement(mainComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, AppCompatActivity.class);
      // A new Module is created for each build, so components never share a module instance.
      return new DaggerDeeplinkActivity_Component(new DeeplinkActivity.Component.Module(),
          mainComponent, activity);
    }
  }

  // Adapts AppComponent.selectSystemDao to a Provider; each get asks the AppComponent again and
  // throws NullPointerException if it returns null.
  private static class AppComponentSelectSystemDao implements Provider<SystemDaoNew> {
    private final AppComponent appComponent;

    AppComponentSelectSystemDao(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SystemDaoNew get() {
      return Preconditions.checkNotNull(appComponent.selectSystemDao(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for deeplinkDao, including the null check on every get.
  private static class AppComponentDeeplinkDao implements Provider<DeeplinkDao> {
    private final AppComponent appComponent;

    AppComponentDeeplinkDao(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DeeplinkDao get() {
      return Preconditions.checkNotNull(appComponent.deeplinkDao(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for userPreferences, including the null check on every get.
  private static class AppComponentUserPreferences implements Provider<UserPreferences> {
    private final AppComponent appComponent;

    AppComponentUserPreferences(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserPreferences get() {
      return Preconditions.checkNotNull(appComponent.userPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
