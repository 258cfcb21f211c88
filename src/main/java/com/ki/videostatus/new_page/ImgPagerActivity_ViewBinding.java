/*
 * Connects ImgPagerActivity's view fields to the views in its layout by id, and clears them again
 * on unbind. The one-argument constructor binds against the window's decor view, so it must run
 * after setContentView. Each lookup throws, naming the field, when the id is missing or the view
 * has another type.
 */
package com.ki.videostatus.new_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ki.videostatus.R;

public class ImgPagerActivity_ViewBinding implements Unbinder {
  private ImgPagerActivity target;

  @UiThread
  public ImgPagerActivity_ViewBinding(ImgPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgPagerActivity_ViewBinding(ImgPagerActivity target, View source) {
    this.target = target;

    target.vp_qt = Utils.findRequiredViewAsType(source, R.id.vp_qt, "field 'vp_qt'", ViewPager.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_fav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'iv_fav'", ImageView.class);
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgPagerActivity target = this.target;
    // unbind() can succeed only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the activity.
    this.target = null;

    target.vp_qt = null;
    target.iv_left = null;
    target.iv_right = null;
    target.iv_share = null;
    target.iv_fav = null;
    target.iv_down = null;
    target.iv_back = null;
  }
}
