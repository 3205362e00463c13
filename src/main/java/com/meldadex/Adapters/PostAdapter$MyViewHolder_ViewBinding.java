/*
 * Fills the view fields of a PostAdapter.MyViewHolder from an inflated post row and clears them
 * again. ButterKnife.bind, called in the holder's constructor, finds this class by its name and
 * runs the constructor. The constructor looks up each id in the source view and stores the view in
 * the matching holder field. unbind nulls those same fields, so the holder stops holding the row's
 * views.
 */
package com.meldadex.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldadex.R;

public class PostAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which marks the bindings as cleared.
   */
  private PostAdapter.MyViewHolder target;

  public PostAdapter$MyViewHolder_ViewBinding(PostAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the row layout lacks
    // the id or the view is not of the given type. Every listed id must therefore exist in
    // post_item.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", ImageView.class);
    target.ivPost = Utils.findRequiredViewAsType(source, R.id.ivPost, "field 'ivPost'", ImageView.class);
    target.ivYTPlay = Utils.findRequiredViewAsType(source, R.id.ivYTPlay, "field 'ivYTPlay'", ImageView.class);
    target.ivFile = Utils.findRequiredViewAsType(source, R.id.ivFile, "field 'ivFile'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.tvPostDesc = Utils.findRequiredViewAsType(source, R.id.tvPostDesc, "field 'tvPostDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.layoutPost = Utils.findRequiredViewAsType(source, R.id.layoutPost, "field 'layoutPost'", LinearLayout.class);
    target.ivReward = Utils.findRequiredViewAsType(source, R.id.ivReward, "field 'ivReward'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    PostAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMobile = null;
    target.ivUser = null;
    target.ivPost = null;
    target.ivYTPlay = null;
    target.ivFile = null;
    target.ivPlay = null;
    target.tvPostDesc = null;
    target.tvDate = null;
    target.layoutPost = null;
    target.ivReward = null;
    target.ivDelete = null;
    target.tvStatus = null;
  }
}
