package com.next.utils;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the content view, binds it, then hands over to the screen's
 * hooks. Every screen is tracked so that ActivityUtil.exit() can close them all.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getScreenMode() == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        ActivityUtil.add(this);
        onViewCreated();
        initEventAndData();
    }

    /**
     * The screen's layout. By default the layout named after the class: TimeActivity gives
     * activity_time.
     */
    protected int getLayoutId() {
        String name = getClass().getSimpleName().replace("Activity", "")
                .replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
        return getResources().getIdentifier("activity_" + name, "layout", getPackageName());
    }

    /**
     * 0 shows the status bar, 1 hides it.
     */
    protected int getScreenMode() {
        return 0;
    }

    protected void onViewCreated() {
    }

    protected abstract void initEventAndData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.remove(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
