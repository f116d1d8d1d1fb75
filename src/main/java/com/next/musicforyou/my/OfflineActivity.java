/*
 * Loads offline activities from the activity_index endpoint one page at a time and shows them in a
 * RecyclerView. Pull-to-refresh starts again at page 1, and load-more asks for the page held in
 * `page`. Each callback adds the rows it gets to `list`, which is the same list the adapter draws
 * from. Tapping a row opens OfflineDetailsActivity with that row's id. The title bar's right item
 * opens ETicketActivity. The view fields are assigned by OfflineActivity_ViewBinding, and
 * initEventAndData has to build the adapter before it starts the first refresh.
 */
package com.next.musicforyou.my;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.ActivityIndexBean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.RecyclerItemClickListener;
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

public class OfflineActivity extends BaseActivity {

    RecyclerView recyclerView;
    EasyTitleBar easyTitleBar;
    RefreshLayout refreshLayout;
    /**
     * The adapter, the item click listener and the http callback all share this list instance, so
     * it is changed in place with clear and addAll and never reassigned.
     */
    private List<ActivityIndexBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * The next page to request, starting at 1; it moves forward only when a response brings a
     * non-empty page, so an empty or failed load-more asks for the same page again.
     */
    private int page = 1;

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline;
    }

    @Override
    protected void initEventAndData() {
        easyTitleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OfflineActivity.this, ETicketActivity.class));
            }
        });
        // The adapter has to be set before setSmartRefresh runs, because autoRefresh leads to
        // onRefresh, which calls recyclerView.getAdapter().notifyDataSetChanged() and would
        // otherwise get a null adapter.
        adapter();
        setSmartRefresh();
    }

    private void setSmartRefresh() {
        // Allows load-more even when the loaded rows don't fill the screen, so a short first page
        // can still pull in the next one.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No reset here: page already points one past the last non-empty page loaded.
                http();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied and the adapter told before the request, so old rows
                // disappear and page 1 isn't appended on top of them.
                page = 1;
                list.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                http();
            }
        });
        // Starts the first load when the screen opens, by way of onRefresh.
        refreshLayout.autoRefresh();
    }

    private void adapter() {
        CommonAdapter commonAdapter = new CommonAdapter<ActivityIndexBean.DataBean.ListBean>(this, R.layout.item_offine, list) {
            @Override
            protected void convert(ViewHolder holder, final ActivityIndexBean.DataBean.ListBean bean, final int position) {
                RoundedImageView view = holder.getConvertView().findViewById(R.id.image);
                // Joining with an empty string turns a null image into the text "null" rather than
                // passing null.
                ImageLoader.background(bean.image+"", view);
                // For example, apply_num 3 and activity_num 20 show as the count "3/20" after the
                // label.
                holder.setText(R.id.num, "已报名 " + bean.apply_num + "/" + bean.activity_num);
                holder.setText(R.id.title, bean.title + "");
                holder.setText(R.id.createtime, "活动时间：" + bean.activity_time);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(OfflineActivity.this));
        recyclerView.setAdapter(commonAdapter);
        RecyclerItemClickListener.addOnce(recyclerView, new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes list directly, which matches the adapter because both use
                // the same list; the id is sent as a String extra, which OfflineDetailsActivity
                // reads back with getStringExtra("id").
                startActivity(new Intent(OfflineActivity.this, OfflineDetailsActivity.class).putExtra("id", "" + list.get(position).id));
            }
        }));
    }

    private void http() {
        // The token and the page number go out as strings; the callback updates views directly,
        // relying on Retrofit's Android delivery on the main thread.
        Http.getHttpService()
                .activity_index(ApplicationValues.token, page + "")
                .enqueue(new Callback<ActivityIndexBean>() {
                    @Override
                    public void onResponse(Call<ActivityIndexBean> call, Response<ActivityIndexBean> response) {
                        // Both indicators are stopped before the body check, so whichever of
                        // refresh or load-more started this call stops spinning even when there is
                        // no body.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ActivityIndexBean bean = response.body();
                        // error responses carry no body
                        if (bean == null) {
                            return;
                        }
                        Logger.json(Instance.gson.toJson(bean));
                        Log.e("线下活动", Instance.gson.toJson(bean));
                        if (bean.code == 200) {
                            // An empty page leaves page alone: after pages 1 and 2 load, page is
                            // 3, and if page 3 comes back empty the next load-more asks for 3
                            // again.
                            if (bean.data.list.size() > 0) {
                                page++;
                                list.addAll(bean.data.list);
                                // The adapter, built once over list, shows the added rows in
                                // place.
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                        // Any code other than 200 or 401 leaves the list and page unchanged.
                        if (bean.code == 401) {
                            Comment.exit(OfflineActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<ActivityIndexBean> call, Throwable t) {
                        // A network failure only stops the indicators; list and page stay as they
                        // were.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void onViewCreated() {

    }

}
