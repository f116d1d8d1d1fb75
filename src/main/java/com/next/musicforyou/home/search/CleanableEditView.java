/*
 * An edit text that shows a close icon in its right compound-drawable slot whenever it holds text,
 * and empties the text when a touch is released over that icon. The constructor loads and sizes
 * the icon, and a text watcher toggles it on each change. onTouchEvent checks that the slot is
 * filled before it tests the touch position.
 */
package com.next.musicforyou.home.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Search field with a clear button at its end, shown while it holds text; a tap on it empties
 * the field.
 */
public class CleanableEditView extends AppCompatEditText {

    private final Drawable clear;

    public CleanableEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        // The icon is square at 1.2 times the text size, so 20px text gives a 24px icon. The
        // bounds must be set here because setCompoundDrawables draws with the drawable's own
        // bounds.
        int size = (int) (getTextSize() * 1.2f);
        clear.setBounds(0, 0, size, size);
        showClear(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right slot.
        setCompoundDrawables(drawables[0], drawables[1], show ? clear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A filled slot 2 means the icon is visible. The hit zone is the icon's width measured
        // inward from the right padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
