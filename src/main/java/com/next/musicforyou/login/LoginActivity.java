/*
 * Runs the password login screen. onClick only calls http() once the agreement is ticked and both
 * the phone and password fields are non-empty. On code 200, http() puts the token and RongIM token
 * in static ApplicationValues and in the private "login" preferences, starts a RongIM connection,
 * then chains is_add_http. Depending on the server's is_add flag, that call opens MainActivity or
 * SelectIdentityActivity. The loading dialog stays open from the login request until a reply or
 * failure ends the chain.
 */
package com.next.musicforyou.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.IsaddBean;
import com.next.https.bean.RegisterBean;
import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;

import butterknife.BindView;
import butterknife.OnClick;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    /**
     * LoginActivity_ViewBinding writes these package-private fields directly. They must keep these
     * ids and must not become private.
     */
    @BindView(R.id.titleBar)
    EasyTitleBar easyTitleBar;
    //手机号
    @BindView(R.id.account_number)
    EditText account_number;
    //密码
    @BindView(R.id.pswd)
    EditText pswd;
    /**
     * Shows the agreement check state; onClick swaps it between the selected and default icons.
     */
    @BindView(R.id.xieyi)
    ImageView xieyi;
    //Dialog
    private Dialog mLoading;

    /**
     * Starts true, meaning not yet accepted. It always holds the opposite of agreeFlag, because
     * onClick flips both together.
     */
    private boolean xieyiToggle = true;

    /**
     * Set to 1 while the agreement is ticked and 0 otherwise; tapping next does nothing but show a
     * toast while it is 0.
     */
    private int agreeFlag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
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
        // Created once and reused. http() shows it, and every end of the login or isAdd request
        // dismisses it.
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        // Right slot 0 of the title bar opens RegisterActivity without finishing this screen, so
        // back returns here.
        easyTitleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
    }

    @OnClick({R.id.code, R.id.linear_xieyi, R.id.next, R.id.forget_pswd
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code:
                startActivity(new Intent(LoginActivity.this, CodeLoginActivity.class));
                break;
            case R.id.forget_pswd:
                startActivity(new Intent(LoginActivity.this, ForgetPswdActivity.class));
                break;
            // Each tap flips between ticked (agreeFlag 1, selected icon) and unticked (agreeFlag
            // 0, default icon).
            case R.id.linear_xieyi:
                if (xieyiToggle) {
                    agreeFlag = 1;
                    xieyi.setImageResource(R.mipmap.icon_xieyi_selected);
                    xieyiToggle = false;
                } else {
                    agreeFlag = 0;
                    xieyi.setImageResource(R.mipmap.icon_xieyi_default);
                    xieyiToggle = true;
                }
                break;

            // Checks run in order: agreement, then phone, then password. The first one that fails
            // shows a toast and stops, and an empty field also shakes for 300 ms. A field holding
            // only spaces is not "" and so passes.
            case R.id.next:
                if (agreeFlag == 0) {
                    ToastUtil.makeToast(this, "阅读并同意 《平台用户协议》");
                    return;
                } else {
                    if (account_number.getText().toString().equals("")) {
                        YoYo.with(Techniques.Shake).duration(300).playOn(account_number);
                        ToastUtil.makeToast(LoginActivity.this, "请输入手机号");
                    } else {
                        if (pswd.getText().toString().equals("")) {
                            YoYo.with(Techniques.Shake).duration(300).playOn(pswd);
                            ToastUtil.makeToast(LoginActivity.this, "请输入密码");
                        } else {
                            http();
                        }
                    }
                    break;
                }
        }
    }

    /*
    登录
     */
    private void http() {
        // Deliberately left open after a successful login; is_add_http closes it when the second
        // request ends.
        mLoading.show();
        Http.getHttpService().login(account_number.getText().toString(), pswd.getText().toString())
                .enqueue(new Callback<RegisterBean>() {
                    @Override
                    public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                        // Retrofit leaves the body null for a non-2xx status, so such a reply only
                        // closes the dialog, with no message.
                        RegisterBean bean = response.body();
                        if (bean == null) {
                            mLoading.dismiss();
                            return;
                        }
                        if (bean.code == 200) {
                            // The token goes to static ApplicationValues, where is_add_http reads
                            // it, and to the private "login" preferences.
                            ApplicationValues.token = bean.data.token;
                            SharedPreferences sp_object= getSharedPreferences("login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit=sp_object.edit();
                            edit.putString("account",account_number.getText().toString());
                            edit.putString("token",ApplicationValues.token);
                            // Appending "" turns rong_token into a String whatever its declared
                            // type.
                            edit.putString("rong_token",bean.data.rong_token+"");
                            ApplicationValues.rong_token=bean.data.rong_token+"";
                            // RongIM.connect answers asynchronously, so rong_userid may still be
                            // unset when the lines below run. The success callback stores it with
                            // its own commit.
                            RongIM.connect(bean.data.rong_token + "", new RongIMClient.ConnectCallback() {
                                //连接融云成功
                                @Override
                                public void onSuccess(String userid) {
                                    ApplicationValues.rong_userid = userid;
                                    sp_object.edit().putString("rong_userid", userid).commit();
                                    Log.e("onSuccess", userid + "");
                                }

                                //连接融云失败
                                @Override
                                public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                                    Log.e("onError", errorCode + "");
                                }

                                @Override
                                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {

                                }
                            });
                            // Synchronously commits account, token and rong_token; rong_userid is
                            // added later by the connect callback's separate commit.
                            edit.commit();
                            ToastUtil.show(bean.msg + "");
                            Log.e("token", ApplicationValues.rong_userid);
                            // The next screen depends on a second request, and the dialog stays
                            // visible until it answers.
                            is_add_http();
                        } else {
                            mLoading.dismiss();
                            ToastUtil.show(bean.msg + "");
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterBean> call, Throwable t) {
                        mLoading.dismiss();
                    }
                });
    }


    /**
     * 跳转首页
     */
    private void is_add_http() {
        // Reads the token that http() just put in ApplicationValues, so it is only meaningful
        // after a code-200 login.
        Http.getHttpService().isAdd(ApplicationValues.token).enqueue(new Callback<IsaddBean>() {
            @Override
            public void onResponse(Call<IsaddBean> call, Response<IsaddBean> response) {
                // Dismissed before any check, so every reply, even one with an empty body, closes
                // the dialog.
                mLoading.dismiss();
                IsaddBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    // An is_add of "1" opens MainActivity and finishes login. Any other value
                    // opens SelectIdentityActivity and leaves login on the back stack.
                    if (bean.data.is_add.equals("1")) {
                        //跳转首页
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(LoginActivity.this, SelectIdentityActivity.class));
                    }

                }
                // A 401 hands the activity to Comment.exit; every other code shows the server's
                // msg.
                if (bean.code == 401) {
                    //token 过期，退出登录
                    Comment.exit(LoginActivity.this);
                } else {
                    ToastUtil.show(bean.msg + "");
                }
            }

            @Override
            public void onFailure(Call<IsaddBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }




}
