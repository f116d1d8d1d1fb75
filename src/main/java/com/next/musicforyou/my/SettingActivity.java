/*
 * The settings screen. It shows and clears the cache size, opens the registration agreement and
 * the privacy policy in WebActivity2, opens password change, and offers logout through
 * DialogUitl.exit. initEventAndData creates the loading dialog, fills in the cache size, and calls
 * warm_http, which stores the two page URLs. The URLs stay null until that request returns code
 * 200, so tapping register or privacy before then sends a null "url" extra.
 */
package com.next.musicforyou.my;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.WarmBean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.DataCleanManager;
import com.next.utils.DialogUitl;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//设置界面
public class SettingActivity extends BaseActivity {

    TextView text;
    LinearLayout register;
    LinearLayout privacy;
    private Dialog mLoading;
    /**
     * Both are null until warm_http receives a 200 response, and they stay null on any other
     * outcome.
     */
    private String register_str, privacy_str;

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));

        // If reading the cache size throws, the exception is only printed and the label keeps its
        // layout text.
        try {
            text.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        warm_http();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.huancun:
                // Clears the cache and then reads the size again, so the label shows what is left
                // after clearing.
                DataCleanManager.clearAllCache(this);
                try {
                    text.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.register:
                // The "type" extra carries the page title string, and "url" carries the address
                // fetched by warm_http.
                startActivity(new Intent(this, WebActivity2.class).putExtra("type", "用户注册服务协议")
                        .putExtra("url",register_str));


                break;
            case R.id.privacy:

                startActivity(new Intent(this, WebActivity2.class).putExtra("type", "隐私政策")
                        .putExtra("url", privacy_str));
                break;
            case R.id.change_pswd:
                // Passes on the "mobile" extra this activity was started with; if that extra is
                // absent, null is passed.
                startActivity(new Intent(this, ChangePasswordActivity.class).putExtra("mobile",
                        getIntent().getStringExtra("mobile")));
                break;
            case R.id.exit:
                DialogUitl.exit(this);
                break;
        }
    }


    private void warm_http() {
        mLoading.show();
        Http.getHttpService().alert(ApplicationValues.token).enqueue(new Callback<WarmBean>() {
            @Override
            public void onResponse(Call<WarmBean> call, Response<WarmBean> response) {
                // The dialog is dismissed before the body is checked, so it closes for every
                // response, including ones with a null body.
                mLoading.dismiss();
                WarmBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("温馨提示", Instance.gson.toJson(bean));
                // Only code 200 fills in the URLs. Unlike RecentActivity, a 401 gets no special
                // handling here.
                if (bean.code == 200) {
                    register_str=bean.data.register;
                    privacy_str=bean.data.privacy;
                }
            }

            @Override
            public void onFailure(Call<WarmBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
}
