/*
 * Looks up the gift that comes with the membership level passed in the "level" intent extra, and
 * shows its image, title and price in a card. A 200 reply shows the card and stores gift_id, a 201
 * reply hides the card, and a 401 reply calls Comment.exit. Tapping the card or the claim button
 * opens the address form with gift_id, which stays empty until a 200 reply arrives.
 */
package com.next.musicforyou.home;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.LingquBean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckoutCounterActivity extends BaseActivity {
    @BindView(R.id.constraint2)
    ConstraintLayout constraint2;
    @BindView(R.id.image)
    RoundedImageView image;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.price)
    TextView price;

    private String gift_id = "";
    private Dialog mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.checkout_counter;
    }

    @Override
    protected void initEventAndData() {
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        Log.e("level", getIntent().getStringExtra("level"));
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
     * Both ids fall through to the same branch, so the card and the button do the same thing.
     */
    @OnClick({R.id.constraint2, R.id.lingqu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.constraint2://领取礼品
            case R.id.lingqu://领取按钮
                startActivity(new Intent(this, FillInAddressActivity.class).putExtra("id", gift_id));
                break;
        }

    }

    private void http() {
        // The dialog is shown before the request and dismissed first in both callbacks. The level
        // extra is sent to the server unchanged.
        mLoading.show();
        Http.getHttpService().user_gift2(ApplicationValues.token, getIntent().getStringExtra("level")).enqueue(new Callback<LingquBean>() {
            @Override
            public void onResponse(Call<LingquBean> call, Response<LingquBean> response) {
               mLoading.dismiss();
                LingquBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("根据会员等级查赠送礼品", Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    constraint2.setVisibility(View.VISIBLE);
                    ImageLoader.background(bean.data.user_gift.gift.image, image);
                    title2.setText(bean.data.user_gift.gift.title);
                    // The price gets the ¥ sign in front, so a price of 30 shows as "¥30".
                    price.setText("¥" + bean.data.user_gift.gift.price);
                    gift_id = bean.data.user_gift.gift_id;
                }
                // Codes other than 200, 201 and 401 leave the card as it was.
                if (bean.code == 201){
                    constraint2.setVisibility(View.GONE);
                }
                if (bean.code == 401){
                   Comment.exit(CheckoutCounterActivity.this);
                }
            }
            @Override
            public void onFailure(Call<LingquBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
}
