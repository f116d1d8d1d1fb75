/*
 * Shows the user's gift list from user_gift_index in a pull-to-refresh list, and a tap on a row's
 * lingqu button starts FillInAddressActivity with that gift's id. setSmartRefresh wires both pull
 * gestures to http and starts an automatic refresh. http enqueues the request with
 * ApplicationValues.token. On a 200 reply it replaces list and calls adapter, which builds a fresh
 * CommonAdapter over it. recyclerView and refreshLayout are used without null checks, so they have
 * to be bound by VipGiftActivity_ViewBinding before setSmartRefresh runs.
 */
package com.next.musicforyou.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.UserGiftIndexBean;
import com.next.musicforyou.R;
import com.next.musicforyou.home.FillInAddressActivity;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipGiftActivity extends BaseActivity {

    /**
     * Assigned by VipGiftActivity_ViewBinding from R.id.recyclerView; package-private so that
     * class can write it.
     */
    RecyclerView recyclerView;
    /**
     * Assigned by VipGiftActivity_ViewBinding from R.id.refreshLayout.
     */
    RefreshLayout refreshLayout;

    /**
     * Each 200 reply replaces this list rather than appending to it, and adapter() wraps whichever
     * instance is current when it runs.
     */
    private List<UserGiftIndexBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_gift;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        setSmartRefresh();
    }


    /**
     * Calls setSmartRefresh again, so every resume re-registers the listener and starts another
     * automatic refresh, which reloads the gifts when this screen returns from
     * FillInAddressActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setSmartRefresh();
    }

    private void setSmartRefresh() {
        // Lets the load-more gesture fire even when the list is shorter than the screen, for
        // example with zero or one gift.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The request has no page parameter, so load-more fetches the same full list as a
                // refresh and replaces it.
                http();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                http();
            }
        });
        //自动刷新
        refreshLayout.autoRefresh();
    }

    /**
     * Builds a new adapter on every successful load instead of notifying an existing one, so it
     * must run after list has been reassigned; each call also installs a new layout manager.
     */
    private void adapter() {
        CommonAdapter commonAdapter = new CommonAdapter<UserGiftIndexBean.DataBean.ListBean>(this, R.layout.item_vip_gift, list) {
            @Override
            protected void convert(ViewHolder holder, UserGiftIndexBean.DataBean.ListBean item, int position) {
                LinearLayout linear1 = holder.getConvertView().findViewById(R.id.linear1);
                ConstraintLayout constraint2 = holder.getConvertView().findViewById(R.id.constraint2);
                RoundedImageView image2 = holder.getConvertView().findViewById(R.id.image2);
                // A status of "0" shows constraint2 and hides linear1, and any other value does
                // the reverse; a null status throws here.
                if (item.status.equals("0")) {
                    constraint2.setVisibility(View.VISIBLE);
                    linear1.setVisibility(View.GONE);
                } else {
                    constraint2.setVisibility(View.GONE);
                    linear1.setVisibility(View.VISIBLE);
                }
                // Both title/price pairs are filled so the text is ready in whichever container is
                // visible; a price of 12 shows as ￥12.
                holder.setText(R.id.title, "" + item.gift.title);
                holder.setText(R.id.price, "￥" + item.gift.price);
                holder.setText(R.id.title2, "" + item.gift.title);
                holder.setText(R.id.price2, "￥" + item.gift.price);
                Button lingqu = holder.getConvertView().findViewById(R.id.lingqu);
                // The row's item is captured by the listener, so the "id" extra is that gift's id
                // turned into a string.
                lingqu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //立即领取
                        startActivity(new Intent(VipGiftActivity.this, FillInAddressActivity.class).putExtra("id", "" + item.id));
                    }
                });
                //设置背景
                RoundedImageView image = holder.getConvertView().findViewById(R.id.image);
                // The same gift image goes into both image views, one in each container.
                ImageLoader.background("" + item.gift.image, image);
                ImageLoader.background("" + item.gift.image, image2);
                holder.setText(R.id.title, "" + item.gift.title);

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);
    }

    /**
     * Serves both refresh and load-more; Retrofit on Android delivers these callbacks on the main
     * thread, so they touch views directly.
     */
    private void http() {
        Http.getHttpService().user_gift_index(ApplicationValues.token)
                .enqueue(new Callback<UserGiftIndexBean>() {
                    @Override
                    public void onResponse(Call<UserGiftIndexBean> call, Response<UserGiftIndexBean> response) {
                        // Refresh and load-more share this callback, so both spinners are stopped
                        // before the body is read. They also end when the code is neither 200 nor
                        // 401.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Retrofit gives a null body for an unsuccessful HTTP response, and then
                        // the old list stays as it is.
                        UserGiftIndexBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        Logger.json(Instance.gson.toJson(bean));
                        // code is the server's status inside the body, separate from the HTTP
                        // status.
                        if (bean.code == 200) {
                            list = bean.data.list;
                            adapter();
                        }
                        // A 401 hands this activity to Comment.exit and leaves list untouched.
                        if (bean.code == 401) Comment.exit(VipGiftActivity.this);
                    }

                    @Override
                    public void onFailure(Call<UserGiftIndexBean> call, Throwable t) {
                        // On a network or parse failure only the spinners stop; the current list
                        // stays on screen.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                    }
                });
    }
}
