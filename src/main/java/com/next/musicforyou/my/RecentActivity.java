/*
 * Shows the user's recently played songs fetched from the server and keeps those songs in list,
 * which also serves as the player's queue in StarrySky. initEventAndData registers for EventBus,
 * creates the loading dialog, takes the title from the "type" intent extra, builds the list and
 * starts the request. When a row is deleted, the adapter calls deleted, which removes the song
 * from both the adapter and list and then pushes the new queue to the player. A RecentEvenBus
 * event refreshes the count label. The play-all button starts the first song and opens
 * PlayMusicActivity.
 */
package com.next.musicforyou.my;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipe;

import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.common.PlaybackStage;
import com.lzx.starrysky.provider.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.RecentBean;
import com.next.https.bean.RecentEvenBus;
import com.next.musicforyou.R;
import com.next.musicforyou.home.PlayMusicActivity;
import com.next.musicforyou.my.adapter.MusicAdapter;
import com.next.musicforyou.my.adapter.RecentAdapter;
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

/**
 * The adapter reports row deletions through MusicAdapter.DeletedItemListener, which is why this
 * class implements it.
 */
public class RecentActivity extends BaseActivity implements MusicAdapter.DeletedItemListener{

    /**
     * These views are assigned by RecentActivity_ViewBinding and set back to null when it unbinds.
     */
    RecyclerView recyclerView;
    EasyTitleBar titleBar;
    TextView play_num;

    /**
     * The progress timer is started on the START stage and stopped on ERROR, PAUSE, STOP and
     * COMPLETION.
     */
    private TimerTaskManager mTimerTask;
    /**
     * Holds the same songs as the adapter in the same order, so one position means the same song
     * in both; deleted relies on that.
     */
    List<SongInfo> list = new ArrayList<>();
    private Dialog mLoading;
    private RecentAdapter adapter;

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        // EventBus throws if a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created before lately_http runs, because that method shows the dialog immediately.
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));

        titleBar.setTitle(getIntent().getStringExtra("type"));
        initView();
        lately_http();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecentAdapter(this);
        adapter.setDelectedItemListener(this);
        recyclerView.setAdapter(adapter);

        WeSwipe.attach(recyclerView)
                .setType(2);

        mTimerTask = new TimerTaskManager();

        // The observer is tied to this activity's lifecycle, so state updates stop reaching it
        // once the activity is destroyed.
        StarrySky.with().playbackState().observe(RecentActivity.this, stage -> {
            if (stage == null) {
                return;
            }
              // Only PAUSE and START rebind the rows; ERROR, STOP and COMPLETION only stop the
              // progress timer.
              switch (stage.getStage()) {
                case PlaybackStage.ERROR:
                    //播放失败
                    mTimerTask.stopToUpdateProgress();
                    break;

                case PlaybackStage.PAUSE:
                    //暂停
                    mTimerTask.stopToUpdateProgress();
                    adapter.notifyDataSetChanged();
                    break;

                case PlaybackStage.STOP:
                    //停止
                    mTimerTask.stopToUpdateProgress();
                    break;

                case PlaybackStage.COMPLETION:
                    //播放结束
                    mTimerTask.stopToUpdateProgress();
                    break;

                case PlaybackStage.START:
                {
                    //正在播放
                    adapter.notifyDataSetChanged();
                    mTimerTask.startToUpdateProgress();
                }
                break;

                // NONE and BUFFERING fall through to default and do nothing.
                case PlaybackStage.NONE:
                    //什么都没做的空闲状态
                case PlaybackStage.BUFFERING:
                    //缓冲时长
                default:
                    break;
            }
        });
    }

    @Override
    public void deleted(int position) {
        // Removes the same index from the adapter and from list, then replaces the player's queue,
        // keeping all three aligned. The position must be valid for both lists, or remove throws
        // IndexOutOfBoundsException.
        adapter.removeDataByPosition(position);
        list.remove(position);
        StarrySky.with().updatePlayList(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }


    /**
     * Reached through the all_bofang binding. With an empty list no song is started, but the
     * player screen still opens.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_bofang:
                if (list.size() > 0) {
                    StarrySky.with().playMusicById(list.get(0).getSongId());
                }
                startActivity(new Intent(this, PlayMusicActivity.class));

                break;
        }
    }

    /**
     * Delivered on the main thread, so play_num can be set directly; deleted() has already shrunk
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RecentEvenBus eventBusModel) {
        play_num.setText("(" + list.size() + ")");
    }

    /**
     * Requests the recent list using the stored token. Every exit path dismisses the loading
     * dialog: a null body, code 401, any other code, and a network failure.
     */
    private void lately_http() {
        mLoading.show();
        Http.getHttpService().lately(ApplicationValues.token).enqueue(new Callback<RecentBean>() {
            @Override
            public void onResponse(Call<RecentBean> call, Response<RecentBean> response) {
                // Retrofit returns a null body for a non-2xx response, so an HTTP error lands here
                // and only closes the dialog.
                RecentBean bean = response.body();
                if (bean == null) {
                    mLoading.dismiss();
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("喜欢列表", Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    // Each server entry becomes a SongInfo. Some SongInfo fields hold app data:
                    // type holds level, language holds is_can_listen, country holds is_collection,
                    // and genre holds experience.
                    for (int i = 0; i < bean.data.list.size(); i++) {
                        SongInfo songInfo = new SongInfo();
                        songInfo.setSongId(bean.data.list.get(i).music_id);
                        songInfo.setSongCover(bean.data.list.get(i).music.image);
                        songInfo.setSongName(bean.data.list.get(i).music.title);
                        songInfo.setArtist(bean.data.list.get(i).music.singer_name);
                        songInfo.setSongUrl(bean.data.list.get(i).music.file);
                        songInfo.setType(bean.data.list.get(i).music.level);
                        songInfo.setAlbumCover(bean.data.list.get(i).music.image);
                        songInfo.setLanguage(bean.data.list.get(i).is_can_listen);
                        songInfo.setCountry(bean.data.list.get(i).is_collection);
                        songInfo.setGenre(bean.data.list.get(i).music.experience);

                        list.add(songInfo);
                        // The queue and the adapter are refreshed on every pass of the loop. With
                        // three songs they receive lists of size 1, 2 and 3, and the final pass
                        // leaves both holding all songs.
                        StarrySky.with().updatePlayList(list);
                        adapter.setList(list,true);

                    }
                    // Shows the count in brackets; three fetched songs display "(3)".
                    play_num.setText("(" + list.size() + ")");
                }

                // A 401 hands control to Comment.exit. A 200 response also reaches the else
                // branch, which only dismisses the dialog.
                if (bean.code == 401) {
                    mLoading.dismiss();
                    Comment.exit(RecentActivity.this);
                } else {
                    mLoading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<RecentBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
}
