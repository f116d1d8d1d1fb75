package com.next.musicforyou.login;

import static com.next.TestEnv.idleUntil;
import static com.next.TestEnv.next;
import static com.next.TestEnv.shows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.next.TestEnv;
import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start and sign-in jobs (J1-J12), from the entry screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @Before
    public void setUp() {
        TestEnv.backend();
    }

    @Test
    public void j1_skipOpensTheFiveTabsWithHomeFromTheServer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.finish).performClick();
        MainActivity main = next(splash, MainActivity.class);
        View root = main.getWindow().getDecorView();
        for (String tab : new String[]{"首页", "专家", "教育", "商城", "我的"}) {
            assertTrue(tab, shows(root, tab));
        }
        RecyclerView hot = main.findViewById(R.id.hot_recyler);
        idleUntil(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
        assertTrue(shows(root, "月光小夜曲"));
    }
}
