package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Stand-in for the pickerview library's options picker (not served by any registry): a plain
 * dialog with one NumberPicker per level (tags "options1" and "options2"). Items are shown by
 * IPickerViewData.getPickerViewText() or toString(); "确定" calls
 * onOptionsSelect(options1, options2, 0, submitButton). With no items "确定" only closes.
 */
public class OptionsPickerView extends BasePickerView {

    public static final String TAG_OPTIONS1 = "options1";
    public static final String TAG_OPTIONS2 = "options2";

    private final OnOptionsSelectListener listener;
    private final NumberPicker options1Picker;
    private final NumberPicker options2Picker;
    private List<?> options1Items;
    private List<? extends List<?>> options2Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.title);
        this.listener = builder.listener;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        options1Picker = new NumberPicker(context);
        options1Picker.setTag(TAG_OPTIONS1);
        options1Picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        options2Picker = new NumberPicker(context);
        options2Picker.setTag(TAG_OPTIONS2);
        options2Picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        options2Picker.setVisibility(View.GONE);
        content.addView(options1Picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(options2Picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        options1Picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecondLevel(newVal);
            }
        });
        setContent(content);
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null);
    }

    /** options2Items.get(i) holds the second-level items of options1Items.get(i). */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        fill(options1Picker, options1Items);
        options2Picker.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        fillSecondLevel(options1Picker.getValue());
    }

    private void fillSecondLevel(int options1) {
        if (options2Items == null) {
            return;
        }
        fill(options2Picker, options1 < options2Items.size() ? options2Items.get(options1) : null);
    }

    private static void fill(NumberPicker picker, List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
    }

    @Override
    protected void onSubmit(View v) {
        if (options1Items == null || options1Items.isEmpty()) {
            return;
        }
        int options2 = options2Items == null ? 0 : options2Picker.getValue();
        listener.onOptionsSelect(options1Picker.getValue(), options2, 0, v);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
