// Replacement for com.appunite.rx.dagger.UiScheduler (com.appunite.rx is not served by any registry),
// written from the app's callers: the Dagger qualifier of the UI (main thread) rx.Scheduler.
package com.appunite.rx.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface UiScheduler {
}
