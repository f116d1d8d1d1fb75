/*
 * Drives the start and sign-in flows on Robolectric: password, SMS code, registration, password
 * reset, Alipay and WeChat sign-in, phone binding, invite codes and the two onboarding choice
 * screens, each against the backend from TestEnv.backend(). account() creates users directly
 * through the app's HTTP service; the tests then build screens, type, tap and follow started
 * intents with open, which also creates the next screen, or started, which only checks its class.
 * survives runs a step while the named backend methods fail and waits until enough requests have
 * been answered and the latest dialog has closed, then restores normal answers. Results are
 * checked in the "login" SharedPreferences and the static ApplicationValues fields.
 */
package com.next.musicforyou.login;

import static com.next.TestEnv.idleUntil;
import static com.next.TestEnv.next;
import static com.next.TestEnv.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.next.TestEnv;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.RegisterBean;
import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;
import com.next.musicforyou.wxapi.WXEntryActivity;
import com.next.server.BackendStandIn;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Random;

/** Start and sign-in jobs (J1-J12), from the entry screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Password used by every account made here, for registration, sign-in and the second check in
     * j5.
     */
    private static final String PW = "secret1";
    /**
     * Numbers start at a random point from 13000000000 to 13899999999 (nextInt bound 900,000,000),
     * and phone() adds one per call, so each run and each call uses a number no earlier call used;
     * the field is static, so it is shared across all tests in the class.
     */
    private static long lastPhone = 13000000000L + new Random().nextInt(900_000_000);
    private BackendStandIn backend;

    @After
    public void tearDown() {
        TestEnv.settle();
    }

    @Before
    public void setUp() {
        // A new backend handle for each test; survives and the SMS-code lookups use it.
        backend = TestEnv.backend();
    }

    @Test
    public void j1_skipOpensTheFiveTabsWithHomeFromTheServer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The finish view skips straight from the entry screen to MainActivity.
        splash.findViewById(R.id.finish).performClick();
        MainActivity main = next(splash, MainActivity.class);
        View root = main.getWindow().getDecorView();
        for (String tab : new String[]{"首页", "专家", "教育", "商城", "我的"}) {
            assertTrue(tab, shows(root, tab));
        }
        RecyclerView hot = main.findViewById(R.id.hot_recyler);
        // The hot list is filled after its adapter is set, so both the adapter and its items are
        // waited for.
        idleUntil(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
        assertTrue(shows(root, "月光小夜曲"));
    }

    @Test
    public void j2_passwordSignInSavesTheLoginAndOpensOnboarding() throws IOException {
        String phone = account();
        // account() set the token; clearing the static copy means the final token must come from
        // this sign-in.
        ApplicationValues.token = "";
        LoginActivity login = open(splash(R.id.login), LoginActivity.class);
        type(login, R.id.account_number, phone);
        type(login, R.id.pswd, PW);
        // This tap ticks the agreement box, without which the sign-in is refused.
        tap(login, R.id.linear_xieyi);
        tap(login, R.id.next);
        started(login, SelectIdentityActivity.class);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals(phone, prefs().getString("account", ""));
        // The account is stored but the password never is.
        assertNull(prefs().getString("password", null));
        chatUserSaved();
        assertEquals(ApplicationValues.token, prefs().getString("token", ""));
        assertFalse(ApplicationValues.token.isEmpty());
    }

    @Test
    public void j3_smsCodeSignInFromTheLoginScreen() throws IOException {
        String phone = account();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.code);
        CodeLoginActivity codeLogin = open(login, CodeLoginActivity.class);
        type(codeLogin, R.id.phone_edit, phone);
        // Once a phone is typed, the next button takes the shape_theme background.
        assertEquals(R.drawable.shape_theme,
                shadowOf(codeLogin.findViewById(R.id.next).getBackground()).getCreatedFromResId());
        type(codeLogin, R.id.yaoqingma, sendCode(codeLogin, phone, "code_login"));
        tap(codeLogin, R.id.linear_xieyi);
        // With codeLogin failing, one answered request must leave the screen usable; the plain tap
        // after it signs in.
        survives(() -> tap(codeLogin, R.id.next), 1, "codeLogin");
        tap(codeLogin, R.id.next);
        started(codeLogin, SelectIdentityActivity.class);
        assertEquals(phone, prefs().getString("account", ""));
        assertEquals(ApplicationValues.token, prefs().getString("token", ""));
        chatUserSaved();
        // A second code sign-in with isAdd failing makes two requests and starts nothing.
        type(codeLogin, R.id.yaoqingma, sendCode(codeLogin, phone, "code_login"));
        survives(() -> tap(codeLogin, R.id.next), 2, "isAdd");
        assertNull(shadowOf(codeLogin).getNextStartedActivity());
    }

    @Test
    public void j4_registerFromSplashSavesTheLoginAndOpensIdentities() {
        // phone() rather than account(), so no account exists yet for this number.
        String phone = phone();
        RegisterActivity register = open(splash(R.id.register), RegisterActivity.class);
        type(register, R.id.yaoqingma, sendCode(register, phone, "register"));
        type(register, R.id.pswd, PW);
        type(register, R.id.agin_pswd, PW);
        tap(register, R.id.linear_xieyi);
        tap(register, R.id.next);
        started(register, SelectIdentityActivity.class);
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertEquals(phone, prefs().getString("account", ""));
        assertNull(prefs().getString("password", null));
        assertEquals(ApplicationValues.token, prefs().getString("token", ""));
        chatUserSaved();
    }

    @Test
    public void j5_forgottenPasswordIsReplaced() throws IOException {
        String phone = account();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.forget_pswd);
        ForgetPswdActivity forget = open(login, ForgetPswdActivity.class);
        type(forget, R.id.yaoqingma, sendCode(forget, phone, "forget_password"));
        type(forget, R.id.pswd, "newpass2");
        // The first submit runs with forgetPassword failing; the second succeeds and closes the
        // screen, and the service then accepts the new password with code 200 and refuses the old
        // one.
        survives(() -> tap(forget, R.id.next), 1, "forgetPassword");
        tap(forget, R.id.next);
        idleUntil(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, Http.getHttpService().login(phone, "newpass2").execute().body().code);
        assertNotEquals(200, Http.getHttpService().login(phone, PW).execute().body().code);
    }

    @Test
    public void j6_sentCodeStartsASixtySecondCountdown() {
        RegisterActivity register = open(splash(R.id.register), RegisterActivity.class);
        String code = sendCode(register, phone(), "register");
        // The delivered code has four to six digits.
        assertTrue(code.matches("\\d{4,6}"));
        View send = register.findViewById(R.id.send_code_tv);
        TextView left = register.findViewById(R.id.send_code_tv2);
        idleUntil(() -> left.isShown());
        // Either 60 or 59 is accepted, since a second may tick before the check.
        assertTrue(left.getText().toString().matches("还剩(60|59)秒"));
        assertFalse(send.isShown());
        // 61 s outlasts the 60 s countdown, bringing the send view back and hiding the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isShown());
        assertFalse(left.isShown());
    }

    @Test
    public void j7_j9_j10_newAlipayAccountBindsAPhoneAndInviteCodeThenSignsInStraight() throws IOException {
        String inviter = account();
        // An Alipay tap calls alipayLogin, alipayAuth and thirdLogin in that order, so failing
        // each in turn needs 1, 2 and then 3 answered requests.
        survives(() -> splash(R.id.alipay), 1, "alipayLogin");
        survives(() -> splash(R.id.alipay), 2, "alipayAuth");
        survives(() -> splash(R.id.alipay), 3, "thirdLogin");
        // A tap with no failures opens binding with type alipay and finishes the entry screen.
        SplashActivity splash = splash(R.id.alipay);
        BindPhoneNumberActivity bind = open(splash, BindPhoneNumberActivity.class);
        assertTrue(ShadowToast.showedToast("支付宝登录成功"));
        assertEquals("alipay", bind.getIntent().getStringExtra("type"));
        assertTrue(splash.isFinishing());
        String phone = phone();
        type(bind, R.id.yaoqingma, sendCode(bind, phone, "bind_mobile"));
        // One answered request with submit failing must leave the bind screen usable before the
        // plain tap.
        survives(() -> tap(bind, R.id.next), 1, "submit");
        tap(bind, R.id.next);
        YaoQingMaActivity invite = open(bind, YaoQingMaActivity.class);
        // Binding already saved the account and the chat user before the invite screen opens.
        assertEquals(phone, prefs().getString("account", ""));
        chatUserSaved();
        // The invite code is the inviter's phone from account().
        type(invite, R.id.account_number, inviter);
        survives(() -> tap(invite, R.id.next), 1, "bindIntive");
        tap(invite, R.id.next);
        started(invite, SelectIdentityActivity.class);
        assertTrue(ShadowToast.showedToast("绑定成功"));
        survives(((EasyTitleBar) invite.findViewById(R.id.titleBar)).getRightLayout(0)::performClick, 1, "isAdd");
        // An invited account bound to WeChat too goes on to the isAdd check.
        BindPhoneNumberActivity wx = Robolectric.buildActivity(BindPhoneNumberActivity.class,
                new Intent().putExtra("type", "wechat").putExtra("wechat_code", "wx" + phone)).setup().get();
        type(wx, R.id.yaoqingma, sendCode(wx, phone, "bind_mobile"));
        // Binding this phone for WeChat makes two answered requests, the failing one being isAdd.
        survives(() -> tap(wx, R.id.next), 2, "isAdd");
        // Onboarding done (J11-J12), the same Alipay account now signs straight in.
        Http.getHttpService().add(ApplicationValues.token, "1", "1").execute();
        // With onboarding done, isAdd is the fourth request of an Alipay sign-in.
        survives(() -> splash(R.id.alipay), 4, "isAdd");
        ApplicationValues.token = ApplicationValues.rong_userid = "";   // as on a new start
        SplashActivity again = splash(R.id.alipay);
        started(again, MainActivity.class);
        assertEquals(ApplicationValues.token, prefs().getString("token", ""));
        chatUserSaved();
        assertFalse(ApplicationValues.token.isEmpty());
    }

    @Test
    public void j8_j9_j10_weChatSignInBindsANewAccountAndSkipsTheInviteCode() {
        // A WeChat user named after a new phone, so no account is bound to it yet.
        String user = "wx" + phone();
        splash(R.id.wechat);
        // The entry screen is given a success response carrying a code that the backend issued for
        // user, which starts binding with type wechat.
        BindPhoneNumberActivity bind = open(weChatAnswers(BaseResp.ErrCode.ERR_OK, backend.wechatCode(user)),
                BindPhoneNumberActivity.class);
        assertEquals("wechat", bind.getIntent().getStringExtra("type"));
        type(bind, R.id.yaoqingma, sendCode(bind, phone(), "bind_mobile"));
        tap(bind, R.id.next);
        YaoQingMaActivity invite = open(bind, YaoQingMaActivity.class);
        ((EasyTitleBar) invite.findViewById(R.id.titleBar)).getRightLayout(0).performClick();
        started(invite, SelectIdentityActivity.class);
        assertTrue(invite.isFinishing());
        // The same WeChat user again is signed in without binding.
        ApplicationValues.token = ApplicationValues.rong_userid = "";   // as on a new start
        // The same WeChat user again goes straight to identities without binding.
        started(weChatAnswers(BaseResp.ErrCode.ERR_OK, backend.wechatCode(user)), SelectIdentityActivity.class);
        assertEquals(ApplicationValues.token, prefs().getString("token", ""));
        chatUserSaved();
        // A cancel response shows a toast and finishes the entry screen.
        WXEntryActivity cancelled = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        // Failing requests show that thirdLogin is the second call of a WeChat sign-in and isAdd
        // the third.
        survives(() -> weChatAnswers(BaseResp.ErrCode.ERR_OK, backend.wechatCode(user)), 2, "thirdLogin");
        survives(() -> weChatAnswers(BaseResp.ErrCode.ERR_OK, backend.wechatCode(user)), 3, "isAdd");
    }

    @Test
    public void j11_chosenIdentitiesGoOnToMusicTypes() throws IOException {
        account();
        // The screen must survive its index request failing once.
        survives(() -> Robolectric.buildActivity(SelectIdentityActivity.class).setup(), 1, "index");
        SelectIdentityActivity select = Robolectric.buildActivity(SelectIdentityActivity.class).setup().get();
        View root = select.getWindow().getDecorView();
        idleUntil(() -> withText(root, "备孕") != null);
        // With no identity chosen, next is refused with a toast.
        tap(select, R.id.next);
        assertEquals("请选择身份", ShadowToast.getTextOfLatestToast());
        View first = (View) withText(root, "备孕").getParent();
        View second = (View) withText(root, "孕早期").getParent();
        // The first identity is chosen once and the second twice, so only the first stays
        // selected.
        first.findViewById(R.id.backgroud).performClick();
        second.findViewById(R.id.backgroud).performClick();
        second.findViewById(R.id.backgroud).performClick();
        ((View) select.findViewById(R.id.recyclerView).getParent()).performClick();   // the page around the grid
        idleUntil(() -> ((View) withText(root, "备孕").getParent()).findViewById(R.id.xuanzhong).isShown());
        tap(select, R.id.next);
        // "1" toggles only itself, not "10".
        assertEquals("1", started(select, SelectMusicStypeActiivity.class).getStringExtra("str"));
    }

    @Test
    public void j12_chosenTypesFinishOnboardingAndLaterSignInsGoStraightToMain() throws IOException {
        String phone = account();
        survives(() -> Robolectric.buildActivity(SelectMusicStypeActiivity.class,
                new Intent().putExtra("str", "1,2")).setup(), 1, "type_index");
        SelectMusicStypeActiivity types = Robolectric.buildActivity(SelectMusicStypeActiivity.class,
                new Intent().putExtra("str", "1,2")).setup().get();
        RecyclerView list = types.findViewById(R.id.recyclerView);
        // Waits for at least two type rows before tapping them by position.
        idleUntil(() -> list.getChildCount() >= 2);
        tap(types, R.id.next);
        assertEquals("请选择音乐类型", ShadowToast.getTextOfLatestToast());
        // Row 0 on, row 1 on, then row 0 off leaves only row 1 selected, as the select_img checks
        // show.
        tapRow(list, 0);
        tapRow(list, 1);
        tapRow(list, 0);
        idleUntil(() -> list.getChildAt(1).findViewById(R.id.select_img).isShown());
        assertFalse(list.getChildAt(0).findViewById(R.id.select_img).isShown());
        // One failing add request first; the next submit succeeds and opens MainActivity.
        survives(() -> tap(types, R.id.next), 1, "add");
        tap(types, R.id.next);
        started(types, MainActivity.class);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After the types are submitted, a password sign-in for the same phone goes to
        // MainActivity and closes the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account_number, phone);
        type(login, R.id.pswd, PW);
        tap(login, R.id.linear_xieyi);
        tap(login, R.id.next);
        started(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementAndEmptyFieldsAreRefusedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView box = login.findViewById(R.id.xieyi);
        type(login, R.id.account_number, "13900000000");
        type(login, R.id.pswd, PW);
        tap(login, R.id.next);
        // With the agreement unticked, next is refused even though both fields are filled.
        assertEquals("阅读并同意 《平台用户协议》", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.linear_xieyi);
        // Each tap on linear_xieyi switches the box image between the selected and default
        // mipmaps.
        assertEquals(R.mipmap.icon_xieyi_selected, shadowOf(box.getDrawable()).getCreatedFromResId());
        tap(login, R.id.linear_xieyi);
        assertEquals(R.mipmap.icon_xieyi_default, shadowOf(box.getDrawable()).getCreatedFromResId());
        // Resetting makes the next assertion see a new toast, not the earlier one.
        ShadowToast.reset();
        tap(login, R.id.next);
        assertEquals("阅读并同意 《平台用户协议》", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.linear_xieyi);
        // With the box ticked, an empty password is refused first; once the phone is also empty
        // the phone toast shows, so the phone is checked before the password.
        type(login, R.id.pswd, "");
        tap(login, R.id.next);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.account_number, "");
        tap(login, R.id.next);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessage() throws IOException {
        String phone = account();
        CodeLoginActivity codeLogin = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        String code = sendCode(codeLogin, phone, "code_login");
        // Picks a code that differs from the delivered one: 1111 when the delivered code is 0000,
        // otherwise 0000.
        type(codeLogin, R.id.yaoqingma, code.equals("0000") ? "1111" : "0000");
        tap(codeLogin, R.id.linear_xieyi);
        tap(codeLogin, R.id.next);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(codeLogin).getNextStartedActivity());
    }

    @Test
    public void staleTokenSignsOutToSplashClosingTheScreens() {
        // A saved token that no account() call issued.
        prefs().edit().putString("token", "stale").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SelectMusicStypeActiivity types = Robolectric.buildActivity(SelectMusicStypeActiivity.class,
                new Intent().putExtra("str", "1")).setup().get();
        // The types screen's request with this token starts SplashActivity, clears the token in
        // prefs and ApplicationValues, and finishes both screens, including the login screen built
        // before it.
        started(types, SplashActivity.class);
        assertEquals("", prefs().getString("token", null));
        assertEquals("", ApplicationValues.token);
        assertTrue(types.isFinishing());
        assertTrue(login.isFinishing());
    }

    /** A fresh account made through the app's service; its token becomes the saved login. */
    private String account() throws IOException {
        String phone = phone();
        // Sends a register code, reads it back from the backend and registers with PW as both
        // password and confirmation.
        Http.getHttpService().send(phone, "register").execute();
        RegisterBean bean = Http.getHttpService().register(phone, backend.smsCode(phone, "register"), PW, PW)
                .execute().body();
        // Both the static token and the saved one are set, so screens built next act as this
        // account.
        ApplicationValues.token = bean.data.token;
        prefs().edit().putString("token", bean.data.token).commit();
        return phone;
    }

    /** Runs step with methods answering HTTP 500 (no body): its requests end, the loading dialog closed. */
    private void survives(Runnable step, int requests, String... methods) {
        // Sets the failing methods and records the answer count before the step runs.
        backend.answerErrors(methods);
        int before = backend.answered();
        step.run();
        // Waits until at least requests more answers have come and the latest dialog is closed.
        idleUntil(() -> backend.answered() - before >= requests && !ShadowDialog.getLatestDialog().isShowing());
        // With no arguments, normal answers are restored for the rest of the test.
        backend.answerErrors();
    }

    /** The saved chat user id is the one the chat connection gave for the saved chat token. */
    private static void chatUserSaved() {
        String rongToken = prefs().getString("rong_token", "");
        // rongToken is read once while the user id is read again on each check, so the wait ends
        // once the saved id and a colon begin the chat token.
        idleUntil(() -> rongToken.startsWith(prefs().getString("rong_userid", "") + ":"));
    }

    private static synchronized String phone() {
        // Synchronized so two callers never get the same number; each call returns one more than
        // the last.
        return String.valueOf(++lastPhone);
    }

    private static SharedPreferences prefs() {
        // The login preferences file in private mode (0), holding account, token and the chat
        // values.
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", 0);
    }

    /** The entry screen after a tap on one of its views. */
    private static SplashActivity splash(int id) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(splash, id);
        return splash;
    }

    /** WeChat's answer to the sign-in request, handed to the screen WeChat opens. */
    private static WXEntryActivity weChatAnswers(int errCode, String code) {
        // Builds the entry screen and calls its onResp directly with a SendAuth response carrying
        // errCode and code.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs the work the click posted before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // getX and getY are relative to the list, so this is the centre of the row in the list's
        // own coordinates.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        // A down then an up at the same point 50 ms apart go through the list itself, so the tap
        // reaches the row by touch rather than by performClick.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the phone, taps send and returns the code the SMS gateway delivered. */
    private String sendCode(Activity a, String phone, String event) {
        // The code screen names its phone field phone_edit; the others use account_number.
        type(a, a instanceof CodeLoginActivity ? R.id.phone_edit : R.id.account_number, phone);
        tap(a, R.id.send_code_tv);
        // The send succeeded once its toast appears; the code is then read from the backend for
        // this phone and event.
        idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return backend.smsCode(phone, event);
    }

    /** Waits for the screen from starts next, checks its class and creates it. */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // peekNextStartedActivity leaves the intent queued for next to take.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, cls);
    }

    /** Waits for the screen from starts next and checks its class. */
    private static Intent started(Activity from, Class<?> cls) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, so a second call sees the next
        // one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static TextView withText(View root, String text) {
        // Depth-first search from root for the first TextView whose text equals text exactly; null
        // if none.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
