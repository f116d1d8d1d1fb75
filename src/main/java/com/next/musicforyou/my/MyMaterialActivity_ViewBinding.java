/*
 * ButterKnife binding for MyMaterialActivity. The constructor looks up the avatar, nickname, title
 * bar and phone views by id and assigns them to the activity's fields. It forwards taps on the
 * avatar row to the activity's onClick through a debouncing listener, and unbind reverses both
 * steps.
 */
package com.next.musicforyou.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.next.easytitlebar.view.EasyTitleBar;
import com.next.musicforyou.R;

public class MyMaterialActivity_ViewBinding implements Unbinder {
  private MyMaterialActivity target;

  private View linearAvatarView;

  public MyMaterialActivity_ViewBinding(MyMaterialActivity target) {
    // Uses the window's decor view as root, so the layout must already be set; a missing id makes
    // the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public MyMaterialActivity_ViewBinding(final MyMaterialActivity target, View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_avatar, "method 'onClick'");
    linearAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyMaterialActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.titleBar = null;
    target.phone = null;

    linearAvatarView.setOnClickListener(null);
    linearAvatarView = null;
  }
}
