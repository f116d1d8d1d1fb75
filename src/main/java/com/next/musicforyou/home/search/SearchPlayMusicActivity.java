/*
 * Runs the full-screen player for one track. It copies the StarrySky playback state into the
 * cover, title, artist, member badge, play button and seek bar, and asks the server for the
 * track's details whenever a stage carries a song. The details response decides whether the track
 * may be played in full; if not, a timer-driven progress task stops or skips playback once the
 * elapsed seconds reach the trial length. Taps handle play/pause, previous/next, a four-step
 * repeat/shuffle cycle, a favourite request and a download that adds the finished file to a list
 * kept in SharedPreferences. Sleep-timer pauses arrive through the static run_time handler or a
 * TimeEvenBus event, on a bus registered in initEventAndData and unregistered in onDestroy.
 */
package com.next.musicforyou.home.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.common.PlaybackStage;
import com.lzx.starrysky.provider.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.lzy.okserver.OkDownload;
import com.makeramen.roundedimageview.RoundedImageView;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.Bean;
import com.next.https.bean.MusicBean;
import com.next.https.bean.PlayMusicDetailsBean;
import com.next.https.bean.TimeEvenBus;
import com.next.musicforyou.R;
import com.next.musicforyou.home.OpenVipActivity;
import com.next.musicforyou.home.down.ApkModel;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.DownUrl;
import com.next.utils.Instance;
import com.next.utils.MathUtil;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*播放音乐*/
public class SearchPlayMusicActivity extends BaseActivity {

    TextView time_text, title, shiting;
    ImageView level, collect, bofang_shunxu, bofang;
    /**
     * Download queue rebuilt by each successful details_http response, holding only the current
     * track; it is set in the same response that can set is_can_listen to "1", which the download
     * button requires.
     */
    private List<ApkModel> apks;
    private PlayMusicDetailsBean.DataBean dataBean;
    /**
     * These start as empty strings so the equals checks on them work before the first details
     * response; while is_can_listen is empty the trial cut-off never fires and the download button
     * only shows its refusal toast.
     */
    private String music_id = "", is_collection = "", experience = "", is_can_listen = "", level_id = "";
    SeekBar mSeekBar;
    private SearchAdapter mListPlayAdapter;

    private Dialog mLoading;
    RoundedImageView cover;
    private Animation animation;
    TextView progress_text;
    private TimerTaskManager mTimerTask;
    Button fufei;
    TextView name;

