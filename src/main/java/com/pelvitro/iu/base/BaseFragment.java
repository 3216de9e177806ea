/*
 * Base fragment that runs the subclass's injection in onCreate. Once the view exists, it binds
 * ButterKnife views and then hands control to onFragmentViewCreated. Subclasses must inflate their
 * view in onCreateView.
 */
package com.pelvitro.iu.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxFragment;

import javax.annotation.Nullable;

public abstract class BaseFragment extends RxFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDagger();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before the subclass hook, so annotated view fields are already set when
        // onFragmentViewCreated runs.
        ButterKnife.bind(this, view);
        onFragmentViewCreated(view, savedInstanceState);
    }

    protected abstract void initDagger();

    @Override
    public abstract View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void onFragmentViewCreated(View view, Bundle savedInstanceState);

}
