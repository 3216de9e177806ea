/*
 * Hands out the LayoutInflater, Activity and Context of the one BaseActivity given at
 * construction, so a component built on it must not outlive that activity.
 */
package com.pelvitro.iu.dagger;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.pelvitro.iu.base.BaseActivity;

import dagger.Provides;

import javax.annotation.Nonnull;

@dagger.Module
public class ActivityModule {

    private BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    @Provides
    LayoutInflater provideLayoutInflater() {
        return activity.getLayoutInflater();
    }

    @Provides
    Activity provideActivity() {
        return activity;
    }

    /**
     * The Context here is the activity itself, not the application context.
     */
    @Provides
    @Nonnull
    Context provideContext() {
        return activity;
    }
}
