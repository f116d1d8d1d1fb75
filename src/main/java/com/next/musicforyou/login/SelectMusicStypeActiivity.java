/*
 * Loads music types, lets the user toggle any number of them in a vertical list, and posts the
 * chosen types together with the identity ids from the previous screen. initEventAndData reads the
 * "str" extra and the saved token, then http fetches the types and adapter binds them. Each tap
 * flips an item's flag, and all rebuilds type_str. The next button calls add_http only when
 * type_str is non-empty, and a 200 reply opens MainActivity.
 */
package com.next.musicforyou.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.Bean;
import com.next.https.bean.TypeBean;
import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.RecyclerItemClickListener;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectMusicStypeActiivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * 加载动画
     */
    private Dialog mLoading;
    /**
     * Replaced by the server list on a 200 response; the adapter and the tap listener both index
     * into it.
     */
    private List<TypeBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_music;
    }

    @Override
    protected void onViewCreated() {

    }

    /**
     * Comma-joined identity ids from SelectIdentityActivity, sent unchanged in add_http.
     */
    private String identity_str = "";

    @Override
    protected void initEventAndData() {
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        identity_str = getIntent().getStringExtra("str");
        Log.e("身份id",identity_str);
        // The token saved under "login" overwrites ApplicationValues.token before http() uses it;
        // an absent key yields "".
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        String token = preferences.getString("token", "");
        ApplicationValues.token = token;
        http();
    }
    @OnClick({R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // type_str stays "" until at least one type is selected.
                if(type_str.equals("")){
                    ToastUtil.show("请选择音乐类型");
                }else {
                    add_http();
                }
                break;

        }
    }

    /**
     * Kept in a field so the tap listener can call notifyDataSetChanged on it.
     */
    private CommonAdapter adapter;
    private void adapter() {
        // Bound to the list instance that is current at creation, which is why adapter() runs only
        // after http assigns list.
        adapter = new CommonAdapter<TypeBean.DataBean.ListBean>(SelectMusicStypeActiivity.this, R.layout.item_music_type, list) {
            @Override
            protected void convert(ViewHolder holder, final TypeBean.DataBean.ListBean item, int position) {
                holder.setText(R.id.title,""+item.title);
                RoundedImageView image = holder.getConvertView().findViewById(R.id.image);
                ImageLoader.background(""+item.image,image);
                ImageView select_img = holder.getConvertView().findViewById(R.id.select_img);
                if (item.isChoose()){
                    select_img.setVisibility(View.VISIBLE);
                }else {
                    select_img.setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectMusicStypeActiivity.this));
        recyclerView.setAdapter(adapter);
        // The touch listener reports the adapter position, used directly as an index into list to
        // flip that item's choose flag; all() then rebuilds type_str, and the redraw shows or
        // hides select_img.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(SelectMusicStypeActiivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                if (list.get(position).isChoose()){
                    list.get(position).setChoose(false);
                    all();
                }else {
                    list.get(position).setChoose(true);
                    all();
                }
                adapter.notifyDataSetChanged();
            }



        }));
    }

    /**
     * Same joining as on the identity screen: ids of chosen items in list order, so "[1, 4]"
     * becomes "1,4" and no selection becomes "".
     */
    private void all() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoose()){
                arrayList.add(list.get(i).id);
            }
        }
        type_str = arrayList.toString().substring(arrayList.toString().indexOf("[")+1,arrayList.toString().indexOf("]")).replace(" ","");
        Log.e("类型id",type_str);
    }
    private String type_str = "";

    private void http() {
        mLoading.show();
        Http.getHttpService().type_index(ApplicationValues.token).enqueue(new Callback<TypeBean>() {
            @Override
            public void onResponse(Call<TypeBean> call, Response<TypeBean> response) {
                mLoading.dismiss();
                TypeBean body = response.body();
                if (body == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(body));
                // Only a 200 response builds the list; any code except 401, 200 included, also
                // toasts body.msg.
                if (body.code == 200) {
                    list = body.data.list;
                    adapter();
                }
                if (body.code == 401) {
                    Comment.exit(SelectMusicStypeActiivity.this);
                } else {
                    ToastUtil.show(""+body.msg);
                }
            }
            @Override
            public void onFailure(Call<TypeBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
    private void add_http() {
        mLoading.show();
        // The token is read from preferences again, the same source that initEventAndData copied
        // into ApplicationValues.
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        String token = preferences.getString("token", "");

        Log.e("添加用户偏好",identity_str+"---------"+type_str);
        Http.getHttpService().add(token, identity_str, type_str).enqueue(new Callback<Bean>() {
            @Override
            public void onResponse(Call<Bean> call, Response<Bean> response) {
                mLoading.dismiss();
                Bean body = response.body();
                if (body == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(body));
                // Only code 200 opens MainActivity; the toast and the 401 check that follow apply
                // to every code.
                if (body.code == 200) {
                    ToastUtil.show(""+body.msg);
                    startActivity(new Intent(SelectMusicStypeActiivity.this,MainActivity.class));
                }
                if (body.code == 401) {
                    Comment.exit(SelectMusicStypeActiivity.this);
                } else {
                    ToastUtil.show(""+body.msg);
                }
            }
            @Override
            public void onFailure(Call<Bean> call, Throwable t) {
                // A network failure only closes the dialog, so the user can tap next again to
                // retry.
                mLoading.dismiss();
            }
        });
    }

}
