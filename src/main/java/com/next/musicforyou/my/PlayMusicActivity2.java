/*
 * Drives a player screen on top of StarrySky playback. The playback-state observer set up in
 * initEventAndData reacts to each stage: it refreshes the title, artist, cover and level badge,
 * then asks the server for the song's details. Those details fill in the purchase state, the trial
 * length and a one-entry download list. A TimerTaskManager tick moves the seek bar and time
 * labels, and it skips to the next song once the trial length is reached while the server reports
 * the song as not listenable. Button clicks pause, resume, skip, cycle the repeat and shuffle
 * modes, download the song into a saved local list, or fetch a share link. Fields such as
 * experience and is_can_listen are written only by the detail reply, so the tick and click
 * handlers work on empty defaults until that reply arrives.
 */
package com.next.musicforyou.my;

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
import com.next.https.bean.DownLinkBean;
import com.next.https.bean.MusicBean;
import com.next.https.bean.PlayMusicDetailsBean;
import com.next.https.bean.TimeEvenBus;
import com.next.musicforyou.R;
import com.next.musicforyou.home.OpenVipActivity;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayMusicActivity2 extends BaseActivity {
    TextView title, name;

    RoundedImageView cover;

    TextView progress_text, time_text;
    private ListPlayAdapter mListPlayAdapter;

    ImageView bofang, level;
    ImageView bofang_shunxu;

    private TimerTaskManager mTimerTask;
    SeekBar mSeekBar;
    private boolean aBoolean = true;

    private SongInfo songInfo;
    /**
     * The screen's own idea of whether music is playing. The bofang button toggles on it, and the
     * START and PAUSE stages and both skip buttons overwrite it.
     */
    private boolean play_boolean = true;

    /**
     * Set from the current SongInfo and sent with the detail request. The other strings below are
     * set from the detail reply and stay empty until then, so equals checks against them fail
     * instead of throwing.
     */
    private String music_id = "";
    private String is_collection = "";
    private String experience = "";
    private String is_can_listen = "";
    private String level_id = "";
    private String music_url = "";

    private Dialog mLoading;
    private Gson gson = new Gson();
    /**
     * Latest detail payload, read by the fufei click for the song's id.
     */
    private PlayMusicDetailsBean.DataBean dataBean;

    Button fufei;
    /**
     * Rebuilt by every successful detail reply with exactly one entry for the current song; the
     * download click iterates it.
     */
    private List<ApkModel> apks;

    ImageView collect;
    private Animation animation;

    TextView shiting;
    // 当前重复模式
    private int repeatMode;
    // 当前随机播放模式
    private int shuffleMode;
    /**
     * Repeat mode stays 2 across the third and fourth presses of the mode button, so this flag is
     * what tells the two presses apart.
     */
    private boolean isSettingShuffleMode = false;


    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        // EventBus throws when the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Three core threads let up to three OkDownload tasks run together under this folder on
        // external storage.
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aMusicforyou/");
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);

        // Shown by downLink_http and like_http and dismissed in their callbacks; details_http also
        // dismisses it on every reply.
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        mListPlayAdapter = new ListPlayAdapter(this);

        mTimerTask = new TimerTaskManager();
        // updateUIInfo runs before the switch, so the header and the detail request follow the
        // song on every stage, including the ones the switch only logs.
        StarrySky.with().playbackState().observe(this, playbackStage -> {
            if (playbackStage == null) {
                return;
            }
            // 更新UI相关
            updateUIInfo(playbackStage);
            switch (playbackStage.getStage()) {
                case PlaybackStage.NONE:
                    Log.i("PlayDetailActivity", "NONE");
                    break;
                case PlaybackStage.SWITCH:
                    Log.i("PlayDetailActivity", "SWITCH = " + playbackStage.getSongInfo().getSongName());
                    break;
                case PlaybackStage.START:
                    // 开始播放，更新进度条
                    Log.i("PlayDetailActivity", "START");
                    // Besides the icon, the rotation and play_boolean, START calls playMusic and
                    // PAUSE calls pauseMusic. This keeps the screen's flag and the player's
                    // reported state in step.
                    mListPlayAdapter.notifyDataSetChanged();
                    mTimerTask.startToUpdateProgress();
                    cover.startAnimation(animation);
                    bofang.setBackgroundResource(R.mipmap.icon_zanting);
                    StarrySky.with().playMusic();
                    play_boolean = true;
                    break;
                case PlaybackStage.PAUSE:
                    // 暂停，停止更新进度条
                    Log.i("PlayDetailActivity", "PAUSE");
                    mTimerTask.stopToUpdateProgress();
                    mListPlayAdapter.notifyDataSetChanged();

                    cover.clearAnimation();
                    bofang.setBackgroundResource(R.mipmap.icon_bofang2);
                    StarrySky.with().pauseMusic();
                    play_boolean = false;
                    break;
                case PlaybackStage.STOP:
                    // 停止，停止更新进度条
                    Log.i("PlayDetailActivity", "STOP");
                    mTimerTask.stopToUpdateProgress();
                    break;
                // Only resets the bar and label; the player's repeat and shuffle modes decide what
                // plays next.
                case PlaybackStage.COMPLETION:
                    // 自然播放完成
                    Log.i("PlayDetailActivity", "COMPLETION");
                    mTimerTask.stopToUpdateProgress();
                    mSeekBar.setProgress(0);
                    progress_text.setText("00:00");


                    break;
                case PlaybackStage.BUFFERING:
                    Log.i("PlayDetailActivity", "BUFFERING");

                    break;
                // ERROR runs on into default, which does nothing further.
                case PlaybackStage.ERROR:
                    // 停止进度条更新，提示错误信息
                    mTimerTask.stopToUpdateProgress();
                    Toast.makeText(this, playbackStage.getErrorMessage(), Toast.LENGTH_SHORT).show();
                default:
            }
        });
        // Runs on every tick while startToUpdateProgress is active. It reads position, duration
        // and buffered position straight from the player, so it never depends on stage order.
        mTimerTask.setUpdateProgressTask(() -> {
            long currPos = StarrySky.with().getPlayingPosition();
            long duration = StarrySky.with().getDuration();
            long bufferedPosition = StarrySky.with().getBufferedPosition();

            // The max is reset only when the duration changes, for example after a switch to a
            // longer song; the long is narrowed to int for the bar.
            if (mSeekBar.getMax() != duration) {
                mSeekBar.setMax((int) duration);
            }
            // The formatted time is split on ':' into two parts, minutes and seconds, to get whole
            // elapsed seconds. For example, "03:25" gives 3 * 60 + 25 = 205.
            String s = ListPlayAdapter.formatMusicTime(currPos);
            String[] time = s.split(":");
            int time_int = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
            Log.e("时间", time_int + "-*-" + experience);
            // The trial cut-off applies only when the detail reply says "0". While elapsed seconds
            // compared with experience gives a result above -1, every tick that meets the test
            // calls skipToNext.
            if (is_can_listen.equals("0")) {
                if (MathUtil.aBiggerThanB(time_int + "", experience) > -1) {
                    Log.i("播放音乐页面", "下一首");
                    StarrySky.with().skipToNext();
                }
            }

            Log.i("播放音乐页面", currPos + "-----" + duration);
            mSeekBar.setProgress((int) currPos);
            mSeekBar.setSecondaryProgress((int) bufferedPosition);
            // Elapsed and total times share one label, and time_text repeats the total alone.
            progress_text.setText(ListPlayAdapter.formatMusicTime(currPos) + "/" + ListPlayAdapter.formatMusicTime(duration));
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
                // Seeking is only passed to the player for songs of type "0". For other types, or
                // while no stage has brought a song, dragging the bar has no effect on playback.
                if (songInfo != null && songInfo.getType().equals("0")) {
                    StarrySky.with().seekTo(seekBar.getProgress());
                }
            }
        });
