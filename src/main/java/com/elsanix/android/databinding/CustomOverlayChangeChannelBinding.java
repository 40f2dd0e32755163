/*
 * Binds the custom_overlay_change_channel layout: a FrameLayout root containing an ImageView, a
 * LinearLayout and five TextViews. It is reached two ways: inflate builds a standalone tree, and
 * ActivityPlayerBinding.bind passes the overlay's found view straight to bind. Both paths run the
 * same seven checks, so every public field is non-null once a binding exists.
 */
package com.elsanix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanix.android.R;

public final class CustomOverlayChangeChannelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgChangeChannel;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView txtChannelChangeNext;

  @NonNull
  public final TextView txtChannelChangeNextDate;

  @NonNull
  public final TextView txtChannelChangeNow;

  @NonNull
  public final TextView txtChannelChangeNowDate;

  @NonNull
  public final TextView txtNumChangeChannel;

  private CustomOverlayChangeChannelBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgChangeChannel, @NonNull LinearLayout llContent,
      @NonNull TextView txtChannelChangeNext, @NonNull TextView txtChannelChangeNextDate,
      @NonNull TextView txtChannelChangeNow, @NonNull TextView txtChannelChangeNowDate,
      @NonNull TextView txtNumChangeChannel) {
    this.rootView = rootView;
    this.imgChangeChannel = imgChangeChannel;
    this.llContent = llContent;
    this.txtChannelChangeNext = txtChannelChangeNext;
    this.txtChannelChangeNextDate = txtChannelChangeNextDate;
    this.txtChannelChangeNow = txtChannelChangeNow;
    this.txtChannelChangeNowDate = txtChannelChangeNowDate;
    this.txtNumChangeChannel = txtNumChangeChannel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomOverlayChangeChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomOverlayChangeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. addView runs only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_overlay_change_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomOverlayChangeChannelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.imgChangeChannel;
      // Lookups run in field order and stop at the first gap, so each attempt reports one missing
      // view even when several are absent.
      ImageView imgChangeChannel = ViewBindings.findChildViewById(rootView, id);
      if (imgChangeChannel == null) {
        break missingId;
      }

      id = R.id.llContent;
      // Here llContent is a child found by lookup, unlike in CategoryItemBinding, where the same
      // id is the root. Ids are shared across layouts and resolved within each tree.
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.txtChannelChangeNext;
      TextView txtChannelChangeNext = ViewBindings.findChildViewById(rootView, id);
      if (txtChannelChangeNext == null) {
        break missingId;
      }

      id = R.id.txtChannelChangeNextDate;
      TextView txtChannelChangeNextDate = ViewBindings.findChildViewById(rootView, id);
      if (txtChannelChangeNextDate == null) {
        break missingId;
      }

      id = R.id.txtChannelChangeNow;
      TextView txtChannelChangeNow = ViewBindings.findChildViewById(rootView, id);
      if (txtChannelChangeNow == null) {
        break missingId;
      }

      id = R.id.txtChannelChangeNowDate;
      TextView txtChannelChangeNowDate = ViewBindings.findChildViewById(rootView, id);
      if (txtChannelChangeNowDate == null) {
        break missingId;
      }

      id = R.id.txtNumChangeChannel;
      TextView txtNumChangeChannel = ViewBindings.findChildViewById(rootView, id);
      if (txtNumChangeChannel == null) {
        break missingId;
      }

      // The root is cast, not looked up. When reached through ActivityPlayerBinding, the view with
      // id vOverlayChangeChannel must therefore be a FrameLayout.
      return new CustomOverlayChangeChannelBinding((FrameLayout) rootView, imgChangeChannel,
          llContent, txtChannelChangeNext, txtChannelChangeNextDate, txtChannelChangeNow,
          txtChannelChangeNowDate, txtNumChangeChannel);
    }
    // If txtChannelChangeNowDate is missing, the five earlier lookups succeed, id is
    // R.id.txtChannelChangeNowDate at the break, and the message names that view. When called from
    // ActivityPlayerBinding.bind, this exception passes out through that method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
