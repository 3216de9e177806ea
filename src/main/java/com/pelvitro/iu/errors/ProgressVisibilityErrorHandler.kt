/*
 * Shows progress for ProgressError by toggling an existing view instead of adding one: showError
 * makes it visible, and dismiss sets goneVisibility, View.GONE by default. update leaves the view
 * unchanged and returns false.
 */
package com.pelvitro.iu.errors

import android.view.View

import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.ProgressError

class ProgressVisibilityErrorHandler(private val view: View, private val goneVisibility: Int = View.GONE) : ErrorHandler<DefaultError> {
    override fun showError(error: DefaultError): Error<DefaultError> {
        view.visibility = View.VISIBLE
        return object : Error<DefaultError> {
            override fun dismiss() {
                view.visibility = goneVisibility
            }

            override fun update(error: DefaultError): Boolean {
                return false
            }
        }
    }

    override fun supports(error: DefaultError): Boolean {
        return error == ProgressError
    }
}
