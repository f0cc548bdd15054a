/*
 * Binds the setup_blog_add layout, whose root is a FrameLayout and whose only tracked child is the
 * btn_blog_add MaterialButton. The inflate overloads inflate the layout and pass its root to bind,
 * which throws a NullPointerException naming btn_blog_add when no such button is found below the
 * root.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.button.MaterialButton;

public final class SetupBlogAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnBlogAdd;

  private SetupBlogAddBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnBlogAdd) {
    this.rootView = rootView;
    this.btnBlogAdd = btnBlogAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupBlogAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupBlogAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setup_blog_add, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupBlogAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_blog_add;
      MaterialButton btnBlogAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnBlogAdd == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails this cast with ClassCastException.
      return new SetupBlogAddBinding((FrameLayout) rootView, btnBlogAdd);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
