package com.next.musicforyou.home;

import android.app.Dialog;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.common.PlaybackStage;
import com.lzx.starrysky.provider.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.SearchBean;
import com.next.musicforyou.R;
import com.next.musicforyou.home.search.SearchAdapter;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The songs the server finds for the "key" extra, as SearchAdapter rows. The same list becomes
 * the play queue, so a row's position is its queue index.
 */
public class SearchResultActivity extends BaseActivity {

    private SearchAdapter adapter;
    private Dialog mLoading;
    private TimerTaskManager mTimerTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initEventAndData() {
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        EasyTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(getIntent().getStringExtra("key"));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);
        // Rows are bound again on each stage and every second while playing: the adapter marks
        // the playing row and ends its trial there.
        mTimerTask = new TimerTaskManager();
        mTimerTask.setUpdateProgressTask(() -> adapter.notifyDataSetChanged());
        StarrySky.with().playbackState().observe(this, playbackStage -> {
            if (playbackStage == null) {
                return;
            }
            if (PlaybackStage.START.equals(playbackStage.getStage())) {
                mTimerTask.startToUpdateProgress();
            } else {
                mTimerTask.stopToUpdateProgress();
            }
            // A row's bind may itself change the playback (the trial cut), so the rows are redrawn
            // after the layout pass, not inside it.
            recyclerView.post(() -> adapter.notifyDataSetChanged());
        });
        http();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimerTask.removeUpdateProgressTask();
    }

    private void http() {
        mLoading.show();
        Http.getHttpService().search(ApplicationValues.token, getIntent().getStringExtra("key")).enqueue(new Callback<SearchBean>() {
            @Override
            public void onResponse(Call<SearchBean> call, Response<SearchBean> response) {
                mLoading.dismiss();
                SearchBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("搜索结果", Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    List<SongInfo> list = new ArrayList<>();
                    for (SearchBean.DataBean.ListBean music : bean.data.list) {
                        // type, genre, language and country carry level, experience,
                        // is_can_listen and is_collection, as in the other song lists.
                        SongInfo info = new SongInfo();
                        info.setSongId(music.id);
                        info.setSongName(music.title);
                        info.setArtist(music.singer_name);
                        info.setSongUrl(music.file);
                        info.setSongCover(music.image);
                        info.setAlbumCover(music.image);
                        info.setType(music.level);
                        info.setGenre(music.experience);
                        info.setLanguage(music.is_can_listen);
                        info.setCountry(music.is_collection);
                        list.add(info);
                    }
                    adapter.setSongInfos(list);
                    StarrySky.with().updatePlayList(list);
                }
                if (bean.code == 401) {
                    Comment.exit(SearchResultActivity.this);
                }
            }

            @Override
            public void onFailure(Call<SearchBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
}
