package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the pickerview library's time picker (not served by any registry): a plain
 * dialog with an android.widget.DatePicker (tag "date"), starting at today.
 * "确定" calls onTimeSelect(chosen day at 00:00, submitButton). Only a date (year, month, day)
 * is picked, which is all the callers' setType asks for; setType, setLabel, isCenterLabel and
 * setLineSpacingMultiplier tune the wheel look of the original and have no effect here.
 */
public class TimePickerView extends BasePickerView {

    public static final String TAG_DATE = "date";

    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.title);
        this.listener = builder.listener;
        datePicker = new DatePicker(context);
        datePicker.setTag(TAG_DATE);
        setContent(datePicker);
    }

    @Override
    protected void onSubmit(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        listener.onTimeSelect(c.getTime(), v);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String title;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Columns year, month, day, hour, minute, second; the date is always picked. */
        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
