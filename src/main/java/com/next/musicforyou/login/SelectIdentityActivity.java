/*
 * Lets the user pick one or more identities from a server list shown six per banner page in a
 * two-column grid, then passes the chosen ids on. initEventAndData creates the loading dialog and
 * calls http, whose callback computes the page count and installs the banner adapter. For each
 * page, fillBannerItem slices that page's entries into pageList, and adapter binds them to that
 * page's recyclerView. Tapping a tile flips its choose flag, and all rebuilds identityIds, the
 * comma-joined string that onClick checks and forwards as the "str" extra to
 * SelectMusicStypeActiivity.
 */
package com.next.musicforyou.login;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.SelectIdentityBean;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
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

/**
*选择身份
*/
public class SelectIdentityActivity extends BaseActivity {

    @BindView(R.id.banner)
    BGABanner banner;

    /**
     * One placeholder string per page ("0", "1", ...); fillBannerItem ignores the value, so only
     * the count of entries matters to the banner.
     */
    ArrayList<String> images = new ArrayList<>();
    /**
     * Full identity list from the server; a successful response replaces this empty list, and
     * every page is sliced from it and all() scans it for selections.
     */
    private List<SelectIdentityBean.DataBean.ListBean> list = new ArrayList<SelectIdentityBean.DataBean.ListBean>();
    /**
     * Entries of the page currently being filled; it is reassigned for each page, so each page's
     * adapter keeps the list instance it was built with.
     */
    private List<SelectIdentityBean.DataBean.ListBean> pageList = new ArrayList<SelectIdentityBean.DataBean.ListBean>();
    /**
     * 加载动画
     */
    private Dialog mLoading;
    /**
     * Number of six-item pages, the ceiling of the list size over 6.
     */
    private int pageCount = 0;
    private int posion = 0;
    private RecyclerView recyclerView;
    /**
     * Selected ids joined with commas and no spaces, e.g. "3,7"; empty means nothing is chosen,
     * which onClick rejects.
     */
    private String identityIds = "";
    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_identity;
    }

    @Override
    protected void onViewCreated() {

    }



    @Override
    protected void initEventAndData() {
        // Created before http() because http shows it immediately.
        mLoading = DialogUitl.loadingDialog(this, WordUtil.getString(R.string.loading));
        http();

    }

    /**
     * Binds pageList to whichever page's recyclerView was set last, so fillBannerItem must assign
     * recyclerView before calling this.
     */
    private void adapter() {
        // Items in pageList are the same objects as in list, because addAll of a subList copies
        // references, so a choose flag set here is visible to all().
        CommonAdapter adapter = new CommonAdapter<SelectIdentityBean.DataBean.ListBean>(SelectIdentityActivity.this, R.layout.item_select_indenty, pageList) {
            @Override
            protected void convert(ViewHolder holder, final SelectIdentityBean.DataBean.ListBean item, int position) {

                ImageView xuanzhong = holder.getConvertView().findViewById(R.id.xuanzhong);
                ImageView backgroud = holder.getConvertView().findViewById(R.id.backgroud);
                holder.setText(R.id.name,""+item.title);
                // Selected tiles show the check mark and select_image; the others hide it and use
                // no_select_image.
                if (item.isChoose()){
                    xuanzhong.setVisibility(View.VISIBLE);
                    ImageLoader.background(""+item.select_image,backgroud);
                }else {
                    xuanzhong.setVisibility(View.GONE);
                    ImageLoader.background(""+item.no_select_image,backgroud);
                }

                // Toggles the tapped item's flag, sets the same flag on every entry in list with
                // an equal id, then recomputes identityIds; all() only runs when list is
                // non-empty.
                backgroud.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isChoose()){
                            item.setChoose(false);
                            //刷新总列表选择状态
                            if (list.size() > 0) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).id.equals(item.id)) {
                                        list.get(j).setChoose(false);
                                    }
                                }
                                all();
                            }
                            Log.e("身份id--false", item.id+item.isChoose());
                        }else {
                            item.setChoose(true);
                            //刷新总列表选择状态
                            if (list.size() > 0) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).id.equals(item.id)) {
                                        list.get(j).setChoose(true);

                                    }
                                }
                                all();
                            }
                            Log.e("身份id--true", item.id+item.isChoose());

                        }
                        // Redraws this page only, so the check mark and background follow the new
                        // flag.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // Two columns, so a full page of six shows as three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds identityIds from scratch by scanning list, so a deselection drops its id and the
     * result follows list order, not tap order.
     */
    private void all() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoose()){
                arrayList.add(list.get(i).id);
            }
        }
        // ArrayList.toString yields "[3, 7]"; the text between the brackets with every space
        // removed gives "3,7", and an empty selection turns "[]" into "".
        identityIds = arrayList.toString().substring(arrayList.toString().indexOf("[")+1,arrayList.toString().indexOf("]")).replace(" ","");
        Log.e("身份id",identityIds);
    }

    @OnClick({R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // Requires at least one selection; the ids string travels onward as the "str"
                // extra together with the current token.
                if(identityIds.equals("")){
                    ToastUtil.show("请选择身份");
                }else {
                    Log.e("身份id",identityIds);
                    startActivity(new Intent(this, SelectMusicStypeActiivity.class)
                            .putExtra("str",identityIds).putExtra("token", ApplicationValues.token));
                }

                break;

        }
    }
    private void http() {
        mLoading.show();
        Http.getHttpService().index(ApplicationValues.token).enqueue(new Callback<SelectIdentityBean>() {
            @Override
            public void onResponse(Call<SelectIdentityBean> call, Response<SelectIdentityBean> response) {
                mLoading.dismiss();
                SelectIdentityBean body = response.body();
                // Retrofit gives a null body for a non-2xx status, which returns here without any
                // toast.
                if (body == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(body));
                // Pages are built only for code 200 with a non-empty list; otherwise the banner is
                // left without an adapter.
                if (body.code == 200 && body.data.list.size() > 0) {
                    list = body.data.list;
                    if (list.size()>0){
                        // Ceiling division: 13 items give 13/6+1 = 3 pages, while 12 items give
                        // exactly 2.
                        if (list.size()%6!=0){
                            pageCount = list.size()/6+1;
                        }else {
                            pageCount = list.size()/6;
                        }

                    }
                    for (int i = 0; i < pageCount; i++) {

                        images.add(""+i);
                    }
                    Log.e("list2",Instance.gson.toJson(pageList));
                    banner.setAdapter(new BGABanner.Adapter<LinearLayout, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, LinearLayout itemView, String feedImageUrl, final int position) {
                            // Walks list in steps of six, counting chunks; the chunk whose count
                            // equals position+1 becomes pageList for this page. For 13 items,
                            // position 2 stops at i=12 and takes subList(12,13), because 18
                            // exceeds the size.
                            recyclerView = itemView.findViewById(R.id.recyclerView);
                            int size = list.size();
                            int count = 0;
                            //接口数据切分
                            for (int i = 0; size > i; i +=6) {
                                count ++;
                                List<SelectIdentityBean.DataBean.ListBean> subAreaList =new ArrayList<SelectIdentityBean.DataBean.ListBean>();
                                subAreaList.addAll(list.subList(i,i+6>size?size:i+6));//list = 数据列表 subAreaList = 当前页数据
                                if (position+1 == count) {//position==前页数-1
                                    pageList = subAreaList;
                                    adapter();
                                }
                            }
                        }
                    });
                    // item_select is the page layout holding the recyclerView looked up in
                    // fillBannerItem; images decides how many pages exist.
                    banner.setData(R.layout.item_select, images, null);
                    banner.setDelegate(new BGABanner.Delegate<LinearLayout, String>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, LinearLayout itemView, String model, int position) {
                        }
                    });
                    Log.e("images_size",""+pageCount);

                }
                // Runs for every non-null body, so a 200 response also toasts body.msg; code 401
                // goes to Comment.exit instead.
                if (body.code == 401) {
                    Comment.exit(SelectIdentityActivity.this);
                } else {
                    ToastUtil.show(""+body.msg);
                }
            }
            @Override
            public void onFailure(Call<SelectIdentityBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }

}
