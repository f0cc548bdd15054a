/*
 * Collects the views of the project_insession layout, rooted in a CoordinatorLayout, into one
 * object with final, non-null fields for a RecyclerView, a SwipeRefreshLayout, a TextView, an
 * ExtendedFloatingActionButton and a nested BlockingProgressbarBinding. inflate builds the tree
 * and passes the root to bind, which checks five child IDs in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The constructor is reached only when
 * all five are present.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ProjectInsessionBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout so getRoot returns it without a cast; the cast in bind requires
     * that the layout root really is one.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ExtendedFloatingActionButton fabVisible;

    @NonNull
    public final BlockingProgressbarBinding progressBar;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView tvEmptylist;

    private ProjectInsessionBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ExtendedFloatingActionButton fabVisible, @NonNull BlockingProgressbarBinding progressBar,
            @NonNull RecyclerView rv, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull TextView tvEmptylist) {
        this.rootView = rootView;
        this.fabVisible = fabVisible;
        this.progressBar = progressBar;
        this.rv = rv;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvEmptylist = tvEmptylist;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProjectInsessionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProjectInsessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root, not parent;
        // attaching, when asked, is done by the addView call below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.project_insession, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProjectInsessionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order of these checks decides which ID is named when more than one view is
            // missing; fab_visible is checked first.
            id = R.id.fab_visible;
            ExtendedFloatingActionButton fabVisible = ViewBindings.findChildViewById(rootView, id);
            if (fabVisible == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            View progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Unlike the other fields, this one stores the result of
            // BlockingProgressbarBinding.bind, not the found view; exceptions from that call are
            // not caught here.
            BlockingProgressbarBinding binding_progressBar = BlockingProgressbarBinding.bind(progressBar);

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_emptylist;
            TextView tvEmptylist = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptylist == null) {
                break missingId;
            }

            return new ProjectInsessionBinding((CoordinatorLayout) rootView, fabVisible, binding_progressBar, rv,
                    swipeRefreshLayout, tvEmptylist);
        }
        // id still holds the ID of the lookup that broke out of the block, so the message names
        // that view, for example ending in "com.lorrolor:id/rv" when only rv is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
