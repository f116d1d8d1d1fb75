/*
 * Runs the now-playing screen for songs played through StarrySky. Each playback-stage change seen
 * in initEventAndData goes to updateUIInfo, which refreshes the title, cover, artist and badge and
 * then calls details_http. The details set the trial length (experience), the bought flag
 * (is_can_listen), the like icon, the price text and the apks list that the download button uses.
 * A TimerTaskManager task polls position, duration and buffer to drive the seek bar and time
 * texts, and it skips ahead once an unbought song passes its trial seconds. A static main-looper
 * Handler and an EventBus subscriber arm timed pauses.
 */
package com.next.musicforyou.home;

import android.app.Activity;
import android.app.Dialog;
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
import com.next.https.bean.DownLinkBean;
import com.next.https.bean.MusicBean;
import com.next.https.bean.PlayMusicDetailsBean;
import com.next.https.bean.TimeEvenBus;
import com.next.musicforyou.R;
import com.next.musicforyou.home.down.ApkModel;
import com.next.musicforyou.home.player.ListPlayAdapter;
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

import butterknife.BindView;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayMusicActivity extends BaseActivity {

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.cover)
    RoundedImageView cover;
    @BindView(R.id.progress_text)
    TextView progress_text;
    private boolean aBoolean = true;
    /**
     * True while the screen treats playback as running; the play button, the skip buttons and the
     * START and PAUSE stages set it, and the play button reads it instead of asking the player.
     */
    private boolean play_boolean = true;
    /**
     * Song id copied from the current SongInfo in updateUIInfo, before details_http and like_http
     * send it; it stays empty until a stage with a song arrives.
     */
    private String music_id = "";
    /**
     * Rebuilt by each successful details_http with exactly one entry for the current song, and
     * read by the download button.
     */
    private List<ApkModel> apks;
    @BindView(R.id.time_text)
    TextView time_text;
    @BindView(R.id.bofang_shunxu)
    ImageView bofang_shunxu;
    @BindView(R.id.bofang)
    ImageView bofang;
    @BindView(R.id.level)
    ImageView level;
    /**
     * "1" selects the filled heart icon in details_http; any other value selects the outline icon.
     */
    private String is_collection = "";
    private ListPlayAdapter mListPlayAdapter;
    private TimerTaskManager mTimerTask;
    private SongInfo songInfo;
    private Animation animation;
    /**
     * Snapshots read from StarrySky on every tap of the play-order button, so outside changes to
     * the modes are picked up there.
     */
    private int repeatMode;
    private int shuffleMode;
    private PlayMusicDetailsBean.DataBean dataBean;
    /**
     * Trial length in seconds, kept as a string; the progress task compares elapsed seconds
     * against it.
     */
    private String experience = "";
    /**
     * "1" enables downloads and hides the trial and pay views; "0" turns on the trial cut-off; the
     * initial empty value triggers neither.
     */
    private String is_can_listen = "";
    /**
     * Level string from the details response, passed to OpenVipActivity as the "level" extra.
     */
    private String level_id = "";
    private Dialog mLoading;
    private String music_url = "";
    ImageView collect;
    TextView shiting;
    Button fufei;
    /**
     * Set when the order button turns shuffle on at repeat mode 2, so the next tap at repeat mode
     * 2 goes to the reset branch instead of turning shuffle on again.
     */
    private boolean isSettingShuffleMode = false;
    private Gson gson = new Gson();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_music;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    /**
     * Static, so every instance of this screen shares one pending pause; only run_time posts to
     * it, and that lets removeCallbacksAndMessages(null) clear exactly that pause.
     */
    private static final Handler timer = new Handler(Looper.getMainLooper());

    /**
     * Pauses playback time_str milliseconds from now, on the main looper. Each call first cancels
     * the pause armed before, so 0 only cancels it and leaves playback running.
     */
    public static void run_time(final int time_str) {
        timer.removeCallbacksAndMessages(null);
        if (time_str == 0) {
            Log.e("时间--", "play播放" + time_str);
        } else {
            // The delay is in milliseconds, so a time_str of 60000 pauses playback one minute
            // after the call.
            timer.postDelayed(() -> {
                Log.e("时间--", "play暂停" + time_str);
                StarrySky.with().pauseMusic();
            }, time_str);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TimeEvenBus even) {
        // Type "0" sleeps time_str milliseconds on a new background thread and then pauses; any
        // other type resumes playback at once. Later events do not cancel these threads, so every
        // "0" event adds its own pause.
        if (even.type.equals("0")) {
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(even.time_str);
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
        Log.e("时间==", "" + even.time_str);

    }

    @Override
    protected void initEventAndData() {
        // The check stops a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Sets the OkDownload target folder under external storage and a core pool of three
        // threads before any download starts.
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aMusicforyou/");
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);

        // One loading dialog is shared by downLink_http, like_http and details_http, and each of
        // them dismisses it when its request ends.
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        mListPlayAdapter = new ListPlayAdapter(PlayMusicActivity.this);

        // Created before the observer below is registered, because the START, PAUSE, STOP, ERROR
        // and COMPLETION branches all call it.
        mTimerTask = new TimerTaskManager();

        // The observer is tied to this activity's lifecycle. Every non-null stage calls
        // updateUIInfo first, so every stage change with a song, BUFFERING included, also starts a
        // details request.
        StarrySky.with().playbackState().observe(this, playbackStage -> {
            if (playbackStage == null) {
                return;
            }
            updateUIInfo(playbackStage);
            switch (playbackStage.getStage()) {
                case PlaybackStage.NONE:
                    Log.i("PlayDetailActivity", "NONE");
                    break;
                case PlaybackStage.SWITCH:
                    Log.i("PlayDetailActivity", "SWITCH = " + playbackStage.getSongInfo().getSongName());
                    break;
                case PlaybackStage.START:
                    Log.i("PlayDetailActivity", "START");
                    //这里更新界面UI相关
                    mListPlayAdapter.notifyDataSetChanged();
                    //开始更新进度
                    mTimerTask.startToUpdateProgress();
                    cover.startAnimation(animation);
                    bofang.setBackgroundResource(R.mipmap.icon_zanting);
                    StarrySky.with().playMusic();
                    play_boolean = true;
                    break;
                case PlaybackStage.PAUSE:
                    Log.i("PlayDetailActivity", "PAUSE");
                    //暂停更新进度
                    mTimerTask.stopToUpdateProgress();
                    mListPlayAdapter.notifyDataSetChanged();
                    cover.clearAnimation();
                    bofang.setBackgroundResource(R.mipmap.icon_bofang2);
                    StarrySky.with().pauseMusic();
                    play_boolean = false;
                    break;
                case PlaybackStage.STOP:
                    Log.i("PlayDetailActivity", "STOP");
                    //暂停更新进度
                    mTimerTask.stopToUpdateProgress();
                    break;
                case PlaybackStage.ERROR:
                    //暂停更新进度
                    mTimerTask.stopToUpdateProgress();
                    Toast.makeText(PlayMusicActivity.this, playbackStage.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case PlaybackStage.BUFFERING:
                    //更新缓冲进度
                    Log.i("PlayDetailActivity", "BUFFERING");
                    break;
                case PlaybackStage.COMPLETION:
                    Log.i("PlayDetailActivity", "COMPLETION");
                    //完成了，初始化播放进度
                    mTimerTask.stopToUpdateProgress();
                    // On completion the bar and text go back to zero, because the stopped task no
                    // longer writes them.
                    mSeekBar.setProgress(0);
                    progress_text.setText("00:00");
                    break;
            }
        });

        // Runs repeatedly between startToUpdateProgress on START and stopToUpdateProgress on
        // PAUSE, STOP, ERROR or COMPLETION; all positions are in milliseconds.
        mTimerTask.setUpdateProgressTask(() -> {
            long currentPosition = StarrySky.with().getPlayingPosition();
            long duration = StarrySky.with().getDuration();
            long bufferedPosition = StarrySky.with().getBufferedPosition();
            // The seek bar uses milliseconds as units, and its max is reset only when the duration
            // changes; the duration is cast to int.
            if (mSeekBar.getMax() != duration) {
                mSeekBar.setMax((int) duration);
            }
            String boBangTime = ListPlayAdapter.formatMusicTime(currentPosition);

            // Only the first two colon-separated fields of the formatted time are used, so a text
            // of "02:05" gives 60 * 2 + 5 = 125 elapsed seconds.
            String loadTime[] = boBangTime.split(":");
            int Time = 60 * Integer.parseInt(loadTime[0]) + Integer.parseInt(loadTime[1]);
            Log.e("时间", Time + "-*-" + experience);

            // 未购买时试听时长到了就切到下一首
            if (is_can_listen.equals("0") && MathUtil.aBiggerThanB(Time + "", experience) > -1) {
                Log.i("播放音乐页面", "下一首");
                StarrySky.with().skipToNext();
            }
            Log.i("播放音乐页面", currentPosition + "-----" + duration);
            // Progress and secondary progress share the millisecond scale of the max set above, so
            // the bar shows both the playhead and the buffered position.
            mSeekBar.setProgress((int) currentPosition);
            mSeekBar.setSecondaryProgress((int) bufferedPosition);
            // progress_text shows "position/duration", while time_text shows only the duration.
            progress_text.setText(ListPlayAdapter.formatMusicTime(currentPosition) + "/" + ListPlayAdapter.formatMusicTime(duration));
            time_text.setText(ListPlayAdapter.formatMusicTime(duration));
            mListPlayAdapter.notifyDataSetChanged();
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only when the thumb is released, so a drag makes one seek
                // rather than many; the progress value is already in milliseconds.
                StarrySky.with().seekTo(seekBar.getProgress());
            }

        });
        /* 专辑图片匀速旋转 */
        animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);

        cover.startAnimation(animation);


    }

    @OnClick({R.id.black, R.id.download, R.id.fenxiang, R.id.collect, R.id.shang_yi_qu, R.id.bofang, R.id.xia_yi_qu,
            R.id.bofang_shunxu, R.id.fufei})
    public void onClick(View view) {
        // One handler serves all nine bound view ids, and ids outside the switch fall to default
        // and do nothing.
        switch (view.getId()) {
            //返回
            case R.id.black:
                finish();
                break;
            case R.id.fenxiang:
                downLink_http();
                break;
            case R.id.collect:
                like_http(music_id);
                break;
            case R.id.download:


                // Downloads are offered only when details_http has reported is_can_listen as "1";
                // each entry in apks is fetched through DownUrl with its own listener.
                if (is_can_listen.equals("1")) {
                    Toast.makeText(PlayMusicActivity.this, "歌曲开始下载中", Toast.LENGTH_LONG).show();

                    for (ApkModel apk : apks) {

                        DownUrl.getInstance().download(apk.url, apk.name, new DownUrl.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(String path) {
                                Log.e("okHttpClient----", "下载文件完成" + path);

                                // The saved list is JSON under "musicBeans" in the "login"
                                // preferences. ApplicationValues.musicBeans is refilled from it,
                                // the new song replaces any entry for the same file and the whole
                                // list is written back. commit() writes synchronously on this
                                // callback's thread.
                                SharedPreferences token_Preferences = getSharedPreferences("login", Activity.MODE_PRIVATE);
                                String musicBeans = token_Preferences.getString("musicBeans", "");
                                ApplicationValues.musicBeans.clear();
                                if (musicBeans != null && !musicBeans.equals("")) {
                                    List<MusicBean> musicBean;
                                    Type type = new TypeToken<List<MusicBean>>() {
                                    }.getType();
                                    musicBean = gson.fromJson(musicBeans, type);

                                    ApplicationValues.musicBeans.addAll(musicBean);
                                }
                                // The loop walks backwards, so removing index i does not shift
                                // entries that are still unchecked, and every stored entry with
                                // the same file path is dropped.
                                for (int i = ApplicationValues.musicBeans.size() - 1; i >= 0; i--) {
                                    if (path.equals(ApplicationValues.musicBeans.get(i).getUrl())) {
                                        ApplicationValues.musicBeans.remove(i);
                                    }
                                }
                                // The new entry takes its id, cover, like state and singer from
                                // the ApkModel built in details_http, and its url is the local
                                // path of the saved file.
                                MusicBean musicBean1 = new MusicBean();
                                musicBean1.setId(apk.id);
                                musicBean1.setUrl(path);
                                musicBean1.setImg_url(apk.iconUrl);
                                musicBean1.setIs_collection(apk.is_collection);
                                musicBean1.setSinger_name(apk.singer_name);
                                ApplicationValues.musicBeans.add(musicBean1);
                                SharedPreferences.Editor editor = token_Preferences.edit();
                                editor.putString("musicBeans", Instance.gson.toJson(ApplicationValues.musicBeans));
                                editor.commit();
                                ToastUtil.show("歌曲下载完成");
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
                } else {
                    ToastUtil.show("请购买歌曲");
                }
                break;
            case R.id.shang_yi_qu:
                // When the song id differs from the value held in albumRoundCover, the screen is
                // set to playing and the player skips back. Otherwise it plays the song whose id
                // is held in albumId.
                if (!songInfo.getSongId().equals(songInfo.getAlbumRoundCover())) {
                    cover.startAnimation(animation);
                    bofang.setBackgroundResource(R.mipmap.icon_zanting);
                    play_boolean = true;
                    StarrySky.with().skipToPrevious();
                } else {
                    StarrySky.with().playMusicById(songInfo.getAlbumId());
                }

                break;
            case R.id.bofang:
                // The branch is chosen by play_boolean, so the icon, the rotation and the flag
                // always flip together with the player call.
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
            case R.id.xia_yi_qu:
                cover.startAnimation(animation);
                bofang.setBackgroundResource(R.mipmap.icon_zanting);
                play_boolean = true;
                StarrySky.with().skipToNext();
                break;
            case R.id.bofang_shunxu:
                // Repeated taps cycle repeat 0 to 1, 1 to 2, then turn shuffle on while repeat
                // stays 2, then set shuffle 0 and repeat 0. If repeat is 2, the flag is set and
                // shuffle is not 1, a tap changes nothing.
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
                } else if(shuffleMode == 1) {
                    bofang_shunxu.setBackgroundResource(R.mipmap.liebiaoxunhuan);
                    StarrySky.with().setShuffleMode(0);
                    StarrySky.with().setRepeatMode(0);
                    isSettingShuffleMode = false;
                }
                break;
            case R.id.fufei:
                // dataBean is only set by a successful details_http; until then a tap does nothing.
                if (dataBean == null) {
                    break;
                }
                startActivity(new Intent(this, OpenVipActivity.class)
                        .putExtra("id", dataBean.music.id).putExtra("level", level_id));
                break;
            default:
                break;
        }

    }

    /**
     * 获取分享链接
     */
    private void downLink_http() {
        // Shows the loader and requests the share link. A 200 code opens the poster dialog with
        // bean.data.link; a null body or a network failure only dismisses the loader.
        mLoading.show();
        Http.getHttpService().downLink().enqueue(new Callback<DownLinkBean>() {
            @Override
            public void onResponse(Call<DownLinkBean> call, Response<DownLinkBean> response) {
                mLoading.dismiss();
                DownLinkBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("downLink", Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    DialogUitl.poster_music(PlayMusicActivity.this, "" + bean.data.link);
                }
            }

            @Override
            public void onFailure(Call<DownLinkBean> call, Throwable t) {
                mLoading.dismiss();

            }
        });
    }

    /**
     * Runs on every playback stage; a null SongInfo leaves the views and music_id unchanged and
     * skips the details request.
     */
    private void updateUIInfo(PlaybackStage stage) {

        songInfo = stage.getSongInfo();
        if (songInfo != null) {
            title.setText(songInfo.getSongName());
            Glide.with(PlayMusicActivity.this)
                    .load(songInfo.getAlbumCover())
                    .into(cover);
            name.setText(songInfo.getArtist());
            // music_id is set here before details_http reads it, so the details always match the
            // song that was just shown.
            music_id = songInfo.getSongId();
            // Type "0" hides the level badge, and "1" and "2" show it with one of two images; any
            // other type keeps the badge's previous visibility.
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
        }


    }

    @Override
    protected void onViewCreated() {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress task so it no longer updates this activity's views after destroy,
        // and the bus stops delivering to it.
        mTimerTask.removeUpdateProgressTask();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 喜欢歌曲    传递歌曲id
     */
    private void like_http(String id) {
        // Sends the like request with the stored token. On code 200 it calls details_http again,
        // which redraws the heart icon, and shows the server message; code 401 calls Comment.exit.
        mLoading.show();
        Http.getHttpService().collection_add(ApplicationValues.token, id).enqueue(new Callback<Bean>() {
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
                    ToastUtil.show("" + bean.msg);
                }
                // Both branches dismiss the loader, so it closes on every non-null body; after a
                // 200, details_http dismisses it once more.
                if (bean.code == 401) {
                    mLoading.dismiss();
                    Comment.exit(PlayMusicActivity.this);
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
     * 获取音乐详情
     */
    private void details_http() {
        // Does not show the loader itself, but dismisses it on every response or failure, because
        // like_http and downLink_http leave it open.
        Http.getHttpService().play_music_detail(ApplicationValues.token, music_id).enqueue(new Callback<PlayMusicDetailsBean>() {
            @Override
            public void onResponse(Call<PlayMusicDetailsBean> call, Response<PlayMusicDetailsBean> response) {
                mLoading.dismiss();
                PlayMusicDetailsBean bean = response.body();
                Logger.json(Instance.gson.toJson(bean));
                Log.e("音乐详情", Instance.gson.toJson(bean));
                // Only a 200 code updates dataBean, the price, the trial and like views and apks;
                // any other code keeps the values from the last successful response.
                if (bean.code == 200) {
                    dataBean = bean.data;
                    is_collection = bean.data.is_collection;
                    // These views are found here with findViewById rather than bound in the field
                    // list, so they are only assigned after the first successful response.
                    collect = findViewById(R.id.collect);
                    level_id = bean.data.music.level;
                    music_url = bean.data.music.file;
                    // A new one-entry list replaces the old one, so the download button always
                    // fetches only the song whose details arrived last.
                    apks = new ArrayList<>();
                    ApkModel apkModel = new ApkModel();
                    apkModel.name = bean.data.music.title;
                    apkModel.iconUrl = bean.data.music.image;
                    apkModel.url = bean.data.music.file;
                    apkModel.id = bean.data.music.id;
                    apkModel.is_collection = bean.data.is_collection;
                    apkModel.singer_name = bean.data.music.singer_name;
                    apks.add(apkModel);
                    if (is_collection.equals("1")) {
                        collect.setBackgroundResource(R.mipmap.xihuanfill);
                    } else {
                        collect.setBackgroundResource(R.mipmap.icon_xihuan);
                    }
                    shiting = findViewById(R.id.shiting);
                    fufei = findViewById(R.id.fufei);
                    fufei.setText("付费收听 ￥" + bean.data.music.price);
                    // The trial length becomes a string here, and the progress task's comparison
                    // depends on it; the same number appears in the trial label.
                    experience = bean.data.music.experience + "";
                    shiting.setText("免费试听" + experience + "秒");
                    is_can_listen = bean.data.is_can_listen;
                    // When the song can be played in full, the trial label and the pay button are
                    // hidden; otherwise both are shown and the pay button opens OpenVipActivity.
                    if (bean.data.is_can_listen.equals("1")) {
                        shiting.setVisibility(View.GONE);
                        fufei.setVisibility(View.GONE);
                    } else {
                        shiting.setVisibility(View.VISIBLE);
                        fufei.setVisibility(View.VISIBLE);
                    }
                }
                // A 401 code calls Comment.exit with this activity.
                if (bean.code == 401) {
                    Comment.exit(PlayMusicActivity.this);
                }
            }

            @Override
            public void onFailure(Call<PlayMusicDetailsBean> call, Throwable t) {
                mLoading.dismiss();

            }
        });


    }

}
