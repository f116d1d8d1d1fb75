/*
 * Drives login by phone number plus SMS code. onClick dispatches taps. The code button checks the
 * phone field and calls httpSendSmsCode, which on a 200 reply starts a 60-second countdown that
 * swaps send_code_tv for send_code_tv2. The next button checks the agreement toggle, phone and
 * code, then http posts the login. On success http stores the token in ApplicationValues and the
 * "login" preferences, connects RongIM and chains into is_add_http, whose reply opens MainActivity
 * or SelectIdentityActivity, or on 401 wipes the stored session and reopens SplashActivity.
 * mLoading is shown when a request starts and dismissed in its callbacks.
 */
package com.next.musicforyou.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.Bean;
import com.next.https.bean.IsaddBean;
import com.next.https.bean.RegisterBean;
import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;
import com.next.utils.ActivityUtil;
import com.next.utils.BaseActivity;
import com.next.utils.DialogUitl;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are assigned only by CodeLoginActivity_ViewBinding, which also routes taps on
 * next, send_code_tv, linear_xieyi and account to onClick, so they are null until it has run.
 */
public class CodeLoginActivity extends BaseActivity {


    EasyTitleBar easyTitleBar;
    Button next;
    EditText account_number;


    private Dialog mLoading;
    /**
     * Starts true and flips on each linear_xieyi tap, so it is true exactly when agreementState is
     * 0, that is, when the agreement is unticked.
     */
    private boolean agreementChecked = true;
    /**
     * 1 when the agreement is ticked, 0 otherwise; the next button refuses to log in while it is
     * 0.
     */
    private int agreementState = 0;
    ImageView xieyi;
    Button send_code_tv;
    Button send_code_tv2;


    EditText yaoqingma;

