/*
 * Builds FeedbackPresenter from eight inputs: the UI scheduler, FeedbackDao, BusDaoNew, the body
 * provider, the submit-click stream, and the full-name, email and message text streams. get()
 * resolves all eight providers on each call and creates a new presenter. The feedback component
 * wraps this factory in DoubleCheck, so the screen reuses one presenter. newInstance() takes ready
 * values in the same order.
 */
package com.pelvitro.iu.feedback;

import com.pelvitro.iu.buses.BusDaoNew;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;
import rx.Scheduler;

public final class FeedbackPresenter_Factory implements Factory<FeedbackPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<FeedbackDao> feedbackDaoProvider;

  private final Provider<BusDaoNew> busDaoProvider;

  private final Provider<FeedbackPresenter.FeedbackBodyProvider> feedbackBodyProvider;

  private final Provider<Observable<Unit>> submitClickObservableProvider;

  /**
   * Full name, email and message are all Observable<String>, so swapping two of these providers
   * still compiles but feeds a field the wrong text; keep the order unchanged.
   */
  private final Provider<Observable<String>> fullNameObservableProvider;

  private final Provider<Observable<String>> emailObservableProvider;

  private final Provider<Observable<String>> messageObservableProvider;

  public FeedbackPresenter_Factory(Provider<Scheduler> uiSchedulerProvider, Provider<FeedbackDao> feedbackDaoProvider, Provider<BusDaoNew> busDaoProvider, Provider<FeedbackPresenter.FeedbackBodyProvider> feedbackBodyProvider, Provider<Observable<Unit>> submitClickObservableProvider, Provider<Observable<String>> fullNameObservableProvider, Provider<Observable<String>> emailObservableProvider, Provider<Observable<String>> messageObservableProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.feedbackDaoProvider = feedbackDaoProvider;
    this.busDaoProvider = busDaoProvider;
    this.feedbackBodyProvider = feedbackBodyProvider;
    this.submitClickObservableProvider = submitClickObservableProvider;
    this.fullNameObservableProvider = fullNameObservableProvider;
    this.emailObservableProvider = emailObservableProvider;
    this.messageObservableProvider = messageObservableProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // Every provider is resolved here, even if the presenter uses only some of them, so any lazy
    // lookup behind them, such as the AppComponent calls, runs now.
    return new FeedbackPresenter(uiSchedulerProvider.get(), feedbackDaoProvider.get(), busDaoProvider.get(), feedbackBodyProvider.get(), submitClickObservableProvider.get(), fullNameObservableProvider.get(), emailObservableProvider.get(), messageObservableProvider.get());
  }

  public static FeedbackPresenter_Factory create(Provider<Scheduler> uiSchedulerProvider, Provider<FeedbackDao> feedbackDaoProvider, Provider<BusDaoNew> busDaoProvider, Provider<FeedbackPresenter.FeedbackBodyProvider> feedbackBodyProvider, Provider<Observable<Unit>> submitClickObservableProvider, Provider<Observable<String>> fullNameObservableProvider, Provider<Observable<String>> emailObservableProvider, Provider<Observable<String>> messageObservableProvider) {
    // Only records the providers; no dependency is requested until get().
    return new FeedbackPresenter_Factory(uiSchedulerProvider, feedbackDaoProvider, busDaoProvider, feedbackBodyProvider, submitClickObservableProvider, fullNameObservableProvider, emailObservableProvider, messageObservableProvider);
  }

  public static FeedbackPresenter newInstance(Scheduler uiScheduler, FeedbackDao feedbackDao, BusDaoNew busDao, FeedbackPresenter.FeedbackBodyProvider feedbackBodyProvider, Observable<Unit> submitClickObservable, Observable<String> fullNameObservable, Observable<String> emailObservable, Observable<String> messageObservable) {
    // The arguments must keep the constructor's order, above all among the three String streams,
    // which the compiler cannot tell apart.
    return new FeedbackPresenter(uiScheduler, feedbackDao, busDao, feedbackBodyProvider, submitClickObservable, fullNameObservable, emailObservable, messageObservable);
  }
}
