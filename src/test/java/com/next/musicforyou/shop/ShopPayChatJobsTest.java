/*
 * Robolectric tests that drive the shop, payment, expert and chat screens through their real
 * views. Each test builds an activity, runs the main looper with idleUntil or settle until backend
 * answers reach the screen, taps views or synthesised touches, then checks shown text, toasts,
 * dialogs and the next started intent. answerErrors with names makes those calls fail, and
 * answerErrors with no names is called before the following step that expects answers again.
 * Static state is shared across tests: ApplicationValues.token is emptied in setUp, and
 * EasyPay.answer is swapped and put back in a finally block.
 */
package com.next.musicforyou.shop;

import static com.next.TestEnv.dialogGone;
import static com.next.TestEnv.drag;
import static com.next.TestEnv.idleUntil;
import static com.next.TestEnv.next;
import static com.next.TestEnv.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.next.TestEnv;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;
import com.next.musicforyou.fragment.ExpertFragment;
import com.next.musicforyou.home.CheckoutCounterActivity;
import com.next.musicforyou.home.PayStypeActivity;
import com.next.rongyun.ContactRedPackeExtensionModule;
import com.next.rongyun.ConversationActivity;
import com.next.rongyun.VideoPlugin;
import com.xgr.easypay.EasyPay;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shop (J38-J40), payment (J58), experts and chat (J20, J59-J61) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopPayChatJobsTest {

    @Before
    public void setUp() {
        // Runs before each test and empties the token, so only tests that call TestEnv.signIn work
        // with a signed-in token.
        TestEnv.backend();
        ApplicationValues.token = "";
    }

    /** ButterKnife lets clicks through again from a post: run it before the looper is reset. */
    @After
    public void tearDown() {
        TestEnv.settle();
    }

    @Test
    public void j38_shopTabShowsCategoriesAndOpensAProductList() {
        // The tab is clicked through the parent of its label, so the click lands on the label's
        // container and not on the TextView itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        ((View) find(root, "商城").getParent()).performClick();
        RecyclerView left = main.findViewById(R.id.letf_recycler), right = main.findViewById(R.id.right_recycler);
        // Waits until two category rows are laid out on the right; checking earlier would see an
        // empty list while the category answer is still pending.
        idleUntil(() -> right.getChildCount() == 2);
        assertTrue(shows(left, "乐器") && shows(left, "图书") && shows(right, "儿童钢琴") && shows(right, "打击乐器"));

        // The third category (position 2) has nothing under it, so the empty text shows and the
        // earlier products leave the right list.
        tapRow(left, 2);
        assertTrue(shows(root, "暂无分类"));
        assertFalse(shows(right, "儿童钢琴"));
        drag((View) right.getParent(), 300);   // a pull-down starts again at category 0
        idleUntil(() -> shows(right, "儿童钢琴"));
        assertFalse(shows(root, "暂无分类"));
        // The pull-down also moves the highlight on the left back to row 0, not only the products.
        assertEquals(0, chosen(left));
        tapRow(left, 1);
        idleUntil(() -> shows(right, "绘本"));
        assertFalse(shows(root, "暂无分类"));
        assertEquals(1, chosen(left));
        TestEnv.backend().answerErrors("goods_category");   // a failed reload (HTTP 500) keeps what is shown
        drag((View) right.getParent(), 300);
        // A failed answer changes nothing on screen, so there is nothing to wait for; the looper
        // just runs for 300 ms.
        settle(300);
        assertTrue(shows(right, "绘本") && chosen(left) == 1);
        tapRow(right, 0);
        ShopListActivity list = next(main, ShopListActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity());   // one tap, one screen
        // The first product row under category 1 carries category_id "21" into the list screen.
        assertEquals("21", list.getIntent().getStringExtra("category_id"));
        idleUntil(() -> shows(list.getWindow().getDecorView(), "音乐启蒙绘本"));
        assertTrue(shows(list.getWindow().getDecorView(), "绘本"));
    }

    @Test
    public void j39_productListPagesAndOpensAProduct() {
        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class, new Intent()
                .putExtra("category_id", "11").putExtra("name", "儿童钢琴")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Page 1 of category "11" has two rows, and the price text is checked exactly as
        // formatted, "￥199.00".
        idleUntil(() -> rows.getChildCount() == 2);
        assertTrue(shows(rows, "37键儿童电子琴") && shows(rows, "￥199.00") && shows(rows, "木质小钢琴"));
        assertTrue(shows(list.getWindow().getDecorView(), "儿童钢琴"));

        View pull = list.findViewById(R.id.refreshLayout);
        drag(pull, -300); // load more: page 2 is empty
        settle(300);
        TestEnv.backend().answerErrors("goods");   // a failed refresh (HTTP 500) leaves no stale rows
        drag(pull, 300);
        settle(300);
        // After the failed refresh, no row is left from page 1.
        assertEquals(0, rows.getChildCount());
        TestEnv.backend().answerErrors();
        drag(pull, 300);  // refresh: page 1 again
        // Waits on both the adapter count and the laid-out children, because tapRow needs
        // findViewByPosition to return a view for row 1.
        idleUntil(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);

        tapRow(rows, 1);
        // The second row opens the details of good "402".
        assertEquals("402", next(list, ShopDetailsActivity.class).getIntent().getStringExtra("good_id"));
        assertNull(shadowOf(list).getNextStartedActivity());   // one tap, one screen
    }

    @Test
    public void j40_productDetailsPreviewServiceAndSellersPhone() {
        TestEnv.backend().answerErrors("goods_detail");   // HTTP 500: the screen stays, its loading ends
        // This first screen is built only to see its loading dialog close after the failed answer;
        // a second instance is built for the checks.
        Robolectric.buildActivity(ShopDetailsActivity.class, new Intent().putExtra("good_id", "401")).setup();
        dialogGone();
        TestEnv.backend().answerErrors();
        ShopDetailsActivity details = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent().putExtra("good_id", "401")).setup().get();
        View root = details.getWindow().getDecorView();
        idleUntil(() -> shows(root, "37键儿童电子琴"));
        assertTrue(shows(root, "原价 ￥299.00") && shows(root, "￥199.00") && shows(root, "热卖"));

        // The banner's first child holds its pages; the pages appear only once the detail answer
        // has arrived, so the test waits before clicking one.
        ViewGroup pages = (ViewGroup) ((ViewGroup) details.findViewById(R.id.banner)).getChildAt(0);
        idleUntil(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        // Clicking a banner page opens a dialog that is still showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        details.findViewById(R.id.zixun).performClick();
        // The consult button starts a screen with customizedId set to
        // ApplicationValues.rong_userid.
        assertEquals(ApplicationValues.rong_userid, shadowOf(details).getNextStartedActivity().getStringExtra("customizedId"));
        // Running the looper between taps lets the next click through, since clicks are debounced
        // until the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.call).performClick();
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        // The call dialog shows the seller's number as its message; its positive button then
        // starts an intent whose data is "tel:" plus that number.
        assertEquals("4000000001", shadowOf(call).getMessage().toString());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:4000000001", shadowOf(details).getNextStartedActivity().getData().toString());
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.home).performClick();
        // The home button starts MainActivity with stype "0".
        assertEquals("0", next(details, MainActivity.class).getIntent().getStringExtra("stype"));
    }

    @Test
    public void j58_bothWaysReachBillingWhichAnswersUnpaid() throws IOException {
        // Signs in, posts a gold VIP order and opens the payment screen for that order.
        PayStypeActivity pay = payScreen(vipOrder(TestEnv.signIn()));
        choose(pay, R.id.alipay);
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // A failed Alipay payment shows a toast, keeps the screen and starts nothing.
        assertNull(shadowOf(pay).getNextStartedActivity());

        // Clears the toast so the next wait cannot pass on the Alipay toast.
        ShadowToast.reset();
        choose(pay, R.id.wechat);
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed WeChat payment shows the same toast but closes the screen.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paymentNeedsAWayLeavingAsksFirstAndPaidAlipayOpensTheCheckout() throws IOException {
        String order = vipOrder(TestEnv.signIn());
        PayStypeActivity pay = payScreen(order);
        pay.findViewById(R.id.pay).performClick();
        // Tapping pay with no way chosen only asks for one.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        ((EasyTitleBar) pay.findViewById(R.id.titleBar)).getBackImage().performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        leave.findViewById(R.id.pay).performClick();
        // The leave dialog's R.id.pay button closes the dialog and keeps the payment screen open.
        assertFalse(leave.isShowing() || pay.isFinishing());

        EasyPay.Answer unpaid = EasyPay.answer;
        // The replaced answer marks the order paid on the backend before reporting success, so
        // later checks on the server see the paid order.
        EasyPay.answer = (way, activity, info, callback) -> {
            TestEnv.backend().orderPaid(order);
            callback.success();
        };
        try {
            shadowOf(Looper.getMainLooper()).idle();
            choose(pay, R.id.alipay);
            idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so other tests keep the unpaid answer even when this wait fails.
            EasyPay.answer = unpaid;
        }
        Intent checkout = shadowOf(pay).getNextStartedActivity();
        assertEquals(CheckoutCounterActivity.class.getName(), checkout.getComponent().getClassName());
        // The checkout screen gets the level taken from the payment screen's intent.
        assertEquals("gold", checkout.getStringExtra("level"));
        // Reads the user's level straight from the server: after payment it is "1".
        assertEquals("1", Http.getHttpService().user_index(ApplicationValues.token).execute().body().data.info.level);

        // Once paid, back shows a dialog whose go_away button closes the screen.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.go_away).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void j20_expertsTabListsExpertsAndOpensTheirChat() {
        TestEnv.backend().answerErrors("expert_list");   // HTTP 500: the tab stays up, empty
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) find(failed.getWindow().getDecorView(), "专家").getParent()).performClick();
        // After the failed list answer the test only lets the looper run; the activity must come
        // through without a crash.
        settle(300);
        TestEnv.backend().answerErrors();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        ((View) find(root, "专家").getParent()).performClick();
        idleUntil(() -> shows(root, "张老师") && shows(root, "李老师"));
        assertTrue(shows(root, "音乐治疗师"));

        // Taps row 1 in the RecyclerView of the ExpertFragment itself, found among the fragments
        // that MainActivity holds.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ExpertFragment) {
                tapRow(tab.getView().findViewById(R.id.recyclerView), 1);
            }
        }
        ConversationActivity chat = chat(main);
        // Row 1 is expert "202"; the chat screen's URI carries that id as targetId, and the chat
        // shows that expert's name.
        assertEquals("202", chat.getIntent().getData().getQueryParameter("targetId"));
        assertTrue(shows(chat.getWindow().getDecorView(), "李老师"));
    }

    @Test
    public void j59_chatShowsTheExpertAndBackCloses() throws IOException {
        TestEnv.signIn();
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // The chat is started from a bare Activity; chat() checks where the URI intent resolves
        // and builds that screen.
        RongIM.getInstance().startPrivateChat(app, "201", "张老师");
        ConversationActivity chat = chat(app);
        assertTrue(shows(chat.getWindow().getDecorView(), "张老师"));
        // The R.id.black button closes the chat.
        chat.findViewById(R.id.black).performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void j60_videoCallMessageOrdersAndOffersPaymentWhileVideoIsNotPaid() throws IOException {
        TestEnv.signIn();
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startPrivateChat(app, "201", "张老师");
        ConversationActivity chat = chat(app);
        settle(1000); // the user and video checks of onResume

        RongIM.ConversationClickListener clicks = RongIM.getConversationClickListener();
        // The click listener leaves text messages to the default handling (false) and takes video
        // call messages (true).
        assertFalse(clicks.onMessageClick(chat, null, message("RC:TxtMsg")));
        assertTrue(clicks.onMessageClick(chat, null, message("RC:VSTMsg")));
        // Waits for a dialog that holds an R.id.alipay button, not just any dialog, before tapping
        // its choices.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alipay) != null);
        Dialog ways = ShadowDialog.getLatestDialog();
        ways.findViewById(R.id.alipay).performClick();
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(chat.isFinishing());
        ShadowToast.reset();
        ways.findViewById(R.id.wechat).performClick();
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // As on the payment screen, a failed WeChat payment closes the chat, while a failed Alipay
        // one keeps it open.
        assertTrue(chat.isFinishing());
    }

    /** Failed answers (HTTP 500) to the chat's user, video and order checks leave it open, offering no payment. */
    @Test
    public void chatOutlivesFailedChecks() {
        TestEnv.signIn();
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // Each round fails either the user or the expert check, always together with the order
        // call; the click is still taken and the chat stays open.
        for (String failing : new String[]{"user_index", "expert"}) {
            TestEnv.backend().answerErrors(failing, "user_order");
            RongIM.getInstance().startPrivateChat(app, "201", "张老师");
            ConversationActivity chat = chat(app);
            settle(500);
            assertTrue(RongIM.getConversationClickListener().onMessageClick(chat, null, message("RC:VSTMsg")));
            settle(500);
            assertFalse(chat.isFinishing());
        }
        // Over both rounds no dialog is shown, so no payment is offered.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void j61_chatInputOffersImagesLocationVideoAndFiles() {
        List<Class<?>> plugins = new ArrayList<>();
        for (DefaultExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            // plugins.isEmpty() keeps only the first such module's plugins, so a module registered
            // twice cannot double the list.
            if (module instanceof ContactRedPackeExtensionModule && plugins.isEmpty()) {
                for (IPluginModule plugin : module.getPluginModules(Conversation.ConversationType.PRIVATE)) {
                    plugins.add(plugin.getClass());
                }
            }
        }
        // The order matters: equals on the lists compares plugin classes position by position.
        assertEquals(Arrays.asList(ImagePlugin.class, DefaultLocationPlugin.class, VideoPlugin.class, FilePlugin.class), plugins);
    }


    /** A gold membership order, as the VIP screen makes it. */
    private static String vipOrder(String phone) throws IOException {
        // Posts a "vip" order at level "gold" for "98.00" with the current token and returns the
        // order_num from the answer.
        return Http.getHttpService().user_order(ApplicationValues.token, "vip", "", "gold", "98.00", "").execute().body().data.order_num;
    }

    private static PayStypeActivity payScreen(String order) {
        return Robolectric.buildActivity(PayStypeActivity.class, new Intent()
                .putExtra("order_num", order).putExtra("level", "gold")).setup().get();
    }

    /** Picks a way of paying, then taps pay (the taps are debounced until the looper runs). */
    private static void choose(PayStypeActivity pay, int way) {
        pay.findViewById(way).performClick();
        // Runs the looper between the two taps, since otherwise the pay tap is swallowed by the
        // debounce of the first.
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.pay).performClick();
    }

    /** The conversation screen RongIM's URI intent from from resolves to, created. */
    private static ConversationActivity chat(Activity from) {
        // Takes the intent the RongIM call started and checks that it resolves to
        // ConversationActivity before building that screen with it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /** Runs the main looper for ms of real time, for network calls the screen shows nothing of. */
    private static void settle(long ms) {
        // The deadline is wall-clock time: settle(300) keeps running the looper until more than
        // 300 ms have passed since the call.
        long end = System.currentTimeMillis() + ms;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    private static Message message(String objectName) {
        Message message = new Message();
        message.setObjectName(objectName);
        return message;
    }

    /** The first shown TextView under root with exactly this text, or null. */
    private static TextView find(View root, String text) {
        // contentEquals compares the String with whatever CharSequence the view holds; isShown
        // skips labels that are hidden, such as those on other tabs.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Depth first, in child order; the loop condition checks for a ViewGroup on each pass, so
        // a leaf falls through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The category row drawn as chosen (white text). */
    private static int chosen(RecyclerView left) {
        for (int i = 0; i < left.getChildCount(); i++) {
            TextView name = left.getChildAt(i).findViewById(R.id.name);
            // A row counts as chosen when its name is drawn in the white color resource; -1 is
            // returned when no laid-out row is white.
            if (name.getCurrentTextColor() == left.getResources().getColor(R.color.white)) {
                // Returns the adapter position, not the child index, as these differ once the list
                // has scrolled.
                return left.getChildAdapterPosition(left.getChildAt(i));
            }
        }
        return -1;
    }

    private static void tapRow(RecyclerView list, int position) {
        // findViewByPosition returns a row only if it is laid out, so callers wait for the rows
        // first.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's left and top are relative to the list, so the centre point is in the list's
        // coordinates, as dispatchTouchEvent needs.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, 50 ms apart, make a tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Running the looper delivers the click that the tap posts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
