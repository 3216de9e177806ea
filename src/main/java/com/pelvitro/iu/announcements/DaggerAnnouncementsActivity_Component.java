/*
 * Wires the announcements screen's objects for one activity using Dagger. The builder collects the
 * app-wide component and the activity, build() creates a fresh module, and the constructor runs
 * initialize once to connect every provider. The scheduler, bus and announcements data come from
 * the app component through small delegate providers. The three click and refresh observables come
 * from the module, using the activity. The presenter, adapter and error manager are each cached,
 * so repeated getter calls on one component return the same instance.
 */
package com.pelvitro.iu.announcements;

import androidx.appcompat.app.AppCompatActivity;

import com.appunite.rx.android.adapter.UniversalAdapter;
import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.dagger.AppComponent;
import com.pelvitro.iu.errors.ErrorManager;
import com.pelvitro.iu.helpers.DefaultError;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;
import rx.Scheduler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAnnouncementsActivity_Component implements AnnouncementsActivity.Component {
  // Providers are assigned once in initialize and never replaced; each one holds a delegate to the
  // app component, a module factory or a single cached instance.
  private Provider<AppCompatActivity> activityProvider;

  private Provider<UniversalAdapter> adapterProvider;

  private Provider<AnnouncementsDao> announcementsDaoProvider;

  private Provider<AnnouncementsPresenter> announcementsPresenterProvider;

  private Provider<BusDaoNew> busDaoNewProvider;

  private Provider<ErrorManager<DefaultError>> errorManagerProvider;

  private Provider<Observable<Unit>> navigationClickObservableProvider;

  private Provider<Observable<Unit>> notificationsSwitchClickedProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<Observable<Unit>> swipeRefreshLayoutObservableProvider;

  // Private, so instances come only from Builder.build(), which has already checked both arguments
  // for null.
  private DaggerAnnouncementsActivity_Component(AnnouncementsActivity.Component.Module module, AppComponent component, AppCompatActivity activity) {
    initialize(module, component, activity);
  }

  public static AnnouncementsActivity.Component.Builder builder() {
    return new Builder();
  }

  private void initialize(AnnouncementsActivity.Component.Module module, AppComponent component, AppCompatActivity activity) {
    // Order matters here: each factory keeps the provider objects it is handed, so a provider must
    // be assigned before any factory that takes it. For example, activityProvider must come before
    // the three observable factories, and all six inputs before the presenter factory, or that
    // factory would capture a null.
    this.provideUiSchedulerProvider = new com_pelvitro_iu_dagger_AppComponent_provideUiScheduler(component);
    this.busDaoNewProvider = new com_pelvitro_iu_dagger_AppComponent_busDaoNew(component);
    this.announcementsDaoProvider = new com_pelvitro_iu_dagger_AppComponent_announcementsDao(component);
    // Wraps the single activity passed to the builder; every get() returns that same object.
    this.activityProvider = InstanceFactory.create(activity);
    // These observable providers are not wrapped in DoubleCheck, so each get() goes back to the
    // module instead of reusing an earlier result.
    this.navigationClickObservableProvider = AnnouncementsActivity_Component_Module_NavigationClickObservableFactory.create(module, activityProvider);
    this.swipeRefreshLayoutObservableProvider = AnnouncementsActivity_Component_Module_SwipeRefreshLayoutObservableFactory.create(module, activityProvider);
    this.notificationsSwitchClickedProvider = AnnouncementsActivity_Component_Module_NotificationsSwitchClickedFactory.create(module, activityProvider);
    // DoubleCheck memoizes the first get(), so the presenter is built lazily on the first
    // getPresenter() call and that instance is kept for this component's lifetime.
    this.announcementsPresenterProvider = DoubleCheck.provider(AnnouncementsPresenter_Factory.create(provideUiSchedulerProvider, busDaoNewProvider, announcementsDaoProvider, navigationClickObservableProvider, swipeRefreshLayoutObservableProvider, notificationsSwitchClickedProvider));
    // The adapter is built by the module from a view holder manager factory and, like the
    // presenter, is cached after the first call.
    this.adapterProvider = DoubleCheck.provider(AnnouncementsActivity_Component_Module_AdapterFactory.create(module, AnnouncementViewHolderManager_Factory.create()));
    this.errorManagerProvider = DoubleCheck.provider(AnnouncementsActivity_Component_Module_ErrorManagerFactory.create(module, activityProvider));
  }

  @Override
  public AnnouncementsPresenter getPresenter() {
    return announcementsPresenterProvider.get();
  }

  @Override
  public UniversalAdapter getAdapter() {
    return adapterProvider.get();
  }

  @Override
  public ErrorManager<DefaultError> getErrorManager() {
    return errorManagerProvider.get();
  }

  // Collects the two required inputs; each setter rejects null at once, and build() fails if
  // either setter was never called.
  private static final class Builder implements AnnouncementsActivity.Component.Builder {
    private AppCompatActivity activity;

    private AppComponent appComponent;

    @Override
    public Builder mainComponent(AppComponent component) {
      this.appComponent = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public Builder activity(AppCompatActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AnnouncementsActivity.Component build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing class; calling
      // build() without activity(...), for example, fails here before any provider exists.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, AppCompatActivity.class);
      // Each build creates its own module instance, so two components never share one module
      // object.
      return new DaggerAnnouncementsActivity_Component(new AnnouncementsActivity.Component.Module(), appComponent, activity);
    }
  }

  // Calls the app component on every get() without caching and turns a null result into a
  // NullPointerException with the message below; the next two delegate classes follow the same
  // pattern.
  private static class com_pelvitro_iu_dagger_AppComponent_provideUiScheduler implements Provider<Scheduler> {
    private final AppComponent appComponent;

    com_pelvitro_iu_dagger_AppComponent_provideUiScheduler(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(appComponent.provideUiScheduler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_pelvitro_iu_dagger_AppComponent_busDaoNew implements Provider<BusDaoNew> {
    private final AppComponent appComponent;

    com_pelvitro_iu_dagger_AppComponent_busDaoNew(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BusDaoNew get() {
      return Preconditions.checkNotNull(appComponent.busDaoNew(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_pelvitro_iu_dagger_AppComponent_announcementsDao implements Provider<AnnouncementsDao> {
    private final AppComponent appComponent;

    com_pelvitro_iu_dagger_AppComponent_announcementsDao(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AnnouncementsDao get() {
      return Preconditions.checkNotNull(appComponent.announcementsDao(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
