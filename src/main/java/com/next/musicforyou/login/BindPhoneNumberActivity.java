/*
 * Runs the phone-binding step after a third-party login. The intent's type decides which identity
 * values are sent, and onClick validates the phone and code fields before it either requests an
 * SMS code or submits the binding. A successful submit stores the returned token and rong_token in
 * the static ApplicationValues and in the private "login" preferences, and starts a RongIM
 * connection in the background. It then either opens YaoQingMaActivity or asks the server, through
 * is_add_http, whether to go to MainActivity or SelectIdentityActivity. The views come from the
 * binding class, and all three network calls share the one mLoading dialog.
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

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.Bean;
import com.next.https.bean.BindPhoneNumberBean;
import com.next.https.bean.IsaddBean;
import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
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

public  class BindPhoneNumberActivity extends BaseActivity {
    Button send_code_tv;
    Button send_code_tv2;
    EditText account_number;
    EditText yaoqingma;
    EasyTitleBar titleBar;
    private Dialog mLoading;
    private int flag = 0;
    /**
     * Identity values default to empty strings and are sent as they are by http(); only the type
     * branches in initEventAndData overwrite them.
     */
    private String user_id="";
    private String nickname="";
    private String avatar="";
    private String type="";
    @Override
    protected void initEventAndData() {
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        // Only "alipay" and "wechat" are handled; for "wechat" the code extra goes into user_id
        // while nickname and avatar stay empty.
        type=getIntent().getStringExtra("type");
        if(type.equals("alipay")){
            user_id=getIntent().getStringExtra("user_id");
            nickname=getIntent().getStringExtra("nickname");
            avatar=getIntent().getStringExtra("avatar");
        }
        if(type.equals("wechat")){
            user_id= getIntent().getStringExtra("wechat_code");
        }
    }

    @Override
    protected void onViewCreated() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.bind_phone_number;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code_tv:
                // The check is for an exactly empty string, so whitespace-only input passes
                // through to the request.
                if (account_number.getText().toString().equals("")) {
                    // Shakes the empty field for 300 ms and shows a toast, then returns without
                    // sending any request.
                    YoYo.with(Techniques.Shake)
                            .duration(300)
                            .playOn(account_number);
                    ToastUtil.makeToast(BindPhoneNumberActivity.this,"请输入手机号");
                    return;
                }
                httpSendSmsCode();
                break;

                case R.id.next:
                    if (account_number.getText().toString().equals("")) {
                        YoYo.with(Techniques.Shake)
                                .duration(300)
                                .playOn(account_number);

                        ToastUtil.makeToast(BindPhoneNumberActivity.this,"请输入手机号");
                        return;
                    }
                    // Both fields must be non-empty before http() runs; the phone is checked
                    // first, so with both empty only the phone field shakes.
                    if (yaoqingma.getText().toString().equals("")) {
                        YoYo.with(Techniques.Shake)
                                .duration(300)
                                .playOn(yaoqingma);

                        ToastUtil.makeToast(BindPhoneNumberActivity.this,"请输入验证码");
                        return;
                    }
                    http();
                    break;
        }
    }

    private void httpSendSmsCode() {
        // Both callbacks dismiss the dialog first, so it closes even when the body is null and the
        // method returns without a message.
        mLoading.show();
        Http.getHttpService().send(account_number.getText().toString(), "bind_mobile").enqueue(new Callback<Bean>() {
            @Override
            public void onResponse(Call<Bean> call, Response<Bean> response) {
                mLoading.dismiss();
                Bean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    // A 60000 ms timer ticking every 1000 ms drives the countdown text; integer
                    // division of the remaining time, e.g. l = 42500, shows 42.
                    new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long l) {

                            send_code_tv = findViewById(R.id.send_code_tv);
                            send_code_tv2 = findViewById(R.id.send_code_tv2);
                            send_code_tv2.setVisibility(View.VISIBLE);
                            send_code_tv2.setText("还剩" + l / 1000 + "秒");
                            // Hiding send_code_tv while the countdown shows blocks another code
                            // request until onFinish restores it.
                            send_code_tv.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFinish() {
                            send_code_tv.setVisibility(View.VISIBLE);
                            send_code_tv2.setVisibility(View.GONE);
                        }
                    }.start();
                    ToastUtil.makeToast(BindPhoneNumberActivity.this,"发送成功");
                } else {
                    ToastUtil.makeToast(BindPhoneNumberActivity.this,bean.msg);
                }
            }

            @Override
            public void onFailure(Call<Bean> call, Throwable t) {
                mLoading.dismiss();
                ToastUtil.makeToast(BindPhoneNumberActivity.this, "网络连接失败");
            }
        });
    }

    private void http() {
        mLoading.show();
        Http.getHttpService().submit(type, account_number.getText().toString(), yaoqingma.getText().toString(), user_id,avatar,nickname).enqueue(new Callback<BindPhoneNumberBean>() {
            @Override
            public void onResponse(Call<BindPhoneNumberBean> call, Response<BindPhoneNumberBean> response) {
                BindPhoneNumberBean bean = response.body();
                mLoading.dismiss();
                if (bean == null) {
                    return;
                }
                if (bean.code == 200) {
                    // The token goes into ApplicationValues first because is_add_http reads it
                    // from there.
                    ApplicationValues.token = bean.data.token;
                    SharedPreferences.Editor edit = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                    edit.putString("account", account_number.getText().toString());
                    edit.putString("token", ApplicationValues.token);
                    // Concatenating with "" turns a null rong_token into the text "null" instead
                    // of failing, and that text is both stored and passed to connect.
                    edit.putString("rong_token", bean.data.rong_token+"");
                    ApplicationValues.rong_token=bean.data.rong_token+"";
                    // connect returns at once and onSuccess fills rong_userid later, so the log
                    // and the navigation below do not wait for it and may see the earlier value.
                    RongIM.connect(bean.data.rong_token + "", new RongIMClient.ConnectCallback() {
                        @Override
                        public void onSuccess(String s) {
                            ApplicationValues.rong_userid=s;
                            // This commit goes through a new editor, separate from edit, so it
                            // persists rong_userid whenever the callback arrives.
                            getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("rong_userid", s).commit();
                            Log.e("onSuccess",s+"");
                        }

                        @Override
                        public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                            Log.e("onError",connectionErrorCode+"");
                        }

                        @Override
                        public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                        }
                    });
                    edit.commit();
                    ToastUtil.show(bean.msg + "");
                    Log.e("token",ApplicationValues.rong_userid);
                    // Only the exact string "0" leads to YaoQingMaActivity, and this activity is
                    // not finished then, so back returns here; any other value goes on to the
                    // is_add check.
                    if (bean.data.is_invited.equals("0")) {
                        startActivity(new Intent(BindPhoneNumberActivity.this, YaoQingMaActivity.class));

                    } else {
                        is_add_http();
                    }
                } else {
                    mLoading.dismiss();
                    ToastUtil.show(bean.msg + "");
                }
            }

            @Override
            public void onFailure(Call<BindPhoneNumberBean> call, Throwable t) {
                // A failed submit only closes the dialog and shows no message.
                mLoading.dismiss();
            }
        });
    }

    private void is_add_http() {
        // Uses the token that http() has just stored.
        Http.getHttpService().isAdd(ApplicationValues.token).enqueue(new Callback<IsaddBean>() {
            @Override
            public void onResponse(Call<IsaddBean> call, Response<IsaddBean> response) {
                mLoading.dismiss();
                IsaddBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                if (bean.code==200){
                    // is_add equal to "1" opens MainActivity and finishes this screen; any other
                    // value opens SelectIdentityActivity and keeps this one on the back stack.
                    if (bean.data.is_add.equals("1")){
                        startActivity(new Intent(BindPhoneNumberActivity.this, MainActivity.class));
                        finish();
                    }else {
                        startActivity(new Intent(BindPhoneNumberActivity.this, SelectIdentityActivity.class));
                    }
                }if (bean.code==401){

                    Comment.exit(BindPhoneNumberActivity.this);

                }else {

                    ToastUtil.show(bean.msg+"");
                }
            }

            @Override
            public void onFailure(Call<IsaddBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
}
