/*
 * Wires the announcement dialog's presenter and error manager for one fragment and its view using
 * Dagger. The builder requires the app component, the fragment and the view; build() adds a fresh
 * module and initialize connects the providers once. Data access, preferences, the bus and a
 * default colour are pulled from the app component on demand. The positive and negative click
 * observables come from the module, using the view. The presenter and error manager are cached, so
 * each component hands out one instance of each.
 */
package com.pelvitro.iu.announcements;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.dagger.AppComponent;
import com.pelvitro.iu.errors.ErrorManager;
import com.pelvitro.iu.helpers.DefaultError;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAnnouncementsDialog_Component implements AnnouncementsDialog.Component {
  private Provider<AnnouncementsDao> announcementsDaoProvider;

  private Provider<AnnouncementsDialogPresenter> announcementsDialogPresenterProvider;

  private Provider<BusDaoNew> busDaoNewProvider;

  private Provider<Integer> defaultSystemColorProvider;

  private Provider<ErrorManager<DefaultError>> errorManagerProvider;

  private Provider<Observable<Unit>> negativeClickObservableProvider;

  private Provider<Observable<Unit>> positiveClickObservableProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<View> viewProvider;

  // Reached only through Builder.build(), after all three arguments have been checked.
  private DaggerAnnouncementsDialog_Component(AnnouncementsDialog.Component.Module module, AppComponent component, Fragment fragment, View view) {
    initialize(module, component, fragment, view);
  }

  public static AnnouncementsDialog.Component.Builder builder() {
    return new Builder();
  }

  private void initialize(AnnouncementsDialog.Component.Module module, AppComponent component, Fragment fragment, View view) {
    // Each factory keeps the provider objects it receives, so the presenter's six inputs,
    // including viewProvider, are assigned before the presenter factory that captures them. Moving
    // one of these lines below its consumer would hand that factory a null.
    this.announcementsDaoProvider = new com_pelvitro_iu_dagger_AppComponent_announcementsDao(component);
    this.userPreferencesProvider = new com_pelvitro_iu_dagger_AppComponent_userPreferences(component);
    this.busDaoNewProvider = new com_pelvitro_iu_dagger_AppComponent_busDaoNew(component);
    // Holds the single view from the builder; both click observables and the error manager are
    // built from it.
    this.viewProvider = InstanceFactory.create(view);
    // Not cached, so each get() goes back to the module for the observable instead of reusing an
    // earlier one.
    this.positiveClickObservableProvider = AnnouncementsDialog_Component_Module_PositiveClickObservableFactory.create(module, viewProvider);
    this.negativeClickObservableProvider = AnnouncementsDialog_Component_Module_NegativeClickObservableFactory.create(module, viewProvider);
    this.defaultSystemColorProvider = new com_pelvitro_iu_dagger_AppComponent_defaultSystemColor(component);
    // Cached with DoubleCheck: the presenter is built on the first getPresenter() call and that
    // instance is reused afterwards.
    this.announcementsDialogPresenterProvider = DoubleCheck.provider(AnnouncementsDialogPresenter_Factory.create(announcementsDaoProvider, userPreferencesProvider, busDaoNewProvider, positiveClickObservableProvider, negativeClickObservableProvider, defaultSystemColorProvider));
    // Also cached, so repeated getErrorManager() calls return the same manager built from the
    // view.
    this.errorManagerProvider = DoubleCheck.provider(AnnouncementsDialog_Component_Module_ErrorManagerFactory.create(module, viewProvider));
  }

  @Override
  public AnnouncementsDialogPresenter getPresenter() {
    return announcementsDialogPresenterProvider.get();
  }

  @Override
  public ErrorManager<DefaultError> getErrorManager() {
    return errorManagerProvider.get();
  }

  // Each setter rejects null immediately with a NullPointerException and returns the builder for
  // chaining; calling a setter twice keeps the last value.
  private static final class Builder implements AnnouncementsDialog.Component.Builder {
    private AppComponent appComponent;

    private Fragment fragment;

    private View view;

    @Override
    public Builder mainComponent(AppComponent component) {
      this.appComponent = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public Builder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public Builder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AnnouncementsDialog.Component build() {
      // Checks run in this order, so a builder missing both the app component and the view reports
      // the app component first.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      Preconditions.checkBuilderRequirement(view, View.class);
      // Each build creates its own module instance, passed to initialize alongside the checked
      // inputs.
      return new DaggerAnnouncementsDialog_Component(new AnnouncementsDialog.Component.Module(), appComponent, fragment, view);
    }
  }

  // Delegate providers call the app component on every get() and never cache. A null result fails
  // with the message shown, except in the colour delegate below.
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

  private static class com_pelvitro_iu_dagger_AppComponent_userPreferences implements Provider<UserPreferences> {
    private final AppComponent appComponent;

    com_pelvitro_iu_dagger_AppComponent_userPreferences(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserPreferences get() {
      return Preconditions.checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method");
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

  // Returns the app component's colour value as is, without the null check the other delegates
  // apply.
  private static class com_pelvitro_iu_dagger_AppComponent_defaultSystemColor implements Provider<Integer> {
    private final AppComponent appComponent;

    com_pelvitro_iu_dagger_AppComponent_defaultSystemColor(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Integer get() {
      return appComponent.defaultSystemColor();
    }
  }
}
