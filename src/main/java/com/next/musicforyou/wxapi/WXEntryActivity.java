/*
 * Completes the WeChat OAuth sign-in: it receives the SDK's auth response, exchanges the returned
 * code for an openid, logs into the backend with that openid, and then routes the user onward.
 * onCreate and onNewIntent pass the launching intent to IWXAPI.handleIntent, which calls back
 * onResp. A successful response then runs three requests in a chain: weixin, then thirdLoginHttp,
 * then is_add_http. The loading dialog built in onCreate is shown in weixin and dismissed on the
 * failure and end branches of that chain. On login success, the tokens are written to static
 * ApplicationValues fields and to the "login" SharedPreferences file before is_add_http runs,
 * because that request reads ApplicationValues.token.
 */
package com.next.musicforyou.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.IsaddBean;
import com.next.https.bean.WechatBean;
import com.next.https.bean.WeiXinShouQuanBean;
import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;
import com.next.musicforyou.login.BindPhoneNumberActivity;
import com.next.musicforyou.login.SelectIdentityActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.Call;

import retrofit2.Callback;
import retrofit2.Response;

//授权登录
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private static final String TAG = "WXPayEntryActivity";


	/**
	 * Created and registered in onCreate, so onNewIntent and onActivityResult rely on onCreate
	 * having run before them.
	 */
	private IWXAPI api;
	/**
	 * Loading indicator for the whole request chain; it is built in onCreate before handleIntent
	 * so that weixin can show it.
	 */
	private Dialog mLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //此APPID就是在微信开放平台注册的APPID
		api = WXAPIFactory.createWXAPI(this, ApplicationValues.WX_APP_ID, true);
		api.registerApp(ApplicationValues.WX_APP_ID);

		mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
		try {
			// handleIntent parses the SDK extras and, when they are valid, calls onResp; false
			// means the intent carried no SDK callback, so nothing further will arrive and the
			// activity closes.
			boolean result = api.handleIntent(getIntent(), this);
			if (!result) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only these three codes are handled; any other errCode falls through with no toast and
		// leaves the activity open.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				//拿到code
				String wxCode = ((SendAuth.Resp) resp).code;
				Log.e("11211",wxCode);
				// Passes the authorization code on to the token exchange; the cast above assumes
				// the response came from a SendAuth request.
				weixin(wxCode);
				break;
			case BaseResp.ErrCode.ERR_COMM:// 失败
				ToastUtil.show("失败");
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
				ToastUtil.show("用户取消");
				finish();
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Re-dispatches the new SDK intent to onResp before closing; setIntent keeps getIntent()
		// in step with the intent being handled.
		api.handleIntent(intent, this);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returned results also go through the SDK handler, which reaches onResp only if data
		// carries an SDK response.
		api.handleIntent(data, this);
	}

	/**
	 * Exchanges the code at the OAuth2 access_token endpoint, whose base address can be overridden
	 * by the musicforyou.wxapi system property; only the openid from the reply is used, and it is
	 * passed to thirdLoginHttp.
	 */
	private void weixin(String wxCode){
		mLoading.show();
		OkHttpUtils
				.post()
				.url(System.getProperty("musicforyou.wxapi", "https://api.weixin.qq.com/") + "sns/oauth2/access_token?"
						+ "appid=" + ApplicationValues.WX_APP_ID
						+ "&secret=" + ApplicationValues.WX_SECRET
						+ "&code=" + wxCode
						+ "&grant_type=authorization_code")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// A network failure ends the chain here: the dialog closes and the
						// activity stays open with no message.
						if(mLoading!=null){
							mLoading.dismiss();
						}
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							// Gson maps the JSON body onto WechatBean; parse errors and anything
							// thrown further down land in the catch below.
							WechatBean mWechatBean = new Gson().fromJson(response, new TypeToken<WechatBean>() {
							}.getType());

							thirdLoginHttp(mWechatBean.openid);

							Log.e("openid",mWechatBean.openid);
						}catch (Exception e){
							e.printStackTrace();
						}

					}
				});
	}
	/**
	 * Logs into the backend with provider "wechat" and the openid, then branches on the response
	 * code: 200 stores the tokens and continues to is_add_http, 15 opens the phone-binding screen,
	 * and the else branch shows the server message.
	 */
	private void thirdLoginHttp(String openid) {//微信登录
		Http.getHttpService().thirdLogin("wechat",openid).enqueue(new Callback<WeiXinShouQuanBean>() {
			@Override
			public void onResponse(retrofit2.Call<WeiXinShouQuanBean> call, Response<WeiXinShouQuanBean> response) {
				WeiXinShouQuanBean mWeiXinShouQuanBean = response.body();
				// Retrofit gives a null body for a non-2xx status or an empty reply, so the chain
				// stops here after closing the dialog.
				if (mWeiXinShouQuanBean == null) {
					mLoading.dismiss();
					return;
				}
				Logger.json(Instance.gson.toJson(mWeiXinShouQuanBean));
				Log.e("三方登录",Instance.gson.toJson(mWeiXinShouQuanBean));

				if(mWeiXinShouQuanBean.code==200){
					// Set statically before is_add_http runs, because that request reads
					// ApplicationValues.token.
					ApplicationValues.token = mWeiXinShouQuanBean.data.token;
					SharedPreferences settings=getSharedPreferences("login",MODE_PRIVATE);
					SharedPreferences.Editor editor=settings.edit();
					editor.putString("token",ApplicationValues.token);
					// Concatenating with an empty string stores a null rong_token as the text
					// "null" rather than as a null value.
					editor.putString("rong_token",""+mWeiXinShouQuanBean.data.rong_token);

					ApplicationValues.rong_token =""+ mWeiXinShouQuanBean.data.rong_token;


					// Connects asynchronously; the messaging user id only arrives later in
					// onSuccess, so it is not yet set when the lines after this block run.
					RongIM.connect(""+mWeiXinShouQuanBean.data.rong_token, new RongIMClient.ConnectCallback() {
						@Override
						public void onSuccess(String s) {
							ApplicationValues.rong_userid = s;
							// Uses its own editor and commit, so this write does not depend on the
							// outer editor, which is committed further down.
							settings.edit().putString("rong_userid",s).commit();
							Log.e("onSuccess",""+s);
						}

						@Override
						public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
							Log.e("onError",""+connectionErrorCode);
						}

						@Override
						public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

						}
					});

					// Writes both tokens to the "login" preferences synchronously.
					editor.commit();

					ToastUtil.show(""+mWeiXinShouQuanBean.msg);

					Log.e("token",ApplicationValues.rong_userid);


					is_add_http();


				}
				if(mWeiXinShouQuanBean.code==15){
					if(mLoading!=null){//去绑定手机号登录页面
						mLoading.dismiss();
					}

					// Code 15 opens the binding screen with type "wechat" and the openid under the
					// wechat_code extra.
					startActivity(new Intent(WXEntryActivity.this, BindPhoneNumberActivity.class)
							.putExtra("type","wechat")
							.putExtra("wechat_code",openid));
					finish();
				}else {
					if(mLoading!=null){
						mLoading.dismiss();
					}

					ToastUtil.show(""+mWeiXinShouQuanBean.msg);

				}
			}

			@Override
			public void onFailure(retrofit2.Call<WeiXinShouQuanBean> call, Throwable t) {
				if(mLoading!=null){
					mLoading.dismiss();
				}
			}
		});
	}
	/**
	 * Asks the backend, using the stored token, whether the profile is filled in: is_add "1" opens
	 * MainActivity and finishes this activity, another value opens SelectIdentityActivity, and
	 * code 401 calls Comment.exit.
	 */
	private void is_add_http() {//判断是否填写了资料 and直接进入主页
		Http.getHttpService().isAdd(ApplicationValues.token).enqueue(new Callback<IsaddBean>() {
			@Override
			public void onResponse(retrofit2.Call<IsaddBean> call, Response<IsaddBean> response) {
				// The dialog is closed before the body is read, so a null body also ends the
				// loading state.
				if(mLoading!=null){
					mLoading.dismiss();
				}
				IsaddBean mIsaddBean = response.body();
				if (mIsaddBean == null) {
					return;
				}
				Logger.json(Instance.gson.toJson(mIsaddBean));

				if(mIsaddBean.code==200){//跳转到主页
					// Only the exact string "1" counts as done, and this branch alone finishes the
					// activity.
					if(mIsaddBean.data.is_add.equals("1")){

						startActivity(new Intent(WXEntryActivity.this,MainActivity.class));
						finish();
					}else {//去填写资料页
						startActivity(new Intent(WXEntryActivity.this,SelectIdentityActivity.class));
					}
				}
				if(mIsaddBean.code==401){//登陆过期
					Comment.exit(WXEntryActivity.this);
				}else {
					ToastUtil.show(""+mIsaddBean.msg);
				}
			}

			@Override
			public void onFailure(retrofit2.Call<IsaddBean> call, Throwable t) {
				if(mLoading!=null){
					mLoading.dismiss();//关闭进入页面的dialog
				}
			}
		});
	}

}
