/*
 * A result screen with two ways out: first opens MainActivity with a "stype" extra of "0", and see
 * opens ETicketActivity. It does no setup of its own.
 */
package com.next.musicforyou.my;

import android.content.Intent;
import android.view.View;

import com.next.musicforyou.MainActivity;
import com.next.musicforyou.R;
import com.next.utils.BaseActivity;

//报名成功结果页
public class RegistrationResultsActivity extends BaseActivity {

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registration_results;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    /**
     * Called by the binding for first and see; clicks with any other view id are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first:
                startActivity(new Intent(this, MainActivity.class).putExtra("stype","0"));
                break;
            case R.id.see:
                startActivity(new Intent(this, ETicketActivity.class));


                break;
        }
    }
}
