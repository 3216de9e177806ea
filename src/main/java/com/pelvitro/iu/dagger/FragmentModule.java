/*
 * Binds the host activity as the Context, plus the fragment's child FragmentManager and
 * LayoutInflater, for consumers at fragment level.
 */
package com.pelvitro.iu.dagger;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dagger.Provides;

import javax.annotation.Nonnull;

/**
 * Fragment-level bindings; the fragment must be attached (the components are built in onCreate).
 */
@dagger.Module
public class FragmentModule {

    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @Nonnull
    Context provideContext() {
        // requireActivity throws IllegalStateException when the fragment has no host activity, so
        // this only succeeds once the fragment is attached.
        return fragment.requireActivity();
    }

    @Provides
    FragmentManager provideFragmentManager() {
        // This is the child manager, so fragments added through it are nested inside this
        // fragment.
        return fragment.getChildFragmentManager();
    }

    @Provides
    LayoutInflater provideLayoutInflater() {
        return fragment.getLayoutInflater();
    }
}
