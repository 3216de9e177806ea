/*
 * Shows a progress indicator for ProgressError by inflating a layout into the given FrameLayout at
 * the chosen gravity, centered by default. showError adds the view and returns a handle whose
 * dismiss removes that same view; update leaves it in place and returns true.
 */
package com.pelvitro.iu.errors

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.pelvitro.iu.R
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.ProgressError

class ProgressErrorHandler(private val frameLayout: FrameLayout, private val gravity: Int = Gravity.CENTER) :
        ErrorHandler<DefaultError> {

    override fun showError(error: DefaultError): Error<DefaultError> {
        // Inflating against frameLayout without attaching gives the view FrameLayout.LayoutParams,
        // which the cast on the next line relies on.
        val view = LayoutInflater.from(frameLayout.context).inflate(R.layout.error_handler_progress, frameLayout, false)
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = gravity
        view.layoutParams = layoutParams
        frameLayout.addView(view)

        return object : Error<DefaultError> {
            override fun dismiss() {
                frameLayout.removeView(view)
            }

            override fun update(error: DefaultError): Boolean {
                return true
            }
        }
    }

    override fun supports(error: DefaultError): Boolean {
        return error == ProgressError
    }
}
