/*
 * Dagger component that injects CreateAlertActivity with values from the app-wide AppComponent and
 * from the activity's own module. The builder must receive both before build(). inject then fills
 * in the activity's user preferences, a freshly built presenter and its accessibility manager, in
 * that order.
 */
package com.pelvitro.iu.alerts;

import com.pelvitro.iu.base.BaseActivity_MembersInjector;
import com.pelvitro.iu.dagger.ActivityModule;
import com.pelvitro.iu.dagger.AppComponent;

import dagger.internal.Preconditions;

public final class DaggerCreateAlertActivity_Component implements CreateAlertActivity.Component {
  private final AppComponent appComponent;

  private final CreateAlertActivity.Module module;

  private DaggerCreateAlertActivity_Component(
      CreateAlertActivity.Module module, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.module = module;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter is built on each call, with the DAO from AppComponent and the route and stop
   * from the module. A null DAO fails here with the given message rather than inside the
   * presenter.
   */
  private CreateAlertPresenter getCreateAlertPresenter() {
    return new CreateAlertPresenter(Preconditions.checkNotNull(appComponent.alertsDao(), "Cannot return null from a non-@Nullable component method"), CreateAlertActivity_Module_ProvideRouteFactory.provideRoute(module), CreateAlertActivity_Module_ProvideStopFactory.provideStop(module));
  }

  @Override
  public void inject(CreateAlertActivity view) {
    injectCreateAlertActivity(view);
  }

  private CreateAlertActivity injectCreateAlertActivity(CreateAlertActivity instance) {
    // Each AppComponent value is null-checked as it is read, since these component methods are not
    // marked nullable.
    BaseActivity_MembersInjector.injectUserPreferences(instance, Preconditions.checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"));
    CreateAlertActivity_MembersInjector.injectCreateAlertPresenter(instance, getCreateAlertPresenter());
    CreateAlertActivity_MembersInjector.injectAccessibilityManager(instance, Preconditions.checkNotNull(appComponent.accessibilityManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private CreateAlertActivity.Module module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Accepts an ActivityModule only to null-check it; the module is not kept or used.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder module(CreateAlertActivity.Module module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws if module or appComponent was not set, naming the missing type.
     */
    public CreateAlertActivity.Component build() {
      Preconditions.checkBuilderRequirement(module, CreateAlertActivity.Module.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCreateAlertActivity_Component(module, appComponent);
    }
  }
}
