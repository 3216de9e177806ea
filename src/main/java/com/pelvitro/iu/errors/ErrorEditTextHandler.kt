/*
 * Sets and clears an edit text's error text. ErrorManager picks this handler when an error is an
 * instance of the configured class.
 */
package com.pelvitro.iu.errors

import androidx.appcompat.widget.AppCompatEditText
import com.pelvitro.iu.helpers.DefaultError

/**
 * Shows the error's message as the field's error for errors of the given class.
 */
class ErrorEditTextHandler(private val errorClass: Class<out DefaultError>, private val editText: AppCompatEditText) :
        ErrorHandler<DefaultError> {

    override fun showError(error: DefaultError): Error<DefaultError> {
        editText.error = error.toMessage(editText.resources)
        return object : Error<DefaultError> {
            override fun dismiss() {
                editText.error = null
            }

            // Returning false makes a second matching error replace this one: the field's error is
            // cleared, then set to the new message.
            override fun update(error: DefaultError): Boolean = false
        }
    }

    /**
     * isInstance also accepts subclasses of errorClass.
     */
    override fun supports(error: DefaultError): Boolean = errorClass.isInstance(error)
}
