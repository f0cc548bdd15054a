package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

/**
 * blocking_progressbar: a full-size FrameLayout that swallows touches while a spinner shows, with
 * an optional message under it. Callers toggle the visibility of the root and the message.
 */
public final class BlockingProgressbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvProgressMsg;

  private BlockingProgressbarBinding(@NonNull FrameLayout rootView, @NonNull TextView tvProgressMsg) {
    this.rootView = rootView;
    this.tvProgressMsg = tvProgressMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockingProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockingProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blocking_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockingProgressbarBinding bind(@NonNull View rootView) {
    int id = R.id.tvProgressMsg;
    TextView tvProgressMsg = ViewBindings.findChildViewById(rootView, id);
    if (tvProgressMsg == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new BlockingProgressbarBinding((FrameLayout) rootView, tvProgressMsg);
  }
}