//播放动画
        animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        // A linear interpolator gives every animation cycle a constant rate, without easing at the
        // ends.
        animation.setInterpolator(new LinearInterpolator());
        // Started before any stage arrives. START and PAUSE then restart it or clear it.
        cover.startAnimation(animation);


    }

    /**
     * Static, so a pause armed by run_time outlives the activity that armed it, and a call from
     * any instance cancels it.
     */
    private static final Handler timer = new Handler(Looper.getMainLooper());

    /**
     * Sleep timer: pauses playback after time_str milliseconds, on the main looper. Each call
     * first cancels the pause armed before, so 0 only cancels it.
     */
    public static void run_time(int time_str) {
        // Passing null removes every pending runnable and message on this handler, not only the
        // pause posted last.
        timer.removeCallbacksAndMessages(null);
        if (time_str != 0) {
            timer.postDelayed(() -> {
                Log.e("时间", "暂停" + time_str);
                StarrySky.with().pauseMusic();
            }, time_str);
        }
    }

    /**
     * Delivered on the main thread. That is why the "0" branch sleeps on a new thread, not on the
     * thread that delivers the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TimeEvenBus even) {
        if (even.type.equals("0")) {


            // Each "0" event starts its own sleeping thread, and a later event does not cancel the
            // pause of an earlier one. Any type other than "0" resumes playback at once.
            new Thread() {
                @Override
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


        Log.e("时间==", even.time_str + "");


    }

    /**
     * Dispatches on the clicked view's id; ids with no case are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            // Trace from repeat mode 0: first press sets repeat 1, second sets repeat 2, third
            // keeps repeat 2 and sets shuffle 1 with the flag on, fourth sets shuffle 0 and repeat
            // 0 with the flag off. With repeat 2, the flag on and shuffle not 1, a press changes
            // nothing.
            case R.id.bofang_shunxu:
                // 依次切换播放模式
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
                } else {
                    if (shuffleMode == 1) {
                        bofang_shunxu.setBackgroundResource(R.mipmap.liebiaoxunhuan);
                        StarrySky.with().setShuffleMode(0);
                        StarrySky.with().setRepeatMode(0);
                        isSettingShuffleMode = false;
                    }
                }


                break;
            // Toggles on play_boolean, not on the player's reported state. The PAUSE or START
            // stage that follows then sets the same values again.
            case R.id.bofang:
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
            case R.id.collect:
                ToastUtil.show("本地音乐无收藏功能");
                break;
            case R.id.download:
                // is_can_listen becomes "1" only in the same detail reply that builds apks, so
                // apks is always assigned when this branch runs.
                if (is_can_listen.equals("1")) {
                    Toast.makeText(PlayMusicActivity2.this, "歌曲开始下载中", Toast.LENGTH_LONG).show();

                    for (ApkModel apk : apks) {
                        DownUrl.getInstance().download(apk.url, apk.name, new DownUrl.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(String path) {
                                Log.e("okHttpClient----", "下载文件完成" + path);

                                // The local list is a JSON array of MusicBean stored under
                                // "musicBeans" in the "login" preferences file.
                                SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);

                                String musicBeans_json = sp.getString("musicBeans", "");
                                
                                ArrayList<MusicBean> tlist = new ArrayList<MusicBean>();

                                // The shared in-memory list is refilled from any previously
                                // saved list before the new entry replaces any entry for the same
                                // file. That way the write below keeps earlier downloads, each once.
                                ApplicationValues.musicBeans.clear();
                                if (musicBeans_json != null && !musicBeans_json.equals("")) {
                                    Type type = new TypeToken<List<MusicBean>>() {
                                    }.getType();
                                    tlist = gson.fromJson(musicBeans_json, type);
                                    ApplicationValues.musicBeans.addAll(tlist);
                                }
                                // Walks backwards so that removing index i never shifts an
                                // unchecked entry. With paths [a, b, a] and path a, indexes 2 and
                                // then 0 are removed, leaving [b].
                                for (int i = ApplicationValues.musicBeans.size() - 1; i >= 0; i--) {
                                    if (path.equals(ApplicationValues.musicBeans.get(i).getUrl())) {
                                        ApplicationValues.musicBeans.remove(i);
                                    }
                                }

                                // The new entry goes at the end of the list, carrying the saved
                                // file path rather than the remote URL.
                                MusicBean musicBean = new MusicBean();
                                musicBean.setId(apk.id);
                                musicBean.setUrl(path);
                                musicBean.setImg_url(apk.iconUrl);
                                musicBean.setIs_collection(apk.is_collection);
                                musicBean.setSinger_name(apk.singer_name);
                                ApplicationValues.musicBeans.add(musicBean);
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("musicBeans", Instance.gson.toJson(ApplicationValues.musicBeans));
                                // commit writes before returning, so the list on disk matches
                                // ApplicationValues.musicBeans once the toast shows.
                                edit.commit();
                                ToastUtil.show("歌曲下载完成");
                                Log.e("okHttpClientmusic", Instance.gson.toJson(ApplicationValues.musicBeans));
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
            // The icon, rotation and flag are set to playing before the skip, and the stages that
            // follow refresh the header and details.
            case R.id.shang_yi_qu:
                cover.startAnimation(animation);

                bofang.setBackgroundResource(R.mipmap.icon_zanting);

                play_boolean = true;
                StarrySky.with().skipToPrevious();
                break;
            case R.id.xia_yi_qu:
                cover.startAnimation(animation);

                bofang.setBackgroundResource(R.mipmap.icon_zanting);

                play_boolean = true;
                StarrySky.with().skipToNext();
                break;
            case R.id.fufei:
                // Sends the purchase screen the song id from the latest detail reply together with
                // the level read from it.
                startActivity(new Intent(PlayMusicActivity2.this, OpenVipActivity.class).putExtra("id", dataBean.music.id).putExtra("level", level_id));

                break;
            case R.id.fenxiang:
                downLink_http();
                break;
        }
    }

    /**
     * Fetches a share link and, on code 200, opens the poster dialog with it. A null body or a
     * failure only dismisses the loading dialog.
     */
    private void downLink_http() {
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
                    DialogUitl.poster_music(PlayMusicActivity2.this, bean.data.link + "");
                }


            }

            @Override
            public void onFailure(Call<DownLinkBean> call, Throwable t) {
                mLoading.dismiss();

            }
        });
    }


    /**
     * Takes the song from the stage. Stages without a song leave the shown values in place, send
     * no detail request and leave songInfo null.
     */
    private void updateUIInfo(PlaybackStage playbackStage) {
        // Overwritten on every stage, so the seek listener checks the song carried by the most
        // recent stage.
        songInfo = playbackStage.getSongInfo();
        if (songInfo != null) {
            title.setText(songInfo.getSongName());

            Glide.with(this).load(songInfo.getAlbumCover()).into(cover);

            name.setText(songInfo.getArtist());

            music_id = songInfo.getSongId();
            // Type "0" hides the badge, and "1" and "2" show different badge images. Any other
            // type leaves the badge as the previous song set it.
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
            // Every stage that carries a song sends a new request, including repeated START and
            // PAUSE for the same song.
            details_http();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the tick task from the timer manager when the screen is destroyed.
        mTimerTask.removeUpdateProgressTask();
    }

    // 是否喜欢
    private void like_http(String music_id) {
        mLoading.show();
        Http.getHttpService().collection_add(ApplicationValues.token, music_id).enqueue(new Callback<Bean>() {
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
                if (bean.code == 401) {
                    mLoading.dismiss();
                    Comment.exit(PlayMusicActivity2.this);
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
     * Loads the details for music_id and copies price, trial length, listen permission, level,
     * file and collection state into fields and views, rebuilding apks with one entry. A 401 reply
     * logs out through Comment.exit.
     */
    private void details_http() {
        Http.getHttpService().play_music_detail(ApplicationValues.token, music_id).enqueue(new Callback<PlayMusicDetailsBean>() {
            @Override
            public void onResponse(Call<PlayMusicDetailsBean> call, Response<PlayMusicDetailsBean> response) {
                mLoading.dismiss();

                PlayMusicDetailsBean bean = response.body();
                Logger.json(Instance.gson.toJson(bean));
                Log.e("音乐详情", Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    dataBean = bean.data;
                    is_collection = bean.data.is_collection;

                    // collect, shiting and fufei are looked up again on every reply before use.
                    collect = findViewById(R.id.collect);
                    level_id = bean.data.music.level;
                    music_url = bean.data.music.file;
                    apks = new ArrayList<>();
                    ApkModel apkModel = new ApkModel();
                    apkModel.name = bean.data.music.title;
                    apkModel.iconUrl = bean.data.music.image;
                    apkModel.url = bean.data.music.file;
                    apkModel.id = bean.data.music.id;
                    apkModel.is_collection = bean.data.is_collection;
                    apkModel.singer_name = bean.data.music.singer_name;
                    apks.add(apkModel);

                    // Only "1" shows the filled icon; any other value, including empty, shows the
                    // outline icon.
                    if (is_collection.equals("1")) {
                        collect.setBackgroundResource(R.mipmap.xihuanfill);

                    } else {
                        collect.setBackgroundResource(R.mipmap.icon_xihuan);

                    }
                    shiting = findViewById(R.id.shiting);

                    fufei = findViewById(R.id.fufei);

                    fufei.setText("付费收听 ￥" + bean.data.music.price);
                    // Trial length in seconds, kept as text for the tick's comparison and shown in
                    // the label.
                    experience = bean.data.music.experience + "";

                    shiting.setText("免费试听" + experience + "秒");
                    is_can_listen = bean.data.is_can_listen;

                    // "1" hides the trial label and pay button. Any other value shows them, but
                    // the tick's trial skip runs only for "0".
                    if (bean.data.is_can_listen.equals("1")) {
                        shiting.setVisibility(View.GONE);
                        fufei.setVisibility(View.GONE);

                    } else {
                        shiting.setVisibility(View.VISIBLE);
                        fufei.setVisibility(View.VISIBLE);

                    }


                }
                if (bean.code == 401) {
                    Comment.exit(PlayMusicActivity2.this);
                }


            }

            @Override
            public void onFailure(Call<PlayMusicDetailsBean> call, Throwable t) {
                mLoading.dismiss();

            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout that supplies the views this activity uses.
        return R.layout.activity_play_music;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }


}
