/*
 * Installs a Toolbar as the support action bar with an empty title and labelled back navigation,
 * usable as an extension or as a plain method.
 */
package com.pelvitro.iu.base

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.pelvitro.iu.R

abstract class BaseActivityNew : AppCompatActivity() {

    protected fun Toolbar.setupToolbar() {
        setSupportActionBar(this)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = ""
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(R.string.accessibility_back_button_home)
            // Resolves to the Toolbar receiver, not the ActionBar
            setNavigationIcon(R.drawable.ic_back_white)
        }
    }

    /**
     * Renamed on the JVM because the extension also compiles to a method taking one Toolbar, so
     * both would share a signature.
     */
    @JvmName("setupToolbarOf")
    protected fun setupToolbar(toolbar: Toolbar) = toolbar.setupToolbar()
}
