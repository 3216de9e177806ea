/*
 * Supplies the Observer<Stop> that receives stop clicks, built by the module's stopClickObserver
 * method from the BehaviorSubject<Stop> its provider gives, and rejects null. It takes the same
 * subject provider type as the stop-click observable factory, which lets the two ends be tied to
 * one subject.
 */
package com.pelvitro.iu.details;

import com.pelvitro.iu.model.Stop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observer;
import rx.subjects.BehaviorSubject;

public final class RouteDetailsActivityNew_Component_Module_StopClickObserverFactory implements Factory<Observer<Stop>> {
  private final RouteDetailsActivityNew.Component.Module module;

  private final Provider<BehaviorSubject<Stop>> stopClickSubjectProvider;

  public RouteDetailsActivityNew_Component_Module_StopClickObserverFactory(
      RouteDetailsActivityNew.Component.Module module,
      Provider<BehaviorSubject<Stop>> stopClickSubjectProvider) {
    this.module = module;
    this.stopClickSubjectProvider = stopClickSubjectProvider;
  }

  @Override
  public Observer<Stop> get() {
    // The subject is fetched on every call and passed to the module; no observer is kept here.
    return stopClickObserver(module, stopClickSubjectProvider.get());
  }

  /**
   * Records the arguments; the subject is not requested yet.
   */
  public static RouteDetailsActivityNew_Component_Module_StopClickObserverFactory create(
      RouteDetailsActivityNew.Component.Module module,
      Provider<BehaviorSubject<Stop>> stopClickSubjectProvider) {
    return new RouteDetailsActivityNew_Component_Module_StopClickObserverFactory(module, stopClickSubjectProvider);
  }

  public static Observer<Stop> stopClickObserver(RouteDetailsActivityNew.Component.Module instance,
      BehaviorSubject<Stop> stopClickSubject) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.stopClickObserver(stopClickSubject), "Cannot return null from a non-@Nullable @Provides method");
  }
}
