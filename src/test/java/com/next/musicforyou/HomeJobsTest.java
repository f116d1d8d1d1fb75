/*
 * Drives MainActivity and the screens reached from Home in Robolectric against the backend that
 * TestEnv starts, checking tab switching, exit on back, login resume and sign-out, Home's sections
 * and refresh, the tips dialog, category and education navigation, and how screens react to a
 * stale login or a server error. setUp clears the in-memory token and stops the shared StarrySky
 * player. tearDown runs TestEnv.settle, so answers still on their way land before the next test
 * and the backend answers normally again. Screens are checked through the shadow's started
 * intents, text searches of the view tree and fragment visibility, with taps sent as synthetic
 * MotionEvents.
 */
package com.next.musicforyou;

import static com.next.TestEnv.idleUntil;
import static com.next.TestEnv.next;
import static com.next.TestEnv.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lzx.starrysky.StarrySky;
import com.next.TestEnv;
import com.next.https.ApplicationValues;
import com.next.musicforyou.fragment.EducationFragment;
import com.next.musicforyou.fragment.HomeFragment;
import com.next.musicforyou.fragment.ShopFragment;
import com.next.musicforyou.home.AllClassificationActivity;
import com.next.musicforyou.home.EducationDetailsActivity;
import com.next.musicforyou.home.MusicDetailsActivity;
import com.next.musicforyou.home.MusicListActivity;
import com.next.musicforyou.login.SplashActivity;
import com.next.musicforyou.my.RegistrationResultsActivity;
import com.next.server.BackendStandIn;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;


