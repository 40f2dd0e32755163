/*
 * Binds the mobile_player_options_overlay layout, a FrameLayout root holding three image buttons,
 * to typed fields. inflate creates the tree without attaching it, optionally adds it to the
 * parent, then calls bind. bind looks up btnBack, btnChangeChangeDown and btnChangeChannelUp in
 * that order and fails with an exception naming the first one that is absent.
 */
package com.elsanix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanix.android.R;

public final class MobilePlayerOptionsOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnChangeChangeDown;

  @NonNull
  public final ImageView btnChangeChannelUp;

  private MobilePlayerOptionsOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnChangeChangeDown,
      @NonNull ImageView btnChangeChannelUp) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangeChangeDown = btnChangeChangeDown;
    this.btnChangeChannelUp = btnChangeChannelUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilePlayerOptionsOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout parameters from a container are not
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilePlayerOptionsOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mobile_player_options_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilePlayerOptionsOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order and stop at the first miss, so when several buttons are absent
    // only the earliest one is reported and the rest are never looked up.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChangeChangeDown;
      ImageView btnChangeChangeDown = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeChangeDown == null) {
        break missingId;
      }

      id = R.id.btnChangeChannelUp;
      ImageView btnChangeChannelUp = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeChannelUp == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast requires the layout's top view to be a FrameLayout.
      return new MobilePlayerOptionsOverlayBinding((FrameLayout) rootView, btnBack,
          btnChangeChangeDown, btnChangeChannelUp);
    }
    // id still holds the id of the lookup that broke out, so the message names that button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
