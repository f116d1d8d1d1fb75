/*
 * Shows the splash layout, then a background thread waits five seconds, opens MainActivity and
 * finishes this screen.
 */
package com.next.musicforyou.login;

import android.content.Intent;

import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;

public class SplashActivity1 extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.splash;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {

        /**开启线程**/
        Thread thread = new Thread(){
            @Override
            public void run() {
                // Sleeping off the main thread keeps the UI responsive. If the thread is
                // interrupted, the exception is printed and no navigation happens.
                try {
                    //让线程休眠5秒后加载下面的代码
                    sleep(5000);
                    //通过意向切换mainactivity
                    Intent intent = new Intent(SplashActivity1.this, MainActivity.class);
                    startActivity(intent);
                    SplashActivity1.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();//开启线程

    }

    @Override
    protected int getScreenMode() {
        return 0;
    }
}
