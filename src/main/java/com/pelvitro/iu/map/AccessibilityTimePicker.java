/*
 * A layout-inflated time entry with hour and minute text fields and AM/PM labels, each giving
 * spoken descriptions to accessibility services. Hours are typed in 12-hour form and turned into a
 * 24-hour hourOfDay using the selected AM/PM. Every text change in either field, and every AM/PM
 * tap, reports the stored hour and minute to the listener. That listener is called without a null
 * check, so setOnTimeChangedListener must run before any input. setTime, setHour and setMinute
 * change the stored values and the AM/PM colours but not the text fields.
 */
package com.pelvitro.iu.map;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvitro.iu.R;

public class AccessibilityTimePicker extends LinearLayout {

    /**
     * These defaults (PM, 12, 59) are what gets reported until setTime runs or valid input
     * replaces them.
     */
    private TIME currentTime = TIME.PM;

    @BindView(R.id.accessibility_time_picker_minutes)
    EditText minutes;

    @BindView(R.id.accessibility_time_picker_hours)
    EditText hours;

    @BindView(R.id.accessibility_time_picker_am)
    TextView am;

    @BindView(R.id.accessibility_time_picker_pm)
    TextView pm;

    private int hourOfDay = 12;

    private int minuteOfHour = 59;

    private OnTimeChangedListener onTimeChangedListener;

    public AccessibilityTimePicker(Context context) {
        super(context);
        init(context);
    }

    public AccessibilityTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccessibilityTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setTime(int hourOfDay, int minuteOfHour) {
        setHour(hourOfDay);
        setMinute(minuteOfHour);
    }

    public void setHour(int hourOfDay) {
        // Takes a 24-hour value, kept as it is (the listener reports 24-hour values) and marked
        // AM or PM. Example: 15 and 12 (noon) are marked PM; 0 stays 0 and is marked AM.
        if (hourOfDay >= 12) {
            this.currentTime = TIME.PM;
            this.hourOfDay = hourOfDay;
            pm.setTextColor(getResources().getColor(R.color.alerts_active_time));
            am.setTextColor(getResources().getColor(R.color.alerts_active_time_light));
        } else {
            this.currentTime = TIME.AM;
            this.hourOfDay = hourOfDay;
            am.setTextColor(getResources().getColor(R.color.alerts_active_time));
            pm.setTextColor(getResources().getColor(R.color.alerts_active_time_light));
        }
    }

    public void focusAccessibility() {
        hours.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }


    private void init(Context context) {
        // Inflation must come before binding so the four bound views exist; bind fills them
        // through the generated view binding.
        inflate(context, R.layout.accessibility_time_picker, this);
        ButterKnife.bind(this, this);

        // The filters check the whole resulting text, so hours accept 1 to 12 and a leading 0 is
        // refused, while minutes accept 0 to 59 in at most two characters, such as "05".
        hours.setFilters(new InputFilter[]{new InputFilterMinMax(1, 12)});
        minutes.setFilters(new InputFilter[]{new InputFilterMinMax(0, 59), new InputFilter.LengthFilter(2)});

        hours.setAccessibilityDelegate(new AccessibilityDelegate() {

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                // Empty text is announced as an edit prompt; otherwise the hour is read with the
                // "o'clock" string.
                if (TextUtils.isEmpty(hours.getText().toString())) {
                    info.setText(getResources().getString(R.string.accessibility_edit_hour));
                } else {
                    info.setText(hours.getText().toString() + " " + getResources().getString(R.string.accessibility_oclock));
                }

            }
        });

        minutes.setAccessibilityDelegate(new AccessibilityDelegate() {

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                if (TextUtils.isEmpty(minutes.getText().toString())) {
                    info.setText(getResources().getString(R.string.accessibility_edit_minute));
                } else {
                    info.setText(String.format(getResources().getString(R.string.accessibility_minute_format), minutes.getText().toString()));
                }

            }
        });

        minutes.addTextChangedListener(new OnTextChangeAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onMinuteChange(s);
            }
        });

        hours.addTextChangedListener(new OnTextChangeAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onHourChange(s);
            }
        });

        // Switching AM/PM re-reads the hour text under the new half and notifies the listener
        // right away, e.g. "3" with PM becomes 15.
        am.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTime = TIME.AM;
                am.setTextColor(getResources().getColor(R.color.alerts_active_time));
                pm.setTextColor(getResources().getColor(R.color.alerts_active_time_light));
                onHourChange(hours.getText().toString());
            }
        });

        pm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTime = TIME.PM;
                pm.setTextColor(getResources().getColor(R.color.alerts_active_time));
                am.setTextColor(getResources().getColor(R.color.alerts_active_time_light));
                onHourChange(hours.getText().toString());
            }
        });
    }

    private void onMinuteChange(CharSequence s) {
        if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
            // Empty or non-digit text keeps the previous minute, but the listener is still
            // notified. Example: "07" takes the leading-zero branch and gives 7.
            minuteOfHour = s.equals("00") ? 0 : s.length() == 2 && s.toString().startsWith("0") ? Integer.parseInt(String.valueOf(s.charAt(1))) : Integer.parseInt(s.toString());
        }

        this.onTimeChangedListener.onTimeChanged(this.hourOfDay, this.minuteOfHour);
    }

    private void onHourChange(CharSequence s) {
        if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
            if (currentTime.equals(TIME.PM)) {
                int hour = Integer.parseInt(s.toString());
                // PM adds 12, except 12 PM, which is noon.
                hourOfDay = hour == 12 ? 12 : hour + 12;
            } else {
                int hour = Integer.parseInt(s.toString());
                // In AM, 12 means midnight: "12" gives 0, while "9" gives 9.
                hourOfDay = hour == 12 ? 0 : hour;
            }
        }

        this.onTimeChangedListener.onTimeChanged(this.hourOfDay, this.minuteOfHour);
    }

    /**
     * Sets minute
     */
    public void setMinute(int minuteOfHour) {
        // The minute field's text is not updated and the listener is not notified.
        this.minuteOfHour = minuteOfHour;
    }

    private enum TIME {
        AM, PM
    }

    /**
     * Accepts an edit only if the field's full text after the edit parses to a number in range.
     */
    public class InputFilterMinMax implements InputFilter {

        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Throws NumberFormatException if either string is not an integer.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Checks the text as it would read with the input in place of dest's dstart..dend.
                // Example: "1" then "3" is tested as 13, which the hour field rejects.
                int input = Integer.parseInt(dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length()));
                if (isInRange(min, max, input)) {
                    return null;
                }
            } catch (NumberFormatException nfe) {
                // not a number: reject the input
            }
            // For a deletion the source is already empty, so returning "" still lets the deletion
            // go through; only insertions are blocked.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // The bounds may come in either order and both ends count: (1, 12) and (12, 1) accept
            // the same values.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    /**
     * Hours come as 24-hour values; typed input yields 0 to 23.
     */
    public interface OnTimeChangedListener {

        /**
         * Called when the hour or minute changes.
         */
        void onTimeChanged(int hours, int minutes);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.onTimeChangedListener = listener;
    }
}