    private SongInfo songInfo;
    /**
     * Snapshots read from the player on each tap of bofang_shunxu; nothing else keeps them
     * current.
     */
    private int repeatMode, shuffleMode;
    private String music_url = "";
    /**
     * Marks the third step of the mode cycle, where repeat mode is still 2 but shuffle has been
     * switched on, so the next tap turns shuffle off instead of repeating that step.
     */
    private boolean isSettingShuffleMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_music;
    }


    @Override
    protected int getScreenMode() {
        return 0;
    }


    @Override
    protected void initEventAndData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Downloads go to a folder under the external storage root, with three core threads in
        // OkDownload's pool.
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aMusicforyou/");
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
        // like_http shows this dialog; the like response and the details response both dismiss it.
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        mListPlayAdapter = new SearchAdapter(this);
        mTimerTask = new TimerTaskManager();

        // The observer is tied to this activity as owner. Each stage first refreshes the song
        // fields through updateUIInfo, which also starts a details request, and only then does the
        // stage-specific UI work below.
        StarrySky.with().playbackState().observe(this, playbackStage -> {
            if (playbackStage == null) {
                return;
            }
            updateUIInfo(playbackStage);
            switch (playbackStage.getStage()) {
                case PlaybackStage.NONE:
                    title.setText("");
                    Log.i("PlayDetailActivity", "NONE");
                    break;
                // START and PAUSE also call playMusic or pauseMusic and set play_boolean, so the
                // button and flag follow the stage the player reports, not only taps on bofang.
                case PlaybackStage.START:
                    Log.i("PlayDetailActivity", "START");
                    mListPlayAdapter.notifyDataSetChanged();
                    mTimerTask.startToUpdateProgress();
                    cover.startAnimation(animation);
                    bofang.setBackgroundResource(R.mipmap.icon_zanting);
                    StarrySky.with().playMusic();
                    play_boolean = true;
                    break;
                case PlaybackStage.PAUSE:
                    Log.i("PlayDetailActivity", "PAUSE");
                    mTimerTask.stopToUpdateProgress();
                    mListPlayAdapter.notifyDataSetChanged();
                    cover.clearAnimation();
                    bofang.setBackgroundResource(R.mipmap.icon_bofang2);
                    StarrySky.with().pauseMusic();
                    play_boolean = false;
                    break;
                case PlaybackStage.STOP:
                    Log.i("PlayDetailActivity", "STOP");
                    mTimerTask.stopToUpdateProgress();
                    break;
                // The bar and label are reset here because the progress task has just been stopped
                // and will not write them again.
                case PlaybackStage.COMPLETION:
                    Log.i("PlayDetailActivity", "COMPLETION");
                    mTimerTask.stopToUpdateProgress();
                    mSeekBar.setProgress(0);
                    progress_text.setText("00:00");
                    break;
                case PlaybackStage.BUFFERING:
                    Log.i("PlayDetailActivity", "BUFFERING");
                    break;
                case PlaybackStage.ERROR:
                    mTimerTask.stopToUpdateProgress();
                    Toast.makeText(this, playbackStage.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case PlaybackStage.SWITCH:
                    Log.i("PlayDetailActivity", "SWITCH = " + playbackStage.getSongInfo().getSongName());
                    break;
                default:
                    break;
            }
        });

        // Runs on each tick between startToUpdateProgress (START) and stopToUpdateProgress (PAUSE,
        // STOP, COMPLETION, ERROR). It also enforces the trial limit, so that limit is only
        // checked while this task is ticking.
        mTimerTask.setUpdateProgressTask(() -> {
            long currPos = StarrySky.with().getPlayingPosition();
            long duration = StarrySky.with().getDuration();
            long bufferedPosition = StarrySky.with().getBufferedPosition();

            // Bar max and progress use the same units as getPlayingPosition, so the value passed
            // to seekTo in onStopTrackingTouch is a player position.
            if (mSeekBar.getMax() != duration) {
                mSeekBar.setMax((int) duration);
            }

            // Elapsed whole seconds are rebuilt from the formatted text: a label of "01:25" gives
            // 1 * 60 + 25 = 85. The parse needs at least two numeric parts separated by a colon.
            String[] split = SearchAdapter.formatMusicTime(currPos).split(":");
            int time = (Integer.parseInt(split[0])) * 60 + (Integer.parseInt(split[1]));
            Log.e("时间", time + "-*-" + experience);
            // "0" is the details value for a track that cannot be played in full, and experience
            // is the trial length that shiting shows in seconds. A comparison result above -1 ends
            // the trial for this track; -1 or lower lets playback go on.
            if (is_can_listen.equals("0")) {

                int a = MathUtil.aBiggerThanB(time + "", experience);
                if (a > -1) {
                    Log.i("播放音乐页面", "下一首");
                    // With no next track the player is stopped and the UI set to paused. Otherwise
                    // it moves on, and once the details request for the next song returns 200 it
                    // replaces is_can_listen and experience.
                    if (!StarrySky.with().isSkipToNextEnabled()) {
                        StarrySky.with().stopMusic();
                        cover.clearAnimation();
                        bofang.setBackgroundResource(R.mipmap.icon_bofang2);
                        StarrySky.with().pauseMusic();
                        play_boolean = false;
                    } else {
                        StarrySky.with().skipToNext();

                    }
                }

            }
            Log.i("播放音乐页面", currPos + "-----" + duration);

            mSeekBar.setProgress((int) currPos);
            mSeekBar.setSecondaryProgress((int) bufferedPosition);

            progress_text.setText(SearchAdapter.formatMusicTime(currPos) +
                    "/" + SearchAdapter.formatMusicTime(duration));
            time_text.setText(SearchAdapter.formatMusicTime(duration));

            mListPlayAdapter.notifyDataSetChanged();
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The seek happens only when the drag ends, so the player is not asked to seek on
            // every intermediate change.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                StarrySky.with().seekTo(seekBar.getProgress());
            }
        });

        /**
         * 初始化动画
         */
        animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        // The linear interpolator keeps the cover animation at a steady rate instead of easing in
        // and out on each cycle.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);

        // The cover animation starts before any stage arrives. PAUSE and a pause tap clear it;
        // START and the skip taps restart it.
        cover.startAnimation(animation);
    }

    /**
     * This handler is static and on the main looper, so every instance shares one pending
     * sleep-timer pause and run_time needs no activity reference.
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

    /**
     * 定时暂停或继续播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TimeEvenBus even) {
        // Type "0" arms a pause after time_str milliseconds on a new thread. Unlike run_time, an
        // earlier pending pause is not cancelled, so each such event adds its own. Any other type
        // resumes playback at once.
        if (even.type.equals("0")) {

            new Thread() {
                public void run() {
                    try {
                        sleep(even.time_str);
                        Log.i("时间", "暂停" + even.time_str);
                        StarrySky.with().pauseMusic();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            StarrySky.with().playMusic();
        }

        Log.e("时间==", even.time_str + "");
    }

    /**
     * play_boolean tracks whether the screen shows the playing state. It starts true, matching the
     * cover animation started in initEventAndData.
     */
    private boolean aBoolean = true, play_boolean = true;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bofang:
                // The toggle reads play_boolean rather than querying the player, so it relies on
                // the observer keeping that flag in step.
                if (play_boolean) {
                    cover.clearAnimation();
                    bofang.setBackgroundResource(R.mipmap.icon_bofang2);
                    StarrySky.with().pauseMusic();
                    play_boolean = false;
                } else {
                    cover.startAnimation(animation);
                    bofang.setBackgroundResource(R.mipmap.icon_zanting);
                    StarrySky.with().playMusic();
                    play_boolean = true;
                }
                break;
            case R.id.black:
                finish();
                break;
            case R.id.bofang_shunxu:
                // Each tap advances one step of a four-step cycle read from the player: repeat 0
                // goes to 1, then 1 goes to 2, then at 2 shuffle is switched on and the flag set,
                // and on the fourth tap (repeat still 2, flag set, shuffle 1) shuffle and repeat
                // both return to 0. With repeat 2, the flag set and shuffle not 1, a tap changes
                // nothing.
                repeatMode = StarrySky.with().getRepeatMode();
                shuffleMode = StarrySky.with().getShuffleMode();

                if (repeatMode == 0) {
                    StarrySky.with().setRepeatMode(1);
                    bofang_shunxu.setBackgroundResource(R.mipmap.danquxunhuan1);
                } else if (repeatMode == 1) {
                    StarrySky.with().setRepeatMode(2);
                    bofang_shunxu.setBackgroundResource(R.mipmap.liebiaoxunhuan);
                } else if (repeatMode == 2 && !isSettingShuffleMode) {
                    bofang_shunxu.setBackgroundResource(R.mipmap.icon_bofangmoshi);
                    StarrySky.with().setShuffleMode(1);
                    isSettingShuffleMode = true;
                } else if (shuffleMode == 1) {
                    bofang_shunxu.setBackgroundResource(R.mipmap.liebiaoxunhuan);
                    StarrySky.with().setShuffleMode(0);
                    StarrySky.with().setRepeatMode(0);
                    // 关闭随机模式，同时恢复循环模式
                    isSettingShuffleMode = false;
                }

                break;
            case R.id.xia_yi_qu:
                // The skip taps set the playing UI immediately, before the player reports START
                // for the new track.
                cover.startAnimation(animation);
                bofang.setBackgroundResource(R.mipmap.icon_zanting);
                play_boolean = true;
                StarrySky.with().skipToNext();
                break;
            case R.id.shang_yi_qu:
                cover.startAnimation(animation);
                bofang.setBackgroundResource(R.mipmap.icon_zanting);
                play_boolean = true;
                StarrySky.with().skipToPrevious();
                break;
            case R.id.fufei:
                // dataBean and level_id come from the latest successful details_http response;
                // until one arrives a tap does nothing.
                if (dataBean == null) {
                    break;
                }
                startActivity(new Intent(SearchPlayMusicActivity.this, OpenVipActivity.class).putExtra("id", dataBean.music.id).putExtra("level", level_id));
                break;
            case R.id.download:
                // Only a track the details response marked as fully playable can be downloaded,
                // and apks then holds just that track.
                if (is_can_listen.equals("1")) {
                    Toast.makeText(this, "歌曲开始下载中", Toast.LENGTH_LONG).show();

                    for (ApkModel apk : apks) {
                        DownUrl.getInstance().download(
                                apk.url,
                                apk.name,
                                new DownUrl.OnDownloadListener() {
                                    //下载成功
                                    @Override
                                    public void onDownloadSuccess(String path) {
                                        Log.e("okHttpClient----", "下载文件完成" + path);
                                        // ApplicationValues.musicBeans is refilled from the
                                        // stored list, then the new track replaces any entry for
                                        // the same file. The whole list is saved as one JSON
                                        // array under "musicBeans".
                                        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                                        String musicBeans_life = sharedPreferences.getString("musicBeans", "");
                                        ApplicationValues.musicBeans.clear();
                                        if (musicBeans_life != null && !musicBeans_life.equals("")) {
                                            List<MusicBean> musicBeansLogin;
                                            Type type = new TypeToken<List<MusicBean>>() {
                                            }.getType();
                                            musicBeansLogin = gson.fromJson(musicBeans_life, type);
                                            ApplicationValues.musicBeans.addAll(musicBeansLogin);
                                        }
                                        // Walking backwards lets entries be removed by index
                                        // without skipping the one that shifts into the freed
                                        // slot. Every entry with the same saved path is removed,
                                        // not just the first.
                                        for (int i = ApplicationValues.musicBeans.size() - 1; i >= 0; i--) {
                                            if (path.equals(ApplicationValues.musicBeans.get(i).getUrl())) {
                                                ApplicationValues.musicBeans.remove(i);
                                            }
                                        }

                                        MusicBean musicBean = new MusicBean();
                                        musicBean.setId(apk.id);
                                        musicBean.setUrl(path);
                                        musicBean.setImg_url(apk.iconUrl);
                                        musicBean.setIs_collection(apk.is_collection);
                                        musicBean.setSinger_name(apk.singer_name);
                                        ApplicationValues.musicBeans.add(musicBean);

                                        // commit writes synchronously, so the list is stored
                                        // before the completion toast is shown.
                                        SharedPreferences.Editor e = sharedPreferences.edit();
                                        e.putString("musicBeans", Instance.gson.toJson(ApplicationValues.musicBeans));
                                        e.commit();

                                        ToastUtil.show("歌曲下载完成");
                                    }

                                    @Override
                                    public void onDownloading(int progress) {
                                        Log.e("okHttpClient----", "开始下载文件" + progress);
                                    }

                                    //下载失败
                                    @Override
                                    public void onDownloadFailed() {
                                        Log.e("okHttpClient----", "下载文件出错");
                                        ToastUtil.show("歌曲开始下载出错");
                                    }
                                }
                        );
                    }
                } else {
                    ToastUtil.show("请购买歌曲");
                }
                break;
            case R.id.collect:
                // music_id is the song id last set by updateUIInfo. A 200 response triggers
                // details_http, which refreshes the collect icon to the new state.
                like_http(music_id);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onViewCreated() {

    }

    /**
     * 更新UI
     */
    private void updateUIInfo(PlaybackStage playbackStage) {
        // This runs for every stage, so every stage that carries a song sends a details request,
        // including repeated stages for the same track.
        songInfo = playbackStage.getSongInfo();
        if (songInfo != null) {
            title.setText(songInfo.getSongName());
            Glide.with(this).load(songInfo.getAlbumCover()).into(cover);
            name.setText(songInfo.getArtist());
            music_id = songInfo.getSongId();
            // Type "0" hides the membership badge, and "1" or "2" each show one of two badges. Any
            // other value leaves the badge as the previous song set it.
            if (songInfo.getType().equals("0")) {
                level.setVisibility(View.GONE);
            }
            if (songInfo.getType().equals("1")) {
                level.setVisibility(View.VISIBLE);
                level.setBackgroundResource(R.mipmap.icon_huangjinhuiyuan);
            }
            if (songInfo.getType().equals("2")) {
                level.setVisibility(View.VISIBLE);
                level.setBackgroundResource(R.mipmap.icon_baijinhuiyuan);
            }
            details_http();
        } else {
            title.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress task is removed so that it stops touching this activity's views after
        // destroy, and the bus stops delivering to it.
        mTimerTask.removeUpdateProgressTask();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 喜欢
     */
    private void like_http(String id) {
        // The dialog is closed on every path: null body, any code, or failure. A 200 also starts
        // details_http, whose own response dismisses it again.
        mLoading.show();
        Http.getHttpService().collection_add(ApplicationValues.token, id)
                .enqueue(new Callback<Bean>() {
                    @Override
                    public void onResponse(Call<Bean> call, Response<Bean> response) {
                        Bean bean = response.body();
                        if (bean == null) {
                            mLoading.dismiss();
                            return;
                        }

                        Logger.json(Instance.gson.toJson(bean));
                        Log.e("是否喜欢", Instance.gson.toJson(bean));
                        if (bean.code == 200) {
                            details_http();
                            ToastUtil.show(bean.msg + "");
                        }
                        // A 401 hands off to Comment.exit with this activity. Every other code,
                        // 200 included, just closes the dialog here.
                        if (bean.code == 401) {
                            mLoading.dismiss();
                            Comment.exit(SearchPlayMusicActivity.this);

                        } else {
                            mLoading.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<Bean> call, Throwable t) {
                        mLoading.dismiss();
                    }
                });

    }

    /**
     * This instance Gson parses the stored list in the download callback; Instance.gson serialises
     * it back and logs responses.
     */
    private Gson gson = new Gson();

    /**
     * 音乐详情
     */
    private void details_http() {
        // The request reads music_id when it is sent. When several requests overlap during a track
        // change, each 200 response overwrites the fields, so the last one to arrive wins.
        Http.getHttpService().play_music_detail(ApplicationValues.token, music_id)
                .enqueue(new Callback<PlayMusicDetailsBean>() {
                    @Override
                    public void onResponse(Call<PlayMusicDetailsBean> call, Response<PlayMusicDetailsBean> response) {
                        mLoading.dismiss();
                        PlayMusicDetailsBean bean = response.body();

                        Logger.json(Instance.gson.toJson(bean));
                        Log.e("音乐详情", Instance.gson.toJson(bean));
                        // Only a 200 updates the stored state; on any other code, dataBean, apks,
                        // experience and is_can_listen keep their previous values.
                        if (bean.code == 200) {
                            dataBean = bean.data;
                            is_collection = bean.data.is_collection;
                            collect = (ImageView) findViewById(R.id.collect);

                            level_id = bean.data.music.level;
                            music_url = bean.data.music.file;

                            // apks is rebuilt with a single entry for this track. It carries the
                            // id, cover, collection flag and singer that onDownloadSuccess later
                            // stores as a MusicBean.
                            apks = new ArrayList<>();
                            ApkModel apk = new ApkModel();
                            apk.name = bean.data.music.title;
                            apk.iconUrl = bean.data.music.image;
                            apk.url = bean.data.music.file;
                            apk.id = bean.data.music.id;
                            apk.is_collection = bean.data.is_collection;
                            apk.singer_name = bean.data.music.singer_name;
                            apks.add(apk);

                            if (is_collection.equals("1")) {
                                collect.setBackgroundResource(R.mipmap.xihuanfill);
                            } else {
                                collect.setBackgroundResource(R.mipmap.icon_xihuan);
                            }
                            shiting = (TextView) findViewById(R.id.shiting);
                            fufei = (Button) findViewById(R.id.fufei);
                            fufei.setText("付费收听 ￥" + bean.data.music.price);
                            // experience is kept as text and passed as a string to
                            // MathUtil.aBiggerThanB in the progress task.
                            experience = bean.data.music.experience + "";
                            shiting.setText("免费试听" + experience + "秒");
                            is_can_listen = bean.data.is_can_listen;
                            // When is_can_listen is "1", the trial label and pay button are
                            // hidden, the progress task no longer cuts playback, and the download
                            // button is allowed to download.
                            if (bean.data.is_can_listen.equals("1")) {
                                shiting.setVisibility(View.GONE);
                                fufei.setVisibility(View.GONE);
                            } else {
                                shiting.setVisibility(View.VISIBLE);
                                fufei.setVisibility(View.VISIBLE);
                            }
                        }
                        if (bean.code == 401) {
                            Comment.exit(SearchPlayMusicActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<PlayMusicDetailsBean> call, Throwable t) {
                        mLoading.dismiss();
                    }
                });

    }
}
