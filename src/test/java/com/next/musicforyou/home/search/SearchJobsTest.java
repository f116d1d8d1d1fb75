/*
 * Drives the search flow on Robolectric: each test builds real screens (MainActivity,
 * SearchActivity, SearchResultActivity, SearchPlayMusicActivity) against the backend from
 * TestEnv.backend(), clicks their views and checks started intents, toasts, dialogs and the
 * StarrySky player. The private helpers share the work: openSearch waits for the hot-keyword
 * labels, typeAndSearch fires the keyboard search action, results builds a results screen from a
 * captured intent or a fresh key and waits for exactly the given titles, history reads the history
 * rows after a second of looper time, and row finds a row by adapter position.
 */
package com.next.musicforyou.home.search;

import static com.next.TestEnv.dialogGone;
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
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.lzx.starrysky.StarrySky;
import com.next.TestEnv;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.CollectionBean;
import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;
import com.next.musicforyou.home.OpenVipActivity;
import com.next.musicforyou.home.SearchResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search jobs (J34-J37) from Home's search button against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() {
        TestEnv.backend();
        // An empty token starts each test signed out; tests that need a user call TestEnv.signIn
        // themselves.
        ApplicationValues.token = "";
        // StarrySky keeps its state across tests, so playback is stopped and both modes are reset
        // to 0; j36 relies on repeat mode starting at 0 to see the player set it to 1.
        StarrySky.with().stopMusic();
        StarrySky.with().setRepeatMode(0);
        StarrySky.with().setShuffleMode(0);
    }

    /** ButterKnife lets clicks through again from a post: run it before the looper is reset. */
    @After
    public void tearDown() {
        TestEnv.settle();
    }

    @Test
    public void j34_hotKeywordTypedTextAndHistoryEachOpenTheResults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        LabelsView labels = search.findViewById(R.id.labels);
        // The test expects exactly four hot labels and taps the last one, index 3, whose search is
        // expected to return a single title.
        idleUntil(() -> labels.getChildCount() == 4);
        labels.getChildAt(3).performClick();
        // Tapping a label finishes the search screen, so results reads the intent that screen
        // started rather than a live screen.
        assertTrue(search.isFinishing());
        results(search, "晚安", "宝宝晚安");

        search = openSearch();
        // Searching from a hot label adds nothing to history, so a new search screen shows no
        // rows.
        assertTrue(history(search).isEmpty());
        typeAndSearch(search, "林晓");
        results(search, "林晓", "月光小夜曲", "小星星变奏");

        search = openSearch();
        // The typed search was stored, so it is now the only history row, and tapping its text
        // runs the same search again with the same two results.
        assertEquals(Arrays.asList("林晓"), history(search));
        row(search, 0).findViewById(R.id.text).performClick();
        results(search, "林晓", "月光小夜曲", "小星星变奏");
    }

    @Test
    public void j35_historyRowsAreDeletedOneByOneOrAll() {
        // History lists the newest search first, so the expected order is the reverse of this
        // loop.
        for (String key : new String[]{"林晓", "陈雨", "王一"}) {
            typeAndSearch(openSearch(), key);
        }
        SearchActivity search = openSearch();
        assertEquals(Arrays.asList("王一", "陈雨", "林晓"), history(search));
        // Deleting row 1, the middle entry, removes only that key; reading a newly opened screen
        // shows the removal was stored, not only drawn.
        row(search, 1).findViewById(R.id.delect).performClick();
        assertEquals(Arrays.asList("王一", "林晓"), history(search));
        assertEquals(Arrays.asList("王一", "林晓"), history(openSearch()));

        // Clearing all hides the whole history block on this screen and on a new one, and leaves
        // no rows.
        search.findViewById(R.id.clear_all_records_tv).performClick();
        assertFalse(search.findViewById(R.id.search_content_show_ll).isShown());
        search = openSearch();
        assertFalse(search.findViewById(R.id.search_content_show_ll).isShown());
        assertTrue(history(search).isEmpty());
    }

    @Test
    public void j36_resultsAreThePlayQueueAndTheirPlayingRowOpensThePlayer() throws IOException {
        TestEnv.signIn();
        // With from null, results opens the list from a new intent holding the key, not from a
        // search screen.
        SearchResultActivity result = results(null, "陈雨", "宝宝晚安", "小熊的梦").get();
        assertTrue(shows(result.getWindow().getDecorView(), "陈雨"));
        // The first tap on row 1's play area starts song 106 in place and starts no activity; the
        // second tap on the row that is already playing opens the player.
        row(result, 1).findViewById(R.id.play_linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("106", StarrySky.with().getNowPlayingSongInfo().getSongId());
        assertTrue(StarrySky.with().isPlaying());
        assertNull(shadowOf(result).getNextStartedActivity());

        row(result, 1).findViewById(R.id.play_linear).performClick();
        next(result, SearchPlayMusicActivity.class);
        // Opening the player from the row sets repeat mode 1, up from the 0 set in setUp.
        assertEquals(1, StarrySky.with().getRepeatMode());
        assertTrue(StarrySky.with().isCurrMusicIsPlaying("106"));
    }

    @Test
    public void j37_optionsSheetLikesOffersMembershipAndPlays() throws IOException {
        TestEnv.signIn();
        SearchResultActivity result = results(null, "陈雨", "宝宝晚安", "小熊的梦").get();
        // Row 0 holds song 102; its more view opens the options sheet, which shows the membership
        // entry R.id.open for this signed-in user.
        row(result, 0).findViewById(R.id.more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(shows(sheet.getWindow().getDecorView(), "宝宝晚安"));
        assertTrue(sheet.findViewById(R.id.open).isShown());

        // The like view toggles: the first tap adds song 102 to the collection, checked straight
        // through the service, and the second removes it, restoring the icon_xihuan background and
        // emptying the list.
        sheet.findViewById(R.id.like_img).performClick();
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        CollectionBean liked = Http.getHttpService().collection(ApplicationValues.token).execute().body();
        assertEquals("102", liked.data.list.get(0).music_id);
        sheet.findViewById(R.id.like_img).performClick();   // a second tap takes the like back
        idleUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_xihuan, shadowOf(sheet.findViewById(R.id.like_img).getBackground()).getCreatedFromResId());
        assertTrue(Http.getHttpService().collection(ApplicationValues.token).execute().body().data.list.isEmpty());

        // The membership entry starts OpenVipActivity with the song id and level extras and
        // dismisses the sheet.
        sheet.findViewById(R.id.open).performClick();
        Intent vip = shadowOf(result).getNextStartedActivity();
        assertEquals(OpenVipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("102", vip.getStringExtra("id"));
        assertEquals("1", vip.getStringExtra("level"));
        assertFalse(sheet.isShowing());

        row(result, 1).findViewById(R.id.more).performClick();
        // Tapping the title in row 1's sheet plays song 106 and opens the player, as a second tap
        // on the row would.
        ShadowDialog.getLatestDialog().findViewById(R.id.title).performClick();
        next(result, SearchPlayMusicActivity.class);
        assertTrue(StarrySky.with().isCurrMusicIsPlaying("106"));
    }

    /** A server error (HTTP 500, no body) leaves the search screens open and the sheet's like as it was. */
    @Test
    public void serverErrorsLeaveTheSearchScreensAsTheyWere() {
        TestEnv.signIn();
        SearchResultActivity result = results(null, "陈雨", "宝宝晚安", "小熊的梦").get();
        row(result, 0).findViewById(R.id.more).performClick();
        View like = ShadowDialog.getLatestDialog().findViewById(R.id.like_img);
        // From here collection_add, hotSearch and search answer with errors; the like tap shows a
        // loading dialog that must close while the icon stays at icon_xihuan.
        TestEnv.backend().answerErrors("collection_add", "hotSearch", "search");
        like.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());
        assertEquals(R.mipmap.icon_xihuan, shadowOf(like.getBackground()).getCreatedFromResId());
        // Search and results screens built while hotSearch and search fail must not finish
        // themselves.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        dialogGone();
        result = Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtra("key", "林晓")).setup().get();
        dialogGone();
        assertFalse(search.isFinishing() || result.isFinishing());
    }

    @Test
    public void typedSearchRefusesEmptyTextAndHistoryFollowsTyping() {
        typeAndSearch(openSearch(), "林晓");
        typeAndSearch(openSearch(), "陈雨");
        SearchActivity search = openSearch();
        // Empty text is refused with a toast and the screen stays open.
        typeAndSearch(search, "");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());

        EditText field = search.findViewById(R.id.et_search);
        // Typing filters history: text that one key contains keeps that single row, text that
        // matches no key hides the history block, and clearing the field brings both rows back.
        field.setText("陈");
        assertEquals(Arrays.asList("陈雨"), history(search));
        field.setText("王");
        assertFalse(search.findViewById(R.id.search_content_show_ll).isShown());
        field.setText("");
        assertEquals(2, history(search).size());
        // The diss view closes the search screen.
        search.findViewById(R.id.diss).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void trialIsCutAtItsLimitSkippingToTheNextSongOrStoppingAtTheLast() throws IOException {
        // A guest may only try the paid songs 102 and 106 (30 s each); the list cuts them.
        ActivityController<SearchResultActivity> list = results(null, "陈雨", "宝宝晚安", "小熊的梦");
        row(list.get(), 0).findViewById(R.id.play_linear).performClick();
        // Song 102 is still playing after 29 s; 2 s more takes it past its 30 s trial, so the list
        // cuts it and 106 plays; 31 s more takes 106 past its own trial and playback stops.
        pass(29);
        assertTrue(StarrySky.with().isCurrMusicIsPlaying("102"));
        pass(2);
        assertTrue(StarrySky.with().isCurrMusicIsPlaying("106"));
        pass(31);
        assertFalse(StarrySky.with().isPlaying());
        // Destroying the list stops its cut before the signed-in run builds a new list.
        list.pause().stop().destroy();

        // A member-less user in the player: the same cut, from the player's own progress check.
        TestEnv.signIn();
        list = results(null, "陈雨", "宝宝晚安", "小熊的梦");
        row(list.get(), 0).findViewById(R.id.play_linear).performClick();
        // Idling lets the first tap start song 102 before the second tap, which finds that row
        // playing and opens the player.
        shadowOf(Looper.getMainLooper()).idle();
        row(list.get(), 0).findViewById(R.id.play_linear).performClick();
        SearchPlayMusicActivity player = next(list.get(), SearchPlayMusicActivity.class);
        list.pause().stop().destroy(); // it would draw nothing under the player: only the player cuts now
        // The player's R.id.fufei view must be shown before any time passes.
        idleUntil(() -> player.findViewById(R.id.fufei).isShown());
        // 31 s after 102's trial began it is cut for 106; another 31 s takes 106 past its trial
        // and playback stops.
        pass(31);
        assertTrue(StarrySky.with().isCurrMusicIsPlaying("106"));
        pass(31);
        assertFalse(StarrySky.with().isPlaying());
    }


    /**
     * Moves the main looper's clock forward by the given seconds and runs every task that comes
     * due; trial limits and countdowns are timed this way.
     */
    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Builds a new search screen and waits for at least one hot-keyword label, so the hot-search
     * request has answered before the caller types or reads history.
     */
    private static SearchActivity openSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        LabelsView labels = search.findViewById(R.id.labels);
        idleUntil(() -> labels.getChildCount() > 0);
        return search;
    }

    private static void typeAndSearch(SearchActivity search, String text) {
        EditText field = search.findViewById(R.id.et_search);
        field.setText(text);
        // Sends the keyboard's search action to the field; the looper is not idled here, so
        // callers read the outcome afterwards.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The results screen that from started (or, with from null, one opened for key), showing titles. */
    private static ActivityController<SearchResultActivity> results(Activity from, String key, String... titles) {
        // With from given, the intent is the last one that screen started and it must target
        // SearchResultActivity; in both cases its key extra must equal key.
        Intent intent = from == null ? new Intent().putExtra("key", key) : shadowOf(from).getNextStartedActivity();
        if (from != null) {
            assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        }
        assertEquals(key, intent.getStringExtra("key"));
        ActivityController<SearchResultActivity> controller = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // The adapter count and the laid-out child count must both equal the number of titles, so
        // a list that is still filling or only partly drawn does not pass.
        idleUntil(() -> list.getAdapter().getItemCount() == titles.length && list.getChildCount() == titles.length);
        for (String title : titles) {
            // The title is the assertion message, so a failure names the missing song.
            assertTrue(title, shows(list, title));
        }
        return controller;
    }

    /** The history rows shown, top first, once the list has settled. */
    private static List<String> history(SearchActivity search) {
        // One second of looper time lets filtering and list updates settle before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = search.findViewById(R.id.history_recycler);
        List<String> texts = new ArrayList<>();
        // A hidden list gives an empty result instead of its old rows, which is how the cleared
        // and filtered cases read as empty.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    private static View row(Activity screen, int position) {
        // A search screen uses its history list and any other screen its results list;
        // findViewByPosition returns null for a position that is not laid out.
        RecyclerView list = screen.findViewById(screen instanceof SearchActivity ? R.id.history_recycler : R.id.recyclerView);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
