/*
 * Assembles the feedback screen's object graph. The Builder collects the app component and the
 * activity, and initialize() then wires the providers. FeedbackPresenter receives the UI
 * scheduler, FeedbackDao and BusDaoNew from AppComponent, plus the body provider and four input
 * observables that a fresh Module builds from the activity. The presenter and the error manager
 * are wrapped in DoubleCheck, so one component returns the same instance of each on every call.
 * The other providers build anew on each get(), and AppComponent is first asked for anything only
 * when the presenter is requested.
 */
package com.pelvitro.iu.feedback;

import androidx.appcompat.app.AppCompatActivity;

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

public final class DaggerFeedbackActivity_Component implements FeedbackActivity.Component {
  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<FeedbackDao> feedbackDaoProvider;

  private Provider<BusDaoNew> busDaoNewProvider;

  private Provider<AppCompatActivity> activityProvider;

  private Provider<FeedbackPresenter.FeedbackBodyProvider> feedbackBodyProvider;

  private Provider<Observable<Unit>> submitClickObservableProvider;

  private Provider<Observable<String>> fullNameObservableProvider;

  private Provider<Observable<String>> emailObservableProvider;

  private Provider<Observable<String>> messageObservableProvider;

  /**
   * Memoised through DoubleCheck, giving one presenter per component instance.
   */
  private Provider<FeedbackPresenter> feedbackPresenterProvider;

  private Provider<ErrorManager<DefaultError>> errorManagerProvider;

  /**
   * Private, so construction goes through builder(), which checks both inputs first.
   */
  private DaggerFeedbackActivity_Component(
      FeedbackActivity.Component.Module moduleParam,
      AppComponent appComponentParam,
      AppCompatActivity activityParam) {
    initialize(moduleParam, appComponentParam, activityParam);
  }

  public static FeedbackActivity.Component.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final FeedbackActivity.Component.Module moduleParam,
      final AppComponent appComponentParam,
      final AppCompatActivity activityParam) {
    // AppComponent is not called here; these adapters defer each lookup to their get().
    this.provideUiSchedulerProvider =
        new com_pelvitro_iu_dagger_AppComponent_provideUiScheduler(appComponentParam);
    this.feedbackDaoProvider =
        new com_pelvitro_iu_dagger_AppComponent_feedbackDao(appComponentParam);
    this.busDaoNewProvider = new com_pelvitro_iu_dagger_AppComponent_busDaoNew(appComponentParam);
    // Wraps the already-known activity as a Provider so the module factories can take it.
    this.activityProvider = InstanceFactory.create(activityParam);
    this.feedbackBodyProvider =
        FeedbackActivity_Component_Module_FeedbackBodyProviderFactory.create(moduleParam, activityProvider);
    this.submitClickObservableProvider =
        FeedbackActivity_Component_Module_SubmitClickObservableFactory.create(moduleParam, activityProvider);
    this.fullNameObservableProvider =
        FeedbackActivity_Component_Module_FullNameObservableFactory.create(moduleParam, activityProvider);
    this.emailObservableProvider =
        FeedbackActivity_Component_Module_EmailObservableFactory.create(moduleParam, activityProvider);
    this.messageObservableProvider =
        FeedbackActivity_Component_Module_MessageObservableFactory.create(moduleParam, activityProvider);
    // Order matters: every provider passed in must be assigned above, because a null field
    // captured here would only fail later, at get().
    this.feedbackPresenterProvider =
        DoubleCheck.provider(
            FeedbackPresenter_Factory.create(
                provideUiSchedulerProvider,
                feedbackDaoProvider,
                busDaoNewProvider,
                feedbackBodyProvider,
                submitClickObservableProvider,
                fullNameObservableProvider,
                emailObservableProvider,
                messageObservableProvider));
    // Also memoised, so repeated getErrorManager() calls share one ErrorManager built from the
    // activity.
    this.errorManagerProvider =
        DoubleCheck.provider(
            FeedbackActivity_Component_Module_ErrorManagerFactory.create(moduleParam, activityProvider));
  }

  @Override
  public FeedbackPresenter getPresenter() {
    // The first call builds the presenter and its dependencies; later calls return the cached
    // instance.
    return feedbackPresenterProvider.get();
  }

  @Override
  public ErrorManager<DefaultError> getErrorManager() {
    return errorManagerProvider.get();
  }

  private static final class Builder implements FeedbackActivity.Component.Builder {
    private AppComponent appComponent;

    private AppCompatActivity activity;

    private Builder() {}

    @Override
    public Builder mainComponent(AppComponent appComponentParam) {
      // Null is rejected immediately with a NullPointerException, so build() only has to catch
      // setters that were never called.
      raiseExceptionIfNull(appComponentParam);
      this.appComponent = appComponentParam;
      return this;
    }

    @Override
    public Builder activity(AppCompatActivity activityParam) {
      raiseExceptionIfNull(activityParam);
      this.activity = activityParam;
      return this;
    }

    @Override
    public FeedbackActivity.Component build() {
      // A missing input fails at build time with an IllegalStateException naming the unset type.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (activity == null) {
        throw new IllegalStateException(AppCompatActivity.class.getCanonicalName() + " must be set");
      }
      // Each build makes its own Module, so components never share a Module instance.
      return new DaggerFeedbackActivity_Component(new FeedbackActivity.Component.Module(), appComponent, activity);
    }

    private static <T> void raiseExceptionIfNull(T arg) {
      if (arg == null) {
        throw new NullPointerException();
      }
    }
  }

  /**
   * Adapts AppComponent.provideUiScheduler() to a Provider; each get() asks the app component
   * again and turns a null result into a NullPointerException instead of injecting null.
   */
  private static class com_pelvitro_iu_dagger_AppComponent_provideUiScheduler
      implements Provider<Scheduler> {
    private final AppComponent appComponent;

    com_pelvitro_iu_dagger_AppComponent_provideUiScheduler(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      Scheduler provided = appComponent.provideUiScheduler();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Same adapter pattern for feedbackDao(): re-queried on every get(), and null is refused.
   */
  private static class com_pelvitro_iu_dagger_AppComponent_feedbackDao
      implements Provider<FeedbackDao> {
    private final AppComponent appComponent;

    com_pelvitro_iu_dagger_AppComponent_feedbackDao(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FeedbackDao get() {
      FeedbackDao provided = appComponent.feedbackDao();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Same adapter pattern for busDaoNew(): re-queried on every get(), and null is refused.
   */
  private static class com_pelvitro_iu_dagger_AppComponent_busDaoNew
      implements Provider<BusDaoNew> {
    private final AppComponent appComponent;

    com_pelvitro_iu_dagger_AppComponent_busDaoNew(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BusDaoNew get() {
      BusDaoNew provided = appComponent.busDaoNew();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }
}
