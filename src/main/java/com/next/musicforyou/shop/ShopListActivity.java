/*
 * Shows a two-column grid of goods for the "category_id" intent extra, under a title taken from
 * the "name" extra, and loads it one page at a time. autoRefresh starts the first load. A
 * pull-to-refresh resets page to 1 and clears the list, and load-more asks for the current page.
 * Each reply with items adds them to list, moves page on, and builds a new adapter over that list.
 * Tapping an item opens ShopDetailsActivity with the item's id as "good_id".
 */
package com.next.musicforyou.shop;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.GoodListBean;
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

public class ShopListActivity extends BaseActivity {
   
    RecyclerView recyclerView;
    RefreshLayout refreshLayout;
      EasyTitleBar titleBar;
    private List<GoodListBean.DataBean.ListBean>list = new ArrayList<>();
    /**
     * The next page to ask for. It goes up only when a page with items arrives, so an empty reply
     * leaves it the same and the next load-more asks for that page again.
     */
    private int page=1;
    private String category_id="";
    @Override
    protected int getLayoutId() {
        return R.layout.shop_list;
    }

    @Override
    protected int getScreenMode() {
       return 0;
    }

    @Override
    protected void initEventAndData() {
        category_id = getIntent().getStringExtra("category_id");
        titleBar.setTitle(getIntent().getStringExtra("name"));
        setSmartRefresh();
    }

    @Override
    protected void onViewCreated() {
    }
    private void setSmartRefresh() {
        // Lets the user load more even when the grid does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                http();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Refresh restarts from page 1 and empties the list, and the grid shown over it,
                // before the request is sent.
                page=1;
                list.clear();
                if (recyclerView.getAdapter()!=null) recyclerView.getAdapter().notifyDataSetChanged();
                http();
            }
        });
        // Calls onRefresh, which gives the first load with page 1.
        refreshLayout.autoRefresh();
    }
    /**
     * Runs after every reply with items and replaces the adapter over the shared list. The click
     * handler reads list when tapped, so the position points into the current list.
     */
    private void adapter(){
        CommonAdapter commonAdapter = new CommonAdapter<GoodListBean.DataBean.ListBean>(ShopListActivity.this,R.layout.item_shoplist,list) {
            @Override
            protected void convert(ViewHolder holder, GoodListBean.DataBean.ListBean s, int position) {
             ImageView images =  holder.getConvertView().findViewById(R.id.images);


              // The first image is the thumbnail. With no images, the recycled view keeps the
              // picture it had before.
              if (s.images.size()>0){
                  ImageLoader.background(""+s.images.get(0),images);
              }
                        holder.setText(R.id.title,""+s.title);
                holder.setText(R.id.price,"￥"+s.special_price);
                holder.setText(R.id.label,""+s.label);

            }


        };
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setAdapter(commonAdapter);
        RecyclerItemClickListener.addOnce(recyclerView, new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick( View view, int position) {
                        // The id is sent as a string under "good_id", the key ShopDetailsActivity
                        // reads.
                        startActivity(new Intent(ShopListActivity.this, ShopDetailsActivity.class).putExtra("good_id",""+list.get(position).id));
                    }
                }));

    }
    private void http() {
        Http.getHttpService().goods(ApplicationValues.token,category_id,page+"").enqueue(new Callback<GoodListBean>() {
            @Override
            public void onResponse(Call<GoodListBean> call, Response<GoodListBean> response) {
                // Both indicators are stopped whether a refresh or a load-more started the
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                GoodListBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("商城列表",Instance.gson.toJson(bean));
                if (bean.code==200){
                    // An empty page changes nothing: the list, the page and the adapter stay as
                    // they are.
                    if (bean.data.list.size()>0){
                        page++;
                        list.addAll(bean.data.list);
                        adapter();
                    }
                }
                if (bean.code==401){
                    Comment.exit(ShopListActivity.this);
                }

            }

            @Override
            public void onFailure(Call<GoodListBean> call, Throwable t) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }
        });
    }
  

}
