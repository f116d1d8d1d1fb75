/*
 * Shows a membership purchase screen with two tier cards: card 1 orders vip "gold" and card 2
 * orders "plat". The "level_str" extra decides which cards can be chosen and which starts
 * selected. http then fills the user header, both prices and the rights text from the server, and
 * onClick lets the user switch cards within what that level allows. The shared fields vip and
 * price carry the choice. The open button sends them to user_order and, on success, opens
 * PayStypeActivity with the order number and the chosen tier.
 */
package com.next.musicforyou.my;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.MyVipBean;
import com.next.https.bean.OrderBean;
import com.next.musicforyou.R;
import com.next.musicforyou.home.PayStypeActivity;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyVipActivity extends BaseActivity {
    TextView old_price1,vip_name1,price1,yuan1,bufen1,old_price2,vip_name2,price2,yuan2,bufen2,mobile,quanyi1,quanyi2,name;
    ImageView xuanzhong1,xuanzhong2,level;
    LinearLayout linear1,linear2;
    RoundedImageView img_touxiang;
    Button open;
    @Override
    protected void initEventAndData() {
        // setFlags replaces the paint's flags, so both are listed to keep anti-aliasing while
        // striking through the original prices.
        old_price1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        old_price2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        mLoading= DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        // The caller must pass a "level_str" extra; it is compared with equals right away and
        // again in onClick.
        level_str=getIntent().getStringExtra("level_str");
        // With no membership, card 1 keeps its layout styling and gold is the order target. price
        // stays empty until http fills it.
        if(level_str.equals("0")){
            vip="gold";
        }
        // A gold member can only move up, so card 2 is highlighted, card 1 greyed and plat
        // preselected. The price read here is the layout's text, replaced once http succeeds.
        if(level_str.equals("1")){
            linear2.setBackgroundResource(R.drawable.shape_yellow_yellow);
            linear1.setBackgroundResource(R.drawable.shape_grayf62);
            vip_name2.setTextColor(getResources().getColor(R.color.yellow));
            vip_name1.setTextColor(getResources().getColor(R.color.color333));
            price2.setTextColor(getResources().getColor(R.color.yellow));
            price1.setTextColor(getResources().getColor(R.color.color333));
            yuan2.setTextColor(getResources().getColor(R.color.yellow));
            yuan1.setTextColor(getResources().getColor(R.color.color333));
            old_price2.setTextColor(getResources().getColor(R.color.yellow));
            old_price1.setTextColor(getResources().getColor(R.color.color333));
            bufen2.setTextColor(getResources().getColor(R.color.yellow));
            bufen1.setTextColor(getResources().getColor(R.color.color333));
            xuanzhong2.setVisibility(View.VISIBLE);
            xuanzhong1.setVisibility(View.GONE);
            vip="plat";
            price=price2.getText().toString();
        }
        // A platinum member gets both cards grey, no check marks and a grey open button. vip keeps
        // its default, but onClick never orders at this level.
        if(level_str.equals("2")){
            linear2.setBackgroundResource(R.drawable.shape_grayf62);
            linear1.setBackgroundResource(R.drawable.shape_grayf62);
            vip_name2.setTextColor(getResources().getColor(R.color.color333));
            vip_name1.setTextColor(getResources().getColor(R.color.color333));
            price2.setTextColor(getResources().getColor(R.color.color333));
            price1.setTextColor(getResources().getColor(R.color.color333));
            yuan2.setTextColor(getResources().getColor(R.color.color333));
            yuan1.setTextColor(getResources().getColor(R.color.color333));
            old_price2.setTextColor(getResources().getColor(R.color.color333));
            old_price1.setTextColor(getResources().getColor(R.color.color333));
            bufen2.setTextColor(getResources().getColor(R.color.color333));
            bufen1.setTextColor(getResources().getColor(R.color.color333));
            xuanzhong2.setVisibility(View.GONE);
            xuanzhong1.setVisibility(View.GONE);

            open.setBackgroundResource(R.drawable.shape_gray);

        }
        http();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_vip;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }
    private String level_str="";//当前会员等级：0无 1黄金 2白金
    @Override
    protected void onViewCreated() {

    }

    /**
     * Sent as the order's tier and as the "level" extra to PayStypeActivity; only "gold" or "plat"
     * is ever assigned.
     */
    private String vip="gold";
    /**
     * The selected card's price exactly as its TextView shows it, sent as text to user_order.
     */
    private String price="";
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open:
                // Level 2 never orders, matching the greyed button.
                if(level_str.equals("2")){
                    return;
                }
                orderhttp();
                break;
            case R.id.linear1:
                // Card 1 is selectable only with no membership; at levels 1 and 2 the tap is
                // ignored and the selection stays.
                if(level_str.equals("0")){
                    linear1.setBackgroundResource(R.drawable.shape_yellow_yellow);
                    linear2.setBackgroundResource(R.drawable.shape_grayf62);
                    vip_name1.setTextColor(getResources().getColor(R.color.yellow));
                    vip_name2.setTextColor(getResources().getColor(R.color.color333));
                    price1.setTextColor(getResources().getColor(R.color.yellow));
                    price2.setTextColor(getResources().getColor(R.color.color333));
                    yuan1.setTextColor(getResources().getColor(R.color.yellow));
                    yuan2.setTextColor(getResources().getColor(R.color.color333));
                    old_price1.setTextColor(getResources().getColor(R.color.yellow));
                    old_price2.setTextColor(getResources().getColor(R.color.color333));
                    bufen1.setTextColor(getResources().getColor(R.color.yellow));
                    bufen2.setTextColor(getResources().getColor(R.color.color333));
                    xuanzhong1.setVisibility(View.VISIBLE);
                    xuanzhong2.setVisibility(View.GONE);
                    vip="gold";
                    price=price1.getText().toString();
                }
                break;
            case R.id.linear2:
                // Card 2 is selectable at levels 0 and 1. Each branch sets colours, check mark,
                // vip and price together, so the highlight and the order agree.
                if(level_str.equals("0")||level_str.equals("1")){
                    linear2.setBackgroundResource(R.drawable.shape_yellow_yellow);
                    linear1.setBackgroundResource(R.drawable.shape_grayf62);
                    vip_name2.setTextColor(getResources().getColor(R.color.yellow));
                    vip_name1.setTextColor(getResources().getColor(R.color.color333));
                    price2.setTextColor(getResources().getColor(R.color.yellow));
                    price1.setTextColor(getResources().getColor(R.color.color333));
                    yuan2.setTextColor(getResources().getColor(R.color.yellow));
                    yuan1.setTextColor(getResources().getColor(R.color.color333));
                    old_price2.setTextColor(getResources().getColor(R.color.yellow));
                    old_price1.setTextColor(getResources().getColor(R.color.color333));
                    bufen2.setTextColor(getResources().getColor(R.color.yellow));
                    bufen1.setTextColor(getResources().getColor(R.color.color333));
                    xuanzhong2.setVisibility(View.VISIBLE);
                    xuanzhong1.setVisibility(View.GONE);
                    vip="plat";
                    price=price2.getText().toString();
                }

                break;
        }
    }
    private Dialog mLoading;
    /**
     * Loads the user header and both tiers' prices and rights. On success price is the selected
     * card's text.
     */
    private void http() {
        mLoading.show();
        Http.getHttpService().level(ApplicationValues.token).enqueue(new Callback<MyVipBean>() {
            @Override
            public void onResponse(Call<MyVipBean> call, Response<MyVipBean> response) {
                mLoading.dismiss();
                MyVipBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                if(bean.code==200){
                    ImageLoader.headWith(""+bean.data.user.avatar,img_touxiang);
                    name.setText(""+bean.data.user.nickname);
                    // The badge follows the server's level, which is separate from the level_str
                    // extra that drives the cards.
                    if(bean.data.level.equals("0")){
                        level.setVisibility(View.GONE);
                    }
                    if(bean.data.level.equals("1")){
                        level.setVisibility(View.VISIBLE);
                        level.setBackgroundResource(R.mipmap.icon_huangjinhuiyuan);
                    }
                    if(bean.data.level.equals("2")){
                        level.setVisibility(View.VISIBLE);
                        level.setBackgroundResource(R.mipmap.icon_baijinhuiyuan);
                    }
                    mobile.setText(""+bean.data.user.mobile);
                    // Current prices are shown bare; original prices get a ￥ prefix and, from
                    // initEventAndData, a strike-through.
                    price1.setText(""+bean.data.gold.now_price);
                    old_price1.setText("￥"+bean.data.gold.original_price);
                    price2.setText(""+bean.data.plat.now_price);
                    old_price2.setText("￥"+bean.data.plat.original_price);
                    quanyi1.setText(bean.data.gold.jurisdiction);
                    quanyi2.setText(bean.data.plat.jurisdiction);
                    // Recomputed after the prices are set, because any price taken earlier came
                    // from layout text. Example: level_str "1" set vip to "plat", so price becomes
                    // plat.now_price as now shown in price2.
                    price=(vip.equals("plat")?price2:price1).getText().toString();
                }
                // 401 hands the activity to Comment.exit.
                if(bean.code==401){
                    Comment.exit(MyVipActivity.this);
                }
            }

            @Override
            public void onFailure(Call<MyVipBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
    private void orderhttp() {
        mLoading.show();
        Log.e("下单",vip+"---"+price);
        // Only vip and price vary between calls; the other arguments are fixed. If http has not
        // succeeded yet, price is empty or the layout text.
        Http.getHttpService().user_order(ApplicationValues.token,"vip","",vip,price,"").enqueue(new Callback<OrderBean>() {
            @Override
            public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
                mLoading.dismiss();
                OrderBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("下单",Instance.gson.toJson(bean));
                // Code 200 opens the payment screen without finishing this one.
                if(bean.code==200){
                    startActivity(new Intent(MyVipActivity.this, PayStypeActivity.class).putExtra("order_num",""+bean.data.order_num).putExtra("level",vip));
                }
                // This check is separate from the 200 branch, so a successful order also toasts
                // bean.msg. 401 goes to Comment.exit without a toast, and any other code only
                // toasts.
                if(bean.code==401){
                    Comment.exit(MyVipActivity.this);
                }else {
                    ToastUtil.show(""+bean.msg);
                }
            }

            @Override
            public void onFailure(Call<OrderBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
}
