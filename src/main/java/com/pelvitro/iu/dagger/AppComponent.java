/*
 * Builds the application-wide graph from AppModule and injects MainApplication. It exports the
 * listed bindings, such as schedulers, Gson, Picasso and the application Context, so dependent
 * components like ActivityComponent can use them.
 */
package com.pelvitro.iu.dagger;

import android.content.Context;
import android.content.res.Resources;
import android.view.accessibility.AccessibilityManager;

import com.appunite.rx.dagger.NetworkScheduler;
import com.appunite.rx.dagger.UiScheduler;
import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.helpers.RxPermissions;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

import rx.Scheduler;

@Component(modules = {AppModule.class})
@Singleton
public interface AppComponent extends DaoComponent {

    void inject(MainApplication application);

    Resources provideResources();

    // This qualifier name must match the one on AppModule.defaultSystemColor, since an unqualified
    // int request would not resolve to that binding.
    @Named("defaultSystemColor")
    int defaultSystemColor();

    Picasso providePicasso();

    @UiScheduler
    Scheduler provideUiScheduler();

    @NetworkScheduler
    Scheduler provideNetworkScheduler();

    @ComputationScheduler
    Scheduler provideComputationScheduler();

    AccessibilityManager accessibilityManager();

    Context context();

    Gson provideGson();

    RxPermissions rxPermissions();

}
