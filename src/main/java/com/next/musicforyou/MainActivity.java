/*
 * Hosts the main screen: a five-tab bottom navigation bar plus login-session and chat connection
 * handling. initEventAndData first builds the tabs through setNagation, then points OkDownload at
 * an external storage folder and starts one file download. Every onResume reloads token and
 * rong_token from the "login" preferences and publishes the token to ApplicationValues. It then
 * installs a RongIM status listener that exits when the account is kicked offline, and connects to
 * RongIM. The education tab is blocked without a token, and leaving the app needs two back presses
 * within three seconds.
 */
package com.next.musicforyou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.next.easynavigition.constant.Anim;
import com.next.easynavigition.view.EasyNavigitionBar;
import com.next.https.ApplicationValues;
import com.next.musicforyou.fragment.EducationFragment;
import com.next.musicforyou.fragment.ExpertFragment;
import com.next.musicforyou.fragment.HomeFragment;
import com.next.musicforyou.fragment.MyFragment;
import com.next.musicforyou.fragment.ShopFragment;
import com.next.musicforyou.home.down.LogDownloadListener;
import com.next.utils.ActivityUtil;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    EasyNavigitionBar navigition_bar;

    /**
     * Time in ms of the last back press that only showed the toast. It starts at 0, so the first
     * press never exits.
     */
    private long backTime;

    /**
     * Titles by tab index. normalIcon, selectIcon and the fragments added in setNagation must keep
     * the same order and length, since the bar pairs them by position.
     */
    private String[] tabText = {"首页", "专家", "教育", "商城", "我的"};
    //未选中icon
    private int[] normalIcon = {R.mipmap.icon_shouye_default, R.mipmap.icon_zhuanjia_default, R.mipmap.icon_jiaoyu_default
            , R.mipmap.icon_shangcheng_default, R.mipmap.icon_wode_default};
    //选中时icon
    private int[] selectIcon = {R.mipmap.icon_shouye_selected, R.mipmap.icon_zhuangjia_selected
            , R.mipmap.icon_jiaoyu_selected, R.mipmap.icon_shangcheng_selected, R.mipmap.icon_wode_selected};

    /**
     * Filled by setNagation, which appends rather than clears, so each extra call would add five
     * more fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        setNagation();
        //下载
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aMusicforyou/");
        String url = "http://manage.app.example/uploads/20200413/8208ba6019aaa342442d8e0754209e1a.jpg";
        // A GET for the file with one fixed header and one fixed query parameter. The url also
        // serves as the task tag, and LogDownloadListener is registered before start begins the
        // transfer.
        GetRequest<File> request = OkGo.<File>get(url).headers("aaa", "111").params("bbb", "222");
        OkDownload.request(url, request)
                .save()
                .register(new LogDownloadListener())
                .start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a login or logout done in another screen takes effect on
        // return; absent keys yield empty strings.
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        String token = sp.getString("token", "");
        String rong_token = sp.getString("rong_token", "");
        Log.e("getTime_str", "" + sp.getInt("getTime_str", 0));
        ApplicationValues.token = token;
        Log.e("首页token", TextUtils.isEmpty(ApplicationValues.token) ? "" : "***");
        // Installed on every resume. Only KICKED_OFFLINE_BY_OTHER_CLIENT is handled, by calling
        // Comment.exit; every other status falls through to default.
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
                switch (status) {
                    case KICKED_OFFLINE_BY_OTHER_CLIENT://当前用户登陆连接已被踢开。一个用户在在多端登陆之后会被踢开其中一端。
                        //弹出退出activity
                        Comment.exit(MainActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
        // Runs on each resume even when rong_token is empty. Success stores the returned IM user
        // id in ApplicationValues.rong_userid; failure only logs the error code.
        RongIM.connect("" + rong_token, new RongIMClient.ConnectCallback() {
            /* 连接成功回调，保存当前连接成功的用户 ID
             */
            @Override
            public void onSuccess(String rong_userid) {
                ApplicationValues.rong_userid = rong_userid;
                Log.e("onSuccess", "" + rong_userid);
            }

            /**
             * 连接失败回调，打印错误码。
             */
            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                Log.e("onError", "" + e);
            }

            /**
             * 数据库打开状态：开启成功，开启失败（关闭状态）
             */
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {

            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only stype "0" acts, reselecting tab 0; any other value or a missing extra leaves the
        // current tab.
        if (intent.getStringExtra("stype") != null) {
            //0首页
            if (intent.getStringExtra("stype").equals("0")) {
                navigition_bar.selectTab(0);
            }
        }
    }

    /**
     * 底部栏
     */
    private void setNagation() {
        Log.e("首页token---", "---" + (TextUtils.isEmpty(ApplicationValues.token) ? "" : "***"));
        // The add order fixes tab indices 0 to 4 to home, expert, education, shop and my; the
        // click listener below depends on education being index 2.
        fragments.add(new HomeFragment());
        fragments.add(new ExpertFragment());
        fragments.add(new EducationFragment());
        fragments.add(new ShopFragment());
        fragments.add(new MyFragment());

        navigition_bar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .smoothScroll(false)
                .canScroll(true)
                .anim(Anim.ZoomIn)
                .selectTextColor(ContextCompat.getColor(this, R.color.theme))  //选中字体颜色
                .normalTextColor(ContextCompat.getColor(this, R.color.grayA7A))   //未选中字体颜色
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .onTabClickListener(new EasyNavigitionBar.OnTabClickListener() {
                    @Override
                    public boolean onTabClickEvent(View view, int position) {
                        // With an empty token, a tap on education calls Comment.exit and returns
                        // true to consume the click, so the tab does not switch. With a token,
                        // false lets the switch proceed.
                        if (position == 2) {
                            Log.e("首页token---2", "---" + (TextUtils.isEmpty(ApplicationValues.token) ? "" : "***"));
                            if (ApplicationValues.token.equals("")) {
                                Comment.exit(MainActivity.this);
                                return true;
                            }
                            return false;
                        }
                        return false;//不拦截事件
                    }
                })
                .build();
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 3000 ms exit. Example: a press at t=10000 stores backTime. A second
        // press at 12500 gives 2500 < 3000 and exits, while one at 13500 gives 3500 and just
        // re-arms with a new toast.
        if (currentTime - backTime < 3000) {
            // Moves the user to the launcher before ActivityUtil.exit and finish run.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);//退出到main
            ActivityUtil.exit();//退出activity
            finish();
        } else {
            backTime = currentTime;
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Exposes the bound bar so other code can, for example, call selectTab on it.
     */
    public EasyNavigitionBar getNavigition_bar() {
        return navigition_bar;
    }
}
