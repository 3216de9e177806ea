/*
 * Lets subclasses implement TextWatcher by writing only onTextChanged: the other two callbacks do
 * nothing, and onTextChanged is redeclared abstract so it must be overridden.
 */
package com.pelvitro.iu.map;

import android.text.Editable;
import android.text.TextWatcher;

abstract class OnTextChangeAdapter implements TextWatcher {
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public abstract void onTextChanged(CharSequence s, int start, int before,
                                       int count);
}
