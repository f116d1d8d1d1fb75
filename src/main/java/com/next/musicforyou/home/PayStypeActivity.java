/*
 * Lets the user choose Alipay or WeChat for an order, then asks the server for payment parameters
 * and hands them to the EasyPay library. Clicks set the shared type field and swap the selection
 * icons; the pay button dispatches on that field to alipay_http or http_weixin, which read the
 * "order_num" extra from the launching Intent and send it with ApplicationValues.token. Leaving by
 * the back key or the title bar's back image goes through go_away, which asks for confirmation
 * before finishing. The view fields and click routing come from PayStypeActivity_ViewBinding.
 */
package com.next.musicforyou.home;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.AlipayBean;
import com.next.https.bean.WeiXinBean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.DialogUitl;
import com.next.utils.Instance;
import com.next.utils.MyDialog;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.alipay.AliPay;
import com.xgr.easypay.alipay.AlipayInfoImpli;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.easypay.wxpay.WXPay;
import com.xgr.easypay.wxpay.WXPayInfoImpli;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayStypeActivity extends BaseActivity {

    /**
     * Selection indicators, assigned by PayStypeActivity_ViewBinding; their backgrounds show which
     * payment method is chosen.
     */
    ImageView img_alipay;
    ImageView img_wechat;
    EasyTitleBar titleBar;
    private Dialog mLoading;

    /**
     * Holds the "order_num" extra read in initEventAndData; it is null if the extra is absent,
     * since getStringExtra returns null then.
     */
    private String order_num = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_paystype;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        // Created once here, and shown and dismissed only around the Alipay request.
        mLoading= DialogUitl.loadingDialog(this,WordUtil.getString(R.string.loading));
        titleBar.getBackImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go_away();
            }
        });
        order_num = getIntent().getStringExtra("order_num");
        Log.e("order_num", order_num+"");

    }


    /**
     * Shared handler for the three views wired by the binding class. Selecting a method records a
     * marker in type: tapping wechat, for example, sets type to "wechat", gives img_wechat the
     * xuanzhong background and gives img_alipay weixuanzhong.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.alipay:
                type = "AliPayUtils";
                img_alipay.setBackgroundResource(R.mipmap.xuanzhong);
                img_wechat.setBackgroundResource(R.mipmap.weixuanzhong);
                break;
            case R.id.wechat:
                type = "wechat";
                img_alipay.setBackgroundResource(R.mipmap.weixuanzhong);
                img_wechat.setBackgroundResource(R.mipmap.xuanzhong);
                break;


            case R.id.pay:
                //支付方式是否选中？
                if (type.equals("")) {

                    ToastUtil.show("请选择支付方式");
                } else {

                    // At most one of these two checks can match, because type holds a single
                    // value.
                    if (type.equals("AliPayUtils")) {
                        alipay_http();

                    }
                    if (type.equals("wechat")) {
                        http_weixin();
                    }

                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (true is returned) even on repeats, but only the first press (repeat
        // count 0) opens the dialog, so holding back does not stack dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                go_away();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }



    /**
     * Confirmation dialog inflated from go_away_dialog on each call: the go_away text finishes the
     * activity, while the pay text only dismisses the dialog so the user stays to pay.
     */
    public void go_away() {

        View outerView = View.inflate(PayStypeActivity.this, R.layout.go_away_dialog, null);
        MyDialog builder = new MyDialog(this, 0, 0, outerView, R.style.DialogTheme);
        TextView go_away_txt = outerView.findViewById(R.id.go_away);
        TextView pay_txt = outerView.findViewById(R.id.pay);
        go_away_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
        pay_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Payment method marker: "" for none, "AliPayUtils" or "wechat", compared with equals in
     * onClick.
     */
    private String type = "";

    /**
     * Requests an Alipay order string for this order, with mLoading shown until the server replies
     * or the call fails.
     */
    private void alipay_http() {

        mLoading.show();
        Http.getHttpService().alipay(ApplicationValues.token, "alipay",getIntent().getStringExtra("order_num")).enqueue(new Callback<AlipayBean>() {
            @Override
            public void onResponse(Call<AlipayBean> call, Response<AlipayBean> response) {

                // Dismissed before the body check, so an empty body does not leave the spinner
                // showing.
                mLoading.dismiss();
                final AlipayBean bean = response.body();
                if (bean == null) {
                    return;
                }

                Logger.json(Instance.gson.toJson(bean));

                // Only code 200 with non-null data leads to payment; any other code shows the
                // server's msg.
                int code = bean.code;
                if (code==200) {
                    if (bean.data != null) {
                        AliPay aliPay = new AliPay();
                        AlipayInfoImpli info = new AlipayInfoImpli();
                        // Appending "" turns a null alipay_url into the text "null" instead of
                        // passing null.
                        info.setOrderInfo(bean.data.alipay_url + "");
                        EasyPay.pay(aliPay, PayStypeActivity.this, info, new IPayCallback() {
                            @Override
                            public void success() {
                                ToastUtil.show("支付成功");
                                // On success, opens CheckoutCounterActivity and passes on the
                                // "level" extra this activity was launched with; this activity
                                // itself stays open.
                                startActivity(new Intent(PayStypeActivity.this, CheckoutCounterActivity.class).putExtra("level",getIntent().getStringExtra("level")));
                            }

                            @Override
                            public void failed() {
                                ToastUtil.show("支付失败");
                            }

                            @Override
                            public void cancel() {
                                ToastUtil.show("支付取消");
                            }
                        });
                    }
                } else {
                    ToastUtil.show(bean.msg+"");
                }
            }

            @Override
            public void onFailure(Call<AlipayBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }



    /**
     * Same flow for WeChat but without the loading dialog; the wechat_config fields of the
     * response are copied into a WXPayInfoImpli.
     */
    private void http_weixin(){


        Http.getHttpService().wechat_pay(ApplicationValues.token, "wechat",getIntent().getStringExtra("order_num")).enqueue(new Callback<WeiXinBean>() {
            @Override
            public void onResponse(Call<WeiXinBean> call, Response<WeiXinBean> response) {
                WeiXinBean o = response.body();
                if (o == null) return;
                // A body without data is dropped without a message even when its code is not 200,
                // so the msg toast appears only when data is present.
                if (o.data != null) {
                    Logger.json(Instance.gson.toJson(o));
                    if(o.code==200) {
                        if (o.data != null) {

                            // The WXPay instance is obtained for the app id taken from the
                            // server's config.
                            WXPay wxAPI = WXPay.getInstance(PayStypeActivity.this, o.data.wechat_config.appid + "");
                            WXPayInfoImpli mInfo = new WXPayInfoImpli();
                            mInfo.setTimestamp( o.data.wechat_config.timestamp + "");
                            mInfo.setSign(o.data.wechat_config.sign + "");
                            mInfo.setPrepayId(o.data.wechat_config.prepayid + "");
                            mInfo.setPartnerid(o.data.wechat_config.partnerid + "");
                            mInfo.setAppid(o.data.wechat_config.appid + "");
                            mInfo.setNonceStr(o.data.wechat_config.noncestr + "");
                            // The package value is fixed here instead of being read from the
                            // response.
                            mInfo.setPackageValue("Sign=WXPay");
                            EasyPay.pay(wxAPI, PayStypeActivity.this, mInfo, new IPayCallback() {
                                // Every outcome shows a toast and then finishes the activity.
                                @Override
                                public void success() {
                                    ToastUtil.show("支付成功");
                                    finish();
                                }

                                @Override
                                public void failed() {
                                    ToastUtil.show("支付失败");
                                    finish();
                                }

                                @Override
                                public void cancel() {
                                    ToastUtil.show("支付取消");
                                    finish();
                                }
                            });
                        }
                    } else {
                        ToastUtil.show(o.msg+"");
                    }



                }
            }
            // Network failures on this call produce no feedback.
            @Override
            public void onFailure(Call<WeiXinBean> call, Throwable t) {
            }
        });
    }
}
