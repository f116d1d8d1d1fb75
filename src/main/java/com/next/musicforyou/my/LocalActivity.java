/*
 * Lists the .mp3 files found under the aMusicforyou folder of external storage, adding song data
 * saved as JSON in preferences, and lets the user play, swipe-delete and count them. On open the
 * refresh layout auto-refreshes, and its refresh callback reloads the saved records and walks the
 * folder tree with getAllFiles. getAllFiles fills the shared list, the player's queue and the
 * adapter as it goes. list is the one sequence that the adapter, the player queue and the count
 * label all follow, so deletions and plays index into it. A player-state observer redraws rows and
 * starts or stops progress updates.
 */
package com.next.musicforyou.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.common.PlaybackStage;
import com.lzx.starrysky.provider.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.bean.MusicBean;
import com.next.https.bean.RecentEvenBus;
import com.next.musicforyou.R;
import com.next.musicforyou.home.PlayMusicActivity;
import com.next.musicforyou.my.adapter.LocalAdapter;
import com.next.utils.BaseActivity;
import com.next.utils.Instance;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class LocalActivity extends BaseActivity implements LocalAdapter.DeletedItemListener {
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.play_num)
    TextView play_num;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Songs shown and queued; position i here is row i in the adapter and entry i in the player's
     * queue.
     */
    List<SongInfo> list = new ArrayList<>();
    /**
     * Saved song records from preferences, matched to files by path; replaced on each refresh and
     * checked for null before use.
     */
    ArrayList<MusicBean> list_music = new ArrayList<>();
    private LocalAdapter adapter;
    private Gson gson=new Gson();
    private TimerTaskManager mTimerTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    protected void initEventAndData() {
        // The guard keeps a repeated call from registering this subscriber twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        titleBar.setTitle(getIntent().getStringExtra("type"));
        initView();
        setSmartRefresh();
    }
    /**
     * Static, so a pending pause is shared by all instances of this class and stays armed after
     * the activity closes.
     */
    private static final Handler timer = new Handler(Looper.getMainLooper());

    /**
     * Sleep timer: pauses playback after time_str milliseconds, on the main looper. Each call
     * first cancels the pause armed before, so 0 only cancels it.
     */
    public static void run_time(int time_str){
        timer.removeCallbacksAndMessages(null);
        if(time_str!=0){
            timer.postDelayed(() -> {
                Log.e("时间","暂停"+time_str);
                StarrySky.with().pauseMusic();
            }, time_str);
        }
    }

    private void setSmartRefresh() {
        // Lets a pull-up still fire when the list is short; the load-more callback does nothing.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Emptied first so a refresh rebuilds the list rather than appending a second copy
                // of every file.
                list.clear();
                SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE );
                String json = sp.getString("musicBeans", "");
                Type type = new TypeToken<List<MusicBean>>(){}.getType();
                // Records saved under "musicBeans" supply id, cover, singer and collection flag
                // for files whose path matches.
                list_music=  gson.fromJson(json,type );
                Log.e("musicBeans",Instance.gson.toJson(list_music));

                //获取根目录
                String absoluteRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                Log.e("本地文件路径",absoluteRootPath+"/aMusicforyou/");
                getAllFiles(absoluteRootPath+"/aMusicforyou/", ".mp3");
                // For 3 files the label reads "(3)"; with none it is blank.
                if (list.size() > 0) {
                    play_num.setText("(" + list.size() + ")");
                } else {
                    play_num.setText("");
                }
                refreshLayout.finishRefresh();
            }
        });
        // Fires onRefresh right away, so the list is built as soon as the screen opens.
        refreshLayout.autoRefresh();
    }

    /**
     * Walks path depth-first, turning every regular file whose name ends with key into a SongInfo
     * added to list, and recurses into subdirectories. Returns null when path is missing or
     * unreadable, otherwise a JSON array of name and path for the matching files directly in path.
     */
    public JSONArray getAllFiles(String path, String key) {
        File dir = new File(path);
        if (!dir.exists()) {
            return null;
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }

        JSONArray array = new JSONArray();
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(key)) {
                String fileName = file.getName();
                String filePath = file.getAbsolutePath();
                // Drops the last four characters, which fits the four-character ".mp3" key:
                // "song.mp3" becomes "song".
                String fileNameWithoutExt = file.getName().substring(0, fileName.length() - 4);
                Log.e("LOGCAT", "fileName:" + fileName);
                Log.e("LOGCAT", "filePath:" + filePath);
                SongInfo info = new SongInfo();
                String img_url = "";
                String song_id = "";
                String is_collection = "";
                String singer_name = "";
                if (list_music != null && list_music.size() > 0) {
                    // The loop does not stop at a match, so when several records share the path
                    // the last one supplies the fields.
                    for (int i = 0; i < list_music.size(); i++) {
                        if (filePath.equals(list_music.get(i).getUrl())) {
                            img_url = list_music.get(i).getImg_url();
                            song_id = list_music.get(i).getId();
                            is_collection = list_music.get(i).getIs_collection();
                            singer_name = list_music.get(i).getSinger_name();
                            info.setSongId(song_id);
                            info.setArtist(singer_name);
                            info.setCountry(is_collection);
                            info.setAlbumCover(img_url);
                        }
                    }
                }
                // A file with no matching record, or whose record has an empty or null id, uses
                // its own path as song id, so each queued song still has an id.
                if (song_id == null) {
                    info.setSongId(filePath);
                }
                if ("".equals(song_id)){
                    info.setSongId(filePath);
                }

                info.setSongCover("");
                info.setSongName(fileName);
                info.setSongUrl(filePath);
                info.setType("0");
                info.setLanguage("1");
                info.setGenre("");
                list.add(info);
                Log.e("local_list", Instance.gson.toJson(list));
                // Queue and adapter are refreshed after every file, so both track list while the
                // scan runs.
                StarrySky.with().updatePlayList(list);
                adapter.setList(list,true);
                play_num.setText("(" + list.size() + ")");
                try {
                    JSONObject fileObj = new JSONObject();
                    fileObj.put("name", fileNameWithoutExt);
                    fileObj.put("path", filePath);
                    array.put(fileObj);
                } catch (Exception e) {

                }
            } else if (file.isDirectory()) {

                // The nested call adds its files to the same list and queue.
                getAllFiles(file.getAbsolutePath(), key);
            }
        }

        return array;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalAdapter(this);
        adapter.setDelectedItemListener(this);
        recyclerView.setAdapter(adapter);
        WeSwipe.attach(recyclerView).setType(2);
        mTimerTask = new TimerTaskManager();
        // Rows are redrawn on start and pause so the playing state shown updates; progress timing
        // runs only from start until pause, stop, completion or error.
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
        StarrySky.with().updatePlayList(list);
        play_num.setText("(" + list.size() + ")");
    }

    @OnClick({R.id.all_bofang})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.all_bofang:
                if (list.size() > 0) {
                    // Starts the queue from its first entry, looked up by its id, which may be a
                    // file path.
                    StarrySky.with().playMusicById(list.get(0).getSongId());
                }
                // The player screen opens even when list is empty; then nothing new is played.
                startActivity(new Intent(this, PlayMusicActivity.class));
                break;


        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RecentEvenBus msg) {
        // Posted by a removal from the recent list, not from this one: with 5 songs it shows
        // "(4)".
        if (list.size() > 0) {
            play_num.setText("(" + (list.size() - 1) + ")");
        }

    }
}
