/*
 * Derives Context, FragmentManager and Resources from the AppCompatActivity bound into the
 * component. None of the three is scoped, so each request asks the activity again. The
 * FragmentManager returned is the support one.
 */
package com.pelvitro.iu.dagger;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import dagger.Provides;

import javax.annotation.Nonnull;

/**
 * Activity-level bindings taken from the activity bound into the component.
 */
@dagger.Module
public class ActivityModuleNew {

    @Provides
    @Nonnull
    Context context(AppCompatActivity activity) {
        return activity;
    }

    @Provides
    FragmentManager fragmentManager(AppCompatActivity activity) {
        return activity.getSupportFragmentManager();
    }

    @Provides
    Resources resources(AppCompatActivity activity) {
        return activity.getResources();
    }
}
