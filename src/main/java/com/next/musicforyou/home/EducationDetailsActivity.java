/*
 * Shows one education item fetched by the education_id intent extra: its title, image, music title
 * and HTML content shown in a WebView, plus the URL of an audio file. The player button toggles
 * between pausing StarrySky and playing that URL, and play_boolean and the icon switch along with
 * it. Leaving by the back key or by the back view stops the music before the activity finishes. A
 * 401 reply calls Comment.exit.
 */
package com.next.musicforyou.home;

import android.app.Dialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.provider.SongInfo;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.EducationDetailsBean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.next.utils.webtext;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EducationDetailsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.music_title)
    TextView music_title;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.bofang)
    ImageView bofang;
    private String education_id = "";
    private Dialog mLoading;
    /**
     * Empty until a 200 reply sets it from education.file, so the player gets an empty URL if play
     * is tapped before then.
     */
    private String url = "";
    SongInfo info;
    /**
     * Whether the item's audio plays; nothing plays until the first tap on the player button.
     */
    private boolean play_boolean = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_education_details;
    }

    @Override
    protected void initEventAndData() {
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        education_id = getIntent().getStringExtra("education_id");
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
     * Every back-key event is consumed here. The first press (repeat count 0) stops the music and
     * finishes. Repeats from a held key return true and do nothing, so the default back handling
     * never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && (event.getRepeatCount() == 0)) {
                StarrySky.with().stopMusic();
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.black, R.id.player})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                StarrySky.with().stopMusic();
                finish();
                break;
            case R.id.player:
                // While playing, a tap pauses and shows the play icon. Otherwise it builds a
                // SongInfo with a fixed song id and the fetched url, starts it directly and shows
                // the pause icon.
                if (play_boolean) {
                    bofang.setBackgroundResource(R.mipmap.icon_bofang3);
                    StarrySky.with().pauseMusic();
                    play_boolean = false;
                } else {
                    bofang.setBackgroundResource(R.mipmap.zanting);
                    info = new SongInfo();
                    info.setSongId("111111111111111111111111111111111111");
                    info.setSongUrl(url);
                    StarrySky.with().playMusicByInfoDirect(info);
                    play_boolean = true;
                }
                break;
        }
    }

    private void http() {
        // The dialog is shown here and dismissed first in both callbacks, so a null body or a
        // failure still closes it.
        mLoading.show();
        Http.getHttpService().education_detail(ApplicationValues.token, education_id).enqueue(new Callback<EducationDetailsBean>() {
            @Override
            public void onResponse(Call<EducationDetailsBean> call, Response<EducationDetailsBean> response) {
                mLoading.dismiss();
                EducationDetailsBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("教育培训详情", Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    EducationDetailsBean.DataBean.EducationBean education = bean.data.education;
                    title.setText("" + education.title);
                    ImageLoader.background("" + education.image, image);
                    music_title.setText("" + education.music_title);
                    webtext.webtext(education.content, web);
                    // Only the URL is stored here, and playback waits for the player button.
                    url = bean.data.education.file;
                }
                if (bean.code == 401){
                 Comment.exit(EducationDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<EducationDetailsBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });

    }
}
