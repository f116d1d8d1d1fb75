/*
 * Runs the sign-up screen. send_code_tv asks the server for an SMS code for the typed phone. A
 * code-200 reply starts a 60-second countdown, during which send_code_tv2 replaces the send
 * button. next checks the agreement, phone, code and password in that order, then calls http()
 * with phone, code, password and confirmation. Success saves state in ApplicationValues and the
 * private "login" preferences the same way LoginActivity does, starts a RongIM connection and
 * opens SelectIdentityActivity. The title bar's right slot returns to LoginActivity and finishes
 * this screen.
 */
package com.next.musicforyou.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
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
import com.next.https.bean.RegisterBean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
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
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    /**
     * send_code_tv asks for a code, and send_code_tv2 shows the remaining seconds. While a
     * countdown runs, only one of the two is visible.
     */
    @BindView(R.id.send_code_tv)
    Button send_code_tv;
    @BindView(R.id.send_code_tv2)
    Button send_code_tv2;
    /**
     * Agreement check icon; onClick swaps it between the selected and default images.
     */
    @BindView(R.id.xieyi)
    ImageView xieyi;
    //手机号
    @BindView(R.id.account_number)
    EditText account_number;
    //验证码
    @BindView(R.id.yaoqingma)
    EditText yaoqingma;
    //密码
    @BindView(R.id.pswd)
    EditText pswd;
    //确认密码
    @BindView(R.id.agin_pswd)
    EditText agin_pswd;

    /**
     * The right layout of the title bar is wired to go back to login in initEventAndData.
     */
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;

    //Dialog
    private Dialog mLoading;

    /**
     * Start unticked. xieyiToggle is always the opposite of agreeFlag, since onClick flips them
     * together.
     */
    private boolean xieyiToggle = true;
    private int agreeFlag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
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
        // Created once. httpSendSmsCode and http() both show it, and each of their callbacks
        // dismisses it.
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));

        // Goes to LoginActivity and finishes this screen, so back does not return to sign-up.
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    @OnClick({R.id.send_code_tv, R.id.linear_xieyi, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the phone must be non-empty before a code is requested; a blank phone shakes
            // for 300 ms and shows a toast.
            case R.id.send_code_tv:
                if (account_number.getText().toString().equals("")) {
                    YoYo.with(Techniques.Shake).duration(300).playOn(account_number);
                    ToastUtil.makeToast(RegisterActivity.this, "请输入手机号");
                } else {
                    httpSendSmsCode();
                }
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
            // The first failing check, in the order agreement, phone, SMS code, password, shows a
            // toast and stops. Empty fields shake for 300 ms, and http() runs only when all of
            // these pass.
            case R.id.next:
                if (agreeFlag == 0) {
                    ToastUtil.makeToast(this, "阅读并同意 《平台用户协议》");
                    return;
                } else {
                    if (account_number.getText().toString().equals("")) {
                        YoYo.with(Techniques.Shake).duration(300).playOn(account_number);
                        ToastUtil.makeToast(RegisterActivity.this, "请输入手机号");
                    } else {
                        if (yaoqingma.getText().toString().equals("")) {
                            YoYo.with(Techniques.Shake).duration(300).playOn(yaoqingma);
                            ToastUtil.makeToast(RegisterActivity.this, "请输入验证码");
                        } else {
                            if (pswd.getText().toString().equals("")) {
                                YoYo.with(Techniques.Shake).duration(300).playOn(pswd);
                                ToastUtil.makeToast(RegisterActivity.this, "请输入密码");
                            } else {
                                http();
                            }
                        }
                    }
                    break;
                }

        }
    }

    /**
     * 发送手机验证码
     */
    private void httpSendSmsCode() {
        // Shown while the code request is in flight; both onResponse and onFailure dismiss it
        // first.
        mLoading.show();
        // Sends the typed phone together with the literal "register" to the send endpoint.
        Http.getHttpService().send(account_number.getText().toString(), "register").enqueue(new Callback<Bean>() {
            @Override
            public void onResponse(Call<Bean> call, Response<Bean> response) {
                mLoading.dismiss();
                final Bean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                // Only code 200 starts the countdown; any other code shows the server's msg
                // instead.
                if (bean.code == 200) {
                    // Runs for 60000 ms with a 1000 ms step. Each successful send builds and
                    // starts a new timer.
                    CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Looks both buttons up again by id on each tick instead of relying
                            // only on the bound fields.
                            send_code_tv = findViewById(R.id.send_code_tv);
                            send_code_tv2 = findViewById(R.id.send_code_tv2);

                            send_code_tv2.setVisibility(View.VISIBLE);
                            // Integer division floors the remaining time; for example, 59850 ms
                            // gives 59850 / 1000 = 59 seconds in the label.
                            send_code_tv2.setText("还剩" + millisUntilFinished / 1000 + "秒");
                            send_code_tv.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFinish() {
                            // When time runs out, the send button is visible again and the
                            // countdown label is hidden.
                            send_code_tv.setVisibility(View.VISIBLE);
                            send_code_tv2.setVisibility(View.GONE);
                        }
                    };
                    mCountDownTimer.start();
                    ToastUtil.makeToast(RegisterActivity.this, "发送成功");
                } else {
                    ToastUtil.makeToast(RegisterActivity.this, bean.msg);
                }
            }

            @Override
            public void onFailure(Call<Bean> call, Throwable t) {
                mLoading.dismiss();
                // Only a failed call shows this toast; a reply with a null body closes the dialog
                // silently.
                ToastUtil.makeToast(RegisterActivity.this, "网络连接失败");
            }
        });
    }

    /*
    注册
     */
    private void http() {
        // Shown until the register reply or failure arrives.
        mLoading.show();
        // Arguments go in the order phone, SMS code, password, confirmation password.
        Http.getHttpService().register(account_number.getText().toString(), yaoqingma.getText().toString(),
                pswd.getText().toString(), agin_pswd.getText().toString())
                .enqueue(new Callback<RegisterBean>() {
                    @Override
                    public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                        RegisterBean bean = response.body();
                        // Dismissed before the null check, so every reply closes it. Unlike
                        // LoginActivity, nothing is chained after registration.
                        mLoading.dismiss();
                        if (bean == null) {
                            return;
                        }
                        if (bean.code == 200) {
                            // Saves the same state a password login saves: static
                            // ApplicationValues plus account, token and rong_token in "login".
                            ApplicationValues.token = bean.data.token;
                            SharedPreferences sp_object= getSharedPreferences("login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit=sp_object.edit();
                            edit.putString("account",account_number.getText().toString());
                            edit.putString("token",ApplicationValues.token);
                            edit.putString("rong_token",bean.data.rong_token+"");
                            ApplicationValues.rong_token=bean.data.rong_token+"";
                            // RongIM.connect answers asynchronously; its success callback stores
                            // rong_userid with a separate commit.
                            RongIM.connect(bean.data.rong_token + "", new RongIMClient.ConnectCallback() {
                                //连接融云成功
                                @Override
                                public void onSuccess(String userid) {
                                    ApplicationValues.rong_userid = userid;
                                    sp_object.edit().putString("rong_userid", userid).commit();
                                    Log.e("onSuccess",userid+"");
                                }

                                //连接融云失败
                                @Override
                                public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                                    Log.e("onError",errorCode+"");
                                }

                                @Override
                                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {

                                }
                            });
                            // Synchronously commits the three values staged above; rong_userid
                            // arrives later through the connect callback.
                            edit.commit();
                            ToastUtil.show(bean.msg + "");
                            // Opens SelectIdentityActivity without finish(), so this screen stays
                            // on the back stack.
                            startActivity(new Intent(RegisterActivity.this, SelectIdentityActivity.class));
                        } else {
                            ToastUtil.show(bean.msg + "");
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterBean> call, Throwable t) {
                        mLoading.dismiss();
                    }
                });
    }


}