/** Main tabs and Home jobs (J13-J19, J21, J29), from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static long seq;
    /**
     * Set in setUp; tests lock it or switch its methods to error answers.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        // Besides waiting out late answers, settle resets any answerErrors a test set, so error
        // answers never carry over.
        TestEnv.settle();
    }

    @Before
    public void setUp() {
        backend = TestEnv.backend();
        // Each test starts signed out in memory unless it calls TestEnv.signIn, which sets the
        // token again.
        ApplicationValues.token = "";
        // StarrySky.with() is one shared player, so a song left playing by an earlier test would
        // change queue and playing checks here.
        StarrySky.with().stopMusic();
    }

    @Test
    public void j13_tabsSwitchAndStype0ReturnsHome() {
        TestEnv.signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main, "商城");
        assertTrue(shown(main, ShopFragment.class));
        assertFalse(shown(main, HomeFragment.class));

        // The intent this button starts is only read, not launched; it is handed to the running
        // MainActivity below so the test can see how stype "0" is handled.
        RegistrationResultsActivity results = Robolectric.buildActivity(RegistrationResultsActivity.class).setup().get();
        results.findViewById(R.id.first).performClick();
        Intent back = shadowOf(results).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("0", back.getStringExtra("stype"));
        // singleTask: the running MainActivity gets the intent in onNewIntent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, activityInfo(main).launchMode);
        // newIntent hands the intent to the existing instance instead of building a new one; idle
        // then runs the posted fragment switch before the asserts.
        controller.newIntent(back);
        idle();
        assertTrue(shown(main, HomeFragment.class));
        assertFalse(shown(main, ShopFragment.class));
    }

    @Test
    public void j14_backTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No looper time passes between the two presses, so the second one counts as the repeat.
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Finishing also starts an intent with CATEGORY_HOME, which the shadow records like any
        // started screen.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void j15_storedLoginIsResumedAndAKickSignsOut() {
        TestEnv.signIn();
        String token = ApplicationValues.token;
        // signIn saved both tokens under the "login" prefs; the IM token is read back to derive
        // the expected user id.
        String rongToken = prefs(RuntimeEnvironment.getApplication()).getString("rong_token", "");
        ApplicationValues.token = "";   // a new start of the app: only the prefs remember the login
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(token, ApplicationValues.token);
        // The user id is taken as the text before the first ':'; without a ':' indexOf gives -1
        // and substring throws.
        String userId = rongToken.substring(0, rongToken.indexOf(':'));
        // The IM login finishes asynchronously, so the test waits until
        // ApplicationValues.rong_userid carries that id.
        idleUntil(() -> userId.equals(ApplicationValues.rong_userid));

        // Calls the listener registered with RongIMClient directly, as the IM client would when
        // another device takes over.
        RongIMClient.getConnectionStatusListener().onChanged(
                RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        assertSignedOut(main);
    }

    @Test
    public void j16_homeShowsTheServerSectionsAndPullDownReloads() {
        TestEnv.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        RecyclerView hot = main.findViewById(R.id.hot_recyler);
        // Waiting for one song title first; once it shows, the other sections' texts are checked
        // without further waiting.
        idleUntil(() -> shows(root, "月光小夜曲"));
        for (String text : new String[]{"胎教音乐", "古典名曲", "早期胎教", "孕早期的舒缓乐曲",
                "春天的花园", "音乐与宝宝的情绪", "节奏舒缓、音量适中"}) {
            assertTrue(text, shows(root, text));
        }
        // All of Home's requests must have landed before counting banner pages and queued songs,
        // or a late answer could add entries after the count.
        TestEnv.settle();
        assertBannerAndQueueHoldEachOnce(main);
        // The refresh counts only once the hot row's adapter object is replaced, so an unchanged
        // adapter showing the old title does not satisfy the wait at 375.
        RecyclerView.Adapter<?> before = hot.getAdapter();
        pullDown(main.findViewById(R.id.refreshLayout));
        idleUntil(() -> hot.getAdapter() != before && shows(root, "月光小夜曲"));
        TestEnv.settle();
        assertBannerAndQueueHoldEachOnce(main);
    }

    /** The banner pages each picture once, and 下一首 from the first queued song meets each song once. */
    private static void assertBannerAndQueueHoldEachOnce(MainActivity main) {
        // The banner's first child is taken to be its ViewPager; its adapter must hold exactly 2
        // pages, so reloading must replace pages, not append.
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        StarrySky player = StarrySky.with();
        // No repeat and no shuffle make skipToNext walk the queue in order and disable itself at
        // the last song, which ends the loop.
        player.setRepeatMode(0);
        player.setShuffleMode(0);
        player.playMusicByIndex(0);
        Set<String> played = new HashSet<>();
        while (player.isSkipToNextEnabled()) {
            // Set.add returns false for a song id already seen, so a duplicated queue entry fails
            // here.
            assertTrue(played.add(player.getNowPlayingSongInfo().getSongId()));
            player.skipToNext();
        }
        // The loop records a song only while a next one exists, so 7 queued songs give 6 recorded
        // ids.
        assertEquals(6, played.size());   // the 7 songs of Home, hot and new
        player.stopMusic();
    }

    @Test
    public void j17_signedInUserAcceptsTheTips() {
        TestEnv.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tips come from a server answer after setup, so the test waits for a showing dialog
        // with an agree button.
        idleUntil(() -> tips() != null);
        Dialog tips = tips();
        assertTrue(((TextView) tips.findViewById(R.id.content)).getText().toString().contains("欢迎使用音乐为你"));
        tips.findViewById(R.id.agree).performClick();
        assertFalse(tips.isShowing());
        // Accepting writes tips_flag "1" to the "login" prefs.
        assertEquals("1", prefs(main).getString("tips_flag", ""));
    }

    /** Home's answers (the tips among them) that land after its screen is closed are dropped. */
    @Test
    public void answersAfterHomeIsClosedAreDropped() {
        TestEnv.signIn();
        // The whole create-to-destroy run happens while holding the backend's lock, and settle
        // afterwards lets the held answers arrive; the test passes if handling them throws
        // nothing.
        synchronized (backend) {   // the stand-in answers once the screen is gone
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        TestEnv.settle();
    }

    @Test
    public void j18_categoryShowsItsSubCategories() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_music_stype);
        // The category grid fills from the server; three cells are expected.
        idleUntil(() -> grid.getChildCount() == 3);
        tapRow(grid, 0);
        MusicListActivity list = next(main, MusicListActivity.class);
        // next consumed the started intent, so a second start from the same tap would show up
        // here.
        assertNull(shadowOf(main).getNextStartedActivity());   // one tap, one screen
        View root = list.getWindow().getDecorView();
        idleUntil(() -> shows(root, "晚期胎教"));
        assertTrue(shows(root, "胎教音乐") && shows(root, "陪伴孕期的轻柔旋律") && shows(root, "早期胎教"));
        tapRow(list.findViewById(R.id.recyclerView), 1);
        // Row 1 of the sub-category list opens playlist id "12".
        assertOpened(list, MusicDetailsActivity.class, "id", "12");
    }

    @Test
    public void j19_allCategoriesOpenAPlaylist() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.more).performClick();
        AllClassificationActivity all = next(main, AllClassificationActivity.class);
        View root = all.getWindow().getDecorView();
        idleUntil(() -> shows(root, "交响乐"));
        assertTrue(shows(root, "胎教音乐") && shows(root, "儿童启蒙") && shows(root, "睡前故事"));
        ((View) find(root, "钢琴曲").getParent().getParent()).performClick();
        assertOpened(all, MusicDetailsActivity.class, "id", "31");
        ((com.next.easytitlebar.view.EasyTitleBar) all.findViewById(R.id.titleBar)).getRightLayout(0).performClick();
        idle();
        assertEquals("当前暂无播放音乐", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j21_educationTabListsItemsThatOpenTheirDetails() {
        TestEnv.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "教育");
        assertTrue(shown(main, EducationFragment.class));
        // The list lives in the fragment's own view, not the activity's, so it is looked up there.
        RecyclerView items = fragment(main, EducationFragment.class).getView().findViewById(R.id.recyclerView);
        idleUntil(() -> items.getChildCount() == 2);
        assertTrue(shows(items, "音乐与宝宝的情绪") && shows(items, "如何挑选胎教音乐"));
        tapRow(items, 1);
        // Row 1 of the education list opens detail id "302".
        assertOpened(main, EducationDetailsActivity.class, "education_id", "302");
    }

    @Test
    public void j29_educationAudioPlaysPausesAndStopsOnBack() {
        TestEnv.signIn();
        EducationDetailsActivity details = Robolectric.buildActivity(EducationDetailsActivity.class,
                new Intent().putExtra("education_id", "301")).setup().get();
        View root = details.getWindow().getDecorView();
        idleUntil(() -> shows(root, "情绪小课堂"));
        assertTrue(shows(root, "音乐与宝宝的情绪"));
        View player = details.findViewById(R.id.player);
        player.performClick();
        // Playback starts asynchronously, so the test waits until StarrySky reports playing.
        idleUntil(StarrySky.with()::isPlaying);
        assertTrue(StarrySky.with().getNowPlayingSongInfo().getSongUrl().endsWith("files/edu301.wav"));
        // Advancing the looper clock 2 s lets the playing position pass 2000 ms, which the resume
        // check at 481 relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        player.performClick();
        idle();
        assertFalse(StarrySky.with().isPlaying());
        player.performClick();
        idle();
        assertTrue(StarrySky.with().isPlaying());
        assertTrue(StarrySky.with().getPlayingPosition() >= 2000);   // resumed where it paused
        // A back key press alone must stop playback and finish the screen.
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(StarrySky.with().isPlaying());
        assertTrue(details.isFinishing());
    }

    /** Tab 教育 needs a login: without a token it signs out to the entry screen and stays on Home. */
    @Test
    public void educationTabWithoutLoginSignsOutAndStaysOnHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a token the 教育 tab must not switch: Home stays shown and the sign-out path runs.
        tap(main, "教育");
        assertTrue(shown(main, HomeFragment.class));
        assertFalse(shown(main, EducationFragment.class));
        assertSignedOut(main);
    }

    /** The tips show to a signed-in user until accepted (whatever the timer's "flag"), then never. */
    @Test
    public void tipsShowUntilAcceptedAndNotAgain() {
        TestEnv.signIn();
        String signedIn = ApplicationValues.token;
        Context app = RuntimeEnvironment.getApplication();
        // A "flag" left by the sleep timer must not stop the tips from showing.
        prefs(app).edit().putString("flag", "1").commit();   // the sleep timer's mode
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> tips() != null);
        tips().findViewById(R.id.disagree).performClick();
        // Declining closes the dialog without storing acceptance, so the next MainActivity shows
        // it again.
        assertNull(tips());
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> tips() != null);
        tips().findViewById(R.id.agree).performClick();

        // Once as the signed-in user after acceptance, and once as a guest with tips_flag cleared,
        // so the guest case does not pass just because of the earlier acceptance.
        for (String token : new String[]{signedIn, ""}) {
            ApplicationValues.token = token;
            if (token.isEmpty()) {
                prefs(app).edit().putString("tips_flag", "").commit();   // a guest never sees them
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleUntil(() -> shows(main.getWindow().getDecorView(), "月光小夜曲"));
            // Settling first lets a late tips answer arrive before checking that no tips dialog is
            // showing.
            TestEnv.settle();
            assertNull(tips());
        }
    }

    /** A login the server no longer knows (401) signs out from each of these screens. */
    @Test
    public void staleLoginSignsOut() {
        signsOutWithStaleLogin(MusicListActivity.class, new Intent().putExtra("id", "1"));
        signsOutWithStaleLogin(AllClassificationActivity.class, new Intent());
        signsOutWithStaleLogin(EducationDetailsActivity.class, new Intent().putExtra("education_id", "301"));
        // The preceding sign-outs cleared the token, so the stale login is restored before opening
        // Home.
        stale();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "教育");
        // With some token present the tab has to wait for the server's 401 before signing out.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertSignedOut(main);
    }

    /** A server error (HTTP 500, no body) leaves these screens open, their loading dialog gone. */
    @Test
    public void serverErrorsLeaveTheScreensOpen() {
        TestEnv.signIn();
        // These methods answer HTTP 500 until tearDown's settle resets them.
        backend.answerErrors("category", "education_detail", "music_detail");
        Activity[] screens = {Robolectric.buildActivity(AllClassificationActivity.class).setup().get(),
                Robolectric.buildActivity(EducationDetailsActivity.class, new Intent().putExtra("education_id", "301")).setup().get(),
                Robolectric.buildActivity(MusicDetailsActivity.class, new Intent().putExtra("id", "11")).setup().get()};
        // Done once no dialog the shadow recorded is still showing, which means each screen closed
        // its loading dialog after the error.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        for (Activity screen : screens) {
            assertFalse(screen.isFinishing());
        }
    }

    // --- helpers ---

    private static void signsOutWithStaleLogin(Class<? extends Activity> cls, Intent intent) {
        // Each screen needs the stale login again, because the previous sign-out cleared token and
        // prefs.
        stale();
        Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
        // peek leaves the intent in place so assertSignedOut can consume and check it.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertSignedOut(screen);
    }

    /** A saved login the server no longer knows. */
    private static void stale() {
        prefs(RuntimeEnvironment.getApplication()).edit().putString("token", "stale").commit();
        ApplicationValues.token = "stale";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    private static void assertSignedOut(Activity from) {
        // Opening SplashActivity, clearing the token in memory and in prefs, and finishing the
        // screen together make a sign-out.
        assertOpened(from, SplashActivity.class, null, null);
        assertEquals("", ApplicationValues.token);
        assertEquals("", prefs(from).getString("token", ""));
        assertTrue(from.isFinishing());
    }

    private static void assertOpened(Activity from, Class<?> cls, String extra, String value) {
        // This consumes the started intent; if nothing was started, getComponent on null throws. A
        // null extra skips the extra check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        if (extra != null) {
            assertEquals(value, intent.getStringExtra(extra));
        }
    }

    private static ActivityInfo activityInfo(Activity activity) {
        try {
            // Reads launchMode as declared for this activity through the PackageManager.
            return activity.getPackageManager().getActivityInfo(new ComponentName(activity, activity.getClass()), 0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Fragment fragment(MainActivity main, Class<? extends Fragment> cls) {
        // Returns the first fragment of the class among those the support manager holds, failing
        // with the class's simple name if none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> cls) {
        // Tabs are shown and hidden, not replaced, so visibility is judged by isHidden.
        return !fragment(main, cls).isHidden();
    }

    /** Taps the bottom tab with this title. */
    private static void tap(MainActivity main, String title) {
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        // the row of tabs, under the tabs' content
        ((View) find(bar.getChildAt(bar.getChildCount() - 1), title).getParent()).performClick();
        idle();
    }

    /**
     * Depth-first; returns the first TextView whose text equals the given text exactly, ignoring
     * visibility, or null.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog tips() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A loading dialog has no agree button, so this picks only the tips dialog, and only
            // while it shows.
            if (d.isShowing() && d.findViewById(R.id.agree) != null) {
                return d;
            }
        }
        return null;
    }

    private static void tapRow(RecyclerView list, int position) {
        // getChildAt is a child index, which matches the adapter position only while the list is
        // unscrolled.
        View row = list.getChildAt(position);
        // Coordinates are in the list's frame: the row's left/top plus half its size hit the row's
        // center.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Sends DOWN at y 10, ten MOVEs from y 40 to 310 in steps of 30, then UP at 310: a 300 px pull
     * over 400 ms of event time.
     */
    private static void pullDown(View view) {
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 310; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 310, 0));
    }

    private static void idle() {
        // Runs only tasks already due; the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
