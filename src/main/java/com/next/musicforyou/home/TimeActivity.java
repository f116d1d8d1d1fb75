/*
 * Sets up a timed close. A list of fixed minute values and an hour/minute picker each set
 * timeMillis. The on/off switch saves that choice in the "login" preferences and arms a delayed
 * callback here and, through their static run_time, on six other screens. initEventAndData
 * restores the switch, the checked row or the custom label from those preferences before building
 * the list, and starts or stops mTimerTask as playback state changes. Picking a new duration turns
 * the switch back to off, so a choice only takes effect when the switch is pressed again.
 */
package com.next.musicforyou.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.common.PlaybackStage;
import com.lzx.starrysky.provider.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.next.musicforyou.R;
import com.next.musicforyou.home.search.SearchPlayMusicActivity;
import com.next.musicforyou.my.BuyMusicActivity;
import com.next.musicforyou.my.LocalActivity;
import com.next.musicforyou.my.MyLikeActivity;
import com.next.musicforyou.my.PlayMusicActivity2;
import com.next.utils.BaseActivity;
import com.next.utils.MathUtil;
import com.next.utils.MyDialog;
import com.next.utils.RecyclerItemClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时关闭
 */

public class TimeActivity extends BaseActivity {

    /**
     * Its background is icon_guanbi while timerOff is true and icon_kaiqi while it is false.
     */
    ImageView kaiguan;
    /**
     * True while the switch shows off; a switch press branches on it to arm or to cancel.
     */
    private boolean timerOff=true;
    RecyclerView recyclerView;
    /**
     * Fixed row texts, filled in initEventAndData; both the row renderer and the row click handler
     * read them by position.
     */
    private List<String> list = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Index of the checked row, restored from "posion" and saved back to it when the switch is
     * turned on.
     */
    private int select = 0;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    TextView else_tv;
    /**
     * 1 when the duration came from a list row, 0 when it came from the picker or was cleared. At
     * 0 the row renderer hides every check mark, and the value is saved as the "flag" string.
     */
    private int flag=1;
    /**
     * Duration read from "getTime_str"; 0 means no timer was on when the screen opened.
     */
    private int storedTimeMillis=0;
    /**
     * Label shown in the success dialog, taken from the chosen row or the picker text.
     */
    private String time_str="10分钟";
    private String type="";
    /**
     * Delay in milliseconds that the switch will arm; while it is 0 the switch cannot be turned
     * on.
     */
    private int timeMillis=0;
    /**
     * Started on START and stopped on PAUSE, STOP, COMPLETION and ERROR by the playback observer
     * below.
     */
    private TimerTaskManager mTimerTask;

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        // Keys used here, in onClick and in the timer callback: getTime_str (milliseconds), posion
        // (row index), flag ("1", "0" or ""), else_time (custom label).
        sp = getSharedPreferences("login", MODE_PRIVATE);
        storedTimeMillis=sp.getInt("getTime_str",0);
        // This local string shadows the int field flag and is "" when nothing was stored; the
        // field is set through this.flag.
        String flag = sp.getString("flag", "");
        int posion = sp.getInt("posion", 0);
        String else_time = sp.getString("else_time", "");
        if (storedTimeMillis==0){
            timerOff = true;
            kaiguan.setBackgroundResource(R.mipmap.icon_guanbi);
            // Off: the next arm defaults to 10 minutes. A restored timer keeps its stored duration.
            timeMillis=Integer.valueOf(MathUtil.multipleStr("10","60000"));
        }else {
            timerOff = false;
            kaiguan.setBackgroundResource(R.mipmap.icon_kaiqi);
            timeMillis=storedTimeMillis;
            // The stored list index is only meaningful for a list choice (its row text names the
            // time once the list is filled below). A custom choice restores its label instead.
            if (flag.equals("1")){
                select = posion;
            }
            if (flag.equals("0")){
                this.flag = 0;
                else_tv.setText(else_time);
                time_str = else_time;
            }
        }
        Log.e("getTime_str---",""+storedTimeMillis);
        list.add("10分钟");
        list.add("20分钟");
        list.add("30分钟");
        list.add("60分钟");
        list.add("90分钟");
        // The list has to be filled before this lookup. posion is only ever saved from select, so
        // it falls in 0..4.
        if (storedTimeMillis!=0 && flag.equals("1")) time_str = list.get(posion);
        adapter();
        mTimerTask = new TimerTaskManager();
        // The observer is tied to this activity's lifecycle, so it stops with the screen.
        StarrySky.with().playbackState().observe(this, s -> {
            if (s == null) {
                return;
            }
            SongInfo songInfo = s.getSongInfo();
            switch (s.getStage()) {
                case PlaybackStage.NONE:
                    Log.i("TimeActivity", "NONE");
                    break;
                case PlaybackStage.START:
                    //这里代表已经开始播放
                    Log.i("TimeActivity", "START"+songInfo.getSongName()+"------"+songInfo.getSongId());
                    type="START";
                    mTimerTask.startToUpdateProgress();//控制进度条
                    break;
                case PlaybackStage.SWITCH:
                    //切换播放
                    Log.i("TimeActivity", "SWITCH = " + songInfo.getSongName());
                    break;
                case PlaybackStage.BUFFERING:
                    Log.i("TimeActivity", "BUFFERING");
                    break;
                case PlaybackStage.PAUSE:
                    //暂停事件回调
                    Log.i("TimeActivity", "PAUSE");
                    type="PAUSE";
                    mTimerTask.stopToUpdateProgress();//控制进度条
                    break;
                case PlaybackStage.STOP:
                    //播放器被停止
                    Log.i("TimeActivity", "STOP");
                    mTimerTask.stopToUpdateProgress();//控制进度条
                    break;
                case PlaybackStage.COMPLETION:
                    //播放一首歌曲完成的回调
                    Log.i("TimeActivity", "COMPLETION");
                    mTimerTask.stopToUpdateProgress();//控制进度条
                    break;
                case PlaybackStage.ERROR:
                    //播放器出现错误事件回调
                    mTimerTask.stopToUpdateProgress();//控制进度条
                    break;
                default:
                    break;
            }
        });
    }
    /**
     * Static, so it is shared by every TimeActivity instance: switching off in a reopened screen
     * cancels a callback armed by an earlier instance, and that callback still updates the
     * instance that armed it.
     */
    private static final Handler timer = new Handler(Looper.getMainLooper());

    /**
     * Arms the timer's end on the main looper, replacing the one armed before; 0 only cancels it.
     */
    public void run_time(int time_str){
        // Clears every pending item on the shared handler, so at most one end callback is ever
        // waiting.
        timer.removeCallbacksAndMessages(null);
        if (time_str!=0) {
            // The delay is the parameter time_str in milliseconds; this int parameter shadows the
            // String field of the same name.
            timer.postDelayed(() -> {
                    try {
                        // When it ends it writes the same cleared preferences as switching off by
                        // hand (the screen may be closed by then).
                        Log.e("时间--","play暂停"+time_str);
                        flag=0;
                        editor = sp.edit();
                        editor.putInt("getTime_str", 0);
                        editor.putInt("posion",0);
                        editor.putString("flag", "");
                        editor.putString("else_time", "");
                        editor.commit();
                        timerOff = true;
                        kaiguan.setBackgroundResource(R.mipmap.icon_guanbi);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }, time_str);
        }else {
            Log.e("时间--","play播放"+time_str);
        }
    }
    /**
     * Turning on saves the choice, arms the timer here and on six other screens, and shows the
     * success dialog. Turning off clears the same keys, cancels them all with 0, and shows the
     * fail dialog.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kaiguan:
                if (timerOff) {
                        // With timeMillis at 0 the press changes nothing and only logs.
                        if (timeMillis!=0){
                            timerOff = false;
                            kaiguan.setBackgroundResource(R.mipmap.icon_kaiqi);
                            editor = sp.edit();
                            editor.putInt("getTime_str", timeMillis);
                            editor.putInt("posion",select);
                            editor.putString("flag", flag+"");
                            // After a list choice this saves "", because a row click clears
                            // else_tv.
                            editor.putString("else_time",else_tv.getText().toString());
                            editor.commit();
                            run_time(timeMillis);
                            // Each of these screens gets the same delay through its own static
                            // run_time, separate from this class's handler.
                            PlayMusicActivity.run_time(timeMillis);
                            LocalActivity.run_time(timeMillis);
                            BuyMusicActivity.run_time(timeMillis);
                            MyLikeActivity.run_time(timeMillis);
                            SearchPlayMusicActivity.run_time(timeMillis);
                            PlayMusicActivity2.run_time(timeMillis);
                            success(time_str);
                        }
                } else {
                    flag=0;
                    editor = sp.edit();
                    editor.putInt("getTime_str", 0);
                    editor.putInt("posion",0);
                    editor.putString("flag", "");
                    editor.putString("else_time", "");
                    editor.commit();
                    timerOff = true;
                    kaiguan.setBackgroundResource(R.mipmap.icon_guanbi);
                    // 0 only cancels; the other screens get the same 0 below.
                    run_time(0);
                    PlayMusicActivity.run_time(0);
                    LocalActivity.run_time(0);
                    BuyMusicActivity.run_time(0);
                    MyLikeActivity.run_time(0);
                    SearchPlayMusicActivity.run_time(0);
                    PlayMusicActivity2.run_time(0);
                    fail();
                }
                Log.e("getTime_str---",""+timeMillis);
                break;
            case R.id.else_linear:
                showTimePicker(this);
                break;
        }
    }

    //RecyclerView
    private void adapter() {
        adapter = new CommonAdapter<String>(this, R.layout.item_time, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.text, list.get(position));
                ImageView iv = holder.getConvertView().findViewById(R.id.xuanzhong);
                // The check mark appears only on the selected row, and only while flag is 1; after
                // a picker choice every row hides it.
                if (select == position) {
                    if (flag==0){
                        iv.setVisibility(View.GONE);
                    }else {
                        iv.setVisibility(View.VISIBLE);
                        iv.setBackgroundResource(R.mipmap.xuanzhong4);
                    }
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A row choice replaces any custom choice: flag 1 and an empty custom label.
                flag=1;
                else_tv.setText("");
                select = position;
                adapter.notifyDataSetChanged();
                // The switch is reset to off without cancelling an already armed callback; the new
                // duration is armed on the next press.
                timerOff = true;
                kaiguan.setBackgroundResource(R.mipmap.icon_guanbi);
                time_str=list.get(position);
                if (list.get(position).equals("10分钟")){
                    // The list texts are matched literally. A new row string needs its own branch
                    // here, or timeMillis keeps its previous value.
                    timeMillis=Integer.valueOf(MathUtil.multipleStr("10","60000"));
                }
                if (list.get(position).equals("20分钟")){
                    timeMillis=Integer.valueOf(MathUtil.multipleStr("20","60000"));
                }
                if (list.get(position).equals("30分钟")){
                    timeMillis=Integer.valueOf(MathUtil.multipleStr("30","60000"));
                }
                if (list.get(position).equals("60分钟")){
                    timeMillis=Integer.valueOf(MathUtil.multipleStr("60","60000"));
                }
                if (list.get(position).equals("90分钟")){
                    timeMillis=Integer.valueOf(MathUtil.multipleStr("90","60000"));
                }
                Log.e("时间",""+timeMillis);
            }
        }));
    }

    /**
     * A background thread polls every 100 ms until 1000 ms have passed, then dismisses the dialog.
     * An interrupt dismisses it early, but the loop keeps running and dismisses again after the
     * second.
     */
    private void success(String time_str) {
        View view = View.inflate(this, R.layout.success_dialog, null);
        MyDialog builder = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        TextView textView = view.findViewById(R.id.text_time);
        // time_str carries its unit, e.g. "10分钟" or "1小时30分钟".
        textView.setText(time_str+"后准时关闭");
        //show 显示
        builder.show();
        //处理自动消失
        new Thread(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                while (true) {
                    long endTime = System.currentTimeMillis();
                    //持续一秒则显示框消失
                    if (endTime - startTime >= 1000) {
                        break;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        //使弹窗消失
                        builder.dismiss();
                    }

                }
                //使弹窗消失
                builder.dismiss();
            }
        }).start();//thread后记住start()
    }

    /**
     * Same one-second auto-dismiss as success, using the fail layout with no text filled in.
     */
    private void fail() {
        View view = View.inflate(this, R.layout.fail_dialog, null);
        MyDialog builder = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        //show 显示
        builder.show();
        //处理自动消失
        new Thread(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                while (true) {
                    long endTime = System.currentTimeMillis();
                    //持续一秒则显示框消失
                    if (endTime - startTime >= 1000) {
                        break;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        //使弹窗消失
                        builder.dismiss();
                    }

                }
                //使弹窗消失
                builder.dismiss();
            }
        }).start();//thread后记住start()
    }

    //弹出框
    public void showTimePicker(Context context) {
        // First column: "0小时" to "23小时", 24 entries.
        List<String> options1Items = new ArrayList<>();
        List<List<String>> options2Items = new ArrayList<>();
        for(int i=0;i<24;i++){
            options1Items.add(i+"小时");
        }
        for(int i=0;i<options1Items.size();i++){
            //第二级数据 顺序和第一级一一对应
            ArrayList<String> options2Items_01 = new ArrayList<>();
            // With 0 hours the minutes run from 1 to 60, so the picker never yields 0 ms; the
            // other hours offer 0 to 59. The largest value, 23小时59分钟, is 86340000 ms, well inside
            // int range.
            if (i==0){
                for(int j=0;j<60;j++){
                    options2Items_01.add(1 + j + "分钟");
                }
            }else {
                for(int j=0;j<60;j++){
                    options2Items_01.add(j + "分钟");
                }
            }
            options2Items.add(options2Items_01);
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1)
                        + options2Items.get(options1).get(option2);

                // Removes the two-character unit: "1小时" becomes "1" and "30分钟" becomes "30".
                String str1=options1Items.get(options1).substring(0,options1Items.get(options1).length()-2);
                String str2=(options2Items.get(options1).get(option2)).substring(0,(options2Items.get(options1).get(option2)).length()-2);
                // Hours times 3600000 plus minutes times 60000: 1小时30分钟 gives 3600000 + 1800000 =
                // 5400000 ms.
                String t1 = MathUtil.multipleStr(str1, "3600000");
                String t2 = MathUtil.multipleStr(str2, "60000");
                String t3=MathUtil.plusStr(t1,t2);
                timeMillis = Integer.valueOf(t3);
                // flag 0 plus the refresh removes the list's check mark.
                flag=0;
                adapter.notifyDataSetChanged();
                Log.e("时间",str1+"-----"+str2+"-----"+timeMillis);
                timerOff = true;
                kaiguan.setBackgroundResource(R.mipmap.icon_guanbi);
                // 0 hours shows only the minute part. Otherwise 0 minutes shows only the hour part.
                if (str1.equals("0")){
                    else_tv.setText(options2Items.get(options1).get(option2));
                    time_str=else_tv.getText().toString();
                }else if (str2.equals("0")){
                    // For example, 2小时 with 0分钟 shows "2小时", while 2小时 with 15分钟 falls through to
                    // tx, "2小时15分钟".
                    else_tv.setText(options1Items.get(options1));
                    time_str=else_tv.getText().toString();
                }else {
                    else_tv.setText(tx);
                    time_str=else_tv.getText().toString();
                }

            }
        })
                .setTitleText("选择时间")
                .setContentTextSize(23)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setTitleColor(context.getResources().getColor(R.color.color333))
                .setCancelColor(context.getResources().getColor(R.color.color18))
                .setSubmitColor(context.getResources().getColor(R.color.colorblue))
                .setTextColorCenter(context.getResources().getColor(R.color.color333))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();
        // Pairs each hour entry with the minute list at the same index.
        pickerView.setPicker(options1Items,options2Items);
        pickerView.show();
    }

}
