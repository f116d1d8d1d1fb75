/*
 * Robolectric tests drive the screens reached from the main screen's "我的" tab (song lists,
 * profile, VIP tiers, gifts, offline events and settings) by tapping shown text or view ids. They
 * check the result both on screen and by calling the HTTP API directly. The UI helpers find views
 * by their visible text, click them and then idle the main looper, so work posted by the click has
 * run before the next assertion. Most tests call signIn first, because the API calls and screens
 * read ApplicationValues.token. Error-path tests make the backend fail chosen endpoints, then wait
 * with dialogGone for the loading dialog to close and check that the screen stays usable.
 */
package com.next.musicforyou.my;

import static com.next.TestEnv.dialogGone;
import static com.next.TestEnv.drag;
import static com.next.TestEnv.idleUntil;
import static com.next.TestEnv.next;
import static com.next.TestEnv.shows;
import static com.next.TestEnv.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.StarrySky;
import com.next.TestEnv;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.HttpService;
import com.next.https.bean.UserGiftIndexBean;
import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;
import com.next.musicforyou.home.CheckoutCounterActivity;
import com.next.musicforyou.home.FillInAddressActivity;
import com.next.musicforyou.home.PayStypeActivity;
import com.next.musicforyou.login.SplashActivity;
import com.next.server.BackendStandIn;
import com.xgr.easypay.EasyPay;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The My tab's jobs (J41-J56), from the tab or the screen it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    /**
     * Reassigned before every test. It answers the app's requests, marks orders paid, fails named
     * endpoints, counts answers and hands out SMS codes.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        // An @After method runs after each test whether it passed or failed, so settling happens
        // on every path.
        TestEnv.settle();
    }

    @Before
    public void setUp() {
        // Taken fresh for each test so one test's forced errors or orders are not read through a
        // field left over from another.
        backend = TestEnv.backend();
    }

    // Helpers

    private static HttpService api() {
        // Tests use this shared service to seed data and to read server state without going
        // through the UI.
        return Http.getHttpService();
    }

    /** Makes the signed-in user a member of that tier, as a paid order would. */
    private void member(String tier, String price) throws IOException {
        // Places a "vip" order for the tier and price with the current token, takes order_num from
        // the response body and has the backend mark it paid. It needs a prior signIn. For
        // example, member("gold", "98.00") later shows up as level_str "1" in
        // vipTiersFollowTheUsersLevel.
        backend.orderPaid(api().user_order(ApplicationValues.token, "vip", "", tier, price, "").execute()
                .body().data.order_num);
    }

    /** The main screen with the My tab open and its header loaded. */
    private MainActivity myTab(String phone) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "我的");
        // The header is loaded only when the signed-in phone number is shown, so later taps on
        // header text find their views.
        idleUntil(() -> shows(main.getWindow().getDecorView(), phone));
        return main;
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass points the caller's intent at cls, so callers build an Intent with extras only.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static View find(View root, String text) {
        // Depth-first search in child order that returns the first match. Only shown TextViews,
        // including Buttons, whose whole text equals the argument are matched, so hidden copies of
        // a label are skipped. contentEquals compares characters, so styled text also matches.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The instanceof check in the condition ends the loop at once for leaf views. If nothing
        // matches at any depth, null is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown text's view, or the nearest parent that takes taps. */
    private static void tap(View root, String text) {
        // A text that is not shown leaves view null, and the next call then fails the test at that
        // point.
        View view = find(root, text);
        // Climbs from a label such as a row's caption to the layout that carries the click
        // listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling runs whatever the click posted (activity starts, dialogs, toasts) before the
        // caller checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No looper idle is needed, because setText notifies text watchers synchronously.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static RecyclerView list(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits until the adapter holds exactly the expected count and at least one row is laid
        // out. A different count keeps the wait going, so tests also use this to wait for paging.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int i) {
        // Only laid-out rows have a view holder, so callers use positions that are on screen.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A tap on the row, as RecyclerItemClickListener receives it. */
    private static void tapRow(RecyclerView list, int i) {
        View row = row(list, i);
        // getX and getY are relative to the RecyclerView, which is the coordinate space
        // dispatchTouchEvent expects. For example, a row at y 120 with height 80 is tapped at y
        // 160.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 50 ms after the DOWN at the same point, so a gesture listener sees a short
        // tap rather than a long press or a fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the region picker, the first province and city and this district of theirs, then 确定. */
    private static void pickRegion(int district) {
        // Picks the newest dialog's content and goes two levels down: the second child of the
        // first child holds the wheels.
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(2)).setValue(district);
        tap(picker, "确定");
    }

    /** Taps the avatar and answers as the gallery would, with a picked image file; returns its bytes. */
    private static byte[] pickAvatar(MyMaterialActivity material) throws IOException {
        click(material, R.id.linear_avatar);
        // Clicking the avatar must start an activity for result with ACTION_GET_CONTENT, and that
        // same intent is needed to answer it.
        Intent gallery = shadowOf(material).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = new File(material.getCacheDir(), "picked.png");
        // Seven arbitrary bytes. Their only use is a byte-for-byte comparison with what the server
        // later serves.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(image);
        }
        // Delivers RESULT_OK with a file Uri to the screen's onActivityResult, as a gallery would.
        shadowOf(material).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return image;
    }

    private static void toast(String text) {
        // Used where the toast follows an asynchronous server answer. Toasts raised synchronously
        // by a click are asserted directly instead.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Swipe-deletes row 0: the rows left are numbered from 1 and the last one plays its own song;
     * then swipe-deletes that last row.
     */
    private static void deleteFirstAndLast(RecyclerView list, int rows) {
        // Clicking the slide view deletes the row. For rows = 4, the wait ends once 3 items remain
        // and position 2 is laid out.
        row(list, 0).findViewById(R.id.slide).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == rows - 1 && list.findViewHolderForAdapterPosition(rows - 2) != null);
        for (int i = 0; i < rows - 1; i++) {
            // After a deletion the row numbers must be renumbered, so with 3 rows left they read
            // "1", "2", "3".
            assertEquals(String.valueOf(i + 1), ((TextView) row(list, i).findViewById(R.id.position_tv)).getText().toString());
        }
        View last = row(list, rows - 2);
        // Playing the last remaining row must make its own title the song that StarrySky reports
        // as now playing, which shows the positions were not shifted by the deletion.
        last.findViewById(R.id.play_linear).performClick();
        assertEquals(((TextView) last.findViewById(R.id.title)).getText().toString(),
                StarrySky.with().getNowPlayingSongInfo().getSongName());
        last.findViewById(R.id.slide).performClick();
        // Deleting that last row leaves rows - 2 items; for 4 rows, 2 remain.
        idleUntil(() -> list.getAdapter().getItemCount() == rows - 2);
    }

    // J41-J44: the tab and its song lists

    @Test
    public void j41_myTabShowsTheUserAndOpensEachScreenWithItsExtras() throws IOException {
        // signIn returns the account's phone. The default nickname is "用户" followed by the phone
        // from index 7 on.
        String phone = signIn();
        MainActivity main = myTab(phone);
        assertTrue(shows(main.getWindow().getDecorView(), "用户" + phone.substring(7)));
        // Each entry gives the text to tap, the activity simple name in this package, and an extra
        // key with its expected value. A null key skips the extra check. For example, "会员中心" must
        // open MyVipActivity with level_str "0" for a user who is not a member.
        String[][] entries = {{"用户" + phone.substring(7), "MyMaterialActivity", null, null},
                {"本地音乐", "LocalActivity", "type", "本地音乐"}, {"我的喜欢", "MyLikeActivity", "type", "我的喜欢"},
                {"最近播放", "RecentActivity", "type", "最近播放"}, {"会员中心", "MyVipActivity", "level_str", "0"},
                {"会员礼品", "VipGiftActivity", null, null}, {"线下活动", "OfflineActivity", null, null},
                {"设置", "SettingActivity", "mobile", phone}};
        for (String[] entry : entries) {
            tap(main, entry[0]);
            // getNextStartedActivity removes the intent it returns, so each tap is matched to
            // exactly one start.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals("com.next.musicforyou.my." + entry[1], intent.getComponent().getClassName());
            if (entry[2] != null) {
                assertEquals(entry[3], intent.getStringExtra(entry[2]));
            }
        }
        // With every expected start consumed, null here shows that no tap started a second screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void j42_downloadedSongsAreListedAndADeleteRemovesTheFile() throws IOException {
        // The local list reads this folder on external storage. Four empty mp3 files are enough to
        // fill it.
        File dir = new File(Environment.getExternalStorageDirectory(), "aMusicforyou");
        dir.mkdirs();
        for (String name : new String[]{"摇篮曲.mp3", "小步舞曲.mp3", "欢乐颂.mp3", "小星星.mp3"}) {
            new FileOutputStream(new File(dir, name)).close();
        }
        LocalActivity local = start(LocalActivity.class, new Intent().putExtra("type", "本地音乐"));
        RecyclerView list = list(local, 4);
        assertTrue(shows(local.getWindow().getDecorView(), "本地音乐"));
        assertTrue(shows(local.getWindow().getDecorView(), "(4)"));
        // The row titles are used as file names in the checks that follow, so the delete must
        // remove the file named by the row.
        String first = ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString();
        String last = ((TextView) row(list, 3).findViewById(R.id.title)).getText().toString();
        deleteFirstAndLast(list, 4);
        assertFalse(new File(dir, first).exists());
        assertFalse(new File(dir, last).exists());
        // Four files minus the two deleted ones leaves 2.
        assertEquals(2, dir.list().length);
        assertTrue(shows(local.findViewById(R.id.play_num), "(2)"));
    }

    @Test
    public void j43_likedSongsAreListedAndARemovalUnlikesOnTheServer() throws IOException {
        signIn();
        // Liking four songs through the API seeds the list the screen loads. The titles come from
        // the backend's song data.
        for (String id : new String[]{"101", "104", "106", "102"}) {
            api().collection_add(ApplicationValues.token, id).execute();
        }
        MyLikeActivity like = start(MyLikeActivity.class, new Intent().putExtra("type", "我的喜欢"));
        RecyclerView list = list(like, 4);
        assertTrue(shows(like.getWindow().getDecorView(), "小熊的梦"));
        deleteFirstAndLast(list, 4);
        // The toast is already shown when the removal finishes, so it is read directly here.
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(like.findViewById(R.id.play_num), "(2)"));
        // The server must hold only the 2 likes left after the two swipe removals.
        assertEquals(2, api().collection(ApplicationValues.token).execute().body().data.list.size());
    }

    @Test
    public void j44_recentSongsAreListedAndARemovalDeletesOnTheServer() throws IOException {
        signIn();
        for (String id : new String[]{"102", "103", "105", "101"}) {
            // Requesting a song's detail records it in the user's recent plays.
            api().play_music_detail(ApplicationValues.token, id).execute();
        }
        RecentActivity recent = start(RecentActivity.class, new Intent().putExtra("type", "最近播放"));
        RecyclerView list = list(recent, 4);
        assertTrue(shows(recent.getWindow().getDecorView(), "拔萝卜"));
        deleteFirstAndLast(list, 4);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(recent.findViewById(R.id.play_num), "(2)"));
        assertEquals(2, api().lately(ApplicationValues.token).execute().body().data.list.size());
    }

    @Test
    public void songListsOutlastErrorAnswers() throws IOException {
        signIn();
        api().collection_add(ApplicationValues.token, "101").execute();
        api().play_music_detail(ApplicationValues.token, "101").execute();
        RecyclerView liked = list(start(MyLikeActivity.class, new Intent()), 1);
        RecyclerView recent = list(start(RecentActivity.class, new Intent()), 1);
        // From here on, removals and reloads of both lists get error answers.
        backend.answerErrors("collection_add", "delLately", "collection", "lately");
        row(liked, 0).findViewById(R.id.slide).performClick();
        row(recent, 0).findViewById(R.id.slide).performClick();
        // New screens load their lists while errors are being answered, and they must still close
        // their loading dialogs.
        start(MyLikeActivity.class, new Intent());
        dialogGone();
        start(RecentActivity.class, new Intent());
        dialogGone();
        TestEnv.settle();
        // The row stays in the adapters of the first two screens because the server refused the
        // removal.
        assertEquals(1, liked.getAdapter().getItemCount());
        assertEquals(1, recent.getAdapter().getItemCount());
    }

    // J45: profile

    @Test
    public void j45_aPickedAvatarAndNicknameAreSavedAndTheTabFollows() throws IOException {
        String phone = signIn();
        MainActivity main = myTab(phone);
        // Tapping the nickname in the header opens the profile screen.
        tap(main, "用户" + phone.substring(7));
        MyMaterialActivity material = next(main, MyMaterialActivity.class);
        idleUntil(() -> shows(material.findViewById(R.id.phone), phone));
        byte[] image = pickAvatar(material);
        type(material, R.id.nickname, "小提琴妈妈");
        // The title bar's first right-side view is the save action.
        material.<EasyTitleBar>findViewById(R.id.titleBar).getRightLayout(0).performClick();
        // The screen finishes only after the avatar upload and the profile edit have both been
        // answered.
        idleUntil(material::isFinishing);
        idleUntil(() -> shows(main.getWindow().getDecorView(), "小提琴妈妈"));
        String avatar = api().user_index(ApplicationValues.token).execute().body().data.info.avatar;
        // Downloading the stored avatar URL must return the picked bytes unchanged.
        assertArrayEquals(image, new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes());
    }

    @Test
    public void aProfileSaveNeedsAPickedAvatarAndANickname() throws IOException {
        String phone = signIn();
        MyMaterialActivity material = start(MyMaterialActivity.class, new Intent());
        idleUntil(() -> shows(material.findViewById(R.id.phone), phone));
        View save = material.<EasyTitleBar>findViewById(R.id.titleBar).getRightLayout(0);
        // With nothing picked yet, the avatar check comes before the nickname check.
        save.performClick();
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        pickAvatar(material);
        // An empty nickname is refused even when an avatar is set.
        type(material, R.id.nickname, "");
        save.performClick();
        assertEquals("请输入账号昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(material.isFinishing());
    }

    @Test
    public void profileOutlastsErrorAnswers() throws IOException {
        signIn();
        // The profile load and the avatar upload fail, so the screen must stay open after loading
        // and after saving.
        backend.answerErrors("user_index", "upload");
        MyMaterialActivity material = start(MyMaterialActivity.class, new Intent());
        dialogGone();
        pickAvatar(material);
        type(material, R.id.nickname, "小提琴妈妈");
        View save = material.<EasyTitleBar>findViewById(R.id.titleBar).getRightLayout(0);
        save.performClick();
        dialogGone();
        // The second save fails at the profile edit instead. The screen must still not finish.
        backend.answerErrors("user_edit");
        save.performClick();
        dialogGone();
        assertFalse(material.isFinishing());
    }

    // J46-J49: VIP, gifts

    @Test
    public void j46_eachTierIsOrderedAtItsOwnPriceAndOpensPayment() throws IOException {
        String phone = signIn();
        MainActivity main = myTab(phone);
        tap(main, "会员中心");
        MyVipActivity vip = next(main, MyVipActivity.class);
        // price2 shows "198.00" once the tier prices have been loaded from the server.
        idleUntil(() -> shows(vip.findViewById(R.id.price2), "198.00"));
        assertTrue(vip.findViewById(R.id.xuanzhong1).isShown());   // gold, the default tier, is drawn chosen
        assertFalse(vip.findViewById(R.id.xuanzhong2).isShown());
        // linear2 selects the "plat" tier and linear1 the "gold" tier. The choice decides the
        // level extra passed to the payment screen.
        click(vip, R.id.linear2);
        click(vip, R.id.open);
        // peekNextStartedActivity leaves the intent in place for next to consume, since the order
        // round trip finishes asynchronously.
        idleUntil(() -> shadowOf(vip).peekNextStartedActivity() != null);
        PayStypeActivity plat = next(vip, PayStypeActivity.class);
        assertEquals("plat", plat.getIntent().getStringExtra("level"));
        click(vip, R.id.linear1);
        click(vip, R.id.open);
        idleUntil(() -> shadowOf(vip).peekNextStartedActivity() != null);
        PayStypeActivity gold = next(vip, PayStypeActivity.class);
        assertEquals("gold", gold.getIntent().getStringExtra("level"));
        click(gold, R.id.alipay);
        // With the default EasyPay answer, the Alipay payment fails, and the user's level on the
        // server stays "0".
        click(gold, R.id.pay);
        toast("支付失败");
        assertEquals("0", api().user_index(ApplicationValues.token).execute().body().data.info.level);
    }

    @Test
    public void vipScreenOutlastsErrorAnswers() {
        signIn();
        backend.answerErrors("level", "user_order");
        // Tier prices and ordering both fail here, so "open" must start no payment screen.
        MyVipActivity vip = start(MyVipActivity.class, new Intent().putExtra("level_str", "0"));
        dialogGone();
        click(vip, R.id.open);
        dialogGone();
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    @Test
    public void vipTiersFollowTheUsersLevel() throws IOException {
        String phone = signIn();
        // A paid gold order makes the tab pass level_str "1" to the VIP screen.
        member("gold", "98.00");
        MainActivity main = myTab(phone);
        tap(main, "会员中心");
        MyVipActivity gold = next(main, MyVipActivity.class);
        assertEquals("1", gold.getIntent().getStringExtra("level_str"));
        idleUntil(() -> shows(gold.findViewById(R.id.price2), "198.00"));
        // Even when a gold member picks the gold tier, the order goes out for "plat".
        click(gold, R.id.linear1);
        click(gold, R.id.open);
        idleUntil(() -> shadowOf(gold).peekNextStartedActivity() != null);
        assertEquals("plat", next(gold, PayStypeActivity.class).getIntent().getStringExtra("level"));

        // After a platinum order, level_str is "2", and "open" starts nothing.
        member("plat", "198.00");
        MainActivity again = myTab(phone);
        tap(again, "会员中心");
        MyVipActivity plat = next(again, MyVipActivity.class);
        assertEquals("2", plat.getIntent().getStringExtra("level_str"));
        idleUntil(() -> shows(plat.findViewById(R.id.price2), "198.00"));
        click(plat, R.id.open);
        assertNull(shadowOf(plat).getNextStartedActivity());
    }

    @Test
    public void j47_aPaidAlipayOrderShowsTheGiftOfItsLevel() throws IOException {
        signIn();
        // EasyPay.answer is a static hook shared by every test, so the old value is kept here and
        // restored in finally.
        EasyPay.Answer unpaid = EasyPay.answer;
        // This answer marks the order in the payment screen's extras as paid and reports success,
        // as a completed Alipay payment would.
        EasyPay.answer = (way, activity, info, callback) -> {
            backend.orderPaid(activity.getIntent().getStringExtra("order_num"));
            callback.success();
        };
        try {
            MyVipActivity vip = start(MyVipActivity.class, new Intent().putExtra("level_str", "0"));
            idleUntil(() -> shows(vip.findViewById(R.id.price1), "98.00"));
            click(vip, R.id.open);
            idleUntil(() -> shadowOf(vip).peekNextStartedActivity() != null);
            PayStypeActivity pay = next(vip, PayStypeActivity.class);
            click(pay, R.id.alipay);
            click(pay, R.id.pay);
            idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
            CheckoutCounterActivity checkout = next(pay, CheckoutCounterActivity.class);
            idleUntil(() -> shows(checkout.getWindow().getDecorView(), "音乐胎教仪"));
            // The checkout screen for level 1 shows gift "音乐胎教仪" at "¥128.00", and claiming it
            // passes gift id "501" on to the address screen.
            assertTrue(shows(checkout.getWindow().getDecorView(), "¥128.00"));
            click(checkout, R.id.lingqu);
            assertEquals("501", next(checkout, FillInAddressActivity.class).getIntent().getStringExtra("id"));
            assertEquals("1", api().user_index(ApplicationValues.token).execute().body().data.info.level);
        } finally {
            EasyPay.answer = unpaid;
        }
    }

    @Test
    public void j48_j49_aGiftIsClaimedWithAnAddressPickedFromTheRegions() throws IOException {
        signIn();
        member("plat", "198.00");
        // The controller is kept so the gift screen can be stopped while the address screen is on
        // top and brought back afterwards.
        ActivityController<VipGiftActivity> controller = Robolectric.buildActivity(VipGiftActivity.class).setup();
        VipGiftActivity gifts = controller.get();
        RecyclerView list = list(gifts, 1);
        assertTrue(shows(list, "儿童蓝牙音箱"));
        row(list, 0).findViewById(R.id.lingqu).performClick();
        // Pausing and stopping the gift screen matches its lifecycle when the address screen
        // covers it.
        controller.pause().stop();
        FillInAddressActivity address = next(gifts, FillInAddressActivity.class);
        type(address, R.id.name, "王芳");
        type(address, R.id.phone, "13700001111");
        click(address, R.id.area);
        pickRegion(3);
        assertTrue(shows(address.findViewById(R.id.area_tv), "北京市北京市海淀区"));
        type(address, R.id.adress_details, "学院路1号");
        click(address, R.id.lingqu);
        toast("领取成功");
        assertTrue(address.isFinishing());
        // After returning, the list must show the gift as claimed ("已领取").
        controller.restart().start().resume();
        idleUntil(() -> shows(list(gifts, 1), "已领取"));
        UserGiftIndexBean.DataBean.ListBean gift = api().user_gift_index(ApplicationValues.token).execute().body().data.list.get(0);
        // The server stores the area, detail, name and mobile fields as they were typed and
        // picked.
        assertEquals("北京市北京市海淀区 学院路1号 王芳 13700001111",
                gift.address + " " + gift.detail + " " + gift.name + " " + gift.mobile);
    }

    /** A load-more ends its spinner (else a later pull is ignored), also on an error answer. */
    @Test
    public void giftPullsEndTheirSpinnersAlsoOnAnErrorAnswer() {
        signIn();
        VipGiftActivity gifts = start(VipGiftActivity.class, new Intent());
        TestEnv.settle();
        backend.answerErrors("user_gift_index");
        // Counts the backend's answers before the pulls, so that new requests can be detected.
        int asked = backend.answered();
        // A negative drag is the load-more pull. It gets an error answer.
        drag(gifts.findViewById(R.id.refreshLayout), -300);
        idleUntil(() -> {
            // Keeps making refresh pulls until more than one further answer has arrived, that is,
            // the failed load-more plus at least one refresh. That shows the failed load-more's
            // spinner ended and later pulls still reach the server.
            drag(gifts.findViewById(R.id.refreshLayout), 300);
            return backend.answered() > asked + 1;
        });
    }

    @Test
    public void emptyAddressFieldsAreRefusedInOrder() throws IOException {
        signIn();
        FillInAddressActivity address = start(FillInAddressActivity.class, new Intent().putExtra("id", "1"));
        // Each refusal is expected only while that field and every later field are still empty.
        String[] refusals = {"请输入收货人", "请输入手机号", "请输入所在地区", "请输入详细地址"};
        for (int i = 0; i < refusals.length; i++) {
            // Each round fills one more field before tapping claim: none at first, then the name,
            // the phone and the region, so each next refusal is reached.
            if (i == 1) {
                type(address, R.id.name, "王芳");
            } else if (i == 2) {
                type(address, R.id.phone, "13700001111");
            } else if (i == 3) {
                click(address, R.id.area);
                pickRegion(0);
            }
            click(address, R.id.lingqu);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
        }
    }

    /** A server error (HTTP 500, no body) leaves the gift screens open, their loading dialog gone. */
    @Test
    public void serverErrorsLeaveTheGiftScreensOpen() {
        signIn();
        // The gift detail load and the gift claim both fail here.
        backend.answerErrors("user_gift2", "user_gift_receive");
        CheckoutCounterActivity checkout = start(CheckoutCounterActivity.class, new Intent().putExtra("level", "1"));
        dialogGone();
        FillInAddressActivity address = start(FillInAddressActivity.class, new Intent().putExtra("id", "1"));
        type(address, R.id.name, "王芳");
        type(address, R.id.phone, "13700001111");
        click(address, R.id.area);
        pickRegion(0);
        type(address, R.id.adress_details, "学院路1号");
        click(address, R.id.lingqu);
        dialogGone();
        // Neither screen may finish after an error answer.
        assertFalse(checkout.isFinishing() || address.isFinishing());
    }

    // J50-J52: offline events

    @Test
    public void j50_eventsArePagedAndARowOpensItsDetails() throws IOException {
        signIn();
        OfflineActivity offline = start(OfflineActivity.class, new Intent());
        // The first page holds 10 events.
        RecyclerView list = list(offline, 10);
        assertTrue(shows(list, "活动时间：2030-05-01 14:00"));
        // Scrolling far past the end loads a second page, and the wait for 11 rows shows that it
        // arrived.
        list.scrollBy(0, 100000);
        list(offline, 11);
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        list.scrollToPosition(0);
        // Idling lays out the rows again after the jump to the top, so row 1 has a view holder to
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(list, 1);
        OfflineDetailsActivity details = next(offline, OfflineDetailsActivity.class);
        // Row 1 is event "602", and its details load the title and place from the server.
        assertEquals("602", details.getIntent().getStringExtra("id"));
        idleUntil(() -> shows(details.getWindow().getDecorView(), "孕妈音乐沙龙"));
        assertTrue(shows(details.getWindow().getDecorView(), "活动地点：妇幼活动室"));
        backend.answerErrors("activity_index");   // a failed refresh leaves no stale rows to tap
        drag(offline.findViewById(R.id.refreshLayout), 300);
        // The list must be empty once the refresh has failed.
        idleUntil(() -> list.getChildCount() == 0);
    }

    @Test
    public void j51_j52_aSignUpLeadsHomeOrToTheETicket() throws IOException {
        signIn();
        OfflineDetailsActivity details = start(OfflineDetailsActivity.class, new Intent().putExtra("id", "603"));
        idleUntil(() -> shows(details.getWindow().getDecorView(), "儿童钢琴体验课"));
        // Signing up for event 603 shows "报名成功" and opens the results screen.
        click(details, R.id.baoming);
        idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        RegistrationResultsActivity results = next(details, RegistrationResultsActivity.class);
        click(results, R.id.first);
        Intent home = shadowOf(results).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The "first" button returns to the main screen with stype "0".
        assertEquals("0", home.getStringExtra("stype"));
        click(results, R.id.see);
        ETicketActivity tickets = next(results, ETicketActivity.class);
        RecyclerView list = list(tickets, 1);
        // The e-ticket list then holds just the one event signed up for.
        assertTrue(shows(list, "儿童钢琴体验课"));
    }

    @Test
    public void eTicketsListOnlyTheUsersSignUpsAndASecondSignUpIsRefused() throws IOException {
        signIn();
        // Signing up through the API for event 605 seeds the e-ticket list before the screen
        // opens.
        api().activity_apply(ApplicationValues.token, "605").execute();
        OfflineActivity offline = start(OfflineActivity.class, new Intent());
        // The title bar's first right-side view opens the e-tickets screen.
        offline.<EasyTitleBar>findViewById(R.id.titleBar).getRightLayout(0).performClick();
        ETicketActivity tickets = next(offline, ETicketActivity.class);
        assertTrue(shows(list(tickets, 1), "绘本音乐剧"));
        OfflineDetailsActivity details = start(OfflineDetailsActivity.class, new Intent().putExtra("id", "605"));
        click(details, R.id.baoming);
        // A second sign-up for the same event is refused with a toast and opens no results screen.
        toast("您已报名该活动");
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    // J53-J56: settings

    private SettingActivity settings(String phone) {
        // The settings screen loads data on start, so the helper waits for its loading dialog to
        // close.
        SettingActivity setting = start(SettingActivity.class, new Intent().putExtra("mobile", phone));
        dialogGone();
        return setting;
    }

    @Test
    public void j53_theCacheSizeIsShownAndCleared() throws IOException {
        signIn();
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cover.jpg"))) {
            // 2048 bytes in the cache directory are shown as "2KB"; after clearing, the size reads
            // "0K".
            out.write(new byte[2048]);
        }
        SettingActivity setting = settings("");
        assertTrue(shows(setting.findViewById(R.id.text), "2KB"));
        click(setting, R.id.huancun);
        assertTrue(shows(setting.findViewById(R.id.text), "0K"));
    }

    @Test
    public void j54_theAgreementAndPrivacyPagesShowTheServersTexts() throws IOException {
        signIn();
        SettingActivity setting = settings("");
        String[][] pages = {{"用户注册服务协议", "注册即表示您同意"}, {"隐私政策", "我们仅为提供服务收集必要的信息"}};
        for (String[] page : pages) {
            // Each page's title must be shown, and its WebView must have been given HTML
            // containing the server's text. The HTML is the assertion message so a mismatch shows
            // what was loaded.
            tap(setting, page[0]);
            WebActivity2 web = next(setting, WebActivity2.class);
            assertTrue(shows(web.getWindow().getDecorView(), page[0]));
            String html = shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains(page[1]));
        }
        // With the page texts failing, opening settings must still end with its dialog closed.
        backend.answerErrors("alert");
        settings("");
    }

    @Test
    public void j55_thePasswordIsChangedWithAnSmsCodeToTheUsersPhone() throws IOException {
        String phone = signIn();
        SettingActivity setting = settings(phone);
        click(setting, R.id.change_pswd);
        ChangePasswordActivity change = next(setting, ChangePasswordActivity.class);
        assertTrue(shows(change.getWindow().getDecorView(), phone));
        // The code sent is read from the backend for the "forget_password" purpose and typed in.
        click(change, R.id.send_code_tv);
        toast("发送成功");
        type(change, R.id.code, backend.smsCode(phone, "forget_password"));
        type(change, R.id.pswd, "newpw789");
        click(change, R.id.next);
        toast("密码修改成功");
        assertTrue(change.isFinishing());
        // A login with the new password must now answer code 200.
        assertEquals(200, api().login(phone, "newpw789").execute().body().code);
    }

    @Test
    public void changePasswordRefusesEmptyFieldsAndAWrongCode() throws IOException {
        String phone = signIn();
        ChangePasswordActivity change = start(ChangePasswordActivity.class, new Intent().putExtra("mobile", phone));
        // The code is checked before the new password, so the empty code is refused first.
        click(change, R.id.next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The code "0" only gets past the empty check; the server must refuse it as wrong.
        type(change, R.id.code, "0");
        click(change, R.id.next);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        click(change, R.id.send_code_tv);
        toast("发送成功");
        type(change, R.id.pswd, "newpw789");
        click(change, R.id.next);
        toast("验证码错误");
        assertFalse(change.isFinishing());
        // The earlier password still logs in, showing that the failed change altered nothing.
        assertEquals(200, api().login(phone, "pw123456").execute().body().code);
    }

    @Test
    public void j56_logOutAsksThenForgetsTheTokenAndReturnsToTheStart() throws IOException {
        String phone = signIn();
        SettingActivity setting = settings(phone);
        click(setting, R.id.exit);
        // Logging out first asks in an AlertDialog; pressing its positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // The token is cleared both in memory and in the "login" preferences, which are read on
        // the next start.
        assertEquals("", ApplicationValues.token);
        assertEquals("", setting.getSharedPreferences("login", Context.MODE_PRIVATE).getString("token", null));
    }

    @Test
    public void withoutALoginTheMyTabSignsOut() {
        // Clearing the token in memory and in preferences makes it look as if there was never a
        // login.
        ApplicationValues.token = "";
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("token", "").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen itself starts nothing while no one is logged in.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(main, "我的");
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Only opening the My tab sends the user back to SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
