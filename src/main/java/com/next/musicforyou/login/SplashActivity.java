/*
 * Serves as the login choice screen: buttons open registration, password login or the main screen
 * without logging in, and two icons start Alipay or WeChat login. The Alipay path is a chain of
 * asynchronous Retrofit calls, each started from the previous callback: http() fetches an auth
 * string, AliPayUtils turns it into an auth code, gethttp() trades that code for the Alipay user
 * id, nickname and avatar, thirdLoginHttp() logs in with the id, and is_add_http() picks the next
 * screen. The single mLoading dialog spans the whole chain. The session tokens land in static
 * ApplicationValues fields and in the "login" SharedPreferences file.
 */
package com.next.musicforyou.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.lzx.starrysky.StarrySky;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.AlipayAuthBean;
import com.next.https.bean.AlipayLoginBean;
import com.next.https.bean.IsaddBean;
import com.next.https.bean.WeiXinShouQuanBean;
import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.next.utils.alipay.AliPayUtils;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;
import com.galvolor.wechat.manager.WXLoginManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    private Button register;
    private Button login;
    private ImageView finish,alipay,wechat;
    /**
     * Shown when the Alipay chain starts and not dismissed between successful steps, so it stays
     * up across the requests; each step dismisses it where the chain stops.
     */
    private Dialog mLoading;
    /**
     * Kept as a field so onDestroy can release the bar set up in onCreate.
     */
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar= ImmersionBar.with(this);
        mImmersionBar.init();//   初始化 immersionBar
        setContentView(R.layout.activity_splash);
        // Built before any click listener is attached, because http() calls show() on it without a
        // null check.
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        register= findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this,RegisterActivity.class));
            }
        });
        login= findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this,LoginActivity.class));
            }
        });
        finish= findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen without logging in; this screen is not finished, so it
                // stays on the back stack.
                startActivity(new Intent(SplashActivity.this,MainActivity.class));
            }
        });
        alipay= findViewById(R.id.alipay);
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http();
            }
        });
        wechat= findViewById(R.id.wechat);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands WeChat login to the manager with a fixed tag; this class receives no
                // result from it, and no loading dialog is shown on this path.
                WXLoginManager.instance().wxLogin("WX_TAG");
            }
        });

    }
    /**
     * Consumes every Back key event, so Back never closes this activity. On the first press
     * (repeat count 0) it stops StarrySky playback and opens MainActivity, while repeats from a
     * held key do nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                StarrySky.with().stopMusic();
                startActivity(new Intent(SplashActivity.this,MainActivity.class));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    /**
     * 调用的第一个接口获取支付宝auth_str
     */
    private void http() {
        // Shown before the request. Every failure exit of this method dismisses it, while the
        // success path leaves it up for the later steps.
        mLoading.show();
        Http.getHttpService().alipayLogin().enqueue(new Callback<AlipayLoginBean>() {
            @Override
            public void onResponse(Call<AlipayLoginBean> call, Response<AlipayLoginBean> response) {
                // Retrofit gives a null body for a non-2xx response, so that case ends the chain
                // quietly after closing the dialog.
                AlipayLoginBean bean = response.body();
                if (bean == null) {
                    if (mLoading != null) {
                        mLoading.dismiss();
                    }
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("支付宝登录授权获取auth_code", Instance.gson.toJson(bean));
                // Only code 200 carries data.alistr. It is passed to the Alipay wrapper, which
                // reports back through success with the auth code or through failed.
                if (bean.code == 200) {
                    String alistr = bean.data.alistr;
                    AliPayUtils.login(SplashActivity.this, alistr, new AliPayUtils.Back() {

                        @Override
                        public void success(String auth_code) {
                            ToastUtil.show("支付宝登录成功");
                            Log.e("支付宝登录成功", auth_code);
                            // The dialog stays visible while the chain goes on to exchange the
                            // auth code.
                            gethttp(auth_code);
                        }

                        @Override
                        public void failed() {
                            if (mLoading != null) {
                                mLoading.dismiss();
                            }
                            ToastUtil.show("支付宝登录失败");
                            Log.e("支付宝登录失败", "登录失败");
                        }
                    });
                } else {
                    if (mLoading != null) {
                        mLoading.dismiss();
                    }
                    // Any other server code ends the chain with the server's message; appending ""
                    // hands show() a String even when msg is null.
                    ToastUtil.show(bean.msg + "");
                }
            }

            // A network or parsing failure only closes the dialog; no message is shown.
            @Override
            public void onFailure(Call<AlipayLoginBean> call, Throwable t) {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
            }
        });
    }
    /**
     * 调用的第二个接口根据auth_code获取支付宝用户信息
     */
    private void gethttp(String auth_code) {
        // Second request: trades the auth code for the Alipay account's user id, nickname and
        // avatar, with the same null-body and non-200 exits as http().
        Http.getHttpService().alipayAuth(auth_code).enqueue(new Callback<AlipayAuthBean>() {
            @Override
            public void onResponse(Call<AlipayAuthBean> call, Response<AlipayAuthBean> response) {
                AlipayAuthBean bean = response.body();
                if (bean == null) {
                    if (mLoading != null) {
                        mLoading.dismiss();
                    }
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("支付宝根据auth_code获取用户信息", Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    String user_id = bean.data.user_id;
                    String nickname = bean.data.nickname;
                    String avatar = bean.data.avatar;
                    Log.e("支付宝根据auth_code获取用户信息", user_id + "," + nickname + "," + avatar);
                    // nickname and avatar are only used later, if the login answers with code 15
                    // and phone binding is needed.
                    thirdLoginHttp(user_id, nickname, avatar);

                } else {
                    if (mLoading != null) {
                        mLoading.dismiss();
                    }
                    ToastUtil.show("" + bean.msg);
                }

            }

            @Override
            public void onFailure(Call<AlipayAuthBean> call, Throwable t) {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
            }
        });
    }
    /**
     * 调用的第三个接口，用支付宝 user_id 进行三方登录
     */
    private void thirdLoginHttp(final String user_id, final String nickname, final String avatar) {
        // Third request: logs in by Alipay user id, with "alipay" as the login type.
        Http.getHttpService().thirdLogin("alipay", user_id).enqueue(new Callback<WeiXinShouQuanBean>() {
            @Override
            public void onResponse(Call<WeiXinShouQuanBean> call, Response<WeiXinShouQuanBean> response) {
                WeiXinShouQuanBean bean = response.body();
                if (bean == null) {
                    if (mLoading != null) {
                        mLoading.dismiss();
                    }
                    return;
                }
                if (bean.code == 200) {
                    // Stored in ApplicationValues because is_add_http() reads the token from there
                    // rather than taking it as a parameter.
                    ApplicationValues.token = bean.data.token;
                    // Both tokens go into the private "login" preferences file so they outlive the
                    // process.
                    SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("token", ApplicationValues.token);
                    editor.putString("rong_token", bean.data.rong_token + "");
                    ApplicationValues.rong_token = bean.data.rong_token + "";

                    // Connects to RongIM with the returned token. The call returns at once and
                    // onSuccess runs later, so the editor below can be committed before the RongIM
                    // user id is known.
                    RongIM.connect(bean.data.rong_token + "", new RongIMClient.ConnectCallback() {
                        @Override
                        public void onSuccess(String userid) {
                            ApplicationValues.rong_userid = userid;
                            // Opens its own editor and commits it, apart from the outer editor, so
                            // the user id is written whenever this callback fires.
                            sharedPreferences.edit().putString("rong_userid", userid).commit();
                            Log.e("onSuccess", userid + "");
                        }

                        @Override
                        public void onError(RongIMClient.ConnectionErrorCode error) {
                            Log.e("onError", error + "");
                        }

                        @Override
                        public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {
                        }
                    });

                    editor.commit();
                    ToastUtil.show(bean.msg + "");
                    Log.e("token", ApplicationValues.rong_userid);
                    // Fourth request; it reads the ApplicationValues.token set above and dismisses
                    // the dialog.
                    is_add_http();
                }
                // Code 15 routes to phone binding: the id, login type, nickname and avatar go to
                // BindPhoneNumberActivity as extras, and this screen finishes.
                if (bean.code == 15) {
                    if (mLoading != null) {
                        mLoading.dismiss();
                    }
                    startActivity(new Intent(SplashActivity.this, BindPhoneNumberActivity.class)
                            .putExtra("user_id", user_id)
                            .putExtra("type", "alipay")
                            .putExtra("nickname", nickname)
                            .putExtra("avatar", avatar));
                    finish();
                } else {
                    if (mLoading != null) {
                        mLoading.dismiss();
                    }
                    ToastUtil.show(bean.msg + "");
                }
            }

            @Override
            public void onFailure(Call<WeiXinShouQuanBean> call, Throwable t) {
                if (mLoading != null) {
                    mLoading.dismiss();
                }

            }
        });
    }
    /**
     * Last step of the chain: asks the server, with the stored token, for the is_add flag. A value
     * of "1" opens MainActivity and finishes this screen, while any other value opens
     * SelectIdentityActivity and leaves this screen on the back stack. Code 401 hands the activity
     * to Comment.exit.
     */
    private void is_add_http() {

        Http.getHttpService().isAdd(ApplicationValues.token)
                .enqueue(new Callback<IsaddBean>() {
                    @Override
                    public void onResponse(Call<IsaddBean> call, Response<IsaddBean> response) {
                        // Dismissed first, because this is the end of the chain whatever the
                        // response is.
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        IsaddBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        Logger.json(Instance.gson.toJson(bean));
                        if (bean.code == 200) {
                            if (bean.data.is_add.equals("1")) {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                            } else {
                                startActivity(new Intent(SplashActivity.this, SelectIdentityActivity.class));
                            }
                        }
                        if (bean.code == 401) {
                            Comment.exit(SplashActivity.this);
                        } else {
                            ToastUtil.show(bean.msg + "");
                        }
                    }

                    @Override
                    public void onFailure(Call<IsaddBean> call, Throwable t) {
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }

                    }
                });
    }

}
