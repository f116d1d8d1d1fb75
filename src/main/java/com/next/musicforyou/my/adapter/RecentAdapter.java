/*
 * Shows a list of recently played songs and lets the user play or delete each one. setList fills
 * the shared data list, and onBindViewHolder draws each row: a 1-based number, cover, title,
 * artist and a level badge, with the current song's title in blue. Tapping a row plays that index
 * through StarrySky. Tapping the swipe-revealed slide view sends the delete request in
 * delLately_http, which reports the position to the listener and posts RecentEvenBus. The view
 * holder gives WeSwipeHelper the view to slide and how far it can slide.
 */
package com.next.musicforyou.my.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipeHelper;

import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.provider.SongInfo;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.Bean;
import com.next.https.bean.RecentEvenBus;
import com.next.musicforyou.R;
import com.next.musicforyou.home.PlayMusicActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RecViewHolder> {
    private List<SongInfo> data = new ArrayList<>();
    private Context context;
 
    /**
     * Set from outside and may stay null, so the delete callback checks it before use. It gets the
     * position of a row the server reported as deleted.
     */
    MusicAdapter.DeletedItemListener delectedItemListener;

    public interface DeletedItemListener {
        void deleted(int index);
    }

    public void setDelectedItemListener(MusicAdapter.DeletedItemListener delectedItemListener) {
        this.delectedItemListener = delectedItemListener;
    }

    private LayoutInflater layoutInflater;
    public RecentAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }
    /**
     * With clean true the rows are replaced, and with false the new songs are added after the old
     * ones. A null list throws from addAll, and every row is redrawn afterwards.
     */
    public void setList(List<SongInfo> list, boolean clean) {
        if (clean) {
            data.clear();
        }
        data.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Positions outside 0..size-1 are ignored. The rows after the removed one are rebound so their
     * numbers move up: with 5 rows, removing position 1 rebinds positions 1 to 3, which then show
     * 2, 3 and 4.
     */
    public void removeDataByPosition(int position) {
        if (position < 0 || position >= data.size()) return;
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size() - position);
    }
    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_music_details, parent, false);
        return new RecViewHolder(view);
    }
    private Dialog mLoading;
    @Override
    public void onBindViewHolder(RecViewHolder holder, final int position) {
        final SongInfo bean = data.get(holder.getAdapterPosition());
        // Each bind replaces the shared mLoading, so delLately_http dismisses whichever dialog was
        // created last.
        mLoading = DialogUitl.loadingDialog(context, WordUtil.getString(R.string.loading));
        // The more icon is never shown in this list.
        holder.more.setVisibility(View.GONE);



        // Rows are numbered from 1, so position 0 shows "1".
        holder.position_tv.setText(""+(position+1));

        ImageLoader.background(""+bean.getAlbumCover(),holder.image);

        holder.title.setText(""+bean.getSongName());
        holder.singer_name.setText(bean.getArtist());
        // Type "0" hides the badge. Types "1" and "2" show it, each with its own image.
        if (bean.getType().equals("0")){


            holder.level.setVisibility(View.GONE);
        }

        if (bean.getType().equals("1")){
            holder.level.setVisibility(View.VISIBLE);


            holder.level.setBackgroundResource(R.mipmap.icon_huangjinhuiyuan);
        }

        if (bean.getType().equals("2")){
            holder.level.setVisibility(View.VISIBLE);


            holder.level.setBackgroundResource(R.mipmap.icon_baijinhuiyuan);
        }

        // 判断是否正在播放音乐
        // Views are recycled, so the title colour is set on every path: blue for the current song,
        // playing or paused, and the default colour otherwise.
        if (StarrySky.with().isCurrMusicIsPlaying(bean.getSongId())) {
            holder.title.setTextColor(context.getResources().getColor(R.color.blue));
            holder.title.setText(""+bean.getSongName());
        } else {
            if (StarrySky.with().isCurrMusicIsPaused(bean.getSongId())) {
                holder.title.setTextColor(context.getResources().getColor(R.color.blue));
                holder.title.setText(""+bean.getSongName());
            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.color333));
                holder.title.setText(bean.getSongName());
            }
        }
        // The position is passed as the player's playlist index, so the player's list must be in
        // the same order as data. If this song is already playing, the player is paused, started
        // again at this index, and the play screen is opened.
        holder.play_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StarrySky.with().isCurrMusicIsPlaying(bean.getSongId())) {
                    StarrySky.with().pauseMusic();
                    StarrySky.with().playMusicByIndex(position);
                    context.startActivity(new Intent(context,PlayMusicActivity.class));
                } else {
                    StarrySky.with().playMusicByIndex(position);
                }
                // Rebinds every row so the blue title moves to the song now playing.
                notifyDataSetChanged();
            }
        });
        // Only sends the delete request. The row stays in data until the listener or
        // removeDataByPosition takes it out.
        holder.slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delLately_http(bean.getSongId(),position);
                notifyDataSetChanged();


            }
        });

    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * For WeSwipeHelper, linear is both the view shown on screen and the view that slides. The
     * swipe distance is the slide view's current width, so a full swipe uncovers exactly the slide
     * view.
     */
    public class RecViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {  // implement SwipeLayoutTypeCallBack
        public LinearLayout linear,play_linear;
public LinearLayout slide;

public ImageView level,more;

public TextView title,singer_name;
public ImageView image;
public TextView position_tv;
        public RecViewHolder(View view) {
            super(view);
            linear = view.findViewById(R.id.linear);
            play_linear = view.findViewById(R.id.play_linear);

            slide = view.findViewById(R.id.slide);
            position_tv = view.findViewById(R.id.position_tv);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            singer_name = view.findViewById(R.id.singer_name);
            level = view.findViewById(R.id.level);
            more = view.findViewById(R.id.more);
            
        }

        @Override
        public View onScreenView() {
            return linear;  // return layout on screen
        }

        @Override
        public View needSwipeLayout() {
            return linear;  // layout to swipe horizontally
        }

        @Override
        public float getSwipeWidth() {
            return slide.getWidth();
        }
    }

    /**
     * Deletes song_id from the server's recent list. On code 200 it reports pos to the listener
     * and posts RecentEvenBus; on 401 it signs out through Comment.exit. A reply without a body
     * leaves the row in place.
     */
    private void delLately_http(String song_id,int pos){

        Http.getHttpService().delLately(ApplicationValues.token,song_id ).enqueue(new Callback<Bean>() {
            @Override
            public void onResponse(Call<Bean> call, Response<Bean> response) {
                // Dismissed before the body is checked, so the dialog closes even when the reply
                // has no body or an unexpected code.
                mLoading.dismiss();
                Bean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("最近删除",Instance.gson.toJson(bean));
                if (bean.code==200){
                    mLoading.dismiss();

                    if (null != delectedItemListener) {
                        delectedItemListener.deleted(pos);
                    }
                    EventBus.getDefault().post(new RecentEvenBus(""));
                    ToastUtil.show(""+bean.msg);

                }
                if (bean.code==401){
                    Comment.exit(context);
                }
            }

            @Override
            public void onFailure(Call<Bean> call, Throwable t) {
                // On a network failure only the dialog closes, and the list and player are left as
                // they were.
                mLoading.dismiss();
            }
        });
    }

}
