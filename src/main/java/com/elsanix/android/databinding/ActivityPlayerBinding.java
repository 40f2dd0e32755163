/*
 * Binds the activity_player layout: a LinearLayout root holding three overlay views and a
 * CustomVideoView. For each overlay, bind finds that overlay's root view by id and hands it to the
 * overlay's own binding class. The activity thus gets nested bindings whose children are reached
 * through fields such as vOverlayChangeChannel.txtNumChangeChannel. The nested bind calls run in
 * order, so an overlay that fails stops the process before any later view is checked.
 */
package com.elsanix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanix.android.R;
import com.elsanix.android.utils.CustomVideoView;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final CustomOverlayChangeChannelBinding vOverlayChangeChannel;

  @NonNull
  public final CustomOverlayMenuBinding vOverlayMenu;

  @NonNull
  public final MobilePlayerOptionsOverlayBinding vOverlayMobileOptions;

  @NonNull
  public final CustomVideoView videoView;

  private ActivityPlayerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull CustomOverlayChangeChannelBinding vOverlayChangeChannel,
      @NonNull CustomOverlayMenuBinding vOverlayMenu,
      @NonNull MobilePlayerOptionsOverlayBinding vOverlayMobileOptions,
      @NonNull CustomVideoView videoView) {
    this.rootView = rootView;
    this.main = main;
    this.vOverlayChangeChannel = vOverlayChangeChannel;
    this.vOverlayMenu = vOverlayMenu;
    this.vOverlayMobileOptions = vOverlayMobileOptions;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Cast first, because main is the root and findChildViewById would not return the root
      // itself.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.vOverlayChangeChannel;
      // This finds only the overlay's outer view. Its children are checked by the nested bind on
      // the next line.
      View vOverlayChangeChannel = ViewBindings.findChildViewById(rootView, id);
      if (vOverlayChangeChannel == null) {
        break missingId;
      }
      // CustomOverlayChangeChannelBinding.bind casts the found view to FrameLayout and then
      // requires seven children. A child missing there throws with that child's id, not with
      // vOverlayChangeChannel's.
      CustomOverlayChangeChannelBinding binding_vOverlayChangeChannel = CustomOverlayChangeChannelBinding.bind(vOverlayChangeChannel);

      id = R.id.vOverlayMenu;
      View vOverlayMenu = ViewBindings.findChildViewById(rootView, id);
      if (vOverlayMenu == null) {
        break missingId;
      }
      CustomOverlayMenuBinding binding_vOverlayMenu = CustomOverlayMenuBinding.bind(vOverlayMenu);

      id = R.id.vOverlayMobileOptions;
      View vOverlayMobileOptions = ViewBindings.findChildViewById(rootView, id);
      if (vOverlayMobileOptions == null) {
        break missingId;
      }
      MobilePlayerOptionsOverlayBinding binding_vOverlayMobileOptions = MobilePlayerOptionsOverlayBinding.bind(vOverlayMobileOptions);

      id = R.id.videoView;
      // This lookup runs last, so a missing video view is reported only after all three overlays
      // have bound successfully.
      CustomVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityPlayerBinding((LinearLayout) rootView, main,
          binding_vOverlayChangeChannel, binding_vOverlayMenu, binding_vOverlayMobileOptions,
          videoView);
    }
    // Only a missing top-level view reaches this point. An exception thrown inside a nested bind
    // passes through unchanged and never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
