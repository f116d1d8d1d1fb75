/*
 * Shows a two-pane category browser: a vertical list of top-level goods categories on the left,
 * and on the right a three-column grid of the chosen category's sub-categories. Creating the view
 * binds the widgets and starts a refresh, and the refresh handler fetches the category tree with
 * the stored token. A 200 reply with categories replaces letfList, resets select_left to 0 and
 * rebuilds both adapters. Tapping a left row changes select_left and swaps rightList, and tapping
 * a grid cell opens the goods list for that sub-category. A 401 reply calls Comment.exit.
 */
package com.next.musicforyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.GoodsCategoryBean;
import com.next.musicforyou.R;
import com.next.musicforyou.shop.ShopListActivity;
import com.next.utils.BaseFragment;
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

public class ShopFragment extends BaseFragment {
    @BindView(R.id.letf_recycler)
    RecyclerView letf_recycler;
    @BindView(R.id.right_recycler)
    RecyclerView right_recycler;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.zanwu_tv)
    TextView zanwu_tv;//暂无分类
    /**
     * Top-level categories from the last successful reply. The left adapter is built over this
     * list object, so a new list only shows after left_adapter runs again.
     */
    private List<GoodsCategoryBean.DataBean.ListBean> letfList = new ArrayList<>();
    /**
     * Sub-categories of the selected left row. It is the same list object as that row's son_list,
     * and the grid's click handler reads positions from it.
     */
    private List<GoodsCategoryBean.DataBean.ListBean.SonListBean> rightList = new ArrayList<>();
    /**
     * Position of the highlighted left row. convert compares each bound position with it to choose
     * the green or the gray style.
     */
    private int select_left = 0;//默认左侧选中项



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shopfragment, container, false);
        // Fills every @BindView field from the inflated view. setSmartRefresh uses refreshLayout,
        // so the bind has to come first.
        ButterKnife.bind(this, view);
        setSmartRefresh();
        return view;
    }

    private void setSmartRefresh() {
        // Lets the load-more gesture fire even when the content is shorter than the screen. Its
        // handler is empty, and http ends both the refresh and the load-more states when a reply
        // comes.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {//刷新操作
                http();
            }

            @Override
            public void onLoadMore(RefreshLayout refresh) {//加载操作

            }
        });
        refreshLayout.autoRefresh();//自动刷新
    }

    /**
     * Builds a new adapter over the current letfList each time it runs and attaches it with a
     * vertical layout manager. The selected row gets white text on the green shape, and the other
     * rows get gray text on white.
     */
    private void left_adapter() {
        CommonAdapter left_adapter = new CommonAdapter<GoodsCategoryBean.DataBean.ListBean>(getActivity(), R.layout.item_left, letfList) {
            @Override
            protected void convert(ViewHolder holder, GoodsCategoryBean.DataBean.ListBean bean, int position) {
                TextView name = holder.getConvertView().findViewById(R.id.name);
                // Concatenating with an empty string turns a null name into the text "null"
                // instead of throwing.
                name.setText("" + bean.name);
                if (select_left == position) {
                    name.setTextColor(getResources().getColor(R.color.white));
                    name.setBackgroundResource(R.drawable.shape_green);
                } else {
                    name.setTextColor(getResources().getColor(R.color.gray192));
                    name.setBackgroundResource(R.color.white);
                }
            }
        };
        letf_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        letf_recycler.setAdapter(left_adapter);
        // Row taps come through RecyclerItemClickListener rather than through listeners on each
        // holder, and the callback receives the tapped adapter position.
        RecyclerItemClickListener.addOnce(letf_recycler, new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rebinding the rows repaints the highlight from select_left.
                left_adapter.notifyDataSetChanged();
                select_left = position;

                // Points rightList at the tapped category's sub-list. A non-empty list gets a
                // newly built grid adapter. An empty one empties the grid and shows the placeholder.
                rightList = letfList.get(position).son_list;
                if (rightList.size() > 0) {
                    zanwu_tv.setVisibility(View.GONE);
                    right_adapter();
                } else {
                    zanwu_tv.setVisibility(View.VISIBLE);
                    right_recycler.setAdapter(null);
                }

            }
        }));


    }

    /**
     * Builds a new three-column grid adapter over the current rightList object. It runs again for
     * every selection rather than updating the old adapter's data.
     */
    private void right_adapter() {
        CommonAdapter right_adapter = new CommonAdapter<GoodsCategoryBean.DataBean.ListBean.SonListBean>(getActivity(), R.layout.item_right, rightList) {
            @Override
            protected void convert(ViewHolder holder, GoodsCategoryBean.DataBean.ListBean.SonListBean bean, int position) {
                ImageView image = holder.getConvertView().findViewById(R.id.image);
                // A null image string becomes "null" through the concatenation before it reaches
                // ImageLoader.
                ImageLoader.background("" + bean.image, image);
                holder.setText(R.id.name, "" + bean.name);

            }
        };
        right_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        right_recycler.setAdapter(right_adapter);
        RecyclerItemClickListener.addOnce(right_recycler, new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both extras are sent as strings. The id is appended to "", so an id of 12 is
                // passed as "12", whatever its declared type.
                startActivity(new Intent(getActivity(), ShopListActivity.class)
                        .putExtra("category_id", rightList.get(position).id + "")
                        .putExtra("name", rightList.get(position).name + ""));
            }
        }));
    }

    /**
     * Fetches the category tree with ApplicationValues.token. Both callbacks stop the refresh and
     * load-more indicators first, so the spinner ends even when the body is null or the code is an
     * error.
     */
    private void http() {
        Http.getHttpService().goods_category(ApplicationValues.token).enqueue(new Callback<GoodsCategoryBean>() {
            @Override
            public void onResponse(Call<GoodsCategoryBean> call, Response<GoodsCategoryBean> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                GoodsCategoryBean bean = response.body();
                // A null body, which Retrofit gives for a non-2xx HTTP status, skips all UI work.
                // So does a fragment no longer attached to an activity: getActivity() is then
                // null, and the adapters need it as their context.
                if (bean == null || getActivity() == null) {
                    return;
                }
                // The reply is turned back into JSON with the shared Gson instance for both
                // loggers.
                Logger.json(Instance.gson.toJson(bean));
                Log.e("商城分类", Instance.gson.toJson(bean));
                // A 200 with an empty list leaves both panes as they were. Otherwise the left pane
                // is rebuilt with the first category chosen, and its sub-categories are shown (or
                // the placeholder, when it has none).
                if (bean.code == 200) {
                    if (bean.data.list.size() > 0) {
                        letfList = bean.data.list;
                        select_left = 0;
                        left_adapter();
                        rightList = bean.data.list.get(0).son_list;
                        if (rightList.size() > 0) {
                            zanwu_tv.setVisibility(View.GONE);
                            right_adapter();
                        } else {
                            zanwu_tv.setVisibility(View.VISIBLE);
                            right_recycler.setAdapter(null);
                        }
                    }
                }
                // A 401 code hands the activity to Comment.exit. Codes other than 200 and 401
                // change nothing on screen.
                if (bean.code == 401){
                 Comment.exit(getActivity());
                }
            }

            @Override
            public void onFailure(Call<GoodsCategoryBean> call, Throwable t) {
                // A network or parse failure only stops the indicators, and the current lists stay
                // on screen.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
