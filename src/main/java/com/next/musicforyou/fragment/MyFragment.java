/*
 * Shows the signed-in user's header on the My tab and opens one screen per tapped entry.
 * onCreateView finds the header views, routes eight entry ids to onClick and registers with
 * EventBus, and onDestroyView unregisters. http() fetches user_index with the stored token, then
 * fills the header and the two fields that onClick passes on. It runs on resume while the tab is
 * visible, each time the tab is shown again, and on each HeadEvenBus event. A 401 reply is handed
 * to Comment.exit.
 */
package com.next.musicforyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.HeadEvenBus;
import com.next.https.bean.MyBean;
import com.next.musicforyou.R;
import com.next.musicforyou.my.LocalActivity;
import com.next.musicforyou.my.MyLikeActivity;
import com.next.musicforyou.my.MyMaterialActivity;
import com.next.musicforyou.my.MyVipActivity;
import com.next.musicforyou.my.OfflineActivity;
import com.next.musicforyou.my.RecentActivity;
import com.next.musicforyou.my.SettingActivity;
import com.next.musicforyou.my.VipGiftActivity;
import com.next.utils.BaseFragment;
import com.next.utils.Comment;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * My tab: the user's header (avatar, nickname, phone, VIP badge) and the entries to the my/ screens.
 * The header loads whenever the tab shows and again when the profile changes (HeadEvenBus).
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    RoundedImageView avatar;
    TextView nickname;
    TextView mobile;
    ImageView level;
    /**
     * The user's VIP level (0 none, 1 gold, 2 platinum) and phone, passed on to MyVipActivity and
     * SettingActivity.
     */
    private String level_str = "0";
    /**
     * Both keep their defaults until the first 200 reply, so a tap on vip or setting before then
     * passes "0" and an empty phone.
     */
    private String mobile_str = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myfragment, container, false);
        avatar = view.findViewById(R.id.avatar);
        nickname = view.findViewById(R.id.nickname);
        mobile = view.findViewById(R.id.mobile);
        level = view.findViewById(R.id.level);
        // Each of these eight ids has a matching case in onClick's switch.
        for (int id : new int[]{R.id.head, R.id.local, R.id.like, R.id.recent, R.id.vip, R.id.gift, R.id.offline,
                R.id.setting}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // This call is paired with the unregister in onDestroyView. EventBus rejects registering
        // the same subscriber twice, so a recreated view would throw here without that unregister.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    // All tabs are made at once and the others hidden, so the header loads only while it shows.
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            http();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding and showing a tab does not call onResume, so switching back to this tab reloads
        // the header here.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            http();
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HeadEvenBus msg) {
        http();
    }

    @Override
    public void onClick(View view) {
        // The extras differ per screen: the three lists get a "type" title, vip gets level_str and
        // setting gets mobile_str, as last filled by http().
        Intent intent = null;
        switch (view.getId()) {
            case R.id.head:
                intent = new Intent(getActivity(), MyMaterialActivity.class);
                break;
            case R.id.local:
                intent = new Intent(getActivity(), LocalActivity.class).putExtra("type", "本地音乐");
                break;
            case R.id.like:
                intent = new Intent(getActivity(), MyLikeActivity.class).putExtra("type", "我的喜欢");
                break;
            case R.id.recent:
                intent = new Intent(getActivity(), RecentActivity.class).putExtra("type", "最近播放");
                break;
            case R.id.vip:
                intent = new Intent(getActivity(), MyVipActivity.class).putExtra("level_str", level_str);
                break;
            case R.id.gift:
                intent = new Intent(getActivity(), VipGiftActivity.class);
                break;
            case R.id.offline:
                intent = new Intent(getActivity(), OfflineActivity.class);
                break;
            case R.id.setting:
                intent = new Intent(getActivity(), SettingActivity.class).putExtra("mobile", mobile_str);
                break;
        }
        startActivity(intent);
    }

    private void http() {
        Http.getHttpService().user_index(ApplicationValues.token).enqueue(new Callback<MyBean>() {
            @Override
            public void onResponse(Call<MyBean> call, Response<MyBean> response) {
                MyBean bean = response.body();
                // A reply can arrive after the fragment has lost its activity, and it is then
                // dropped before any view is touched. A null body is dropped too; Retrofit gives
                // no body for a non-2xx reply.
                if (bean == null || getActivity() == null) {
                    return;
                }
                Log.e("我的", Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    MyBean.DataBean.InfoBean info = bean.data.info;
                    // The "" + prefix makes a String of each field, so a null field shows as the
                    // text "null".
                    nickname.setText("" + info.nickname);
                    mobile.setText("" + info.mobile);
                    ImageLoader.headWith("" + info.avatar, avatar);
                    level_str = info.level;
                    mobile_str = info.mobile;
                    // For example, level "1" shows the icon with icon_huangjinhuiyuan, "2" shows
                    // it with icon_baijinhuiyuan, and "0" hides it. The image is still set while
                    // the icon is hidden.
                    level.setVisibility(level_str.equals("0") ? View.GONE : View.VISIBLE);
                    level.setImageResource(level_str.equals("2") ? R.mipmap.icon_baijinhuiyuan
                            : R.mipmap.icon_huangjinhuiyuan);
                }
                // This is checked separately from 200, so any other code leaves the header as it
                // was.
                if (bean.code == 401) {
                    Comment.exit(getActivity());
                }
            }

            // A failed request changes nothing, and the header keeps its last values until the
            // next load.
            @Override
            public void onFailure(Call<MyBean> call, Throwable t) {
            }
        });
    }
}
