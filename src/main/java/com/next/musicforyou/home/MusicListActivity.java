/*
 * Loads one category by the "id" extra through music_category, fills the header from it and shows
 * its sub-categories in a three-column grid. The list field is shared between the response, which
 * replaces it, and the item click listener, which reads it by position. Because of that, a tap
 * indexes the same list the adapter shows. The loading dialog is shown for the request and
 * dismissed on both a reply and a failure.
 */
package com.next.musicforyou.home;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.MusicCategoryDetailsBean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.RecyclerItemClickListener;
import com.next.utils.WordUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One music category (extra "id"): its name, description and image, and its sub-categories in a
 * three-column grid. Tapping a sub-category opens MusicDetailsActivity.
 */
public class MusicListActivity extends BaseActivity {

    private TextView title;
    private TextView content;
    private ImageView image;
    private RecyclerView recyclerView;
    /**
     * Starts empty and is replaced, not filled, on each 200 reply.
     */
    private List<MusicCategoryDetailsBean.DataBean.MusicCategoryBean.SonListBean> list = new ArrayList<>();
    private Dialog mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_list;
    }

    @Override
    protected void initEventAndData() {
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        image = findViewById(R.id.image);
        recyclerView = findViewById(R.id.recyclerView);
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        findViewById(R.id.black).setOnClickListener(v -> finish());
        // With three columns, seven sub-categories lay out as rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The listener reads list at the time of the tap, so it uses whatever list the last 200
        // reply stored. i is used as the index, and the id is turned into a String extra by
        // concatenation.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                startActivity(new Intent(MusicListActivity.this, MusicDetailsActivity.class).putExtra("id", list.get(i).id + ""));
            }
        }));
        http(getIntent().getStringExtra("id"));
    }

    private void http(String id) {
        mLoading.show();
        Http.getHttpService().music_category(ApplicationValues.token, id).enqueue(new Callback<MusicCategoryDetailsBean>() {
            @Override
            public void onResponse(Call<MusicCategoryDetailsBean> call, Response<MusicCategoryDetailsBean> response) {
                // The dialog is dismissed before the body checks, so a null body or an error code
                // does not leave it on screen.
                mLoading.dismiss();
                MusicCategoryDetailsBean bean = response.body();
                // This logs before the null check; Gson writes a null body as the text "null".
                Log.e("音乐分类", Instance.gson.toJson(bean));
                if (bean == null) {
                    return;
                }
                if (bean.code == 200) {
                    MusicCategoryDetailsBean.DataBean.MusicCategoryBean category = bean.data.music_category;
                    title.setText("" + category.name);
                    content.setText("" + category.description);
                    ImageLoader.background("" + category.image, image);
                    // A missing son_list becomes an empty list, so neither the adapter nor the
                    // click listener sees null.
                    list = category.son_list == null ? new ArrayList<>() : category.son_list;
                    // A new adapter is built per reply. convert binds each sub-category's name and
                    // image into the item_music_list row.
                    recyclerView.setAdapter(new CommonAdapter<MusicCategoryDetailsBean.DataBean.MusicCategoryBean.SonListBean>(MusicListActivity.this, R.layout.item_music_list, list) {
                        @Override
                        protected void convert(ViewHolder holder, MusicCategoryDetailsBean.DataBean.MusicCategoryBean.SonListBean son, int position) {
                            holder.setText(R.id.name, "" + son.name);
                            ImageLoader.background("" + son.image, holder.getConvertView().findViewById(R.id.image));
                        }
                    });
                }
                // Codes other than 200 and 401 leave the header and the grid unfilled.
                if (bean.code == 401) {
                    Comment.exit(MusicListActivity.this);
                }
            }

            @Override
            public void onFailure(Call<MusicCategoryDetailsBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
}