    @Override
    protected void initEventAndData() {
        // Created once here and shared by all the request methods below, which show or dismiss
        // this same dialog.
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        // Title bar item 0 opens RegisterActivity without finishing this screen, so Back returns
        // here.
        easyTitleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CodeLoginActivity.this, RegisterActivity.class));
            }
        });
        //输入框监听
        account_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the colour follows emptiness; the button stays clickable and onClick does
                // its own checks. Whitespace-only input counts as non-empty.
                if (account_number.getText().toString().equals("")) {
                    next.setBackgroundResource(R.drawable.shape_gray);
                } else {
                    next.setBackgroundResource(R.drawable.shape_theme);
                }
            }
        });
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }


    @Override
    protected int getScreenMode() {
        return 0;
    }


    /**
     * Each branch validates in order and returns at the first failure with a toast, shaking an
     * empty EditText for 300 ms.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // The agreement is checked first, so while it is unticked no field is validated
                // and no request is sent.
                if (agreementState == 0) {
                    ToastUtil.makeToast(CodeLoginActivity.this, "阅读并同意 《平台用户协议》");
                    return;
                }
                if (account_number.getText().toString().equals("")) {
                    YoYo.with(Techniques.Shake).duration(300).playOn(account_number);
                    ToastUtil.makeToast(CodeLoginActivity.this, "请输入手机号");
                    return;
                }
                if (yaoqingma.getText().toString().equals("")) {
                    YoYo.with(Techniques.Shake).duration(300).playOn(yaoqingma);
                    ToastUtil.makeToast(CodeLoginActivity.this, "请输入验证码");
                    return;
                }

                http();

                break;
            case R.id.send_code_tv:
                // Only the phone field gates sending a code; the agreement toggle is not consulted
                // here.
                if (account_number.getText().toString().equals("")) {
                    YoYo.with(Techniques.Shake).duration(300).playOn(account_number);
                    ToastUtil.makeToast(CodeLoginActivity.this, "请输入手机号");
                    return;
                }
                httpSendSmsCode();
                break;
            case R.id.linear_xieyi:
                if (agreementChecked) {

                    agreementState = 1;
                    xieyi.setImageResource(R.mipmap.icon_xieyi_selected);
                    agreementChecked = false;
                } else {
                    agreementState = 0;
                    xieyi.setImageResource(R.mipmap.icon_xieyi_default);
                    agreementChecked = true;
                }
                break;
            case R.id.account:
                finish();
                break;
        }
    }

    /**
     * Requests a code with purpose "code_login"; ForgetPswdActivity uses "forget_password" on the
     * same endpoint. A null body, as Retrofit gives for a non-2xx reply, only closes the dialog,
     * while any code other than 200 shows the server msg.
     */
    private void httpSendSmsCode() {
        mLoading.show();
        Http.getHttpService().send(account_number.getText().toString(), "code_login")
                .enqueue(new Callback<Bean>() {
                    @Override
                    public void onResponse(Call<Bean> call, Response<Bean> response) {
                        mLoading.dismiss();
                        Bean bean = response.body();
                        if (bean == null)
                            return;
                        Logger.json(Instance.gson.toJson(bean));
                        if (bean.code == 200) {
                            // The timer runs 60000 ms with 1000 ms ticks and the label shows l /
                            // 1000, so 59400 ms left reads 59 seconds, because integer division
                            // drops the remainder. send_code_tv stays hidden until onFinish.
                            new CountDownTimer(60000, 1000) {

                                @Override
                                public void onTick(long l) {
                                    send_code_tv = findViewById(R.id.send_code_tv);
                                    send_code_tv2 = findViewById(R.id.send_code_tv2);
                                    send_code_tv2.setVisibility(View.VISIBLE);
                                    send_code_tv2.setText("还剩" + l / 1000 + "秒");

                                    send_code_tv.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFinish() {
                                    send_code_tv.setVisibility(View.VISIBLE);
                                    send_code_tv2.setVisibility(View.GONE);
                                }
                            }.start();
                            ToastUtil.makeToast(CodeLoginActivity.this, "发送成功");
                        } else {
                            ToastUtil.makeToast(CodeLoginActivity.this, bean.msg);
                        }

                    }

                    @Override
                    public void onFailure(Call<Bean> call, Throwable t) {
                        mLoading.dismiss();
                        ToastUtil.makeToast(CodeLoginActivity.this, "网络连接失败");
                    }
                });
    }

    /**
     * Posts phone and code to codeLogin. On 200 the dialog stays open for is_add_http to dismiss;
     * on any other outcome it is dismissed here, and onFailure shows no message.
     */
    private void http() {
        mLoading.show();
        Http.getHttpService().codeLogin(account_number.getText().toString(), yaoqingma.getText().toString()
        ).enqueue(new Callback<RegisterBean>() {
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                RegisterBean bean = response.body();
                if (bean == null) {
                    mLoading.dismiss();
                    return;
                }
                if (bean.code == 200) {
                    // Set before is_add_http runs, because that call reads the token from
                    // ApplicationValues.
                    ApplicationValues.token = bean.data.token;
                    // This editor is committed only after RongIM.connect has been started. The ""
                    // prefix stores the text "null" when rong_token is absent, and rong_userid
                    // goes through a separate editor in onSuccess.
                    SharedPreferences.Editor editor = getSharedPreferences("login", MODE_PRIVATE).edit();
                    editor.putString("account", "" + account_number.getText().toString());
                    editor.putString("token", ApplicationValues.token);
                    editor.putString("rong_token", "" + bean.data.rong_token);
                    ApplicationValues.rong_token = "" + bean.data.rong_token;
                    // connect returns at once and its callbacks come later, so the commit and
                    // is_add_http run without waiting, and rong_userid may be saved after
                    // navigation has begun.
                    RongIM.connect("" + bean.data.rong_token, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onSuccess(String s) {
                            ApplicationValues.rong_userid = s;
                            getSharedPreferences("login", MODE_PRIVATE).edit().putString("rong_userid", s).commit();
                            Log.e("onSuccess", s + "");

                        }

                        /**
                         * 连接融云失败
                         * @param e 错误码
                         */

                        @Override
                        public void onError(RongIMClient.ConnectionErrorCode e) {
                            Log.e("onError", e + "");
                        }

                        /**
                         * 消息数据库打开
                         */

                        @Override
                        public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                        }
                    });
                    editor.commit();
                    ToastUtil.show(bean.msg + "");
                    // The loading dialog is still showing here and is closed in is_add_http's
                    // callbacks.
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
     * 查询是否已添加信息
     */
    private void is_add_http() {
        // is_add "1" opens MainActivity and finishes this screen; any other value opens
        // SelectIdentityActivity and keeps this screen on the back stack.
        Http.getHttpService().isAdd(ApplicationValues.token
        ).enqueue(new Callback<IsaddBean>() {
            @Override
            public void onResponse(Call<IsaddBean> call, Response<IsaddBean> response) {
                mLoading.dismiss();
                IsaddBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    if (bean.data.is_add.equals("1")) {
                        startActivity(new Intent(CodeLoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(CodeLoginActivity.this, SelectIdentityActivity.class));
                    }
                }
                // This test is separate from the 200 test, so a 200 reply also reaches the else
                // and shows its msg; only 401 skips the toast.
                if (bean.code == 401) {
                    // Overwrites the session keys with empty strings rather than removing them,
                    // leaving account, rong_token and rong_userid as they were, then calls
                    // ActivityUtil.exit() and opens SplashActivity.
                    SharedPreferences.Editor editor = getSharedPreferences("login", MODE_PRIVATE).edit();
                    editor.putString("token", "");
                    editor.putString("use_name", "");
                    editor.putString("resume_photo", "");
                    editor.putString("uid", "");
                    editor.putString("type", "");
                    editor.putString("is_can_index", "");
                    ApplicationValues.token = "";
                    editor.commit();
                    ActivityUtil.exit();
                    startActivity(new Intent(CodeLoginActivity.this, SplashActivity.class));
                } else {
                    ToastUtil.show(bean.msg + "");
                }
            }

            @Override
            public void onFailure(Call<IsaddBean> call, Throwable t) {
                // A network failure only closes the dialog and shows no message.
                mLoading.dismiss();
            }
        });
    }

}
