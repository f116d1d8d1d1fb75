/*
 * Shows one playlist fetched by the intent's "id" extra, feeds its songs to the StarrySky player,
 * and lets the user play all, share a download link or download the playable songs.
 * initEventAndData sets up the download folder, list adapter and progress timer and subscribes to
 * playback stages. It then either exits when the stored token is empty or calls http(). The http()
 * callback fills the header, turns each song into a SongInfo for the player and adapter, and
 * collects songs marked playable into apks. The download button reads apks, merges local-file
 * entries into ApplicationValues.musicBeans, saves them in preferences and starts one DownUrl
 * download per song.
 */
package com.next.musicforyou.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.common.PlaybackStage;
import com.lzx.starrysky.provider.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.lzy.okserver.OkDownload;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.DownLinkBean;
import com.next.https.bean.MusicBean;
import com.next.https.bean.MusicDetailsBean;
import com.next.musicforyou.R;
import com.next.musicforyou.home.down.ApkModel;
import com.next.musicforyou.home.player.ListPlayAdapter;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.DownUrl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe :歌单详情
 */

public class MusicDetailsActivity extends BaseActivity {
    TextView title;
    TextView content;
    TextView play_num;
    RecyclerView recyclerView;
    /**
     * Player queue for this screen, filled in server order by http(); all_bofang plays its first
     * entry.
     */
    List<SongInfo> list = new ArrayList<>();
    ImageView image;
    private ListPlayAdapter adapter;
    private Dialog mLoading;
    /**
     * Songs whose is_can_listen is "1", gathered by http(); the download button refuses to run
     * while this is empty.
     */
    private List<ApkModel> apks = new ArrayList<>();

