/*
 * Collects a recipient name, phone, region and street address and submits them as a gift claim for
 * the gift id passed in the intent. On start the screen registers on the EventBus and parses the
 * region list from the bundled area JSON. Tapping the area row hands that list and area_tv to
 * Area.initJsonData. The chosen region reaches this screen only as a MessageEventArea event, which
 * sets address. Tapping lingqu checks the four inputs in order and then calls http(), which shows
 * the loading dialog until the server answers.
 */
package com.next.musicforyou.home;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.AreaBean;
import com.next.https.bean.Bean;
import com.next.https.bean.MessageEventArea;
import com.next.musicforyou.R;
import com.next.utils.Area;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.Instance;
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

/**
 * @describe :填写地址
 */
public class FillInAddressActivity extends BaseActivity {
    /**
     * Region tree for the picker; initEventAndData replaces it with the parsed JSON, so it is
     * empty only until then.
     */
    private List<AreaBean> list = new ArrayList<>();
    EditText name;
    EditText phone;
    EditText adress_details;
    TextView area_tv;
    /**
     * Region text sent to the server. It starts empty and only the Event subscriber sets it, so
     * submitting before a region is picked stops at the region check.
     */
    private String address = "";
    private Dialog mLoading;

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.area:
                Area.initJsonData(list, this, area_tv);
                break;
            case R.id.lingqu:
                // Checks run name, phone, region, then street, and only the first empty one is
                // reported. Only a zero-length string counts as empty, so text made of spaces
                // passes.
                if (name.getText().toString().equals("")) {
                    ToastUtil.show("请输入收货人");
                    return;
                }
                if (phone.getText().toString().equals("")) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (address.equals("")) {
                    ToastUtil.show("请输入所在地区");
                    return;
                }
                if (adress_details.getText().toString().equals("")) {
                    ToastUtil.show("请输入详细地址");
                    return;
                }
                http();
                break;
        }
    }

    /**
     * Delivered on the main thread, the same thread onClick runs on, so address is read and
     * written from one thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventArea messageEvent) {
        address = messageEvent.name;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fill_in_address;
    }

    @Override
    protected void initEventAndData() {
        // The guard keeps a second pass through this method from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        String JsonData = Area.getJson("area.pem", this);
        Type typeOfT = new TypeToken<List<AreaBean>>() {
        }.getType();
        // Gson builds a List<AreaBean> from the asset text through the TypeToken type. The generic
        // type is needed because a plain List.class would yield untyped maps instead of AreaBean
        // objects.
        list = new Gson().fromJson(JsonData, typeOfT);
        Log.e("area", Instance.gson.toJson(list));
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEventAndData so that events stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Submits the gift claim for the intent's "id" extra. Code 200 shows the message and closes
     * the screen, 401 hands off to Comment.exit, and anything else shows the server message. A
     * network failure or an answer with no body only hides the loading dialog.
     */
    private void http() {
        mLoading.show();
        Http.getHttpService().user_gift_receive(ApplicationValues.token, getIntent().getStringExtra("id"), name.getText().toString(), phone.getText().toString(), address, adress_details.getText().toString()).enqueue(new Callback<Bean>() {
            @Override
            public void onResponse(Call<Bean> call, Response<Bean> response) {
                mLoading.dismiss();
                Bean contentBean = response.body();
                if (contentBean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(contentBean));
                Log.e("填写地址", Instance.gson.toJson(contentBean));
                if (contentBean.code == 200) {
                    ToastUtil.show("" + contentBean.msg);
                    finish();
                } else if (contentBean.code == 401) {
                    Comment.exit(FillInAddressActivity.this);
                } else {
                    ToastUtil.show("" + contentBean.msg);
                }
            }

            @Override
            public void onFailure(Call<Bean> call, Throwable throwable) {
                mLoading.dismiss();
            }
        });
    }
}
