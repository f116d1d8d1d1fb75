/*
 * Shows the user's liked songs from the server and lets them play all, swipe-delete and see a
 * count. On start it registers for events and builds the list view and player observer. like_http
 * then fetches the collection with the saved token and turns each entry into a SongInfo in list,
 * which also becomes the player's queue. Deleting a row removes the same position from adapter,
 * list and queue, while the count label is rewritten from an event. A 401 reply signs the user out
 * through Comment.exit.
 */
package com.next.musicforyou.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.we.swipe.helper.WeSwipe;

import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.common.PlaybackStage;
import com.lzx.starrysky.provider.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.CollectionBean;
import com.next.https.bean.LikeEvenBus;
import com.next.musicforyou.R;
import com.next.musicforyou.home.PlayMusicActivity;
import com.next.musicforyou.my.adapter.MusicAdapter;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLikeActivity extends BaseActivity implements MusicAdapter.DeletedItemListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.play_num)
    TextView play_num;
    /**
     * Shared by adapter, player queue and count label; row i is queue entry i.
     */
    List<SongInfo> list = new ArrayList<>();
    private MusicAdapter adapter;
    /**
     * Shown before the request and dismissed on every reply or failure.
     */
    private Dialog mLoading;
    private TimerTaskManager mTimerTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    protected void initEventAndData() {
        // Registration is guarded since EventBus rejects a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        // The dialog must exist before like_http, which shows it straight away.
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        titleBar.setTitle(getIntent().getStringExtra("type"));
        initView();
        like_http();

    }

    /**
     * Static, so a pending pause is shared by every instance of this class and outlives the
     * activity.
     */
    private static final Handler timer = new Handler(Looper.getMainLooper());

    /**
     * Sleep timer: pauses playback after time_str milliseconds, on the main looper. Each call
     * first cancels the pause armed before, so 0 only cancels it.
     */
    public static void run_time(int time_str) {
        timer.removeCallbacksAndMessages(null);
        if (time_str != 0) {
            timer.postDelayed(() -> {
                Log.e("时间", "暂停" + time_str);
                StarrySky.with().pauseMusic();
            }, time_str);
        }
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MusicAdapter(this);
        adapter.setDelectedItemListener(this);
        recyclerView.setAdapter(adapter);
        WeSwipe.attach(recyclerView).setType(2);
        mTimerTask = new TimerTaskManager();
        // Rows redraw on start and pause; progress updates run from start until pause, stop,
        // completion or error.
        StarrySky.with().playbackState().observe(this, playbackStage -> {
            if (playbackStage == null) {
                return;
            }

            switch (playbackStage.getStage()) {
                case PlaybackStage.NONE:

                    break;
                case PlaybackStage.BUFFERING:

                    break;
                case PlaybackStage.START:
                    adapter.notifyDataSetChanged();
                    mTimerTask.startToUpdateProgress();

                    break;
                case PlaybackStage.PAUSE:
                    mTimerTask.stopToUpdateProgress();
                    adapter.notifyDataSetChanged();


                    break;

                case PlaybackStage.STOP:
                    mTimerTask.stopToUpdateProgress();
                    break;

                case PlaybackStage.COMPLETION:
                    mTimerTask.stopToUpdateProgress();

                    break;

                case PlaybackStage.ERROR:
                    mTimerTask.stopToUpdateProgress();
                    break;
            }
        });

    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    public void deleted(int i) {
        // The player's queue follows the list, so row positions still play their own songs.
        adapter.removeDataByPosition(i);
        list.remove(i);
        // The count label is not touched here; it changes when a LikeEvenBus event arrives.
        StarrySky.with().updatePlayList(list);
    }

    @OnClick({R.id.all_bofang})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.all_bofang:
                if (list.size() > 0) {
                    // Plays from the first liked song; the player screen opens even with an empty
                    // list.
                    StarrySky.with().playMusicById(list.get(0).getSongId());
                }
                startActivity(new Intent(this, PlayMusicActivity.class));
                break;


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LikeEvenBus msg) {
        // deleted() has already shrunk list.
        play_num.setText("(" + list.size() + ")");

    }

    private void like_http() {
        mLoading.show();
        Http.getHttpService().collection(ApplicationValues.token)
                .enqueue(new Callback<CollectionBean>() {
                    @Override
                    public void onResponse(Call<CollectionBean> call, Response<CollectionBean> response) {

                        mLoading.dismiss();
                        // A reply without a body, such as one with an HTTP error status, ends here
                        // with no change to the list.
                        CollectionBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        Logger.json(Instance.gson.toJson(bean));
                        Log.e("喜欢列表", Instance.gson.toJson(bean));
                        // Each liked entry maps its nested music record onto SongInfo; level,
                        // listen permission, collection flag and experience ride in type,
                        // language, country and genre.
                        if (bean.code == 200) {

                            // list is not cleared first, so each call appends to what is already
                            // there.
                            for (int i = 0; i < bean.data.list.size(); i++) {
                                SongInfo info = new SongInfo();
                                info.setSongId(bean.data.list.get(i).music_id);
                                info.setSongCover(bean.data.list.get(i).music.image);
                                info.setSongName(bean.data.list.get(i).music.title);
                                info.setArtist(bean.data.list.get(i).music.singer_name);
                                info.setSongUrl(bean.data.list.get(i).music.file);
                                info.setType(bean.data.list.get(i).music.level);
                                info.setAlbumCover(bean.data.list.get(i).music.image);
                                info.setLanguage(bean.data.list.get(i).is_can_listen);
                                info.setCountry(bean.data.list.get(i).is_collection);
                                info.setGenre(bean.data.list.get(i).music.experience);
                                list.add(info);
                                // Queue and adapter are updated inside the loop, so they match
                                // list after each entry.
                                StarrySky.with().updatePlayList(list);
                                adapter.setList(list, true);
                            }
                            // With 4 liked songs the label shows "(4)"; 401 is checked separately,
                            // so any other non-200 reply leaves list as it was.
                            play_num.setText("(" + list.size() + ")");
                        }
                        if (bean.code == 401) {
                            Comment.exit(MyLikeActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<CollectionBean> call, Throwable t) {
                        // Only the dialog is closed; list stays unchanged on a network failure.
                        mLoading.dismiss();
                    }
                });
    }


}
