/*
 * Binds the activity_guide layout, a LinearLayout root holding a FrameLayout, a RecyclerView and a
 * TextClock. inflate builds the tree from the layout and hands it to bind. bind looks up each
 * required child and either returns a binding whose fields all point at real views or throws,
 * naming the first view that is absent.
 */
package com.elsanix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanix.android.R;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvGuide;

  @NonNull
  public final TextClock textClock;

  private ActivityGuideBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout main, @NonNull RecyclerView rvGuide, @NonNull TextClock textClock) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.main = main;
    this.rvGuide = rvGuide;
    this.textClock = textClock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.frameLayout;
      // findChildViewById searches beneath rootView but not rootView itself. It returns null when
      // the layout lacks this id or gives it only to the root.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The main id sits on the root, so it is taken by casting rather than by lookup, and a root
      // of another type throws ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rvGuide;
      RecyclerView rvGuide = ViewBindings.findChildViewById(rootView, id);
      if (rvGuide == null) {
        break missingId;
      }

      id = R.id.textClock;
      TextClock textClock = ViewBindings.findChildViewById(rootView, id);
      if (textClock == null) {
        break missingId;
      }

      return new ActivityGuideBinding((LinearLayout) rootView, frameLayout, main, rvGuide,
          textClock);
    }
    // id still holds the last id assigned before the break. For example, with frameLayout and
    // rvGuide found but no textClock, it is R.id.textClock, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