    private int list_size = 0;
    private Gson gson = new Gson();
    private List<MusicBean> listBeans = new ArrayList<>();
    //轮询的定时器
    private TimerTaskManager mTimerTask;

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_details;
    }

    @Override
    protected void initEventAndData() {
        // Downloads go to aMusicforyou under external storage, the same folder the download button
        // uses when it records each song's local .mp3 path. OkDownload's pool gets a core size of
        // three threads.
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aMusicforyou/");
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListPlayAdapter(this);
        recyclerView.setAdapter(adapter);
        mTimerTask = new TimerTaskManager();
        //状态行为监听,刷新列表
        StarrySky.with().playbackState().observe(this, stage -> {
            // Stages arrive through an observer tied to this activity's lifecycle; a null stage is
            // skipped.
            if (stage == null) {
                return;
            }
            switch (stage.getStage()) {
                // START redraws the list so the playing row can change state, and it starts the
                // timer that refreshes progress. PAUSE, STOP, COMPLETION and ERROR stop that
                // timer, and of those only PAUSE also redraws.
                case PlaybackStage.START:
                    //开启一个定时任务
                    adapter.notifyDataSetChanged();
                    mTimerTask.startToUpdateProgress();
                    break;
                case PlaybackStage.BUFFERING:
                    break;
                case PlaybackStage.PAUSE:
                    //暂停,关闭定时任务
                    mTimerTask.stopToUpdateProgress();
                    adapter.notifyDataSetChanged();
                    break;
                case PlaybackStage.STOP:
                    //关闭定时任务
                    mTimerTask.stopToUpdateProgress();
                    break;
                case PlaybackStage.COMPLETION:
                    //关闭定时任务
                    mTimerTask.stopToUpdateProgress();
                    break;
                case PlaybackStage.ERROR:
                    //关闭定时任务
                    mTimerTask.stopToUpdateProgress();
                    break;
                case PlaybackStage.NONE:
                    break;
                default:
            }
        });

        //定时监听进度
        mTimerTask.setUpdateProgressTask(() -> {
            SongInfo nowPlayingSongInfo = StarrySky.with().getNowPlayingSongInfo();
            // indexOf gives -1 when the playing song is not in the adapter's list, and that value
            // is passed on unchanged.
            int positionInList = adapter.getSongInfos().indexOf(nowPlayingSongInfo);
            adapter.updateItemProgress(positionInList);
        });
        // With an empty token the screen goes straight to Comment.exit and never requests the
        // playlist.
        if (ApplicationValues.token.equals("")) {
            Comment.exit(MusicDetailsActivity.this);
        } else {
            http();
        }
    }

    /**
     * Fetches a share link and, on code 200, shows it in the poster dialog. Any other code or an
     * empty body only closes the loading dialog.
     */
    private void downLink_http() {
        mLoading.show();
        Http.getHttpService().downLink().enqueue(new Callback<DownLinkBean>() {
            @Override
            public void onResponse(Call<DownLinkBean> call, Response<DownLinkBean> response) {
                mLoading.dismiss();
                DownLinkBean contentBean = response.body();
                if (contentBean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(contentBean));
                Log.e("downLink", Instance.gson.toJson(contentBean));
                if (contentBean.code == 200) {
                    DialogUitl.poster_music(MusicDetailsActivity.this, "" + contentBean.data.link);
                }
            }

            @Override
            public void onFailure(Call<DownLinkBean> call, Throwable throwable) {
                mLoading.dismiss();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.fenxiang:
                downLink_http();
                break;
            case R.id.all_bofang:
                // With an empty list nothing starts playing, but the player screen still opens.
                if (list.size() > 0) {
                    StarrySky.with().playMusicById(list.get(0).getSongId());
                }
                startActivity(new Intent(this, PlayMusicActivity.class));
                break;
            case R.id.download:
                // apks holds only songs marked playable, so a playlist with none of them stops
                // here with a toast.
                if (apks.size() < 1) {
                    ToastUtil.show("暂无下载音乐");
                    return;
                }
                // ApplicationValues.musicBeans is refilled from the entries saved earlier under
                // "musicBeans" in the "login" preferences, and the new ones follow, each replacing
                // any entry for the same file.
                SharedPreferences spf = getSharedPreferences("login", MODE_PRIVATE);
                String listPlayUrl = spf.getString("musicBeans", "");
                ApplicationValues.musicBeans.clear();
                ArrayList<MusicBean> localPlayUrls;
                if (listPlayUrl != null) {
                    if (!listPlayUrl.equals("")) {
                        // java list json 解析
                        Type type = new TypeToken<List<MusicBean>>() {
                        }.getType();

                        localPlayUrls = gson.fromJson(listPlayUrl, type);
                        ApplicationValues.musicBeans.addAll(localPlayUrls);
                    }
                }
                Log.e("ApkModel", Instance.gson.toJson(apks));
                for (ApkModel model : apks) {
                    MusicBean bean = new MusicBean();
                    // The local path is the download folder plus the song title and ".mp3". A
                    // title "Rain" gives .../aMusicforyou/Rain.mp3, so entries are matched by
                    // title.
                    bean.setUrl(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aMusicforyou/" + model.name + ".mp3");
                    bean.setImg_url(model.iconUrl);
                    bean.setSinger_name(model.singer_name);
                    bean.setId(model.id);
                    bean.setIs_collection(model.is_collection);
                    // Walking backward lets remove(i) run without skipping the entry that slides
                    // into the freed index.
                    for (int i = ApplicationValues.musicBeans.size() - 1; i >= 0; i--) {
                        if (bean.getUrl().equals(ApplicationValues.musicBeans.get(i).getUrl())) {
                            ApplicationValues.musicBeans.remove(i);
                        }
                    }
                    ApplicationValues.musicBeans.add(bean);
                    // The whole list is written back after each song, so the saved copy already
                    // includes songs whose download has not started or finished.
                    SharedPreferences.Editor editor = spf.edit();
                    editor.putString("musicBeans", Instance.gson.toJson(ApplicationValues.musicBeans));
                    // commit writes synchronously on this thread before the download is queued.
                    editor.commit();
                    Log.e("okHttpClientmusic", Instance.gson.toJson(ApplicationValues.musicBeans));
                    Toast.makeText(this, "歌曲开始下载中", Toast.LENGTH_LONG).show();

                    // DownUrl is given the remote file url and the title. Success and failure only
                    // log and show a toast, and nothing here removes the saved entry when a
                    // download fails.
                    DownUrl.getInstance().download(model.url, model.name, new DownUrl.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(String filePath) {
                            Log.e("okHttpClient----", "下载文件完成" + filePath);
                            ToastUtil.show("歌曲开始下载完成");
                        }

                        @Override
                        public void onDownloading(int progress) {
                            Log.e("okHttpClient----", "开始下载文件" + progress);

                        }

                        @Override
                        public void onDownloadFailed() {
                            Log.e("okHttpClient----", "下载文件出错");
                            ToastUtil.show("歌曲开始下载出错");
                        }
                    });
                }

                break;
        }
    }

    /**
     * Loads the playlist for the intent's "id" extra. On code 200 it fills the header and the song
     * list, on 401 it hands off to Comment.exit, and other codes only close the loading dialog.
     */
    private void http() {
        mLoading.show();
        Http.getHttpService().music_detail(ApplicationValues.token, getIntent().getStringExtra("id")).enqueue(new Callback<MusicDetailsBean>() {
            @Override
            public void onResponse(Call<MusicDetailsBean> call, Response<MusicDetailsBean> response) {
                if (mLoading != null) {
                    mLoading.dismiss();
                }

                MusicDetailsBean musicBean = response.body();
                if (musicBean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(musicBean));
                Log.e("歌单详情", Instance.gson.toJson(musicBean));
                if (musicBean.code == 200) {
                    // The header views are looked up again by id before their text and image are
                    // set.
                    title = findViewById(R.id.title);
                    content = findViewById(R.id.content);
                    image = findViewById(R.id.image);
                    title.setText("" + musicBean.data.category.name);
                    content.setText("" + musicBean.data.category.description);
                    ImageLoader.background(musicBean.data.category.image, image);
                    list_size = musicBean.data.list.size();
                    // Server fields go into SongInfo slots by position: level as type,
                    // is_can_listen as language, is_collection as country, experience as genre and
                    // price as album name. Code that reads these SongInfo fields must use that
                    // mapping.
                    for (int i = 0; i < musicBean.data.list.size(); i++) {
                        SongInfo info = new SongInfo();
                        info.setSongId(musicBean.data.list.get(i).id);
                        info.setSongCover(musicBean.data.list.get(i).image);
                        info.setSongName(musicBean.data.list.get(i).title);
                        info.setArtist(musicBean.data.list.get(i).singer_name);
                        info.setSongUrl(musicBean.data.list.get(i).file);
                        info.setType(musicBean.data.list.get(i).level);
                        info.setAlbumCover(musicBean.data.list.get(i).image);
                        info.setLanguage(musicBean.data.list.get(i).is_can_listen);
                        info.setCountry(musicBean.data.list.get(i).is_collection);
                        info.setGenre(musicBean.data.list.get(i).experience);
                        info.setAlbumName(musicBean.data.list.get(i).price);
                        // Every SongInfo carries the last song's id as album id and the first
                        // song's id as round cover. For ids 7, 8, 9, each of the three gets album
                        // id 9 and round cover 7.
                        if (musicBean.data.list.size() > 0) {
                            info.setAlbumId(musicBean.data.list.get(musicBean.data.list.size() - 1).id);
                            info.setAlbumRoundCover(musicBean.data.list.get(0).id);
                        }

                        list.add(info);
                        // The player queue and adapter are handed the growing list after every
                        // song, so both hold the full list once the loop ends.
                        StarrySky.with().updatePlayList(list);
                        adapter.setSongInfos(list);
                        // Only songs whose is_can_listen equals "1" become download candidates in
                        // apks and entries in listBeans.
                        if (musicBean.data.list.get(i).is_can_listen.equals("1")) {
                            ApkModel model = new ApkModel();
                            model.name = musicBean.data.list.get(i).title;
                            model.iconUrl = musicBean.data.list.get(i).image;
                            model.url = musicBean.data.list.get(i).file;
                            model.id = musicBean.data.list.get(i).id;
                            model.is_collection = musicBean.data.list.get(i).is_collection;
                            model.singer_name = musicBean.data.list.get(i).singer_name;
                            apks.add(model);
                            MusicBean bean = new MusicBean();
                            bean.setId(musicBean.data.list.get(i).id);
                            bean.setImg_url(musicBean.data.list.get(i).image);
                            bean.setIs_collection(musicBean.data.list.get(i).is_collection);
                            bean.setSinger_name(musicBean.data.list.get(i).singer_name);
                            listBeans.add(bean);
                        }
                    }
                    // Shows the count in parentheses, so twelve songs read "(12)".
                    play_num.setText("(" + list.size() + ")");

                }
                // Checked separately from 200, so any other code falls through with the loading
                // dialog already dismissed.
                if (musicBean.code == 401) {
                    if (mLoading != null) {
                        mLoading.dismiss();
                    }
                    Comment.exit(MusicDetailsActivity.this);

                }
            }

            @Override
            public void onFailure(Call<MusicDetailsBean> call, Throwable throwable) {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the progress task keeps it from running against this destroyed screen's
        // adapter.
        mTimerTask.removeUpdateProgressTask();
    }
}
