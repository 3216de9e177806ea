/*
 * Frame layout that lets an outside listener take over touch streams from its children.
 * onInterceptTouchEvent returns true if either FrameLayout's default or the optional listener asks
 * to intercept. Once it returns true, Android sends the children a cancel and routes later events
 * of that gesture to this layout's onTouchEvent.
 */
package com.pelvitro.iu.bottomactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import javax.annotation.Nullable;

public class InterceptableFrameLayout extends FrameLayout {

    @Nullable
    private OnInterceptTouchEventListener mOnInterceptTouchEventListener;

    public InterceptableFrameLayout(Context context) {
        super(context);
    }

    public InterceptableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean ret = super.onInterceptTouchEvent(event);
        if (mOnInterceptTouchEventListener != null) {
            // The non-short-circuit |= means the listener still sees every offered event, even
            // when super has already chosen to intercept.
            ret |= mOnInterceptTouchEventListener.onInterceptTouchEvent(event);
        }
        return ret;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Nullable
    public OnInterceptTouchEventListener getOnInterceptTouchEventListener() {
        return mOnInterceptTouchEventListener;
    }

    public void setOnInterceptTouchEventListener(@Nullable OnInterceptTouchEventListener onInterceptTouchEventListener) {
        this.mOnInterceptTouchEventListener = onInterceptTouchEventListener;
    }

    public interface OnInterceptTouchEventListener {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }
}
