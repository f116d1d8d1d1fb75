/*
 * Resets the password of the phone number passed in the "mobile" extra. send() asks the server for
 * an SMS code for that number with the "forget_password" type. submit() posts the number, the new
 * password and the code to forgetPassword. Both requests show the shared loading dialog and
 * dismiss it in every callback. The screen closes only when the server answers code 200, and every
 * other answer leaves the user here to retry.
 */
package com.next.musicforyou.my;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.next.https.Http;
import com.next.https.bean.Bean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.DialogUitl;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Change password for the signed-in phone (extra "mobile"): an SMS code sent to it and a new
 * password.
 */
public class ChangePasswordActivity extends BaseActivity {

    TextView phone;
    EditText code;
    EditText pswd;
    private String mobile;
    private Dialog mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initEventAndData() {
        // Built once and reused by both requests, before any click listener can fire.
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        mobile = getIntent().getStringExtra("mobile");
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        pswd = findViewById(R.id.pswd);
        phone.setText(mobile);
        findViewById(R.id.send_code_tv).setOnClickListener(v -> send());
        findViewById(R.id.next).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The code is checked first, then the password, so only a pair with both fields non-empty
        // reaches the network. Spaces count as input.
        if (code.getText().toString().equals("")) {
            ToastUtil.show("请输入验证码");
            return;
        }
        if (pswd.getText().toString().equals("")) {
            ToastUtil.show("请输入新密码");
            return;
        }
        mLoading.show();
        Http.getHttpService().forgetPassword(mobile, pswd.getText().toString(), code.getText().toString())
                .enqueue(new Callback<Bean>() {
                    @Override
                    public void onResponse(Call<Bean> call, Response<Bean> response) {
                        mLoading.dismiss();
                        Bean bean = response.body();
                        // Retrofit gives a null body for a non-2xx status, so that case ends
                        // silently with the dialog already dismissed.
                        if (bean == null) {
                            return;
                        }
                        // Appending "" turns a null msg into the text "null" instead of throwing.
                        ToastUtil.show(bean.msg + "");
                        if (bean.code == 200) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Bean> call, Throwable t) {
                        // A network failure only dismisses the dialog and shows no message.
                        mLoading.dismiss();
                    }
                });
    }

    private void send() {
        mLoading.show();
        Http.getHttpService().send(mobile, "forget_password").enqueue(new Callback<Bean>() {
            @Override
            public void onResponse(Call<Bean> call, Response<Bean> response) {
                mLoading.dismiss();
                Bean bean = response.body();
                if (bean != null) {
                    ToastUtil.show(bean.msg + "");
                }
            }

            @Override
            public void onFailure(Call<Bean> call, Throwable t) {
                // Here a network failure is reported to the user.
                mLoading.dismiss();
                ToastUtil.show("网络连接失败");
            }
        });
    }
}
