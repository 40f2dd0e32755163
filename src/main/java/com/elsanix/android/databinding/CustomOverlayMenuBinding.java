/*
 * Binds the seven views of the custom_overlay_menu layout to typed fields, so callers avoid
 * repeated id lookups. Either inflate builds the layout tree and hands its root to bind, or bind
 * is called directly on an existing tree. bind looks up each child by id and passes them all to
 * the private constructor. A missing child stops binding with an exception that names its id, so
 * an instance exists only with every field set.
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

public final class CustomOverlayMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgActualChannel;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView txtChannelDate;

  @NonNull
  public final TextView txtChannelNext;

  @NonNull
  public final TextView txtChannelNextDate;

  @NonNull
  public final TextView txtChannelNow;

  @NonNull
  public final TextView txtNumActualChannel;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * present.
   */
  private CustomOverlayMenuBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgActualChannel,
      @NonNull LinearLayout llContent, @NonNull TextView txtChannelDate,
      @NonNull TextView txtChannelNext, @NonNull TextView txtChannelNextDate,
      @NonNull TextView txtChannelNow, @NonNull TextView txtNumActualChannel) {
    this.rootView = rootView;
    this.imgActualChannel = imgActualChannel;
    this.llContent = llContent;
    this.txtChannelDate = txtChannelDate;
    this.txtChannelNext = txtChannelNext;
    this.txtChannelNextDate = txtChannelNextDate;
    this.txtChannelNow = txtChannelNow;
    this.txtNumActualChannel = txtNumActualChannel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomOverlayMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and leaves it unattached, so the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomOverlayMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given, so the parent only
    // supplies layout parameters and the same root reaches bind in both cases.
    View root = inflater.inflate(R.layout.custom_overlay_menu, parent, false);
    // A null parent with attachToParent set to true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomOverlayMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that finds nothing breaks out of this block with id still holding that view's
    // id; for example, if txtChannelNext is absent, the first three lookups pass and id is
    // R.id.txtChannelNext when the break happens.
    missingId: {
      id = R.id.imgActualChannel;
      ImageView imgActualChannel = ViewBindings.findChildViewById(rootView, id);
      if (imgActualChannel == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.txtChannelDate;
      TextView txtChannelDate = ViewBindings.findChildViewById(rootView, id);
      if (txtChannelDate == null) {
        break missingId;
      }

      id = R.id.txtChannelNext;
      TextView txtChannelNext = ViewBindings.findChildViewById(rootView, id);
      if (txtChannelNext == null) {
        break missingId;
      }

      id = R.id.txtChannelNextDate;
      TextView txtChannelNextDate = ViewBindings.findChildViewById(rootView, id);
      if (txtChannelNextDate == null) {
        break missingId;
      }

      id = R.id.txtChannelNow;
      TextView txtChannelNow = ViewBindings.findChildViewById(rootView, id);
      if (txtChannelNow == null) {
        break missingId;
      }

      id = R.id.txtNumActualChannel;
      TextView txtNumActualChannel = ViewBindings.findChildViewById(rootView, id);
      if (txtNumActualChannel == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top view is not a FrameLayout
      // throws ClassCastException here.
      return new CustomOverlayMenuBinding((FrameLayout) rootView, imgActualChannel, llContent,
          txtChannelDate, txtChannelNext, txtChannelNextDate, txtChannelNow, txtNumActualChannel);
    }
    // Reached only after a break; the resource name, in package:type/entry form, makes the message
    // identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
