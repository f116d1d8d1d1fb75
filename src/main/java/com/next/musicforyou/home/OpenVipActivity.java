/*
 * Fetches the song and both membership tiers through open_vip for the "id" extra. It then turns
 * three buttons into order requests: buying the song, or opening gold or platinum membership. Each
 * button carries its own type, tier, price and song id into order(), which creates the order
 * through user_order and passes the order number to PayStypeActivity. The "level" extra is read
 * once into a field and used twice: to show or hide the membership rows, and as the level passed
 * on when the song itself is bought.
 */
package com.next.musicforyou.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.OpenVipBean;
import com.next.https.bean.OrderBean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 解锁歌曲: buy the song or open gold/platinum membership; the order goes on to PayStypeActivity.
 * Extras "id" (music id) and "level" (the song's level: "1" gold songs, "2" platinum songs).
 */
public class OpenVipActivity extends BaseActivity {

    private Dialog mLoading;
    /**
     * This may be null when the extra is absent. The checks compare as "1".equals(level), so a
     * null level just hides both membership rows.
     */
    private String level;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_vip;
    }

    @Override
    protected void initEventAndData() {
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        level = getIntent().getStringExtra("level");
        // Gold opens gold songs, platinum opens both; other songs can only be bought.
        findViewById(R.id.linear1).setVisibility("1".equals(level) ? View.VISIBLE : View.GONE);
        // For example, level "1" shows linear1 and linear2, "2" shows only linear2, and any other
        // value shows neither.
        findViewById(R.id.linear2).setVisibility("1".equals(level) || "2".equals(level) ? View.VISIBLE : View.GONE);
        findViewById(R.id.black).setOnClickListener(v -> finish());
        http();
    }

    private void http() {
        mLoading.show();
        Http.getHttpService().open_vip(ApplicationValues.token, getIntent().getStringExtra("id")).enqueue(new Callback<OpenVipBean>() {
            @Override
            public void onResponse(Call<OpenVipBean> call, Response<OpenVipBean> response) {
                mLoading.dismiss();
                OpenVipBean bean = response.body();
                if (bean == null) {
                    return;
                }
                // The buttons are set up only here, so they have no click listener until a 200
                // reply arrives.
                if (bean.code == 200) {
                    OpenVipBean.DataBean data = bean.data;
                    ((TextView) findViewById(R.id.title)).setText(data.music.title);
                    ((TextView) findViewById(R.id.name)).setText(data.music.singer_name);
                    ImageLoader.background(data.music.image, (ImageView) findViewById(R.id.image));
                    ((TextView) findViewById(R.id.quanyi1)).setText(data.gold.jurisdiction);
                    ((TextView) findViewById(R.id.quanyi2)).setText(data.plat.jurisdiction);
                    // Each price is used as the String the server sent, for both the label and the
                    // order. The song button sends an empty tier, and the tier buttons send an
                    // empty song id.
                    button(R.id.buy, "购买单曲 ￥" + data.music.price, "music", "", data.music.price, data.music.id);
                    button(R.id.open1, "开通 ￥" + data.gold.now_price, "vip", "gold", data.gold.now_price, "");
                    button(R.id.open2, "开通 ￥" + data.plat.now_price, "vip", "plat", data.plat.now_price, "");
                } else if (bean.code == 401) {
                    Comment.exit(OpenVipActivity.this);
                } else {
                    ToastUtil.show("" + bean.msg);
                }
            }

            @Override
            public void onFailure(Call<OpenVipBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }

    /** A button that orders: type "music" (the song id) or "vip" (tier "gold"/"plat"). */
    private void button(int id, String text, String type, String tier, String price, String musicId) {
        Button button = findViewById(id);
        button.setText(text);
        // The lambda keeps this call's arguments, so each button orders what its own label shows.
        button.setOnClickListener(v -> order(type, tier, price, musicId));
    }

    /** On 200 opens PayStypeActivity with order_num and level (the tier, or the song's level). */
    private void order(String type, String tier, String price, String musicId) {
        mLoading.show();
        Http.getHttpService().user_order(ApplicationValues.token, type, "", tier, price, musicId).enqueue(new Callback<OrderBean>() {
            @Override
            public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
                mLoading.dismiss();
                OrderBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.code == 200) {
                    // When a song is bought the tier is empty, so the song's level goes on (for
                    // example "2"). When a membership is opened the tier goes on (for example
                    // "gold").
                    startActivity(new Intent(OpenVipActivity.this, PayStypeActivity.class)
                            .putExtra("order_num", "" + bean.data.order_num).putExtra("level", tier.equals("") ? level : tier));
                }
                // Any code but 401, including 200, also shows the server's msg as a toast.
                if (bean.code == 401) {
                    Comment.exit(OpenVipActivity.this);
                } else {
                    ToastUtil.show("" + bean.msg);
                }
            }

            // On failure only the loading dialog is undone, and no message is shown.
            @Override
            public void onFailure(Call<OrderBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
}
