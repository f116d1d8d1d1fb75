/*
 * Binds a list of SongInfo into item_music_details rows, each with a swipe-revealed delete area.
 * The owner fills data through setList and drops rows through removeDataByPosition. A tap on a row
 * plays that index through StarrySky. A tap on the revealed area deletes the song's file by name
 * and reports the row position to DeletedItemListener. Title colors follow StarrySky's current
 * playing or paused song, so a play tap repaints every row.
 */
package com.next.musicforyou.my.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipeHelper;

import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.provider.SongInfo;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.Bean;
import com.next.https.bean.LikeEvenBus;
import com.next.musicforyou.R;
import com.next.musicforyou.my.PlayMusicActivity2;
import com.next.utils.Comment;
import com.next.utils.DeleteUtil;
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

public class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.RecViewHolder> {

    /**
     * setList copies the caller's elements in, so later changes to the caller's list do not show
     * here.
     */
    private List<SongInfo> data = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Must be set before any delete tap, because the slide handler calls it without a null check.
     */
    DeletedItemListener delectedItemListener;
    private Dialog mLoading;

    public LocalAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setDelectedItemListener(DeletedItemListener delectedItemListener) {
        this.delectedItemListener = delectedItemListener;
    }

    /**
     * true replaces the content and false appends; for example, 10 rows plus 5 more gives 15. A
     * null list throws in addAll.
     */
    public void setList(List<SongInfo> list, boolean isRefresh) {
        if (isRefresh) {
            data.clear();
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Positions outside 0 to size-1 are ignored.
     */
    public void removeDataByPosition(int adapterPosition) {
        if (adapterPosition < 0 || adapterPosition >= data.size()) {
            return;
        }
        data.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
        // Rebinds every row after the removed one so its shown number updates: with 5 rows and
        // position 1 removed, the range is (1, 3) and those rows now show 2 to 4.
        notifyItemRangeChanged(adapterPosition, data.size() - adapterPosition);
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_music_details, parent, false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        // The song is read by the holder's current adapter position, while the number and click
        // handlers below use the position argument.
        SongInfo songInfo = data.get(holder.getAdapterPosition());
        mLoading = DialogUitl.loadingDialog(context, WordUtil.getString(R.string.loading));
        holder.more.setVisibility(View.GONE);
        // Numbers start at 1, so row 0 shows "1".
        holder.position_tv.setText("" + (position + 1));
        ImageLoader.background("" + songInfo.getAlbumCover(), holder.image);
        holder.title.setText("" + songInfo.getSongName());
        holder.singer_name.setText(songInfo.getArtist());
        //普通会员
        if (songInfo.getType().equals("0")) holder.level.setVisibility(View.GONE);
        //黄金会员
        if (songInfo.getType().equals("1")) {
            // Each type has its own if: "1" and "2" choose the badge, "0" hides it, and any other
            // value leaves level as the recycled view had it. A null type throws in equals.
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setBackgroundResource(R.mipmap.icon_huangjinhuiyuan);
        }
        //铂金会员
        if (songInfo.getType().equals("2")) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setBackgroundResource(R.mipmap.icon_baijinhuiyuan);
        }
        //是否当前播放
        if (StarrySky.with().isCurrMusicIsPlaying(songInfo.getSongId())) {
            // Playing and paused both mark the current song blue, and every other row is reset to
            // color333 because holders are recycled.
            holder.title.setTextColor(context.getResources().getColor(R.color.blue));
            holder.title.setText("" + songInfo.getSongName());
        } else if (StarrySky.with().isCurrMusicIsPaused(songInfo.getSongId())) {
            holder.title.setTextColor(context.getResources().getColor(R.color.blue));
            holder.title.setText("" + songInfo.getSongName());
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.color333));
            holder.title.setText(songInfo.getSongName());
        }
        //item点击，播放音乐
        holder.play_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If this song is already playing, playback is paused, playMusicByIndex runs for
                // this row and PlayMusicActivity2 opens; otherwise only playMusicByIndex runs. The
                // index is this row's position, so the player's queue has to be in the same order
                // as data.
                if (StarrySky.with().isCurrMusicIsPlaying(songInfo.getSongId())) {
                    StarrySky.with().pauseMusic();
                    StarrySky.with().playMusicByIndex(position);
                    context.startActivity(new Intent(context, PlayMusicActivity2.class));
                } else {
                    StarrySky.with().playMusicByIndex(position);
                }
                // Repaints all rows so the blue highlight moves to the new current song.
                notifyDataSetChanged();
            }
        });
        //侧滑删除
        holder.slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes by song name inside aMusicforyou on external storage; the row is not
                // removed here, only reported to the listener with its position.
                DeleteUtil.delete(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aMusicforyou/", false,songInfo.getSongName());
                delectedItemListener.deleted(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {
        public LinearLayout linear;                  //整个布局
        public LinearLayout play_linear;             //播放按钮布局
        public LinearLayout slide;                   //删除按钮布局
        public TextView position_tv;                 //歌曲序号
        public ImageView image;                      //歌曲封面图
        public TextView title;                       //歌曲名
        public TextView singer_name;                 //歌手名
        public ImageView level;                      //VIP等级
        public ImageView more;                       //更多

        public RecViewHolder(@NonNull View itemView) {
            super(itemView);
            linear = itemView.findViewById(R.id.linear);
            play_linear = itemView.findViewById(R.id.play_linear);
            slide = itemView.findViewById(R.id.slide);
            position_tv = itemView.findViewById(R.id.position_tv);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            singer_name = itemView.findViewById(R.id.singer_name);
            level = itemView.findViewById(R.id.level);
            more = itemView.findViewById(R.id.more);

        }

        /**
         * The swipe opens exactly as wide as the delete area.
         */
        @Override
        public float getSwipeWidth() {
            return slide.getWidth();
        }

        /**
         * linear is both the view kept on screen and the one the swipe moves.
         */
        @Override
        public View onScreenView() {
            return this.linear;
        }

        @Override
        public View needSwipeLayout() {
            return this.linear;
        }
    }

    //喜欢/不喜欢
    private void like_http(String id, int pos) {
        Http.getHttpService().collection_add(ApplicationValues.token, id)
                .enqueue(new Callback<Bean>() {
                    @Override
                    public void onResponse(Call<Bean> call, Response<Bean> response) {
                        mLoading.dismiss();
                        Bean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        Logger.json(Instance.gson.toJson(bean));
                        Log.e("是否喜欢", Instance.gson.toJson(bean));
                        if (bean.code == 200) {
                            mLoading.dismiss();
                            if (delectedItemListener != null) {
                                delectedItemListener.deleted(pos);
                            }
                            EventBus.getDefault().post(new LikeEvenBus(""));
                            ToastUtil.show("" + bean.msg);
                        }
                        if (bean.code == 401) {
                            Comment.exit(context);
                        }
                    }

                    @Override
                    public void onFailure(Call<Bean> call, Throwable t) {
                        mLoading.dismiss();
                    }
                });
    }

    /**
     * The owner implements this to react to a row position; the adapter does not remove the row
     * itself.
     */
    public interface DeletedItemListener {

        void deleted(int value);
    }
}
