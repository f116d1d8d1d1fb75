/*
 * Resets a password using phone number and SMS code. The code button checks the phone field and
 * sends a code with purpose "forget_password". The next button checks phone, code and new password
 * in that order, then calls forgetPassword. A 200 reply to the reset shows the server message and
 * closes the screen, while other codes show the message and stay. Sending a code starts a
 * 60-second countdown that swaps send_code_tv for send_code_tv2, and mLoading covers each request
 * until its callback.
 */
package com.next.musicforyou.login;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.next.https.Http;
import com.next.https.bean.Bean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.DialogUitl;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码
 */
public class ForgetPswdActivity extends BaseActivity {

    /**
     * account_number, pswd and yaoqingma are set by ForgetPswdActivity_ViewBinding. The two send
     * buttons are not, and are looked up in initEventAndData.
     */
    EditText account_number;
    EditText pswd;

    Button send_code_tv;
    Button send_code_tv2;
    private Dialog mLoading;

    EditText yaoqingma;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pswd;
    }

    @Override
    protected void initEventAndData() {
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        // The binding assigns neither button, so without these lookups the countdown would call
        // methods on null.
        send_code_tv2 = findViewById(R.id.send_code_tv2);
        send_code_tv = findViewById(R.id.send_code_tv);
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    /**
     * Handles next and send_code_tv, the two views the binding routes here, returning at the first
     * empty field.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                if (account_number.getText().toString().equals("")) {
                    YoYo.with(Techniques.Shake).duration(300).playOn(account_number);
                    ToastUtil.makeToast(ForgetPswdActivity.this, "请输入手机号");
                    return;
                }

                // The code is checked before the password, so an empty code is reported even when
                // the password is empty too.
                if (yaoqingma.getText().toString().equals("")) {
                    YoYo.with(Techniques.Shake).duration(300).playOn(yaoqingma);
                    ToastUtil.makeToast(ForgetPswdActivity.this, "验证码");
                    return;
                }
                if (pswd.getText().toString().equals("")) {
                    YoYo.with(Techniques.Shake).duration(300).playOn(pswd);
                    ToastUtil.makeToast(ForgetPswdActivity.this, "请输入密码");
                    return;
                }
                http();
                break;
            case R.id.send_code_tv:
                if (account_number.getText().toString().equals("")) {
                    YoYo.with(Techniques.Shake).duration(300).playOn(account_number);
                    ToastUtil.makeToast(ForgetPswdActivity.this, "请输入手机号");
                    return;
                }
                httpSendSmsCode();
                break;
        }
    }

    /**
     * Arguments go as phone, new password, code. A null body closes the dialog silently, and
     * onFailure shows no message either.
     */
    private void http() {
        mLoading.show();
        Http.getHttpService().forgetPassword(account_number.getText().toString(),
                pswd.getText().toString(), yaoqingma.getText().toString()
        ).enqueue(new Callback<Bean>() {
            @Override
            public void onResponse(Call<Bean> call, Response<Bean> response) {
                mLoading.dismiss();
                Bean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    ToastUtil.show(bean.msg + "");
                    // Only a 200 reply closes the screen, returning to whatever activity opened
                    // it.
                    finish();
                } else {
                    ToastUtil.show(bean.msg + "");
                }

            }

            @Override
            public void onFailure(Call<Bean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }


    /**
     * Same flow as the code request in CodeLoginActivity except for the purpose string. The timer
     * uses the button references from initEventAndData rather than fetching them again on each
     * tick.
     */
    private void httpSendSmsCode() {
        mLoading.show();
        Http.getHttpService().send(account_number.getText().toString(), "forget_password")
                .enqueue(new Callback<Bean>() {
                    @Override
                    public void onResponse(Call<Bean> call, Response<Bean> response) {
                        mLoading.dismiss();
                        Bean bean = response.body();
                        if (bean == null)
                            return;
                        Logger.json(Instance.gson.toJson(bean));
                        if (bean.code == 200) {
                            // Each tick shows whole seconds left, for example 30500 ms reads 30,
                            // and send_code_tv stays hidden until onFinish restores it.
                            new CountDownTimer(60000, 1000) {

                                @Override
                                public void onTick(long l) {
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
                            ToastUtil.makeToast(ForgetPswdActivity.this, "发送成功");
                        } else {
                            ToastUtil.makeToast(ForgetPswdActivity.this, bean.msg);
                        }

                    }

                    @Override
                    public void onFailure(Call<Bean> call, Throwable t) {
                        mLoading.dismiss();
                        ToastUtil.makeToast(ForgetPswdActivity.this, "网络连接失败");
                    }
                });
    }
}
