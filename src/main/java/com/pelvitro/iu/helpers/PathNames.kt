/*
 * Path names that changeImageColor looks up inside a vector drawable.
 */
package com.pelvitro.iu.helpers

object PathNames {
  const val MAIN_ICON = "main_icon"
  const val SIDE_PATH = "side_path"
}
