/*
 * Hosts a chat screen whose title comes from the title query parameter of the launching URI, and
 * gates video-chat messages behind a paid order. Each onResume runs http, which fetches the user's
 * own profile to get their id and then calls is_http; is_http asks the server whether video is
 * allowed and caches the answer in is_can_video. A tap on an RC:VSTMsg message goes through to the
 * SDK only when that flag is "1". Otherwise the tap is consumed and orderhttp creates a "video"
 * order, whose order number opens the payment-method dialog. The chosen method fetches payment
 * parameters from the server and hands them to EasyPay for Alipay or WeChat Pay.
 */
package com.next.rongyun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.AlipayBean;
import com.next.https.bean.IsVideoBean;
import com.next.https.bean.MyBean;
import com.next.https.bean.OrderBean;
import com.next.https.bean.WeiXinBean;
import com.next.musicforyou.R;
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

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConversationActivity extends FragmentActivity{


    /**
     * Back control from the layout; tapping it just finishes the activity.
     */
    ImageView black;
    TextView title_tv;
    private Dialog mLoading;
    /**
     * Stays empty until is_http succeeds, so until then every tap on a video message places an
     * order.
     */
    private String is_can_video ="";
    /**
     * The current user's id as text; http sets it, and orderhttp sends it as its last argument.
     */
    private String id ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.conversation);

        mLoading = DialogUitl.loadingDialog(ConversationActivity.this, WordUtil.getString(R.string.loading));

        title_tv = findViewById(R.id.title_tv);

        // getData() is dereferenced directly, so this screen expects to be started with a data URI
        // that carries a title query parameter.
        title_tv.setText(getIntent().getData().getQueryParameter("title"));


        black = findViewById(R.id.black);

        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registered statically on RongIM rather than on this screen's views; returning true
        // consumes the event, while false leaves it to the SDK.
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                Log.e("消息点击事件",""+message.getObjectName());

                // RC:VSTMsg is the object name treated as a video chat message: with is_can_video
                // "1" the SDK handles the tap, otherwise the tap is consumed and a video order is
                // placed for the cached id.
                if(message.getObjectName().equals("RC:VSTMsg")){//视频聊天事件
                    if(is_can_video.equals("1")){
                        return false;
                    }else {


                        orderhttp(context,id);

                        return true;
                   }

                }

                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on every return to the foreground, so a value changed on the server while the
        // user was away, such as after a payment, is picked up.
        http();
    }

    //判断是否可以进行再次视频聊天
    public  void  http(){
        Http.getHttpService().user_index(ApplicationValues.token).enqueue(new Callback<MyBean>() {
            @Override
            public void onResponse(Call<MyBean> call, Response<MyBean> response) {
                // dismiss on a dialog that is not showing does nothing, so it runs on every reply.
                mLoading.dismiss();
                MyBean mBean = response.body();
                if(mBean ==null){
                    return;
                }
                Logger.json(Instance.gson.toJson(mBean));
                Log.e("个人中心",Instance.gson.toJson(mBean));
                if(mBean.code==200){
                     // Concatenation turns the id into text; the same value is kept for orderhttp
                     // and passed to is_http.
                     id  = mBean.data.info.id+"";
                    is_http(mBean.data.info.id+"");
                }else {
                    ToastUtil.show(""+mBean.msg);
                }
            }
            @Override
            public void onFailure(Call<MyBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }

    public  void is_http(String id){
        Http.getHttpService().expert(ApplicationValues.token,id).enqueue(new Callback<IsVideoBean>() {
            @Override
            public void onResponse(Call<IsVideoBean> call, Response<IsVideoBean> response) {
                mLoading.dismiss();
                IsVideoBean mIsVideoBean = response.body();
                if(mIsVideoBean ==null){
                    return;
                }
                Logger.json(Instance.gson.toJson(mIsVideoBean));
                Log.e("是否可以视频咨询",Instance.gson.toJson(mIsVideoBean));
                if(mIsVideoBean.code==200){
                    // Cached for onMessageClick, where only the exact value "1" lets the video
                    // message through.
                    is_can_video =mIsVideoBean.data.is_can_video;
                }else {
                    ToastUtil.show(""+mIsVideoBean.msg);
                }
            }
            @Override
            public void onFailure(Call<IsVideoBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }

    private void orderhttp(Context mContext,String id){
        // Creates an order of type "video" with three empty middle fields and the user id; on code
        // 200, its order_num opens the payment dialog, while other codes and failures end with no
        // message.
        Http.getHttpService().user_order(ApplicationValues.token,"video","","","", id).enqueue(new Callback<OrderBean>() {
            @Override
            public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
                mLoading.dismiss();
                OrderBean mOrderBean = response.body();
                if(mOrderBean ==null){
                    return;
                }
                Logger.json(Instance.gson.toJson(mOrderBean));
                Log.e("下单",Instance.gson.toJson(mOrderBean));
                if(mOrderBean.code==200){
                    dialog(mContext,mOrderBean.data.order_num);
                }
            }
            @Override
            public void onFailure(Call<OrderBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
    //选择支付方式
    public void dialog(Context mContext, String order_num) {
        // Inflated with the tap's context, which the payment calls later cast to Activity.
        View view = View.inflate(mContext, R.layout.dialog_pay, null);
        final MyDialog builder = new MyDialog(mContext,0,0,view,R.style.DialogTheme);
        ConstraintLayout constrain = builder.findViewById(R.id.constrain);
        // Tapping the root layout closes the dialog; choosing a payment option leaves the dialog
        // open.
        constrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        LinearLayout alipay = builder.findViewById(R.id.alipay);
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipay_http(mContext,order_num);
            }
        });
        LinearLayout wechat = builder.findViewById(R.id.wechat);

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               http_weixin(mContext,order_num);
            }
        });
        builder.show();
    }

    /**
     * Requests an Alipay order string for order_num and gives data.alipay_url to AliPay as the
     * order info; the result callbacks only show a toast and leave the screen open.
     */
    private void alipay_http(Context mContext,String order_num){//支付宝支付
        mLoading.show();
        Http.getHttpService().alipay(ApplicationValues.token,"alipay",order_num).enqueue(new Callback<AlipayBean>() {
            @Override
            public void onResponse(Call<AlipayBean> call, Response<AlipayBean> response) {
                mLoading.dismiss();
                AlipayBean mAlipayBean = response.body();
                if(mAlipayBean ==null){
                    return;
                }
                Logger.json(Instance.gson.toJson(mAlipayBean));
                if(mAlipayBean.code==200){

                    if(mAlipayBean.data!=null){

                        AliPay alipay = new AliPay();
                        AlipayInfoImpli alipayInfoImpli = new AlipayInfoImpli();
                        alipayInfoImpli.setOrderInfo(""+ mAlipayBean.data.alipay_url);
                        // The cast needs mContext to be an Activity; it is the context received in
                        // onMessageClick.
                        EasyPay.pay(alipay, (Activity) mContext,alipayInfoImpli, new IPayCallback() {
                            @Override
                            public void success() {//支付成功
                                ToastUtil.show("支付成功");
                            }
                            @Override
                            public void failed() {
                                ToastUtil.show("支付失败");// 支付失败
                            }
                            @Override
                            public void cancel() {
                                ToastUtil.show("支付取消");
                            }
                        });

                    }
                }else {
                    ToastUtil.show(""+mAlipayBean.msg);
                }
            }
            @Override
            public void onFailure(Call<AlipayBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }

    private void http_weixin(Context mContext,String order_num){
        // Requests WeChat Pay parameters for order_num and copies each wechat_config field into
        // WXPayInfoImpli; unlike the Alipay path, this one finishes the activity on success,
        // failure and cancel.
        Http.getHttpService().wechat_pay(ApplicationValues.token,"wechat",order_num).enqueue(new Callback<WeiXinBean>() {
            @Override
            public void onResponse(Call<WeiXinBean> call, Response<WeiXinBean> response) {
                WeiXinBean mWeiXinBean = response.body();
                if(mWeiXinBean ==null){
                    return;
                }
                // A reply without data returns before the code check, so a non-200 reply with no
                // data shows no message.
                if(mWeiXinBean .data ==null){
                    return;
                }
                Logger.json(Instance.gson.toJson(mWeiXinBean));
                if(mWeiXinBean.code==200){
                    if(mWeiXinBean.data!=null){
                        // The app id comes from the server reply rather than from
                        // ApplicationValues; it is used both to get the WXPay instance and inside
                        // the payment request.
                        String  appid=""+mWeiXinBean .data.wechat_config.appid;
                        WXPay wxpay = WXPay.getInstance((Activity) mContext,appid);
                        WXPayInfoImpli wxPayInfo = new WXPayInfoImpli();
                        wxPayInfo.setTimestamp(""+mWeiXinBean .data.wechat_config.timestamp);
                        wxPayInfo.setSign("" + mWeiXinBean .data.wechat_config.sign);
                        wxPayInfo.setPrepayId("" + mWeiXinBean .data.wechat_config.prepayid);
                        wxPayInfo.setPartnerid("" + mWeiXinBean .data.wechat_config.partnerid);
                        wxPayInfo.setAppid("" + mWeiXinBean .data.wechat_config.appid);
                        wxPayInfo.setNonceStr("" + mWeiXinBean .data.wechat_config.noncestr);
                        // Fixed package value that WeChat Pay's app payment request expects; it is
                        // not taken from the server.
                        wxPayInfo.setPackageValue("Sign=WXPay");
                        EasyPay.pay(wxpay, (Activity) mContext,wxPayInfo, new IPayCallback() {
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
                }else {
                    ToastUtil.show(""+mWeiXinBean.msg);
                }
            }
            // No loading dialog is shown for this request, so a network failure has nothing to
            // dismiss and passes silently.
            @Override
            public void onFailure(Call<WeiXinBean> call, Throwable t) {
            }
        });
    }

}
