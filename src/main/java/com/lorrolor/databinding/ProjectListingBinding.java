/*
 * Collects the views of the project_listing layout into one object with final, non-null fields.
 * Two of those fields are nested bindings: BlockingProgressbarBinding for the view under
 * progress_bar and ToolbarGenericBinding for the view under toolbarlayout. inflate builds the tree
 * and passes its root to bind, which checks ten child IDs in a fixed order and builds each nested
 * binding right after its view is found. The first ID that finds nothing ends the block and is
 * reported in a NullPointerException; only when all are found is the private constructor called
 * with the CoordinatorLayout root.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProjectListingBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button btnLearn;

    @NonNull
    public final Button btnUpgrade;

    @NonNull
    public final TextInputEditText edMsg;

    @NonNull
    public final ExtendedFloatingActionButton fabAdd;

    @NonNull
    public final BlockingProgressbarBinding progressBar;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextInputLayout tilMsg;

    /**
     * A nested binding, not a view; its own child fields are reached through it, and it is built
     * by ToolbarGenericBinding.bind inside this class's bind.
     */
    @NonNull
    public final ToolbarGenericBinding toolbarlayout;

    @NonNull
    public final TextView tvEmptylist;

    /**
     * Private, so instances come only from bind, which passes views that passed its null checks
     * plus the two nested bindings built from them.
     */
    private ProjectListingBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnLearn,
            @NonNull Button btnUpgrade, @NonNull TextInputEditText edMsg,
            @NonNull ExtendedFloatingActionButton fabAdd, @NonNull BlockingProgressbarBinding progressBar,
            @NonNull RecyclerView rv, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull TextInputLayout tilMsg, @NonNull ToolbarGenericBinding toolbarlayout,
            @NonNull TextView tvEmptylist) {
        this.rootView = rootView;
        this.btnLearn = btnLearn;
        this.btnUpgrade = btnUpgrade;
        this.edMsg = edMsg;
        this.fabAdd = fabAdd;
        this.progressBar = progressBar;
        this.rv = rv;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tilMsg = tilMsg;
        this.toolbarlayout = toolbarlayout;
        this.tvEmptylist = tvEmptylist;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProjectListingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProjectListingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the CoordinatorLayout root rather than
        // parent; addView below then attaches it when requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.project_listing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProjectListingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A miss at any step skips every later lookup, so for a layout missing both btn_learn
            // and rv, only btn_learn is reported.
            id = R.id.btn_learn;
            Button btnLearn = ViewBindings.findChildViewById(rootView, id);
            if (btnLearn == null) {
                break missingId;
            }

            id = R.id.btn_upgrade;
            Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (btnUpgrade == null) {
                break missingId;
            }

            id = R.id.ed_msg;
            TextInputEditText edMsg = ViewBindings.findChildViewById(rootView, id);
            if (edMsg == null) {
                break missingId;
            }

            id = R.id.fab_add;
            ExtendedFloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
            if (fabAdd == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            // Found as a plain View; its class is not checked here because it is only passed on to
            // BlockingProgressbarBinding.bind.
            View progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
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

            id = R.id.til_msg;
            TextInputLayout tilMsg = ViewBindings.findChildViewById(rootView, id);
            if (tilMsg == null) {
                break missingId;
            }

            id = R.id.toolbarlayout;
            View toolbarlayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarlayout == null) {
                break missingId;
            }
            // Built before tv_emptylist is checked; an exception thrown by
            // ToolbarGenericBinding.bind is not caught here and would reach the caller before any
            // missing-ID error for tv_emptylist.
            ToolbarGenericBinding binding_toolbarlayout = ToolbarGenericBinding.bind(toolbarlayout);

            id = R.id.tv_emptylist;
            TextView tvEmptylist = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptylist == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout root is a
            // CoordinatorLayout, the type getRoot declares.
            return new ProjectListingBinding((CoordinatorLayout) rootView, btnLearn, btnUpgrade, edMsg, fabAdd,
                    binding_progressBar, rv, swipeRefreshLayout, tilMsg, binding_toolbarlayout, tvEmptylist);
        }
        // The message carries the resource name of id rather than its integer value, so the
        // missing view can be found in the layout by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
