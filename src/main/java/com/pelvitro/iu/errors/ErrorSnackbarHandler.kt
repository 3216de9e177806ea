/*
 * Turns errors of one class into a long snackbar anchored to the view. The returned handle
 * dismisses that snackbar.
 */
package com.pelvitro.iu.errors

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.pelvitro.iu.helpers.DefaultError

/**
 * Shows the error's message in a snackbar on the view for errors of the given class.
 */
class ErrorSnackbarHandler(private val errorClass: Class<out DefaultError>, private val view: View) :
        ErrorHandler<DefaultError> {

    override fun showError(error: DefaultError): Error<DefaultError> {
        // The message is resolved from the view's resources. LENGTH_LONG also lets the snackbar
        // hide itself without dismiss being called.
        val snackbar = Snackbar.make(view, error.toMessage(view.resources), Snackbar.LENGTH_LONG)
        snackbar.show()
        return object : Error<DefaultError> {
            override fun dismiss() {
                snackbar.dismiss()
            }

            // Returning false means each new matching error dismisses this snackbar and shows a
            // fresh one.
            override fun update(error: DefaultError): Boolean = false
        }
    }

    override fun supports(error: DefaultError): Boolean = errorClass.isInstance(error)
}
