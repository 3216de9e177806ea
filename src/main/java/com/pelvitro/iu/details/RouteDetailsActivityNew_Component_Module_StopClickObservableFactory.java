/*
 * Exposes the stops clicked as an Observable<Stop> by passing the BehaviorSubject<Stop> from its
 * provider to the module's stopClickObservable method, and rejects null. A BehaviorSubject is both
 * an Observer and an Observable, and the stop-click observer factory takes the same provider type,
 * so the two can be fed from one subject.
 */
package com.pelvitro.iu.details;

import com.pelvitro.iu.model.Stop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public final class RouteDetailsActivityNew_Component_Module_StopClickObservableFactory implements Factory<Observable<Stop>> {
  private final RouteDetailsActivityNew.Component.Module module;

  private final Provider<BehaviorSubject<Stop>> stopClickSubjectProvider;

  public RouteDetailsActivityNew_Component_Module_StopClickObservableFactory(
      RouteDetailsActivityNew.Component.Module module,
      Provider<BehaviorSubject<Stop>> stopClickSubjectProvider) {
    this.module = module;
    this.stopClickSubjectProvider = stopClickSubjectProvider;
  }

  @Override
  public Observable<Stop> get() {
    // Asks the provider for the subject on each call, so sharing one subject across get() calls
    // depends on that provider.
    return stopClickObservable(module, stopClickSubjectProvider.get());
  }

  /**
   * Only stores the module and subject provider.
   */
  public static RouteDetailsActivityNew_Component_Module_StopClickObservableFactory create(
      RouteDetailsActivityNew.Component.Module module,
      Provider<BehaviorSubject<Stop>> stopClickSubjectProvider) {
    return new RouteDetailsActivityNew_Component_Module_StopClickObservableFactory(module, stopClickSubjectProvider);
  }

  public static Observable<Stop> stopClickObservable(
      RouteDetailsActivityNew.Component.Module instance, BehaviorSubject<Stop> stopClickSubject) {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.stopClickObservable(stopClickSubject), "Cannot return null from a non-@Nullable @Provides method");
  }
}
