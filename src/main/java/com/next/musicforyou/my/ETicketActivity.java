/*
 * Lists the events the signed-in user has joined. On creation it requests my_activity with the
 * stored token. On a 200 answer it sets a new adapter over data.list, where each row shows the
 * image, the sign-ups against capacity, the title and the event time. A 401 answer signs the user
 * out through Comment.exit. Other codes and network failures leave the list empty.
 */
package com.next.musicforyou.my;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.ActivityIndexBean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * My e-tickets: the events the user signed up for, in rows like the event list.
 */
public class ETicketActivity extends BaseActivity {

    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eticket;
    }

    @Override
    protected void initEventAndData() {
        recyclerView = findViewById(R.id.recyclerView);
        // The layout manager is set before the request, so the adapter can render as soon as the
        // answer arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        http();
    }

    private void http() {
        Http.getHttpService().my_activity(ApplicationValues.token).enqueue(new Callback<ActivityIndexBean>() {
            @Override
            public void onResponse(Call<ActivityIndexBean> call, Response<ActivityIndexBean> response) {
                ActivityIndexBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Log.e("电子票", Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    // Assumes data and its list are present whenever the code is 200. A new
                    // adapter replaces any earlier one.
                    recyclerView.setAdapter(new CommonAdapter<ActivityIndexBean.DataBean.ListBean>(ETicketActivity.this,
                            R.layout.item_offine, bean.data.list) {
                        @Override
                        protected void convert(ViewHolder holder, ActivityIndexBean.DataBean.ListBean item, int position) {
                            // Appending "" hands the loader the text "null" when an item has no
                            // image.
                            ImageLoader.background(item.image + "", holder.getConvertView().findViewById(R.id.image));
                            // For example, apply_num 12 and activity_num 50 give "已报名 12/50".
                            holder.setText(R.id.num, "已报名 " + item.apply_num + "/" + item.activity_num);
                            holder.setText(R.id.title, item.title + "");
                            holder.setText(R.id.createtime, "活动时间：" + item.activity_time);
                        }
                    });
                }
                // Checked separately from 200, so a sign-out never follows a list being built.
                if (bean.code == 401) {
                    Comment.exit(ETicketActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ActivityIndexBean> call, Throwable t) {
            }
        });
    }
}
