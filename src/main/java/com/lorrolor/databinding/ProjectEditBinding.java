/*
 * Collects the views of the project_edit layout into one object with a typed, non-null field per
 * view, so callers reach them without repeated lookups. Either inflate overload builds the view
 * tree and passes its root to bind. bind looks up each required child by ID in a fixed order,
 * wraps the view under progress_bar in a BlockingProgressbarBinding, and only then calls the
 * private constructor. If a lookup finds nothing, bind throws a NullPointerException naming that
 * ID, so no instance is created with a field left unset. All fields are final, so a binding stays
 * tied to the one tree it was built from.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProjectEditBinding implements ViewBinding {
    /**
     * Held with its concrete FrameLayout type so getRoot can return it without a cast at the call
     * site.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ExtendedFloatingActionButton btnSave;

    @NonNull
    public final Button btnStripe;

    @NonNull
    public final CheckBox cbEnd;

    @NonNull
    public final CheckBox cbStart;

    @NonNull
    public final CheckBox cbVisible;

    @NonNull
    public final TextInputEditText edMin;

    @NonNull
    public final TextInputEditText edTitle;

    @NonNull
    public final LinearLayout llEnd;

    @NonNull
    public final LinearLayout llStart;

    /**
     * Holds a nested binding rather than a view: bind wraps the view found under progress_bar in
     * BlockingProgressbarBinding, and that object is reached through this field.
     */
    @NonNull
    public final BlockingProgressbarBinding progressBar;

    @NonNull
    public final TextInputLayout tilConfirm;

    @NonNull
    public final TextInputLayout tilEnd;

    @NonNull
    public final TextInputLayout tilMin;

    @NonNull
    public final TextInputLayout tilStart;

    @NonNull
    public final TextInputLayout tilTitle;

    @NonNull
    public final TextInputLayout tilTotale;

    @NonNull
    public final TextInputLayout tilTotalr;

    /**
     * Private, so every instance comes from bind, which has already checked each view argument for
     * null before calling here.
     */
    private ProjectEditBinding(@NonNull FrameLayout rootView, @NonNull ExtendedFloatingActionButton btnSave,
            @NonNull Button btnStripe, @NonNull CheckBox cbEnd, @NonNull CheckBox cbStart,
            @NonNull CheckBox cbVisible, @NonNull TextInputEditText edMin, @NonNull TextInputEditText edTitle,
            @NonNull LinearLayout llEnd, @NonNull LinearLayout llStart,
            @NonNull BlockingProgressbarBinding progressBar, @NonNull TextInputLayout tilConfirm,
            @NonNull TextInputLayout tilEnd, @NonNull TextInputLayout tilMin, @NonNull TextInputLayout tilStart,
            @NonNull TextInputLayout tilTitle, @NonNull TextInputLayout tilTotale,
            @NonNull TextInputLayout tilTotalr) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.btnStripe = btnStripe;
        this.cbEnd = cbEnd;
        this.cbStart = cbStart;
        this.cbVisible = cbVisible;
        this.edMin = edMin;
        this.edTitle = edTitle;
        this.llEnd = llEnd;
        this.llStart = llStart;
        this.progressBar = progressBar;
        this.tilConfirm = tilConfirm;
        this.tilEnd = tilEnd;
        this.tilMin = tilMin;
        this.tilStart = tilStart;
        this.tilTitle = tilTitle;
        this.tilTotale = tilTotale;
        this.tilTotalr = tilTotalr;
    }

    /**
     * Covariant override of ViewBinding.getRoot, which declares View; it returns the same
     * FrameLayout instance on every call.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes are not turned into layout params and
     * nothing is attached; the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static ProjectEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProjectEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false in every case, because LayoutInflater returns the
        // parent, not the new root, when it attaches, and bind needs the layout root. Passing
        // parent still lets the root's layout params be built for that container.
        View root = inflater.inflate(R.layout.project_edit, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProjectEditBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after any break, it still holds the ID whose
        // lookup failed.
        int id;
        missingId: {
            // Each step sets id before its lookup, and lookups stop at the first miss, so when
            // several views are absent only the first in this order is reported.
            id = R.id.btn_save;
            // findChildViewById searches below rootView, not the root itself, and casts its result
            // to the assigned type; a view with this ID but another class passes no null check and
            // fails with ClassCastException at this assignment.
            ExtendedFloatingActionButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.btn_stripe;
            Button btnStripe = ViewBindings.findChildViewById(rootView, id);
            if (btnStripe == null) {
                break missingId;
            }

            id = R.id.cb_end;
            CheckBox cbEnd = ViewBindings.findChildViewById(rootView, id);
            if (cbEnd == null) {
                break missingId;
            }

            id = R.id.cb_start;
            CheckBox cbStart = ViewBindings.findChildViewById(rootView, id);
            if (cbStart == null) {
                break missingId;
            }

            id = R.id.cb_visible;
            CheckBox cbVisible = ViewBindings.findChildViewById(rootView, id);
            if (cbVisible == null) {
                break missingId;
            }

            id = R.id.ed_min;
            TextInputEditText edMin = ViewBindings.findChildViewById(rootView, id);
            if (edMin == null) {
                break missingId;
            }

            id = R.id.ed_title;
            TextInputEditText edTitle = ViewBindings.findChildViewById(rootView, id);
            if (edTitle == null) {
                break missingId;
            }

            id = R.id.ll_end;
            LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
            if (llEnd == null) {
                break missingId;
            }

            id = R.id.ll_start;
            LinearLayout llStart = ViewBindings.findChildViewById(rootView, id);
            if (llStart == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            // Looked up as a plain View because it is handed straight to
            // BlockingProgressbarBinding.bind rather than stored.
            View progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Reached only after the null check; any exception thrown inside that bind call is not
            // caught here and reaches the caller unchanged.
            BlockingProgressbarBinding binding_progressBar = BlockingProgressbarBinding.bind(progressBar);

            id = R.id.til_confirm;
            TextInputLayout tilConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tilConfirm == null) {
                break missingId;
            }

            id = R.id.til_end;
            TextInputLayout tilEnd = ViewBindings.findChildViewById(rootView, id);
            if (tilEnd == null) {
                break missingId;
            }

            id = R.id.til_min;
            TextInputLayout tilMin = ViewBindings.findChildViewById(rootView, id);
            if (tilMin == null) {
                break missingId;
            }

            id = R.id.til_start;
            TextInputLayout tilStart = ViewBindings.findChildViewById(rootView, id);
            if (tilStart == null) {
                break missingId;
            }

            id = R.id.til_title;
            TextInputLayout tilTitle = ViewBindings.findChildViewById(rootView, id);
            if (tilTitle == null) {
                break missingId;
            }

            id = R.id.til_totale;
            TextInputLayout tilTotale = ViewBindings.findChildViewById(rootView, id);
            if (tilTotale == null) {
                break missingId;
            }

            id = R.id.til_totalr;
            TextInputLayout tilTotalr = ViewBindings.findChildViewById(rootView, id);
            if (tilTotalr == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; any other root type throws
            // ClassCastException here, after every child lookup has passed.
            return new ProjectEditBinding((FrameLayout) rootView, btnSave, btnStripe, cbEnd, cbStart, cbVisible, edMin,
                    edTitle, llEnd, llStart, binding_progressBar, tilConfirm, tilEnd, tilMin, tilStart, tilTitle,
                    tilTotale, tilTotalr);
        }
        // getResourceName yields the full package:type/entry form. For example, if only cb_start
        // is missing, the message ends with "com.lorrolor:id/cb_start".
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so id here is the ID of a failed lookup; the unchecked
        // exception needs no throws clause at call sites.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
