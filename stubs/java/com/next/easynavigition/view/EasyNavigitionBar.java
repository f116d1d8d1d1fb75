// Stands in for the EasyNavigitionBar library (not served here): a content area that hosts the tab
// fragments (one shown, the others hidden) over a row of tabs, each an icon over a title.
package com.next.easynavigition.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.next.easynavigition.constant.Anim;

import java.util.List;

public class EasyNavigitionBar extends LinearLayout {
    private final FrameLayout content;
    private final LinearLayout tabBar;
    private String[] titles = new String[0];
    private int[] normalIcons, selectIcons;
    private int normalTextColor = Color.GRAY, selectTextColor = Color.BLACK;
    private Anim anim;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;

    public EasyNavigitionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigitionBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigitionBar normalIconItems(int[] icons) {
        normalIcons = icons;
        return this;
    }

    public EasyNavigitionBar selectIconItems(int[] icons) {
        selectIcons = icons;
        return this;
    }

    /** Kept: tabs switch without a pager here, so there is no scrolling between them. */
    public EasyNavigitionBar smoothScroll(boolean smoothScroll) {
        // The argument is ignored here, while in the library this flag sets whether switching tabs
        // animates the pager.
        return this;
    }

    /** Kept: tabs switch without a pager here, so there is no scrolling between them. */
    public EasyNavigitionBar canScroll(boolean canScroll) {
        // The argument is ignored here, while in the library this flag sets whether the user can
        // swipe the pager between tabs.
        return this;
    }

    public EasyNavigitionBar anim(Anim anim) {
        this.anim = anim;
        return this;
    }

    public EasyNavigitionBar selectTextColor(int color) {
        selectTextColor = color;
        return this;
    }

    public EasyNavigitionBar normalTextColor(int color) {
        normalTextColor = color;
        return this;
    }

    public EasyNavigitionBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigitionBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigitionBar onTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
        return this;
    }

    /** Makes the tabs, adds every fragment to the content area and shows tab 0. */
    public EasyNavigitionBar build() {
        float density = getResources().getDisplayMetrics().density;
        tabBar.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (5 * density), 0, (int) (5 * density));
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView text = new TextView(getContext());
            text.setText(titles[i]);
            text.setTextSize(11);
            tab.addView(text);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (onTabClickListener == null || !onTabClickListener.onTabClickEvent(v, position)) {
                    selectTab(position);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(content.getId(), fragment);
        }
        transaction.commitAllowingStateLoss();
        selectTab(0);
        return this;
    }

    /** Shows tab position's fragment, hides the others and marks that tab selected. */
    public void selectTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabBar.getChildAt(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            icon.setImageResource(i == position ? selectIcons[i] : normalIcons[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(i == position ? selectTextColor : normalTextColor);
            if (i == position && anim == Anim.ZoomIn) {
                icon.setScaleX(0.8f);
                icon.setScaleY(0.8f);
                icon.animate().scaleX(1).scaleY(1).setDuration(200);
            }
        }
    }

    public interface OnTabClickListener {
        /** Returns true to keep the current tab. */
        boolean onTabClickEvent(View view, int position);
    }
}
