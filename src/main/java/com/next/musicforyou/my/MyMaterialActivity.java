/*
 * Lets the user view and edit their profile. On start, myhttp fetches the current nickname, phone
 * and avatar with the stored token and fills the views. Tapping the avatar row opens a
 * single-image, cropped, compressed picker; its result replaces selectList and previews the
 * compressed file. The title bar's right button saves in two chained requests. First http uploads
 * the picked image, and only on code 200 does uphttp send the returned URL and the nickname to
 * user_edit. On 200 that posts a HeadEvenBus and closes the screen. One dialog, mLoading, is
 * shared by all three requests.
 */
package com.next.musicforyou.my;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.Bean;
import com.next.https.bean.HeadEvenBus;
import com.next.https.bean.MyBean;
import com.next.https.bean.UploadBean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyMaterialActivity extends BaseActivity {
    RoundedImageView avatar;
    EditText nickname;
    EasyTitleBar titleBar;
    TextView phone;
    @Override
    protected void initEventAndData() {
        // Built before myhttp runs, because myhttp shows it at once and every request callback
        // dismisses it.
        mLoading=DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A newly picked image is required. The avatar loaded from the server is only
                // displayed and never put in selectList, so saving without picking stops here.
                if(selectList.size()<1){
                    ToastUtil.show("请上传头像");
                    return;
                }
                // Only an exactly empty nickname is rejected; text of spaces passes and is sent as
                // is.
                if (nickname.getText().toString().equals("")){
                    ToastUtil.show("请输入账号昵称");
                    return;
                }
                http();
            }
        });
        myhttp();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_material;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void onViewCreated() {

    }


    /**
     * The view binding wires this to the avatar row only, so the switch has a single case.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_avatar:
                PictureSelector.create(MyMaterialActivity.this)//此类必须为Activity或Fragment
                        .openGallery(PictureMimeType.ofImage())//加载图片
                        .enableCrop(true)
                        .isDragFrame(true)
                        .selectionMode(1)//单选
                        .rotateEnabled(false)
                        .circleDimmedLayer(true)
                        .compress(true)//压缩
                        .forResult(188);
                break;
        }
    }
    /**
     * Holds the picker's last result for the save check, the preview and the upload. It starts
     * empty, so a fresh screen cannot save.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer switch is on resultCode, so a cancelled picker leaves the previous selection
        // and preview untouched.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 188:
                        // 图片选择
                        selectList = PictureSelector.obtainMultipleResult(data);
                        ImageLoader.headWith(selectList.get(0).getCompressPath(), avatar);
                        break;
                }
                break;
        }
    }
    private Dialog mLoading;
    private void http() {
        // Left showing on the success path, because uphttp shows it again and its callbacks
        // dismiss it, so one dialog covers both requests.
        mLoading.show();
        Map<String, RequestBody> bodyMap = new HashMap();
        if(selectList.size()==1){
            File file1 = new File(selectList.get(0).getCompressPath());
            // The quotes in the key close the part name and add a filename attribute, so the part
            // arrives named file with filename icon.png and the compressed image as body.
            bodyMap.put("file\"; filename=\"icon.png", RequestBody.create(MediaType.parse("multipart/form-data"), file1));
        }
        bodyMap.put("token",Http.toRequestBodyOfText(ApplicationValues.token));
        Http.getHttpService().upload(bodyMap).enqueue(new Callback<UploadBean>() {
            @Override
            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                UploadBean bean = response.body();
                // A null body hides the dialog without any message.
                if (bean == null) {
                    mLoading.dismiss();
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                if(bean.code==200){
                    ToastUtil.show(bean.msg);
                    // The returned URL becomes the new avatar value; the dialog is still up and
                    // uphttp takes over dismissing it.
                    uphttp(""+bean.data.url);
                    Log.e("url",""+bean.data.url);
                }else {
                    mLoading.dismiss();
                    ToastUtil.show(bean.msg);
                }
            }

            @Override
            public void onFailure(Call<UploadBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });

    }

    private void uphttp(String head) {
        mLoading.show();
        Http.getHttpService().user_edit(ApplicationValues.token,head,nickname.getText().toString())
                .enqueue(new Callback<Bean>() {
                    @Override
                    public void onResponse(Call<Bean> call, Response<Bean> response) {
                        mLoading.dismiss();
                        Bean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        Logger.json(Instance.gson.toJson(bean));
                        Log.e("我的上传",Instance.gson.toJson(bean));
                        // Success posts an empty-string HeadEvenBus and closes. Codes other than
                        // 200 or 401 leave the screen open with no message.
                        if(bean.code==200){
                            EventBus.getDefault().post(new HeadEvenBus(""));
                            finish();
                        }
                        if(bean.code==401){
                            Comment.exit(MyMaterialActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<Bean> call, Throwable t) {
                        mLoading.dismiss();
                    }
                });
    }

    private void myhttp() {
        mLoading.show();
        Http.getHttpService().user_index(ApplicationValues.token).enqueue(new Callback<MyBean>() {
            @Override
            public void onResponse(Call<MyBean> call, Response<MyBean> response) {
                mLoading.dismiss();
                MyBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("我的",Instance.gson.toJson(bean));
                // Only code 200 fills the views; the loaded avatar is shown but never added to
                // selectList.
                if(bean.code==200){
                    nickname.setText(""+bean.data.info.nickname);
                    phone.setText(""+bean.data.info.mobile);
                    ImageLoader.headWith(""+bean.data.info.avatar,avatar);
                }
                if(bean.code==401){
                    Comment.exit(MyMaterialActivity.this);
                }
            }

            @Override
            public void onFailure(Call<MyBean> call, Throwable t) {

                mLoading.dismiss();
            }
        });
    }

}
