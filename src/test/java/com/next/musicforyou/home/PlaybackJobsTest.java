/*
 * Runs the playlist, player, download, unlock and payment, share and sleep-timer screens in
 * Robolectric against TestEnv's backend. Each test starts as a freshly registered account with the
 * shared StarrySky player stopped and set to no repeat and no shuffle. Screens opened through
 * open() or next() are recorded, so tearDown can settle the backend first and then destroy them,
 * leaving no screen observing the player in a later test. Waits use TestEnv.idleUntil, while trial
 * cuts and timers are driven by pass(), which moves the main looper's clock forward and runs what
 * falls due.
 */
package com.next.musicforyou.home;

import static com.next.TestEnv.idleUntil;
import static com.next.TestEnv.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.common.PlaybackStage;
import com.next.TestEnv;
import com.next.https.ApplicationValues;
import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;
import com.next.musicforyou.home.search.SearchPlayMusicActivity;
import com.next.musicforyou.login.SplashActivity;
import com.next.musicforyou.my.PlayMusicActivity2;

import org.greenrobot.eventbus.EventBus;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Playlist, player, download, unlock, share and sleep-timer jobs (J22-J33) against the stand-in.
 * Playlist 11: 101 free, 102 gold; 12: 102 gold, 103 platinum; 21: 104 free, 105 gold. Home's hot
 * row: 101, 102, 105, 108. Trials are 30 s (105: 20 s).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {

    private static int phones;
    /**
     * Controllers of every screen opened through open or next, destroyed in tearDown in the order
     * opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestEnv.backend();
        // signIn registers a new phone each time, so no likes, downloads or purchases carry over
        // between accounts.
        TestEnv.signIn();
        StarrySky.with().stopMusic();
        // j26 cycles repeat and shuffle modes on the one shared player, so both are reset to 0
        // before each test.
        StarrySky.with().setRepeatMode(0);
        StarrySky.with().setShuffleMode(0);
    }

    /** Screens left open would go on observing the one player. */
    @After
    public void tearDown() {
        // Settling comes first so in-flight answers reach screens that still exist; destroying
        // them afterwards drops their observers.
        TestEnv.settle();
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        StarrySky.with().stopMusic();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Like TestEnv.next, but the built screen goes through open, so tearDown destroys it.
     */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    private MusicDetailsActivity playlist(String id) {
        MusicDetailsActivity a = open(MusicDetailsActivity.class, new Intent().putExtra("id", id));
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        // The playlist's rows come from the server; one laid-out row means the answer arrived.
        idleUntil(() -> rows.getChildCount() > 0);
        return a;
    }

    private MainActivity home() {
        MainActivity main = open(MainActivity.class, new Intent());
        RecyclerView hot = main.findViewById(R.id.hot_recyler);
        // Home is usable once its hot row shows a child; tapRow needs that row laid out.
        idleUntil(() -> hot.getChildCount() > 0);
        return main;
    }

    /** The player opened from Home's hot row, once it has the song's details. */
    private PlayMusicActivity hotSong(int row) {
        MainActivity main = home();
        tapRow(main.findViewById(R.id.hot_recyler), row);
        return loaded(next(main, PlayMusicActivity.class));
    }

    /** The player opened by "play all" on that playlist, once it has the song's details. */
    private PlayMusicActivity playAll(String playlist) {
        MusicDetailsActivity a = playlist(playlist);
        a.findViewById(R.id.all_bofang).performClick();
        return loaded(next(a, PlayMusicActivity.class));
    }

    private static <T extends Activity> T loaded(T player) {
        // The wait ends when the pay button is not visible or the trial text is filled, which is
        // taken as the song's details having arrived.
        idleUntil(() -> player.findViewById(R.id.fufei).getVisibility() != View.VISIBLE
                || text(player, R.id.shiting).length() > 0);
        return player;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String song() {
        // Throws if no song is current, since getNowPlayingSongInfo would then give null.
        return StarrySky.with().getNowPlayingSongInfo().getSongName();
    }

    private static void tap(Activity a, int id) {
        // Clicks, then idles so the click's immediate effects (toasts, mode changes, started
        // screens) are in place for the next line.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toast(String text) {
        // Waits up to TestEnv's 10 s for the latest toast to carry this exact text; an older toast
        // with the same text also matches.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap on a row handled by RecyclerItemClickListener. */
    private static void tapRow(RecyclerView list, int position) {
        // Looks the row up by adapter position, unlike HomeJobsTest's child-index tapRow, and
        // idles after the UP event.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The play_linear of a playlist row, which a tap plays. */
    private static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition gives null for a row not laid out, and the chained call
        // then throws.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.play_linear);
    }

    private static int icon(Activity a, int id) {
        // The resource id the background drawable was created from, compared below with R.mipmap
        // ids.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void pass(Duration d) {
        // Moves the main looper clock forward by d, running each task that falls due along the
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    @Test
    public void j22_playlistShowsHeaderCountAndRows() {
        View root = playlist("11").getWindow().getDecorView();
        assertTrue(shows(root, "早期胎教"));
        assertTrue(shows(root, "孕早期的舒缓乐曲"));
        // Playlist 11 holds two songs, so the count reads "(2)".
        assertTrue(shows(root, "(2)"));
        assertTrue(shows(root, "月光小夜曲"));
        assertTrue(shows(root, "宝宝晚安"));
    }

    @Test
    public void j22_withoutAValidSignInTheScreensSignOut() {
        // With no token at all the list starts SplashActivity straight away, so next can assert it
        // without waiting.
        ApplicationValues.token = "";
        MusicDetailsActivity list = open(MusicDetailsActivity.class, new Intent().putExtra("id", "11"));
        next(list, SplashActivity.class);
        // A non-empty token must first get the server's 401, hence the wait before asserting.
        ApplicationValues.token = "stale";
        OpenVipActivity vip = open(OpenVipActivity.class, new Intent().putExtra("id", "102").putExtra("level", "1"));
        idleUntil(() -> shadowOf(vip).peekNextStartedActivity() != null);
        next(vip, SplashActivity.class);
    }

    @Test
    public void j23_playlistRowPlaysAndTheTappedPlayingRowOpensThePlayer() {
        MusicDetailsActivity a = playlist("21");
        // The first tap on a row that is not playing starts song 104, free in playlist 21.
        row(a, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StarrySky.with().isCurrMusicIsPlaying("104"));
        TextView title = ((View) row(a, 0)).findViewById(R.id.title);
        // The playing row's title turns R.color.blue.
        assertEquals(a.getResources().getColor(R.color.blue), title.getCurrentTextColor());
        // Tapping the row that already plays opens SearchPlayMusicActivity on that song instead of
        // restarting it.
        row(a, 0).performClick();
        assertEquals("小星星变奏", text(next(a, SearchPlayMusicActivity.class), R.id.title));
        assertTrue(StarrySky.with().isCurrMusicIsPlaying("104"));
    }

    @Test
    public void j23_homeRowsAndTheNowPlayingButtonOpenThePlayer() {
        MainActivity main = home();
        // With nothing playing this only toasts; the same button opens the player once a song
        // plays (888).
        tap(main, R.id.music_list);
        assertEquals("当前暂无播放音乐", ShadowToast.getTextOfLatestToast());
        // Hot row position 1 is song 102.
        tapRow(main.findViewById(R.id.hot_recyler), 1);
        assertEquals("宝宝晚安", text(next(main, PlayMusicActivity.class), R.id.title));
        tapRow(main.findViewById(R.id.new_music_recyler), 0);
        assertEquals("春天的花园", text(next(main, PlayMusicActivity.class), R.id.title));
        tap(main, R.id.music_list);
        assertEquals("春天的花园", text(next(main, PlayMusicActivity.class), R.id.title));
    }

    @Test
    public void j24_playAllStartsTheFirstSongInThePlayer() {
        PlayMusicActivity player = playAll("21");
        assertTrue(StarrySky.with().isCurrMusicIsPlaying("104"));
        assertEquals("小星星变奏", text(player, R.id.title));
        assertEquals("林晓", text(player, R.id.name));
        // Song 104 is free, so the pay button is GONE.
        assertEquals(View.GONE, player.findViewById(R.id.fufei).getVisibility());
    }

    @Test
    public void j25_playerShowsTheSongAndCutsTheTrialAtItsEnd() {
        PlayMusicActivity player = hotSong(1);
        assertEquals("宝宝晚安", text(player, R.id.title));
        assertEquals("陈雨", text(player, R.id.name));
        // Hot row 1 is song 102, a gold song with a 30 s trial and a paid option.
        assertEquals("免费试听30秒", text(player, R.id.shiting));
        assertEquals("付费收听 ￥2.00", text(player, R.id.fufei));
        // (setting up the screen runs its cover's rotation once: ten seconds)
        pass(Duration.ofMillis(28_500 - StarrySky.with().getPlayingPosition()));
        assertEquals("00:28/00:00", text(player, R.id.progress_text));
        assertEquals("宝宝晚安", song());
        // 3 more seconds take it to 31.5 s, past the 30 s trial, so the player moves on to the
        // next song in the hot row.
        pass(Duration.ofSeconds(3));
        assertEquals("拔萝卜", song());
        idleUntil(() -> text(player, R.id.title).equals("拔萝卜"));
    }

    @Test
    public void j25_controlsAndAFreeSongPlaysPastTheTrialLength() {
        PlayMusicActivity player = hotSong(0);
        // The same button toggles: first tap pauses, second resumes song 101.
        tap(player, R.id.bofang);
        assertFalse(StarrySky.with().isPlaying());
        tap(player, R.id.bofang);
        assertTrue(StarrySky.with().isCurrMusicIsPlaying("101"));
        // 40 s runs past the 30 s trial length; song 101 is free, so it keeps playing.
        pass(Duration.ofSeconds(40));
        assertTrue(StarrySky.with().isCurrMusicIsPlaying("101"));
        // Next from 101 is 102, the hot row's next song; previous returns to 101.
        tap(player, R.id.xia_yi_qu);
        assertEquals("宝宝晚安", song());
        tap(player, R.id.shang_yi_qu);
        assertEquals("月光小夜曲", song());
    }

    @Test
    public void j26_playModeCyclesOnTheThreePlayers() {
        PlayMusicActivity player = playAll("11");
        // Each row is the expected repeat mode, shuffle mode and button icon after one more tap.
        // Starting from 0/0 (setUp), four taps come back to 0/0, so the same table holds for each
        // of the three players in turn.
        int[][] steps = {{1, 0, R.mipmap.danquxunhuan1}, {2, 0, R.mipmap.liebiaoxunhuan},
                {2, 1, R.mipmap.icon_bofangmoshi}, {0, 0, R.mipmap.liebiaoxunhuan}};
        for (Activity p : new Activity[]{player, open(SearchPlayMusicActivity.class, new Intent()),
                open(PlayMusicActivity2.class, new Intent())}) {
            for (int[] step : steps) {
                tap(p, R.id.bofang_shunxu);
                assertEquals(step[0], StarrySky.with().getRepeatMode());
                assertEquals(step[1], StarrySky.with().getShuffleMode());
                assertEquals(step[2], icon(p, R.id.bofang_shunxu));
            }
        }
    }

    @Test
    public void j27_likeAndUnlikeOnThePlayer() {
        PlayMusicActivity player = playAll("21");
        tap(player, R.id.collect);
        toast("收藏成功");
        // The toast shows before the icon changes, so the icon is waited for separately.
        idleUntil(() -> icon(player, R.id.collect) == R.mipmap.xihuanfill);
        tap(player, R.id.collect);
        toast("取消收藏");
        idleUntil(() -> icon(player, R.id.collect) == R.mipmap.icon_xihuan);
    }

    /** A server error (HTTP 500, no body) leaves these screens as they were, their loading dialog gone. */
    @Test
    public void serverErrorsLeaveThePlayersAsTheyWere() {
        MusicDetailsActivity list = playlist("21");
        // Starts song 104, which must still play at the end despite the failing requests.
        row(list, 0).performClick();
        OpenVipActivity vip = open(OpenVipActivity.class, new Intent().putExtra("id", "102").putExtra("level", "1"));
        // The offer must be loaded before errors are switched on, so buy has something to buy.
        idleUntil(() -> shows(vip.getWindow().getDecorView(), "开通 ￥98.00"));
        // These methods answer HTTP 500 until tearDown's settle resets them.
        TestEnv.backend().answerErrors("collection_add", "downLink", "open_vip", "user_order");
        tap(list, R.id.fenxiang);
        tap(vip, R.id.buy);
        open(OpenVipActivity.class, new Intent().putExtra("id", "102"));
        synchronized (TestEnv.backend()) {   // the stand-in answers after these taps
            // Both players are opened without extras and tapped before any answer can arrive.
            for (Activity player : new Activity[]{open(PlayMusicActivity.class, new Intent()), open(SearchPlayMusicActivity.class, new Intent())}) {
                tap(player, R.id.collect);
                tap(player, R.id.fenxiang);
                tap(player, R.id.fufei);   // before the song's details: opens nothing
                assertNull(shadowOf(player).getNextStartedActivity());
            }
        }
        // Every dialog the shadow recorded must be closed, so no loading dialog outlives its error
        // answer.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The failed buy must start no payment screen.
        assertNull(shadowOf(vip).getNextStartedActivity());
        assertTrue(StarrySky.with().isCurrMusicIsPlaying("104"));
    }

    /** A closed screen leaves the event bus. */
    @Test
    public void closedScreensLeaveTheEventBus() {
        // Built directly rather than through open, since they are destroyed right here and
        // tearDown must not destroy them again.
        for (ActivityController<?> c : new ActivityController<?>[]{Robolectric.buildActivity(PlayMusicActivity.class).setup(),
                Robolectric.buildActivity(SearchPlayMusicActivity.class).setup(), Robolectric.buildActivity(FillInAddressActivity.class).setup()}) {
            assertFalse(EventBus.getDefault().isRegistered(c.pause().stop().destroy().get()));
        }
    }

    @Test
    public void j28_downloadFromThePlayerWritesTheFileAndListsIt() {
        PlayMusicActivity player = playAll("21");
        player.findViewById(R.id.download).performClick();
        // The start toast is shown synchronously by the click; the completion toast comes later,
        // after the file is written.
        assertEquals("歌曲开始下载中", ShadowToast.getTextOfLatestToast());
        toast("歌曲下载完成");
        // The file is named after the song's title under aMusicforyou on external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "aMusicforyou/小星星变奏.mp3");
        assertTrue(file.length() > 0);
        // Downloads are listed in the "login" prefs under musicBeans; the entry must carry the
        // file's absolute path.
        String saved = prefs(player).getString("musicBeans", "");
        assertTrue(saved, saved.contains(file.getAbsolutePath()));
    }

    @Test
    public void j28_downloadsNeedAListenableSongAndAreListedOnce() {
        // Playlist 12 holds only gold and platinum songs, so the player refuses to download the
        // first one.
        tap(playAll("12"), R.id.download);
        assertEquals("请购买歌曲", ShadowToast.getTextOfLatestToast());
        // The list's own download button on playlist 12 shows a different toast and writes
        // nothing.
        tap(playlist("12"), R.id.download);
        assertEquals("暂无下载音乐", ShadowToast.getTextOfLatestToast());
        // Song 101, first in playlist 11, is free and downloads.
        tap(playAll("11"), R.id.download);
        toast("歌曲下载完成");
        MusicDetailsActivity list = playlist("21");
        tap(list, R.id.download);
        toast("歌曲开始下载完成");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "aMusicforyou/小星星变奏.mp3").exists());
        String saved = prefs(list).getString("musicBeans", "");
        // Counts "url" keys: n entries split the text into n + 1 pieces, so two entries give 3
        // pieces and 2 here.
        assertEquals(saved, 2, saved.split("\"url\"").length - 1);
        assertTrue(saved.contains("/月光小夜曲.mp3") && saved.contains("/小星星变奏.mp3"));
        tap(list, R.id.download);   // each again, from the list and the two players: still listed once
        toast("歌曲开始下载完成");
        // SearchPlayMusicActivity opened without extras shows the current song, so both players
        // download a song already listed.
        for (Activity player : new Activity[]{playAll("11"), loaded(open(SearchPlayMusicActivity.class, new Intent()))}) {
            tap(player, R.id.download);
            toast("歌曲下载完成");
            saved = prefs(list).getString("musicBeans", "");
            assertEquals(saved, 2, saved.split("\"url\"").length - 1);
        }
    }

    /** PlayMusicActivity2 lists downloads once; a stage with no song and error answers leave it whole. */
    @Test
    @SuppressWarnings("unchecked")
    public void j28_theLocalPlayerListsDownloadsOnceAndOutlastsErrorAnswers() {
        PlayMusicActivity2 player = null;
        for (String playlist : new String[]{"11", "21"}) {
            // Playing row 0 of 11 then of 21 makes PlayMusicActivity2 download 101 and then 104.
            row(playlist(playlist), 0).performClick();
            tap(player = loaded(open(PlayMusicActivity2.class, new Intent())), R.id.download);
        }
        SharedPreferences prefs = prefs(player);
        idleUntil(() -> prefs.getString("musicBeans", "").contains("/月光小夜曲.mp3")
                && prefs.getString("musicBeans", "").contains("/小星星变奏.mp3"));
        // Clearing toasts makes toast() wait for this download's completion toast rather than
        // match the earlier one.
        ShadowToast.reset();
        tap(player, R.id.download);   // the same song again: still listed once
        toast("歌曲下载完成");
        String saved = prefs.getString("musicBeans", "");
        assertEquals(saved, 2, saved.split("\"url\"").length - 1);
        ((MutableLiveData<PlaybackStage>) StarrySky.with().playbackState()).setValue(new PlaybackStage("NONE", null, null));
        SeekBar bar = player.findViewById(R.id.seek_bar);
        // Ending a seek while no song is set must not throw.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestEnv.backend().answerErrors("downLink");
        tap(player, R.id.fenxiang);
        TestEnv.settle();
        // With share's downLink failing, the loading dialog must still be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j30_unlockBuysTheSongAndEndsAtPayment() {
        PlayMusicActivity player = hotSong(1);
        // On song 102 the pay button opens OpenVipActivity.
        tap(player, R.id.fufei);
        OpenVipActivity vip = next(player, OpenVipActivity.class);
        idleUntil(() -> shows(vip.getWindow().getDecorView(), "宝宝晚安"));
        assertTrue(shows(vip.getWindow().getDecorView(), "开通 ￥98.00"));
        // buy needs a server answer before the payment screen starts, hence the wait.
        tap(vip, R.id.buy);
        idleUntil(() -> shadowOf(vip).peekNextStartedActivity() != null);
        PayStypeActivity pay = next(vip, PayStypeActivity.class);
        // The payment screen gets level "1" for the song's gold tier.
        assertEquals("1", pay.getIntent().getStringExtra("level"));
        tap(pay, R.id.alipay);
        tap(pay, R.id.pay);
        // Payment through the alipay choice ends in a failure toast here.
        toast("支付失败");
        // A freshly opened player still shows the pay button, so the failed payment unlocked
        // nothing.
        assertEquals(View.VISIBLE, loaded(open(PlayMusicActivity.class, new Intent())).findViewById(R.id.fufei).getVisibility());
    }

    @Test
    public void j30_offersFollowTheSongLevelAndVipOrdersCarryTheTier() {
        // Song 103 at level 2 offers only the 198.00 tier; linear1 is hidden.
        OpenVipActivity plat = open(OpenVipActivity.class, new Intent().putExtra("id", "103").putExtra("level", "2"));
        idleUntil(() -> shows(plat.getWindow().getDecorView(), "开通 ￥198.00"));
        assertEquals(View.GONE, plat.findViewById(R.id.linear1).getVisibility());
        tap(plat, R.id.open2);
        idleUntil(() -> shadowOf(plat).peekNextStartedActivity() != null);
        // The platinum order carries level "plat" to the payment screen.
        assertEquals("plat", next(plat, PayStypeActivity.class).getIntent().getStringExtra("level"));
        // Song 106 at level 0 offers only the single-song purchase; both tier rows are hidden.
        OpenVipActivity paid = open(OpenVipActivity.class, new Intent().putExtra("id", "106").putExtra("level", "0"));
        idleUntil(() -> shows(paid.getWindow().getDecorView(), "购买单曲 ￥3.00"));
        assertEquals(View.GONE, paid.findViewById(R.id.linear1).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.linear2).getVisibility());
    }

    @Test
    public void j32_shareShowsThePosterWithTheLinkToCopy() {
        // The list and the player share the same poster dialog, so both are checked the same way.
        for (Activity a : new Activity[]{playlist("11"), playAll("11")}) {
            tap(a, R.id.fenxiang);
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog poster = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("http://manage.app.example/download", shadowOf(poster).getMessage().toString());
            // The positive button copies the message's link to the clipboard and toasts.
            poster.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            toast("链接已复制");
            ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("http://manage.app.example/download", clip.getPrimaryClip().getItemAt(0).getText());
        }
    }

    @Test
    public void j33_timerPausesPlaybackAfterTheChosenTime() {
        // Starts song 104 so the timer has something to pause.
        row(playlist("21"), 0).performClick();
        MainActivity main = home();
        tap(main, R.id.message);
        TimeActivity timer = next(main, TimeActivity.class);
        // Row 1 is 20 minutes: 20 × 60_000 = 1_200_000 ms, stored as getTime_str.
        tapRow(timer.findViewById(R.id.recyclerView), 1);
        tap(timer, R.id.kaiguan);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.text_time);
        assertEquals("20分钟后准时关闭", text.getText().toString());
        assertEquals(1_200_000, prefs(timer).getInt("getTime_str", 0));
        // After 19 minutes the song still plays; one more minute reaches 20 and pauses it.
        pass(Duration.ofMinutes(19));
        assertTrue(StarrySky.with().isPlaying());
        pass(Duration.ofMinutes(1));
        assertFalse(StarrySky.with().isPlaying());
        // When the timer ends it resets getTime_str to 0 and shows the off icon.
        assertEquals(0, prefs(timer).getInt("getTime_str", -1));
        assertEquals(R.mipmap.icon_guanbi, icon(timer, R.id.kaiguan));
    }

    @Test
    public void j33_timerOffCancelsItsPausesEvenFromAReopenedScreen() {
        row(playlist("21"), 0).performClick();
        TimeActivity first = open(TimeActivity.class, new Intent());
        // Row 2 is 30 minutes: 1_800_000 ms.
        tapRow(first.findViewById(R.id.recyclerView), 2);
        tap(first, R.id.kaiguan);
        assertEquals(1_800_000, prefs(RuntimeEnvironment.getApplication()).getInt("getTime_str", 0));
        // Built directly so it can be destroyed mid-test; a second screen must read the running
        // timer and show the on icon.
        ActivityController<TimeActivity> reopened = Robolectric.buildActivity(TimeActivity.class).setup();
        TimeActivity again = reopened.get();
        assertEquals(R.mipmap.icon_kaiqi, icon(again, R.id.kaiguan));
        // Switching off from the reopened screen stores 0 and an empty flag.
        tap(again, R.id.kaiguan);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "定时关闭已取消"));
        assertEquals(0, prefs(again).getInt("getTime_str", -1));
        assertEquals("", prefs(again).getString("flag", null));
        tap(again, R.id.kaiguan);   // on again: the restored 30 minutes, named as such
        assertEquals(1_800_000, prefs(again).getInt("getTime_str", 0));
        assertEquals("30分钟后准时关闭", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_time)).getText().toString());
        tap(again, R.id.kaiguan);   // off, and the screen closes: its own end must not run later
        reopened.pause().stop().destroy();
        // An exception in a task that falls due after the screen is gone would show in stderr; it
        // is captured here while 31 minutes pass the 30-minute end.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log));
        try {
            pass(Duration.ofMinutes(31));
        } finally {
            System.setErr(err);
        }
        assertFalse(log.toString(), log.toString().contains("NullPointerException"));
        // Song 104 still playing shows the cancelled timer paused nothing.
        assertTrue(StarrySky.with().isCurrMusicIsPlaying("104"));
    }

    /** A custom time is named by its parts: hours and minutes, or the hours alone for 0 minutes. */
    @Test
    public void j33_aCustomTimeIsNamedByItsHoursAndMinutes() {
        TimeActivity timer = open(TimeActivity.class, new Intent());
        // 1 h and minute row 30 are named "1小时30分钟"; 90 × 60_000 = 5_400_000 ms is stored.
        pickTime(timer, 1, 30);
        assertEquals("1小时30分钟", text(timer, R.id.else_tv));
        tap(timer, R.id.kaiguan);
        assertEquals("1小时30分钟后准时关闭", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_time)).getText().toString());
        assertEquals(5_400_000, prefs(timer).getInt("getTime_str", 0));
        // With minute row 0 the label names the hours alone.
        pickTime(timer, 10, 0);
        assertEquals("10小时", text(timer, R.id.else_tv));
    }

    /** 其他时间, then these hours and this minute row of the wheels, then 确定. */
    private static void pickTime(TimeActivity timer, int hours, int minuteRow) {
        // else_linear opens the picker dialog whose views are walked below.
        tap(timer, R.id.else_linear);
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Child 1 of the dialog's root holds the hour and minute wheels in that order; child 2 of
        // child 0 is the confirm button, which reads the wheels' values.
        ViewGroup root = (ViewGroup) picker.getChildAt(0);
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setValue(hours);
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(1)).setValue(minuteRow);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }
}
