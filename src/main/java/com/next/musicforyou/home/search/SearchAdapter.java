/*
 * Shows search-result songs in a RecyclerView, one row per SongInfo, and drives the StarrySky
 * player from row taps. setSongInfos fills the list. Each bind sets the title, artist, position,
 * cover and a level badge, and colours the title by whether that song is playing or paused.
 * Tapping a row plays its index. The more button opens a bottom sheet from player_dialog, whose
 * heart icon calls like_http. like_img is shared between those two methods: it holds the heart
 * view of the most recently opened sheet, which like_http repaints when the server answers.
 */
package com.next.musicforyou.home.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.provider.SongInfo;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.Bean;
import com.next.musicforyou.R;
import com.next.musicforyou.home.OpenVipActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.MathUtil;
import com.next.utils.MyDialogBottom;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ListPlayHolder> {

    /**
     * Owned by the adapter. setSongInfos copies entries into it, and position indexes here match
     * the indexes passed to StarrySky.playMusicByIndex.
     */
    private List<SongInfo> mSongInfos = new ArrayList<>();
    private Context mContext;
    /**
     * Recreated on every bind, so it is the dialog from the latest bind that like_http shows and
     * dismisses.
     */
    private Dialog mLoading;
    /**
     * Set in player_dialog and repainted in the like_http callback, so it always refers to the
     * last sheet opened.
     */
    private ImageView like_img;
    private String is_collection = "";
    public SearchAdapter(Context context) {
        mContext = context;
    }

    /**
     * Entries are copied rather than the caller's list being kept; the whole list is redrawn
     * afterwards.
     */
    public void setSongInfos(List<SongInfo> songInfos) {
        mSongInfos.clear();
        mSongInfos.addAll(songInfos);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so a caller's changes alter the rows without any notify
     * call.
     */
    public List<SongInfo> getSongInfos() {
        return mSongInfos;
    }

    @Override
    public ListPlayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_details, parent, false);
        return new ListPlayHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListPlayHolder holder, int position) {
        mLoading=DialogUitl.loadingDialog(mContext,WordUtil.getString(R.string.loading));
        SongInfo songInfo = mSongInfos.get(position);
        holder.title.setText(songInfo.getSongName());
        holder.singer_name.setText(songInfo.getArtist());
        holder.position_tv.setText(MathUtil.plusStr("1",""+position));
        ImageLoader.background(songInfo.getAlbumCover(),holder.image);
        // Type "0" hides the badge, while "1" and "2" show two different badge images. Any other
        // value leaves the badge as a previous bind of this recycled holder left it.
        if (songInfo.getType().equals("0")){
            holder.level.setVisibility(View.GONE);
        }
        if (songInfo.getType().equals("1")){
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setBackgroundResource(R.mipmap.icon_huangjinhuiyuan);
        }
        if (songInfo.getType().equals("2")){
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setBackgroundResource(R.mipmap.icon_baijinhuiyuan);
        }

        // The position is turned into "mm:ss" and back into seconds; for example, 125000 ms gives
        // "02:05", and 2*60+5 = 125.
        String play_music_time=formatMusicTime(StarrySky.with().getPlayingPosition());
        String[] split = play_music_time.split(":");
        String musicTime = split[0];
        String s = split[1];
        // elapsed playing time in seconds
        int time2=(Integer.parseInt(musicTime)*60)+(Integer.parseInt(s));
        Log.e("时间",time2+"-*-"+songInfo.getGenre());
        // For the playing row with language "0", the elapsed seconds are compared with the genre
        // value through MathUtil.aBiggerThanB. A result above -1 ends the track from inside the
        // bind.
        if (StarrySky.with().isCurrMusicIsPlaying(songInfo.getSongId())) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.title.setText(""+songInfo.getSongName());
            if (songInfo.getLanguage().equals("0")){
                if (Integer.parseInt(""+MathUtil.aBiggerThanB(""+time2,songInfo.getGenre()))>-1) {
                    Log.i("播放音乐页面", "下一首");
                    // Playback stops when no next track is available; otherwise it moves on.
                    if (!StarrySky.with().isSkipToNextEnabled()) {
                        StarrySky.with().stopMusic();
                    } else {
                        StarrySky.with().skipToNext();
                    }
                }
            }
        } else if(StarrySky.with().isCurrMusicIsPaused(songInfo.getSongId())) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.title.setText(""+songInfo.getSongName());
        } else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.color333));
            holder.title.setText(songInfo.getSongName());
        }

        // The listener captures the position from bind time, which is also the index handed to the
        // player.
        holder.play_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the song already playing pauses it, sets repeat mode 1, restarts it by
                // index and opens the player screen. Any other row just starts playing.
                if (StarrySky.with().isCurrMusicIsPlaying(songInfo.getSongId())) {
                    StarrySky.with().pauseMusic();
                    StarrySky.with().setRepeatMode(1);
                    StarrySky.with().playMusicByIndex(position);
                    mContext.startActivity(new Intent(mContext, SearchPlayMusicActivity.class));
                } else {
                    StarrySky.with().playMusicByIndex(position);
                }
                // Redraws every row so the blue title moves to the new song.
                notifyDataSetChanged();
            }
        });

        // An artist key of "1" hides the more button for that row.
        if (songInfo.getArtistKey().equals("1")){
            holder.more.setVisibility(View.GONE);
        }else{
            holder.more.setVisibility(View.VISIBLE);
        }
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country field is passed as the collection flag, and the language field
                // controls the open button in the sheet.
                player_dialog(songInfo.getSongName(),songInfo.getType(),position,songInfo.getSongId(),songInfo.getCountry(),songInfo.getLanguage());
            }
        });
    }

    @Override
    public void onBindViewHolder(ListPlayHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        SongInfo songInfo = mSongInfos.get(position);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            StarrySky.with().getPlayingPosition();
            StarrySky.with().getDuration();

            if (StarrySky.with().isCurrMusicIsPlaying(songInfo.getSongId())) {

                holder.title.setText(""+songInfo.getSongName());
            } else if(StarrySky.with().isCurrMusicIsPaused(songInfo.getSongId())) {

                holder.title.setText(songInfo.getSongName()+" ");
            } else {
                holder.title.setText(songInfo.getSongName());
            }
        }
    }


    /**
     * The "position" payload sends the change through the partial-bind overload instead of a full
     * rebind.
     */
    public void updateItemProgress(int index) {
        notifyItemChanged(index, "position");
    }


    @Override
    public int getItemCount() {
        return mSongInfos.size();
    }

    class ListPlayHolder extends RecyclerView.ViewHolder {

        ImageView level,image,more;
        LinearLayout play_linear;
        TextView title;
        TextView singer_name,position_tv;
        ListPlayHolder(View itemView) {
            super(itemView);
            level=itemView.findViewById(R.id.level);
            title = itemView.findViewById(R.id.title);
            singer_name=itemView.findViewById(R.id.singer_name);
            position_tv=itemView.findViewById(R.id.position_tv);
            image=itemView.findViewById(R.id.image);
            play_linear=itemView.findViewById(R.id.play_linear);
            more=itemView.findViewById(R.id.more);
        }
    }


    /**
     * Converts milliseconds to at least two-digit minutes and seconds, dropping partial seconds.
     * For example, 65000 gives minute 1 and remainder 5000, so second is 5 and the result is
     * "01:05"; minutes past 99 simply get more digits.
     */
    public static String formatMusicTime(long time) {
        String musicTime = "";
        long minute = time / 60000;
        long seconds = time % 60000;
        long second = seconds / 1000;
        if (minute < 10) {
            musicTime += "0";
        }
        musicTime += minute + ":";
        if (second < 10) {
            musicTime += "0";
        }
        musicTime += second;

        return musicTime;
    }
    /**
     * 音乐列表更多
     * */
    public void player_dialog(String song_name, String type, final int position, final String id, String is_collection, String language){
        // Builds a bottom sheet from the player_dialog layout for the song at position; every
        // handler below reads from the adapter state at tap time.
        View view= View.inflate(mContext,R.layout.player_dialog,null);
        final MyDialogBottom builder = new MyDialogBottom(mContext, 0, 0, view, R.style.DialogTheme);
        Button open=view.findViewById(R.id.open);
        // Opens OpenVipActivity with the song id and the row's current type as its level, then
        // closes the sheet.
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, OpenVipActivity.class).putExtra("id",id)
                        .putExtra("level",mSongInfos.get(position).getType()));
                builder.dismiss();
            }
        });
        TextView title=view.findViewById(R.id.title);
        title.setText(song_name);
        // Plays the song by index and opens the player screen, leaving the sheet open behind it.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarrySky.with().playMusicByIndex(position);
                mContext.startActivity(new Intent(mContext, SearchPlayMusicActivity.class));
            }
        });
        ImageView level_img=view.findViewById(R.id.level_img);
        // Uses the same type-to-badge rule as the rows.
        if (type.equals("0")){
            level_img.setVisibility(View.GONE);
        }
        if (type.equals("1")){
            level_img.setVisibility(View.VISIBLE);
            level_img.setBackgroundResource(R.mipmap.icon_huangjinhuiyuan);
        }
        if (type.equals("2")){
            level_img.setVisibility(View.VISIBLE);
            level_img.setBackgroundResource(R.mipmap.icon_baijinhuiyuan);
        }
        // A language of "1" hides the open button.
        if (language.equals("1")){
            open.setVisibility(View.GONE);
        }else{
            open.setVisibility(View.VISIBLE);
        }
        LinearLayout next=view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarrySky.with().skipToNext();
                builder.dismiss();
            }
        });
        // Kept in the field so the network callback can repaint this heart after the request
        // returns.
        like_img=view.findViewById(R.id.like_img);
        // The is_collection parameter, not the field of the same name, chooses the filled ("1") or
        // hollow icon.
        if (is_collection.equals("1")){
            like_img.setBackgroundResource(R.mipmap.xihuanfill);
        }else{
            like_img.setBackgroundResource(R.mipmap.icon_xihuan);
        }
        like_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the country flag again at tap time, so a second tap after a success sends
                // the already flipped value.
                like_http(id,mSongInfos.get(position).getCountry(),position);
            }
        });
        builder.show();
    }

    /**
     * type is the row's collection flag when the heart is tapped. On code 200 it is flipped locally:
     * "1" becomes "0" with the hollow icon, and anything else becomes "1" with the filled icon.
     * The same collection_add call is made in both directions.
     */
    private void like_http(String id, final String type, final int position){
        // Every path below dismisses this dialog: a null body, code 401, any other code, and
        // failure.
        mLoading.show();
        Http.getHttpService().collection_add(ApplicationValues.token,id).enqueue(new Callback<Bean>() {
            @Override
            public void onResponse(Call<Bean> call, Response<Bean> response) {
                Bean bean=response.body();
                // Retrofit leaves the body null for unsuccessful HTTP responses, so only the
                // dialog is closed.
                if (bean == null) {
                    mLoading.dismiss();
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("是否喜欢", Instance.gson.toJson(bean));
                if (bean.code==200){
                    if (type.equals("1")) {
                        like_img.setBackgroundResource(R.mipmap.icon_xihuan);
                        mSongInfos.get(position).setCountry("0");
                    }else{
                        like_img.setBackgroundResource(R.mipmap.xihuanfill);
                        mSongInfos.get(position).setCountry("1");
                    }
                    // Rebinding all rows makes the flipped country flag reach the next sheet
                    // opened from any row.
                    notifyDataSetChanged();
                    ToastUtil.show(""+bean.msg);
                }
                // Code 401 passes the context to Comment.exit after closing the dialog; code 200
                // also falls into the else branch, which dismisses the dialog.
                if (bean.code==401){
                    mLoading.dismiss();
                    Comment.exit(mContext);
                }else{
                    mLoading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Bean> call, Throwable t) {
                mLoading.dismiss();
            }
        });
    }


}
