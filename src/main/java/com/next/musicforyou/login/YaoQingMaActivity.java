/*
 * Lets a logged-in user enter an invite code or skip that step. Its views and the Next click are
 * wired by YaoQingMaActivity_ViewBinding. Next checks the field and sends the code with
 * ApplicationValues.token; on success, as on skip, is_add_http() asks the server which screen
 * comes next. Both requests dismiss the same loading dialog.
 */
package com.next.musicforyou.login;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.Bean;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YaoQingMaActivity extends BaseActivity{
    /**
     * Package-private, so the binding class in this package can assign it and clear it on unbind.
     */
    EasyTitleBar easyTitleBar;
    EditText account_number;
    private Dialog mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.yaoqingma;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        // Created before http() can run, since http() shows it without a null check.
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        // The title bar's right item skips the invite code. The routing request is queued and this
        // screen finishes at once, so the reply arrives after the activity has begun finishing.
        easyTitleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_add_http();
                finish();
            }
        });
    }

    /**
     * Bound to R.id.next by the view binding; the switch picks the action by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // Only a field with no characters is rejected. It shakes for 300 ms, a toast asks
                // for the code, and no request is sent.
                if (account_number.getText().toString().equals("")) {
                    YoYo.with(Techniques.Shake)
                            .duration(300)
                            .playOn(account_number);
                    ToastUtil.makeToast(this, "请输入邀请码");
                } else {
                    http();
                }
                break;
        }
    }
    private void http() {
        mLoading.show();
        // Sends the session token and the entered code; the dialog is dismissed on every reply and
        // on failure.
        Http.getHttpService().bindIntive(ApplicationValues.token, account_number.getText().toString()).enqueue(new Callback<Bean>() {
            @Override
            public void onResponse(Call<Bean> call, Response<Bean> response) {
                Bean bean = response.body();
                if (bean == null) {
                    mLoading.dismiss();
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                mLoading.dismiss();
                Log.e("支付宝根据auth_code获取用户信息", Instance.gson.toJson(bean));
                // On code 200 the same routing as the skip button follows; other codes just show
                // the server message.
                if (bean.code == 200) {
                    ToastUtil.show(bean.msg + "");
                   is_add_http();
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
     * Routes by the server's is_add flag: "1" opens MainActivity and finishes, and any other value
     * opens SelectIdentityActivity. Code 401 goes to Comment.exit, other codes show the message,
     * and a network failure shows a toast.
     */
    private void is_add_http() {

        Http.getHttpService().isAdd(ApplicationValues.token)
                .enqueue(new Callback<IsaddBean>() {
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
                                startActivity(new Intent(YaoQingMaActivity.this, MainActivity.class));
                                finish();
                            } else {
                                startActivity(new Intent(YaoQingMaActivity.this, SelectIdentityActivity.class));
                            }
                        }
                        if (bean.code == 401) {
                            Comment.exit(YaoQingMaActivity.this);
                        } else {
                            ToastUtil.show(bean.msg + "");
                        }
                    }

                    @Override
                    public void onFailure(Call<IsaddBean> call, Throwable t) {
                        mLoading.dismiss();
                        ToastUtil.show("网络连接失败");
                    }
                });
    }
}
