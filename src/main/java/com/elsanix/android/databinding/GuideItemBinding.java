/*
 * Binds the guide_item layout, whose root LinearLayout holds a logo image, to typed fields;
 * inflate creates the tree and bind checks for the image before building the binding.
 */
package com.elsanix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanix.android.R;

public final class GuideItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout llContent;

  private GuideItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLogo,
      @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root returned here is the layout's own root, which bind
    // needs; attaching happens on the next lines only when asked.
    View root = inflater.inflate(R.layout.guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      // llContent is the root view itself, so it needs no lookup and cannot be missing; getRoot()
      // and llContent return the same object.
      LinearLayout llContent = (LinearLayout) rootView;

      return new GuideItemBinding((LinearLayout) rootView, imgLogo, llContent);
    }
    // Reachable only when imgLogo is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
