/*
 * Shows every category as a vertical list, and each row holds its own three-column grid of
 * sub-categories. Tapping a grid cell opens the music details screen with that sub-category's id.
 * initEventAndData creates the loading dialog, wires the title bar's first right button to the
 * player screen and starts the fetch. A 200 reply replaces list1 and builds the adapters, and a
 * 401 reply calls Comment.exit.
 */
package com.next.musicforyou.home;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzx.starrysky.StarrySky;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.AllClassificationBean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllClassificationActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<AllClassificationBean.DataBean.ListBean> list1 = new ArrayList<>();
    /**
     * Holds the son_list of whichever row was bound last. Each nested adapter keeps the list
     * reference it was given when it was built.
     */
    private List<AllClassificationBean.DataBean.ListBean.SonListBean> list2;
    private Dialog mLoading;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_class;
    }

    @Override
    protected void initEventAndData() {
        // The dialog must exist before http runs, because http shows it straight away.
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player screen opens only while StarrySky reports a track playing. Otherwise
                // a toast tells the user that nothing is playing.
                if (StarrySky.with().isPlaying()) {
                    startActivity(new Intent(AllClassificationActivity.this, PlayMusicActivity.class));
                } else {
                    ToastUtil.show("当前暂无播放音乐");
                }
            }
        });
        http();
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected int getScreenMode() {
        return 0;
    }


    /**
     * Builds the outer adapter over list1. Its convert makes a new inner adapter and grid layout
     * manager for the row's RecyclerView on every bind, including when a recycled row is rebound
     * to another category.
     */
    private void adapter() {
        CommonAdapter adapter1 = new CommonAdapter<AllClassificationBean.DataBean.ListBean>(this, R.layout.item_all_class1, list1) {
            @Override
            protected void convert(ViewHolder holder, AllClassificationBean.DataBean.ListBean bean, int position) {
                holder.setText(R.id.name, "" + bean.name);
                RecyclerView recyclerView2 = holder.getConvertView().findViewById(R.id.recyclerView2);
                list2 = bean.son_list;
                CommonAdapter adapter2 = new CommonAdapter<AllClassificationBean.DataBean.ListBean.SonListBean>(AllClassificationActivity.this, R.layout.item_music_list, list2) {
                    @Override
                    protected void convert(ViewHolder holder, AllClassificationBean.DataBean.ListBean.SonListBean son, int position) {
                        holder.setText(R.id.name, "" + son.name);
                        ImageView image = holder.getConvertView().findViewById(R.id.image);
                        ImageLoader.background("" + son.image, image);
                        ConstraintLayout constraint = holder.getConvertView().findViewById(R.id.constraint);
                        // The listener is set again on each bind and replaces the one from the
                        // row's earlier item, so the id sent belongs to the son that row now
                        // shows.
                        constraint.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(AllClassificationActivity.this, MusicDetailsActivity.class)
                                        .putExtra("id", "" + son.id));
                            }
                        });
                    }
                };
                recyclerView2.setLayoutManager(new GridLayoutManager(AllClassificationActivity.this, 3));
                recyclerView2.setAdapter(adapter2);

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter1);
    }

    private void http() {
        // The dialog is shown here and dismissed first in both callbacks, so a null body or a
        // failure still closes it.
        mLoading.show();
        Http.getHttpService().category(ApplicationValues.token).enqueue(new Callback<AllClassificationBean>() {
            @Override
            public void onResponse(Call<AllClassificationBean> call, Response<AllClassificationBean> response) {
                mLoading.dismiss();
                AllClassificationBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("全部分类", Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    // The adapter holds the list it was built with, so the new list only shows
                    // because adapter() runs again after this assignment.
                    list1 = bean.data.list;
                    adapter();
                }
                if (bean.code == 401){
                Comment.exit(AllClassificationActivity.this);
                }
            }

            @Override
            public void onFailure(Call<AllClassificationBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
}
