// Stands in for Android-PickerView (not served here): a bottom dialog with a title, cancel and
// submit, and one NumberPicker per level; each level lists the items under the previous choice.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final String[] labels;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        labels = new String[]{builder.label1, builder.label2, builder.label3};
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = button(context, "取消", builder.cancelColor, pad);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = button(context, builder.title, builder.titleColor, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, "确定", builder.submitColor, pad);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            builder.selectListener.onOptionsSelect(value(0), value(1), value(2), v);
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            wheel.setVisibility(View.GONE);
            final int level = i;
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> onWheelChanged(level));
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);
        root.addView(bar);
        root.addView(row);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        fill(0, items1, builder.option1);
        fill(1, level2(), builder.option2);
        fill(2, level3(), 0);
    }

    public void show() {
        dialog.show();
    }

    private int value(int level) {
        return wheels[level].getVisibility() == View.VISIBLE ? wheels[level].getValue() : 0;
    }

    private List<T> level2() {
        return items2 == null || value(0) >= items2.size() ? null : items2.get(value(0));
    }

    private List<T> level3() {
        if (items3 == null || value(0) >= items3.size()) {
            return null;
        }
        List<List<T>> under = items3.get(value(0));
        return under == null || value(1) >= under.size() ? null : under.get(value(1));
    }

    private void onWheelChanged(int level) {
        if (level == 0) {
            fill(1, level2(), builder.restoreItem ? 0 : value(1));
        }
        if (level <= 1) {
            fill(2, level3(), builder.restoreItem ? 0 : value(2));
        }
        if (builder.changeListener != null) {
            builder.changeListener.onOptionsSelectChanged(value(0), value(1), value(2));
        }
    }

    /** Shows level's items (hides the wheel for a missing level) and selects index selected. */
    private void fill(int level, List<T> items, int selected) {
        NumberPicker wheel = wheels[level];
        boolean levelExists = level == 0 || (level == 1 ? items2 != null : items3 != null);
        wheel.setVisibility(levelExists ? View.VISIBLE : View.GONE);
        String label = labels[level] == null ? "" : labels[level];
        String[] texts = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items == null || items.isEmpty() ? "" : items.get(i) + label;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }
}
