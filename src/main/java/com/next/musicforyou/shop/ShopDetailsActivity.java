/*
 * Shows one product's details, loaded from the server by the "good_id" intent extra.
 * initEventAndData creates the loading dialog, strikes through the old price, starts the request
 * and sets up banner taps. When the reply has code 200, http fills the banner, prices, label,
 * title and the HTML content, and stores the phone number for the call button.
 * ShopDetailsActivity_ViewBinding assigns the view fields and sends clicks on home, zixun, call
 * and black to onClick.
 */
package com.next.musicforyou.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.GoodsDetailsBean;
import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.next.utils.webtext;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopDetailsActivity extends BaseActivity {
   
    Banner banner;
    TextView old_price;
    TextView special_price;
    TextView label;
    TextView title;
    WebView web;
    Button call;
    private Dialog mLoading;
    /**
     * Image URLs from the reply. The banner and the full-screen preview both use this list, so a
     * tap opens the same picture the banner shows.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Stays "" until a reply with code 200 arrives, so pressing call earlier passes an empty
     * number to DialogUitl.kefu.
     */
    private String phone="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopdetails;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void initEventAndData() {
        // Must be created before http() runs, because http shows it right away.
        mLoading = DialogUitl.loadingDialog(ShopDetailsActivity.this, WordUtil.getString(R.string.loading));
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through.
        old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        http();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Starts the preview at the tapped banner index, showing the same images in the
                // same order.
                ImagePreview.getInstance()
                        .setContext(ShopDetailsActivity.this)
                        .setIndex(position)
                        .setImageList(images)
                        .start();
            }
        });
    }

    @Override
    protected void onViewCreated() {
    }


    /**
     * Called through the click listeners set in ShopDetailsActivity_ViewBinding. home opens
     * MainActivity with stype "0", and zixun opens a chat with ApplicationValues.rong_userid as
     * the customer id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                startActivity(new Intent(ShopDetailsActivity.this, MainActivity.class).putExtra("stype","0"));
                break;
            case R.id.zixun:

                 startActivity( new MQIntentBuilder(this).setCustomizedId(ApplicationValues.rong_userid).build());
                break;
            case R.id.call:
                DialogUitl.kefu(ShopDetailsActivity.this,phone);
                break;
            case R.id.black:
               finish();
                break;
        }
    }

    private void http() {
        // Shown before the request and dismissed in both callbacks.
        mLoading.show();
        Http.getHttpService().goods_detail(ApplicationValues.token,getIntent().getStringExtra("good_id")).enqueue(new Callback<GoodsDetailsBean>() {
            @Override
            public void onResponse(Call<GoodsDetailsBean> call, Response<GoodsDetailsBean> response) {
                mLoading.dismiss();

                GoodsDetailsBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("商品详情",Instance.gson.toJson(bean));
                if (bean.code==200){

                    for(String s:bean.data.goods.images){
                        images.add(s);
                    }

                    banner.setImageLoader(new ImageLoader.GlideImageLoader());
                    //设置图片集合
                    banner.setImages(images);
                    //设置标题集合
                    banner.setBannerTitles(images);
                    //设置轮播时间
                    banner.setDelayTime(4000);
                    //banner设置方法全部调用完毕时最后调用
                    banner.start();

                    // Prices are shown as received, with a currency prefix in front of each.
                    old_price.setText("原价 ￥"+bean.data.goods.price);
                    special_price.setText("￥"+bean.data.goods.special_price);
                    label.setText(""+bean.data.goods.label);
                    title.setText(""+bean.data.goods.title);


                    webtext.webtext(bean.data.goods.content,web);


                 // "" + null gives the text "null", so a missing phone is stored as that string
                 // and not as "".
                 phone =""+bean.data.goods.phone;

                }

                // A 401 code signs the user out through Comment.exit.
                if (bean.code==401){
                    Comment.exit(ShopDetailsActivity.this);
                }

            }

            @Override
            public void onFailure(Call<GoodsDetailsBean> call, Throwable t) {
                // On failure the page stays empty, and the request is not sent again.
                mLoading.dismiss();

            }
        });
    }


}
