/*
 * Shows progress by swapping a button for a progress bar when the ProgressError value arrives. The
 * handle it returns swaps them back on dismissal.
 */
package com.pelvitro.iu.errors

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.ProgressError

/**
 * While in progress the progress bar takes the button's place; dismissing brings the button back.
 */
class ButtonProgressHandler(private val button: Button, private val progressBar: ProgressBar) :
        ErrorHandler<DefaultError> {

    override fun showError(error: DefaultError): Error<DefaultError> {
        // INVISIBLE keeps the button's layout space, so the views around it do not shift while the
        // bar shows.
        button.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
        return object : Error<DefaultError> {
            override fun dismiss() {
                progressBar.visibility = View.GONE
                button.visibility = View.VISIBLE
            }

            /**
             * Returning true keeps the shown state for a repeated ProgressError, instead of hiding
             * the bar and showing it again.
             */
            override fun update(error: DefaultError): Boolean = true
        }
    }

    /**
     * Only the ProgressError value passes this check; any other DefaultError goes to another
     * handler.
     */
    override fun supports(error: DefaultError): Boolean = error == ProgressError
}
