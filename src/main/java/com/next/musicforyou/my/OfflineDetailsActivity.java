/*
 * Shows the details of one offline activity, using the id passed in the "id" string extra, and
 * lets the user sign up for it. A refresh, started automatically when the screen opens, calls
 * activity_detail and fills the title, time, place, HTML content and image views. A click on the
 * baoming view, wired through OfflineDetailsActivity_ViewBinding, calls activity_apply while a
 * loading dialog is shown. The server message is then toasted, and on code 200
 * RegistrationResultsActivity is opened. mLoading is created in initEventAndData and is used by
 * each sign-up request.
 */
package com.next.musicforyou.my;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.ActivityDetailBean;
import com.next.https.bean.Bean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.next.utils.webtext;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineDetailsActivity extends BaseActivity {

    /**
     * baoming_http shows this dialog and both of its callbacks dismiss it, so it has to exist
     * before the baoming view can be clicked.
     */
    private Dialog mLoading;

    RefreshLayout refreshLayout;
    TextView title;
    TextView activity_time;
    TextView activity_place;
    WebView webview;
    ImageView img;

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_details;
    }

    @Override
    protected void initEventAndData() {
        mLoading = DialogUitl.loadingDialog(OfflineDetailsActivity.this, WordUtil.getString(R.string.loading));
        setSmartRefresh();
    }

    /**
     * Called by the click listener that OfflineDetailsActivity_ViewBinding sets; only the baoming
     * id is handled, and any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baoming:
                baoming_http();
                break;
        }
    }

    private void setSmartRefresh() {
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each refresh fetches the whole detail again and overwrites the views, so nothing
                // builds up.
                http();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        refreshLayout.autoRefresh();
    }

    private void http() {
        Http.getHttpService()
                .activity_detail(ApplicationValues.token, getIntent().getStringExtra("id"))
                .enqueue(new Callback<ActivityDetailBean>() {
                    @Override
                    public void onResponse(Call<ActivityDetailBean> call, Response<ActivityDetailBean> response) {
                        // The indicators stop before the body check, so a missing body still ends
                        // the refresh spinner.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ActivityDetailBean bean = response.body();
                        // error responses carry no body
                        if (bean == null) {
                            return;
                        }
                        Logger.json(Instance.gson.toJson(bean));
                        Log.e("线下活动", Instance.gson.toJson(bean));
                        if (bean.code == 200) {
                            // Joining with an empty string or a label means a missing title, time
                            // or place shows as the text "null".
                            title.setText(bean.data.info.title + "");
                            activity_time.setText("活动时间：" + bean.data.info.activity_time);
                            activity_place.setText("活动地点：" + bean.data.info.activity_place);
                            webtext.webtext(bean.data.info.content, webview);
                            ImageLoader.background(bean.data.info.image + "", img);
                        }
                        // Code 401 goes to Comment.exit; any other non-200 code leaves the views
                        // as they were.
                        if (bean.code == 401) {
                            Comment.exit(OfflineDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<ActivityDetailBean> call, Throwable t) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void baoming_http() {
        // The dialog appears before the request is queued and is dismissed first in both
        // callbacks, even for a null body, so it comes down however the call ends.
        mLoading.show();
        Http.getHttpService()
                .activity_apply(ApplicationValues.token, getIntent().getStringExtra("id"))
                .enqueue(new Callback<Bean>() {
                    @Override
                    public void onResponse(Call<Bean> call, Response<Bean> response) {
                        mLoading.dismiss();
                        Bean bean = response.body();
                        // error responses carry no body
                        if (bean == null) {
                            return;
                        }
                        Logger.json(Instance.gson.toJson(bean));
                        // Both branches toast the server message; only code 200 also opens
                        // RegistrationResultsActivity, and this screen stays behind it.
                        if (bean.code == 200) {
                            ToastUtil.show(bean.msg + "");
                            startActivity(new Intent(OfflineDetailsActivity.this, RegistrationResultsActivity.class));
                        } else {
                            ToastUtil.show(bean.msg + "");
                        }

                    }

                    @Override
                    public void onFailure(Call<Bean> call, Throwable t) {
                        // A network failure shows no toast and only removes the dialog.
                        mLoading.dismiss();
                    }
                });
    }

    @Override
    protected void onViewCreated() {

    }

}
