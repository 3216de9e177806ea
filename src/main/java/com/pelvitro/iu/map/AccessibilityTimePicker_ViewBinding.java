/*
 * Fills the picker's four view fields by id from a source view, failing if a view is missing or
 * has the wrong type. unbind clears them again. The target reference is cleared first, so a second
 * unbind throws IllegalStateException.
 */
package com.pelvitro.iu.map;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitro.iu.R;

public class AccessibilityTimePicker_ViewBinding implements Unbinder {
  private AccessibilityTimePicker target;

  public AccessibilityTimePicker_ViewBinding(AccessibilityTimePicker target) {
    // Uses the picker as its own view root, matching ButterKnife.bind(this, this) in init.
    this(target, target);
  }

  public AccessibilityTimePicker_ViewBinding(AccessibilityTimePicker target, View source) {
    this.target = target;

    target.minutes = Utils.findRequiredViewAsType(source, R.id.accessibility_time_picker_minutes, "field 'minutes'", EditText.class);
    target.hours = Utils.findRequiredViewAsType(source, R.id.accessibility_time_picker_hours, "field 'hours'", EditText.class);
    target.am = Utils.findRequiredViewAsType(source, R.id.accessibility_time_picker_am, "field 'am'", TextView.class);
    target.pm = Utils.findRequiredViewAsType(source, R.id.accessibility_time_picker_pm, "field 'pm'", TextView.class);
  }

  @Override
  public void unbind() {
    AccessibilityTimePicker target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minutes = null;
    target.hours = null;
    target.am = null;
    target.pm = null;
  }
}
