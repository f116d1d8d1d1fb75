/*
 * Builds a music home screen. It fetches a home feed and fills a banner and five lists:
 * categories, recommendations, education items, hot songs and new songs. It also merges hot, new,
 * liked, recent and bought songs, plus local .mp3 files, into one shared playlist that it hands to
 * the StarrySky player. onCreateView binds the views, scans local files, may request the tips text
 * and starts watching playback state; onResume and each pull-to-refresh fire the four feed
 * requests again. Retrofit callbacks replace the section lists, rebuild their adapters and append
 * songs to the playlist, while the playback observer keeps the last reported song and toggles the
 * animation on the playlist icon.
 */
package com.next.musicforyou.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.common.PlaybackStage;
import com.lzx.starrysky.provider.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.BugListBean;
import com.next.https.bean.CollectionBean;
import com.next.https.bean.FirstBean;
import com.next.https.bean.MusicBean;
import com.next.https.bean.RecentBean;
import com.next.https.bean.WarmBean;
import com.next.musicforyou.R;
import com.next.musicforyou.home.AllClassificationActivity;
import com.next.musicforyou.home.EducationDetailsActivity;
import com.next.musicforyou.home.MusicDetailsActivity;
import com.next.musicforyou.home.MusicListActivity;
import com.next.musicforyou.home.PlayMusicActivity;
import com.next.musicforyou.home.TimeActivity;
import com.next.musicforyou.home.player.ListPlayAdapter;
import com.next.musicforyou.home.search.SearchActivity;
import com.next.utils.BaseFragment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.RecyclerItemClickListener;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every BindView field below is null until ButterKnife.bind runs in onCreateView, so no method
 * that touches views may run before that call.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.recyclerView_recommend)
    RecyclerView recyclerView_recommend;
    @BindView(R.id.education_recyler)
    RecyclerView education_recyler;
    @BindView(R.id.hot_recyler)
    RecyclerView hot_recyler;
    @BindView(R.id.new_music_recyler)
    RecyclerView new_music_recyler;
    @BindView(R.id.recycler_music_stype)
    RecyclerView recycler_music_stype;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.music_list)
    ImageView music_list;
    /**
     * Loaded from R.anim.img_animation with a linear interpolator; it is started on the playlist
     * icon at PlaybackStage.START and cleared on PAUSE or when an education item is opened.
     */
    private Animation animation;
    /**
     * One loading dialog is shared by http(), warm_http(), like_http(), recent_http() and
     * buy_http(). Each request shows it and each reply or failure dismisses it, so with several
     * requests in flight the first one to finish hides it.
     */
    private Dialog mLoading;
    /**
     * Receives the whole playlist after every append made by the feed callbacks and by
     * getAllFiles().
     */
    private ListPlayAdapter mListPlayAdapter;
    /**
     * Banner URLs, refilled from each answer of http(), so the banner shows only the latest one.
     */
    ArrayList<String> images = new ArrayList<>();
    /**
     * Backs recycler_music_stype; http() replaces it with at most the first five categories of a
     * reply.
     */
    private List<FirstBean.DataBean.CategoryBean> listMusitStype = new ArrayList<>();
    /**
     * This list and the three below are swapped for the reply's lists by http() whenever those
     * lists are non-empty. The click listeners read them by position at click time, so a click
     * maps to the latest reply.
     */
    private List<FirstBean.DataBean.RecommendCategoryBean> listRecommend = new ArrayList<>();
    private List<FirstBean.DataBean.EducationBean> educationList = new ArrayList<>();
    private List<FirstBean.DataBean.MusicHotBean> hotList = new ArrayList<>();
    private List<FirstBean.DataBean.NewMusicBean> newMusicList = new ArrayList<>();
    /**
     * Song from the latest non-null playback stage; it stays null until the observer first fires,
     * and it is replayed when the playlist icon is tapped while music plays.
     */
    private SongInfo songInfo;
    /**
     * Progress timer, started on START and stopped on PAUSE, STOP, COMPLETION and ERROR.
     */
    private TimerTaskManager mTimerTask;
    /**
     * Shared playlist. http(), like_http(), recent_http(), buy_http() and getAllFiles() append
     * the songs it does not hold yet (SongInfo compares by song id), and each append pushes the
     * whole list to StarrySky and mListPlayAdapter. No code in this class removes entries.
     */
    List<SongInfo> list=new ArrayList<>();

    /**
     * Saved song metadata that local() decodes from the musicBeans preference; getAllFiles()
     * matches local file paths against its url values. It may be null after local() when the
     * preference is empty.
     */
    ArrayList<MusicBean> list_music=new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * The order matters: views are bound first because setSmartRefresh() uses refreshLayout, and
     * mListPlayAdapter is created before local(), whose file scan pushes the playlist into it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homefragment, container, false);
        ButterKnife.bind(this, view);
        mLoading = DialogUitl.loadingDialog(getActivity(), WordUtil.getString(R.string.loading));
        mListPlayAdapter = new ListPlayAdapter(getActivity());
        images.clear();
        setSmartRefresh();
        // Holds "tips_flag" from the "login" prefs (set when the tips are accepted), or "" until then.
        ApplicationValues.tips_flag = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE).getString("tips_flag", "");
        local();
        // The tips request is made only for a session with a non-empty token whose tips flag is
        // still empty.
        if (!ApplicationValues.token.equals("")) {
            if(ApplicationValues.tips_flag.equals("")){
                warm_http();
            }
        }

        // The animation is started and then cleared at once, so the icon stays still until
        // playback reports START.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        music_list.startAnimation(animation);
        music_list.clearAnimation();

        mTimerTask = new TimerTaskManager();
        // Registered with this fragment as owner. Every non-null stage stores its song in songInfo
        // before the switch, so songInfo always holds the last reported song, even for stages that
        // only log.
        StarrySky.with().playbackState().observe(this, stage -> {
            if (stage == null) {
                return;
            }
            songInfo = stage.getSongInfo();
            switch (stage.getStage()) {
                case PlaybackStage.NONE:
                    Log.i("HomeFragment", "NONE");
                    break;
                case PlaybackStage.SWITCH:
                    Log.i("HomeFragment", "SWITCH = " + songInfo.getSongName());
                    break;
                case PlaybackStage.START:
                    Log.i("HomeFragment", "START" + songInfo.getSongName() + "------" + songInfo.getSongId());
                    mTimerTask.startToUpdateProgress();
                    music_list.startAnimation(animation);
                    break;
                // Only PAUSE clears the icon animation; STOP, COMPLETION and ERROR stop the timer
                // but leave the animation as it is.
                case PlaybackStage.PAUSE:
                    Log.i("HomeFragment", "PAUSE");
                    mTimerTask.stopToUpdateProgress();
                    music_list.clearAnimation();
                    break;
                case PlaybackStage.STOP:
                    Log.i("HomeFragment", "STOP");
                    mTimerTask.stopToUpdateProgress();
                    break;
                case PlaybackStage.COMPLETION:
                    Log.i("HomeFragment", "COMPLETION");
                    mTimerTask.stopToUpdateProgress();
                    break;
                case PlaybackStage.BUFFERING:
                    Log.i("HomeFragment", "BUFFERING");
                    break;
                case PlaybackStage.ERROR:
                    mTimerTask.stopToUpdateProgress();
                    break;
            }
        });

        return view;
    }

    /**
     * Reloads the home feed and the three user song lists each time the fragment resumes; images
     * is cleared so that the banner reply refills it from empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        images.clear();
        http();
        like_http();
        recent_http();
        buy_http();
    }

    /**
     * Two of these buttons open a screen directly, and the search button opens one too; the
     * playlist icon instead depends on the player state.
     */
    @OnClick({R.id.message, R.id.more,R.id.search,R.id.music_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message:
                startActivity(new Intent(getActivity(), TimeActivity.class));
                break;
            case R.id.more:
                startActivity(new Intent(getActivity(), AllClassificationActivity.class));
                break;
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            // The player opens only while something is playing; it replays songInfo, the last song
            // the observer reported, before starting PlayMusicActivity.
            case R.id.music_list:
                if(StarrySky.with().isPlaying()){
                    StarrySky.with().playMusicByInfo(songInfo);
                    startActivity(new Intent(getActivity(), PlayMusicActivity.class));
                }else {
                    ToastUtil.show("当前暂无播放音乐");
                }

                break;
        }
    }

    /**
     * Pull-to-refresh reruns the same four requests as onResume, and autoRefresh() at the end
     * starts a refresh as soon as the layout is set up.
     */
    private void setSmartRefresh() {
        //刷新、加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                images.clear();
                http();
                like_http();
                recent_http();
                buy_http();
            }
        });
        //自动刷新
        refreshLayout.autoRefresh();
    }
    //音乐分类
    private void adapter_music_stype() {
        // A new adapter is built over listMusitStype on each call, so a new reply is shown by
        // replacing the list and calling this method again rather than by notifying the old
        // adapter.
        CommonAdapter<FirstBean.DataBean.CategoryBean> categoryBeanCommonAdapter = new CommonAdapter<FirstBean.DataBean.CategoryBean>(getActivity(), R.layout.item_music_stype, listMusitStype) {
            @Override
            protected void convert(ViewHolder viewHolder, FirstBean.DataBean.CategoryBean data, int position) {
                ImageView icon = viewHolder.getConvertView().findViewById(R.id.image);
                ImageLoader.background(data.image + "", icon);
                viewHolder.setText(R.id.name, data.name + "");
            }
        };
        // Five columns match the cap of five categories applied in http(), so the categories fit
        // in one row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),5);
        recycler_music_stype.setLayoutManager(manager);
        recycler_music_stype.setAdapter(categoryBeanCommonAdapter);
        // The touch listener is added on the first call only. The index is read from
        // listMusitStype as it is at click time.
        RecyclerItemClickListener.addOnce(recycler_music_stype, new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Appending an empty string sends the id as text, so MusicListActivity receives a
                // String extra named id.
                startActivity(new Intent(getActivity(), MusicListActivity.class).putExtra("id", listMusitStype.get(i).id + ""));
            }
        }));
    }

    //推荐分类
    private void adapter_remmend() {
        // A horizontal strip of recommended categories; a tap opens MusicDetailsActivity with that
        // entry's id as a String extra.
        CommonAdapter<FirstBean.DataBean.RecommendCategoryBean> recommendAdapter = new CommonAdapter<FirstBean.DataBean.RecommendCategoryBean>(getActivity(), R.layout.item_recommend, listRecommend) {
            @Override
            protected void convert(ViewHolder viewHolder, FirstBean.DataBean.RecommendCategoryBean data, int position) {
                RoundedImageView icon = viewHolder.getConvertView().findViewById(R.id.image);
                ImageLoader.background(data.image + "", icon);
                viewHolder.setText(R.id.name, data.name + "");
                viewHolder.setText(R.id.description, data.description + "");
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_recommend.setLayoutManager(manager);
        recyclerView_recommend.setAdapter(recommendAdapter);
        RecyclerItemClickListener.addOnce(recyclerView_recommend, new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                startActivity(new Intent(getActivity(), MusicDetailsActivity.class).putExtra("id", listRecommend.get(i).id + ""));
            }
        }));
    }

    //热门歌曲
    private void adapter_hot() {
        // A horizontal strip of hot songs with cover and title only.
        CommonAdapter<FirstBean.DataBean.MusicHotBean> hotAdapter = new CommonAdapter<FirstBean.DataBean.MusicHotBean>(getActivity(), R.layout.item_hot, hotList) {
            @Override
            protected void convert(ViewHolder viewHolder, FirstBean.DataBean.MusicHotBean data, int position) {
                RoundedImageView icon = viewHolder.getConvertView().findViewById(R.id.image);
                ImageLoader.background(data.image + "", icon);
                viewHolder.setText(R.id.title, data.title + "");
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hot_recyler.setLayoutManager(manager);
        hot_recyler.setAdapter(hotAdapter);
        RecyclerItemClickListener.addOnce(hot_recyler, new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Plays by id from the player's playlist, into which http() puts every hot song
                // under the same id, and then opens the player screen.
                StarrySky.with().playMusicById(hotList.get(i).id);
                startActivity(new Intent(getActivity(), PlayMusicActivity.class));
            }
        }));
    }

    //教育娱乐
    private void adapter_education() {
        // A vertical list of education items showing image, title and content text.
        CommonAdapter<FirstBean.DataBean.EducationBean> educationAdapter = new CommonAdapter<FirstBean.DataBean.EducationBean>(getActivity(), R.layout.item_education, educationList) {
            @Override
            protected void convert(ViewHolder viewHolder, FirstBean.DataBean.EducationBean data, int position) {
                RoundedImageView icon = viewHolder.getConvertView().findViewById(R.id.edu_img);
                ImageLoader.background(data.image + "", icon);
                viewHolder.setText(R.id.edu_title, data.title + "");
                viewHolder.setText(R.id.content_text, data.content_text + "");
            }
        };
        education_recyler.setLayoutManager(new LinearLayoutManager(getActivity()));
        education_recyler.setAdapter(educationAdapter);
        RecyclerItemClickListener.addOnce(education_recyler, new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The icon animation is stopped before the details screen opens, whatever the
                // playback state.
                music_list.clearAnimation();
                startActivity(new Intent(getActivity(), EducationDetailsActivity.class)
                        .putExtra("education_id", educationList.get(i).id + ""));

            }
        }));
    }

    //最新听歌
    private void adapter_new_music() {
        // A vertical list of new songs; a tap plays the song by the id that http() also put into
        // the playlist, then opens the player.
        CommonAdapter<FirstBean.DataBean.NewMusicBean> newMusicAdapter = new CommonAdapter<FirstBean.DataBean.NewMusicBean>(getActivity(), R.layout.item_new_music, newMusicList) {
            @Override
            protected void convert(ViewHolder viewHolder, FirstBean.DataBean.NewMusicBean data, int position) {
                RoundedImageView icon = viewHolder.getConvertView().findViewById(R.id.image);
                ImageLoader.background(data.image, icon);
                viewHolder.setText(R.id.title, data.title + "");
            }
        };
        new_music_recyler.setLayoutManager(new LinearLayoutManager(getActivity()));
        new_music_recyler.setAdapter(newMusicAdapter);
        RecyclerItemClickListener.addOnce(new_music_recyler, new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                StarrySky.with().playMusicById(newMusicList.get(i).id);
                startActivity(new Intent(getActivity(), PlayMusicActivity.class));
            }
        }));
    }

    //首页
    private void http() {
        mLoading.show();
        Http.getHttpService().first_index(ApplicationValues.token).enqueue(new Callback<FirstBean>() {
            @Override
            public void onResponse(Call<FirstBean> call, Response<FirstBean> response) {
                mLoading.dismiss();
                // The refresh indicator is finished on both reply and failure, so a pull never
                // stays stuck spinning.
                refreshLayout.finishRefresh();
                FirstBean body = response.body();
                Logger.json(Instance.gson.toJson(body));
                Log.e("首页接口", Instance.gson.toJson(body));
                // Retrofit gives a null body for non-2xx replies or an empty body. A screen
                // closed before the reply has no activity left to fill.
                if (body == null || getActivity() == null) {
                    return;
                }
                // Any other code leaves every section unchanged; the dialog and refresh indicator
                // have already been ended above.
                if (body.code == 200) {
                    if(body.data.banner.size()>0) {
                        // Cleared again right before filling, so the banner shows only this
                        // reply's URLs even when several feed replies arrive.
                        images.clear();
                        for (FirstBean.DataBean.BannerBean data : body.data.banner) {
                            images.add(data.image + "");
                        }
                        banner.setAdapter(new BGABanner.Adapter<CardView, String>() {
                            @Override
                            public void fillBannerItem(BGABanner banner, CardView itemView, String model, int position) {
                                SimpleDraweeView simpleDraweeView = itemView.findViewById(R.id.sdv_item_fresco_content);
                                if (model != null) {
                                    simpleDraweeView.setImageURI(Uri.parse(model));
                                }
                            }
                        });
                        // Passing null for the tips list shows the images without captions.
                        banner.setData(R.layout.item_banner, images, null);
                        banner.setDelegate(new BGABanner.Delegate<CardView, String>() {
                            @Override
                            public void onBannerItemClick(BGABanner banner, CardView itemView, String model, int position) {

                            }
                        });
                    }
                    if(body.data.category.size()>0) {
                        // With 8 categories the list becomes a view of the first 5; with 3 it is
                        // the reply's list itself.
                        listMusitStype = body.data.category.size() >= 5 ? body.data.category.subList(0, 5) : body.data.category;
                        adapter_music_stype();
                    }
                    if(body.data.recommend_category.size()>0) {
                        listRecommend=body.data.recommend_category;
                        adapter_remmend();
                    }
                    if(body.data.education.size()>0) {
                        educationList=body.data.education;
                        adapter_education();
                    }
                    if(body.data.music_hot.size()>0) {
                        hotList=body.data.music_hot;
                        adapter_hot();
                        // Each hot song becomes a SongInfo that carries the reply's fields, with
                        // level stored as type and experience as genre. The playlist is pushed to
                        // the player and the adapter after every song, not once per reply.
                        for (int i=0;i<body.data.music_hot.size();i++){
                            SongInfo data1 = new SongInfo();
                            data1.setSongId(body.data.music_hot.get(i).id);
                            data1.setSongCover(body.data.music_hot.get(i).image);
                            data1.setSongName(body.data.music_hot.get(i).title);
                            data1.setArtist(body.data.music_hot.get(i).singer_name);
                            data1.setSongUrl(body.data.music_hot.get(i).file);
                            data1.setType(body.data.music_hot.get(i).level);
                            data1.setAlbumCover(body.data.music_hot.get(i).image);
                            data1.setGenre(body.data.music_hot.get(i).experience);
                            if (!list.contains(data1)) list.add(data1);
                            StarrySky.with().updatePlayList(list);
                            mListPlayAdapter.setSongInfos(list);
                        }
                    }
                    // New songs use the same mapping as hot songs; a new song whose id already
                    // came in through the hot list is not added twice.
                    if(body.data.new_music.size()>0) {
                        newMusicList = body.data.new_music;
                        adapter_new_music();
                        for (int i=0;i<body.data.new_music.size();i++){
                            SongInfo data1 = new SongInfo();
                            data1.setSongId(body.data.new_music.get(i).id);
                            data1.setSongCover(body.data.new_music.get(i).image);
                            data1.setSongName(body.data.new_music.get(i).title);
                            data1.setArtist(body.data.new_music.get(i).singer_name);
                            data1.setSongUrl(body.data.new_music.get(i).file);
                            data1.setType(body.data.new_music.get(i).level);
                            data1.setAlbumCover(body.data.new_music.get(i).image);
                            data1.setGenre(body.data.new_music.get(i).experience);
                            if (!list.contains(data1)) list.add(data1);
                            StarrySky.with().updatePlayList(list);
                            mListPlayAdapter.setSongInfos(list);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FirstBean> call, Throwable t) {
                refreshLayout.finishRefresh();
                mLoading.dismiss();
            }
        });
    }

    //温馨提示
    private void warm_http() {
        // Asks for the tips text and, on code 200, shows a dialog built from the agreement,
        // register and privacy texts of the reply.
        mLoading.show();
        Http.getHttpService().alert(ApplicationValues.token).enqueue(new Callback<WarmBean>() {
            @Override
            public void onResponse(Call<WarmBean> call, Response<WarmBean> response) {
                mLoading.dismiss();
                WarmBean body = response.body();
                Logger.json(Instance.gson.toJson(body));
                Log.e("温馨提示", Instance.gson.toJson(body));
                if (body == null || getActivity() == null) {
                    return;
                }
                if (body.code == 200) {
                    DialogUitl.Tips(getActivity(), body.data.agreement, body.data.register, body.data.privacy);
                }
            }

            @Override
            public void onFailure(Call<WarmBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
    //喜欢列表
    private void like_http() {
        mLoading.show();
        Http.getHttpService().collection(ApplicationValues.token).enqueue(new Callback<CollectionBean>() {
            @Override
            public void onResponse(Call<CollectionBean> call, Response<CollectionBean> response) {
                mLoading.dismiss();
                CollectionBean body = response.body();
                Logger.json(Instance.gson.toJson(body));
                Log.e("喜欢列表", Instance.gson.toJson(body));
                if (body == null) {
                    return;
                }
                if (body.code == 200) {
                    for (int i=0;i<body.data.list.size();i++){
                        SongInfo data = new SongInfo();
                        data.setSongId(body.data.list.get(i).music_id);
                        data.setSongCover(body.data.list.get(i).music.image);
                        data.setSongName(body.data.list.get(i).music.title);
                        data.setArtist(body.data.list.get(i).music.singer_name);
                        data.setSongUrl(body.data.list.get(i).music.file);
                        data.setType(body.data.list.get(i).music.level);
                        data.setAlbumCover(body.data.list.get(i).music.image);
                        data.setLanguage(body.data.list.get(i).is_can_listen);
                        data.setCountry(body.data.list.get(i).is_collection);
                        data.setGenre(body.data.list.get(i).music.experience);
                        if (!list.contains(data)) list.add(data);
                        StarrySky.with().updatePlayList(list);
                        mListPlayAdapter.setSongInfos(list);

                    }

                }
            }

            @Override
            public void onFailure(Call<CollectionBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
    //最近列表
    private void recent_http() {
        mLoading.show();
        Http.getHttpService().lately(ApplicationValues.token).enqueue(new Callback<RecentBean>() {
            @Override
            public void onResponse(Call<RecentBean> call, Response<RecentBean> response) {
                mLoading.dismiss();
                RecentBean body = response.body();
                Logger.json(Instance.gson.toJson(body));
                Log.e("最近列表", Instance.gson.toJson(body));
                if (body == null) {
                    return;
                }
                if (body.code == 200) {
                    for (int i=0;i<body.data.list.size();i++){
                        SongInfo data = new SongInfo();
                        data.setSongId(body.data.list.get(i).music_id);
                        data.setSongCover(body.data.list.get(i).music.image);
                        data.setSongName(body.data.list.get(i).music.title);
                        data.setArtist(body.data.list.get(i).music.singer_name);
                        data.setSongUrl(body.data.list.get(i).music.file);
                        data.setType(body.data.list.get(i).music.level);
                        data.setAlbumCover(body.data.list.get(i).music.image);
                        data.setLanguage(body.data.list.get(i).is_can_listen);
                        data.setCountry(body.data.list.get(i).is_collection);
                        data.setGenre(body.data.list.get(i).music.experience);
                        if (!list.contains(data)) list.add(data);
                        StarrySky.with().updatePlayList(list);
                        mListPlayAdapter.setSongInfos(list);
                    }
                }
            }

            @Override
            public void onFailure(Call<RecentBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
    //购买列表
    private void buy_http() {
        mLoading.show();
        Http.getHttpService().bugList(ApplicationValues.token).enqueue(new Callback<BugListBean>() {
            @Override
            public void onResponse(Call<BugListBean> call, Response<BugListBean> response) {
                mLoading.dismiss();
                BugListBean body = response.body();
                Logger.json(Instance.gson.toJson(body));
                Log.e("购买列表", Instance.gson.toJson(body));
                if (body == null) {
                    return;
                }
                if (body.code == 200) {
                    for (int i=0;i<body.data.list.size();i++){
                        SongInfo data = new SongInfo();
                        data.setSongId(body.data.list.get(i).music_id);
                        data.setSongCover(body.data.list.get(i).music.image);
                        data.setSongName(body.data.list.get(i).music.title);
                        data.setArtist(body.data.list.get(i).music.singer_name);
                        data.setSongUrl(body.data.list.get(i).music.file);
                        data.setType(body.data.list.get(i).music.level);
                        data.setAlbumCover(body.data.list.get(i).music.image);
                        data.setLanguage(body.data.list.get(i).is_can_listen);
                        data.setCountry(body.data.list.get(i).is_collection);
                        data.setGenre(body.data.list.get(i).music.experience);
                        if (!list.contains(data)) list.add(data);
                        StarrySky.with().updatePlayList(list);
                        mListPlayAdapter.setSongInfos(list);
                    }
                }
            }

            @Override
            public void onFailure(Call<BugListBean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }
    /**
     * Reads the saved metadata, then scans the aMusicforyou folder under external storage for .mp3
     * files and appends them to the playlist.
     */
    private void local() {
        //获取本地音乐
        String musicBeans = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE).getString("musicBeans", "");
        Type type = new TypeToken<List<MusicBean>>(){}.getType();
        // Gson returns null for the empty default string, so list_music is null when nothing was
        // saved.
        list_music = gson.fromJson(musicBeans, type);
        Log.e("musicBeans", Instance.gson.toJson(list_music));

        Log.e("本地文件路径",Environment.getExternalStorageDirectory().getAbsolutePath() + "/aMusicforyou/");
        getAllFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aMusicforyou/",".mp3");

    }

    /**
     * 递归读取文件夹下指定扩展名的文件，加入播放列表
     *
     * @param root 读取的文件夹
     * @param type 文件扩展名
     * @return 包含文件名和路径的JSONArray，如果读不到或者传进来的不是文件夹就返回null
     */
    public JSONArray getAllFiles(String root, String type) {
        File file = new File(root);
        if (!file.exists()) {
            return null;
        }
        JSONArray array = new JSONArray();
        File[] files = file.listFiles();
        if (files == null) {
            return null;
        }
        //递归找到所有文件
        for (File f : files) {
            // endsWith is case-sensitive, so "Song.MP3" does not match ".mp3".
            if (f.isFile() && f.getName().endsWith(type)) {
                //得到路径和文件名
                String fileName = f.getName();
                String filePath = f.getAbsolutePath();
                //去掉扩展名
                String name = f.getName().substring(0, fileName.length() - 4);
                Log.e("LOGCAT", "fileName:" + fileName);
                Log.e("LOGCAT", "filePath:" + filePath);

                SongInfo data = new SongInfo();
                String img_url = "", id = "", is_collection = "", singer_name = "";
                if (null != list_music && list_music.size() > 0) {
                    // Saved metadata is looked up by absolute path; if several entries share a
                    // path, the last one overwrites the fields set by the earlier ones.
                    for (int i = 0; i < list_music.size(); i++) {
                        if (filePath.equals(list_music.get(i).getUrl())) {
                            img_url = list_music.get(i).getImg_url();
                            id = list_music.get(i).getId();
                            is_collection = list_music.get(i).getIs_collection();
                            singer_name = list_music.get(i).getSinger_name();

                            data.setSongId(id);
                            data.setArtist(singer_name);
                            data.setCountry(is_collection);
                            data.setAlbumCover(img_url);
                        }
                    }
                }
                // When no saved entry matched, or the matched id is null or empty, the file path
                // becomes the song id (for example ".../aMusicforyou/a.mp3"), so each local file
                // still gets a distinct id.
                if (null == id) {
                    data.setSongId(filePath);
                } else if (id.equals("")) {
                    data.setSongId(filePath);
                }
                // Local entries get an empty cover and genre, type "0", language "1", and the full
                // file name, extension included, as the song name.
                data.setSongCover("");
                data.setSongName(fileName);
                data.setSongUrl(filePath);
                data.setType("0");
                data.setLanguage("1");
                data.setGenre("");
                // As with the feed songs, the player and the adapter get the whole playlist after
                // each file.
                if (!list.contains(data)) list.add(data);
                Log.e("local_list",Instance.gson.toJson(list));
                StarrySky.with().updatePlayList(list);
                mListPlayAdapter.setSongInfos(list);


                // Each matched file at this level adds a name and path object to the returned
                // array.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", name);
                    jsonObject.put("path", filePath);
                    array.put(jsonObject);
                } catch (Exception e) {

                }
            } else if (f.isDirectory()) {
                // The recursive call adds the subfolder's files to the playlist, but its returned
                // array is not merged into this level's array.
                getAllFiles(f.getAbsolutePath(), type);
            }
        }
        // Holds only the matched files found directly in root; it is empty when root has none.
        return array;
    }
}
