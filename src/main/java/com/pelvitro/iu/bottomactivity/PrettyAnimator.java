package com.pelvitro.iu.bottomactivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import arrow.core.Option;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Slides a bottom sheet view in from the bottom edge and lets the user drag it down to close it.
 * The drag is taken over from the sheet's children through the InterceptableFrameLayout, and only
 * while the listener says the sheet's content is scrolled to its top, so scrolling up the content
 * still works.
 */
public class PrettyAnimator {

    /**
     * touchSlop is in pixels, scaled for the screen. duration is the platform's short animation
     * time in milliseconds.
     */
    private final int touchSlop;
    private final long duration;

    private InterceptableFrameLayout frameLayout;
    private View view;
    private Option<View> fadingView;
    private OnPrettyAnimatorListener listener;

    /**
     * downY is the raw screen Y at ACTION_DOWN. Raw coordinates are used because the sheet itself
     * moves during the drag, so a Y relative to the view would shift with it.
     */
    private float downY;
    private boolean dragging;

    @Inject
    public PrettyAnimator(@Nonnull Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * view is the sheet inside frameLayout; fadingView, when given, fades out as the sheet goes
     * down.
     */
    public void onViewCreated(@Nullable Bundle savedInstanceState,
                              @Nonnull InterceptableFrameLayout frameLayout,
                              @Nonnull View view,
                              @Nonnull Option<View> fadingView,
                              @Nonnull OnPrettyAnimatorListener listener) {
        this.frameLayout = frameLayout;
        this.view = view;
        this.fadingView = fadingView;
        this.listener = listener;

        frameLayout.setOnInterceptTouchEventListener(new InterceptableFrameLayout.OnInterceptTouchEventListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getRawY();
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only a downward move beyond the touch slop, with the content at its top.
                        if (!dragging && event.getRawY() - downY > touchSlop
                                && PrettyAnimator.this.listener.childAtTheTop()) {
                            dragging = true;
                        }
                        break;
                }
                // Once this returns true the layout takes the gesture. The children get
                // ACTION_CANCEL, and the rest of the events go to onTouch.
                return dragging;
            }
        });
        frameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!dragging) {
                    return false;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        // The offset never goes below 0, so the sheet cannot rise above its
                        // resting place when dragged back up past the start point.
                        setOffset(Math.max(0, event.getRawY() - downY));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        dragging = false;
                        // Dragged down by more than a third of its height: the sheet closes;
                        // otherwise it goes back up.
                        if (PrettyAnimator.this.view.getTranslationY() > PrettyAnimator.this.view.getHeight() / 3f) {
                            slideOut();
                        } else {
                            animateTo(0, null);
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Slides the sheet in from below, once it is laid out.
     */
    public void onStart() {
        // Stops a running slide so it does not fight the offset set before drawing.
        view.animate().cancel();
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed first so this runs only once. By pre-draw the height is
                // known, so the sheet starts fully below and moves up.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                setOffset(view.getHeight());
                animateTo(0, null);
                return true;
            }
        });
    }

    public void onDestroyView() {
        if (view != null) {
            view.animate().cancel();
        }
        if (frameLayout != null) {
            frameLayout.setOnInterceptTouchEventListener(null);
            frameLayout.setOnTouchListener(null);
        }
    }

    /**
     * Nothing is kept: the sheet is slid in anew on each onStart.
     */
    public void onSaveInstanceState(@Nonnull Bundle outState) {
    }

    private void slideOut() {
        animateTo(view.getHeight(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.closeView(view);
                // The offset is reset only after closeView has received the view.
                setOffset(0);
            }
        });
    }

    private void animateTo(float offset, @Nullable Animator.AnimatorListener endListener) {
        view.animate()
                .translationY(offset)
                .setDuration(duration)
                .setListener(endListener)
                .setUpdateListener(animation -> setFadingAlpha());
    }

    private void setOffset(float offset) {
        view.setTranslationY(offset);
        setFadingAlpha();
    }

    private void setFadingAlpha() {
        fadingView.fold(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return Unit.INSTANCE;
            }
        }, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View fading) {
                final int height = view.getHeight();
                // For example, a height of 600 with a translation of 150 gives an alpha of 0.75. A
                // height of 0 before layout keeps the view fully opaque and avoids dividing by
                // zero.
                fading.setAlpha(height == 0 ? 1f : 1f - view.getTranslationY() / height);
                return Unit.INSTANCE;
            }
        });
    }

    public interface OnPrettyAnimatorListener {
        /**
         * Whether the sheet's content is scrolled to its top, so a downward drag may move the
         * sheet.
         */
        boolean childAtTheTop();

        /**
         * Called once the sheet has been dragged closed and slid out.
         */
        void closeView(View view);
    }
}
