/*
 * Recolours a vector drawable shown in an ImageView by giving its two named paths the same fill
 * colour.
 */
package com.pelvitro.iu.helpers

import android.content.Context
import android.widget.ImageView
import com.devs.vectorchildfinder.VectorChildFinder
import com.devs.vectorchildfinder.VectorDrawableCompat

fun changeImageColor(context: Context, image: ImageView, resource: Int, color: Int) {
  val vector = VectorChildFinder(context, resource, image)

  // The explicit non-null type makes a missing path fail here.
  val mainIcon: VectorDrawableCompat.VFullPath = vector.findPathByName(PathNames.MAIN_ICON)
  mainIcon.fillColor = color

  val sidePath: VectorDrawableCompat.VFullPath = vector.findPathByName(PathNames.SIDE_PATH)
  sidePath.fillColor = color
}
