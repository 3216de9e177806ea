/*
 * Puts a view back to its neutral look: full opacity, scale of 1, and no translation or rotation
 * on any axis. It also centres the pivot on the view's measured size and clears the interpolator
 * on the view's animator.
 */
package com.pelvitro.iu.helpers;

import android.view.View;

import androidx.core.view.ViewCompat;

public class AnimationHelper {
    public static void clear(View view) {
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
        // The pivot uses integer division, so a measured height of 101 gives a pivot of 50. Before
        // the view is measured, both sizes are 0 and the pivot lands at the top-left corner.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        ViewCompat.animate(view).setInterpolator(null);
    }
}
