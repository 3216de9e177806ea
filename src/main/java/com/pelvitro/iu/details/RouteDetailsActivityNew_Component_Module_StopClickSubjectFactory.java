/*
 * Supplies the BehaviorSubject<Stop> that the stop-click observer and observable factories take as
 * input, by calling the module's stopClickSubject method with no other arguments and refusing
 * null.
 */
package com.pelvitro.iu.details;

import com.pelvitro.iu.model.Stop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.subjects.BehaviorSubject;

public final class RouteDetailsActivityNew_Component_Module_StopClickSubjectFactory implements Factory<BehaviorSubject<Stop>> {
  private final RouteDetailsActivityNew.Component.Module module;

  public RouteDetailsActivityNew_Component_Module_StopClickSubjectFactory(
      RouteDetailsActivityNew.Component.Module module) {
    this.module = module;
  }

  @Override
  public BehaviorSubject<Stop> get() {
    // Calls the module afresh on every call and caches nothing, so whether callers share one
    // subject depends on the module method.
    return stopClickSubject(module);
  }

  /**
   * Needs only the module, since the subject has no inputs.
   */
  public static RouteDetailsActivityNew_Component_Module_StopClickSubjectFactory create(
      RouteDetailsActivityNew.Component.Module module) {
    return new RouteDetailsActivityNew_Component_Module_StopClickSubjectFactory(module);
  }

  public static BehaviorSubject<Stop> stopClickSubject(
      RouteDetailsActivityNew.Component.Module instance) {
    // A null subject throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.stopClickSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
