/*
 * Binds dropdown_rss_feed_item, a layout made of a single TextView, so getRoot() and textView2
 * return one object. bind searches for no children. It fails only on a null root or a root that is
 * not a TextView.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrolor.R;

public final class DropdownRssFeedItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView2;

  private DropdownRssFeedItemBinding(@NonNull TextView rootView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownRssFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownRssFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown_rss_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownRssFeedItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this explicit check is what keeps a null root from producing
    // a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup: the root is the only view, and a non-TextView root throws ClassCastException
    // here.
    TextView textView2 = (TextView) rootView;

    return new DropdownRssFeedItemBinding((TextView) rootView, textView2);
  }
}
