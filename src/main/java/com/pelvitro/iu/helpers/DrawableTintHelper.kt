/*
 * Tints drawables through DrawableCompat and hands back the unwrapped drawable; the ProgressBar
 * and View forms only pick which drawable to tint. Because mutate is called first, the tint stays
 * on this drawable and does not spread to others sharing its state.
 */
package com.pelvitro.iu.helpers

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import androidx.core.graphics.drawable.DrawableCompat

fun ProgressBar.tint(color: Int): Drawable = indeterminateDrawable.tint(color)

/**
 * Requires a non-null background; a view without one throws.
 */
fun View.tintBackground(color: Int) = background.tint(color)

fun Drawable.tint(color: Int): Drawable {
    val wrapped = DrawableCompat.wrap(this)
    // Gives this drawable its own state, so the tint does not reach other drawables built from the
    // same resource.
    mutate()
    DrawableCompat.setTint(wrapped, color)
    return DrawableCompat.unwrap(wrapped)
}

/**
 * The tints above as plain functions, for callers that name DrawableTintHelper.
 */
object DrawableTintHelper {
    /**
     * Java-callable forms of the extensions above.
     */
    @JvmStatic
    fun tint(progressBar: ProgressBar, color: Int): Drawable = progressBar.tint(color)

    @JvmStatic
    fun tint(drawable: Drawable, color: Int): Drawable = drawable.tint(color)
}
