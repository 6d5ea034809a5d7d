/*
 * Binds the single jc_video player view of a VideoListAdapter.ViewHolder from an item's root view
 * and releases it again on unbind.
 */
package com.dorravo.videocenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newnet.lssx.palmNews.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.ViewHolder target;

  /**
   * Throws if source has no jc_video view, or if that view is not a JCVideoPlayerStandard.
   */
  @UiThread
  public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.jcVideo = Utils.findRequiredViewAsType(source, R.id.jc_video, "field 'jcVideo'", JCVideoPlayerStandard.class);
  }

  /**
   * A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jcVideo = null;
  }
}
