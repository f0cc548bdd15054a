/*
 * Collects the views of the project_insession_item layout, rooted in a CardView, into one object
 * with a final, non-null field for each of its two ImageViews, five TextViews and one plain View.
 * inflate builds the tree and passes the root to bind. bind checks the eight child IDs in a fixed
 * order and stops at the first absent one with a NullPointerException naming it; otherwise it
 * calls the private constructor with every view found. Unlike the screen-level bindings beside it,
 * it holds no nested binding.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class ProjectInsessionItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivHide;

    @NonNull
    public final ImageView ivMarkasplayed;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSong;

    /**
     * Typed as plain View, so only View methods are available without a cast, and the lookup for
     * it in bind can fail only when the ID is absent, not on the view's class.
     */
    @NonNull
    public final View viewHeader;

    /**
     * Private; instances come only from bind after all eight lookups succeed.
     */
    private ProjectInsessionItemBinding(@NonNull CardView rootView,
            @NonNull ImageView ivHide, @NonNull ImageView ivMarkasplayed, @NonNull TextView tvAmount,
            @NonNull TextView tvComment, @NonNull TextView tvEmail, @NonNull TextView tvName,
            @NonNull TextView tvSong, @NonNull View viewHeader) {
        this.rootView = rootView;
        this.ivHide = ivHide;
        this.ivMarkasplayed = ivMarkasplayed;
        this.tvAmount = tvAmount;
        this.tvComment = tvComment;
        this.tvEmail = tvEmail;
        this.tvName = tvName;
        this.tvSong = tvSong;
        this.viewHeader = viewHeader;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_ attributes are ignored and nothing is attached;
     * passing the container through the three-argument overload lets those attributes apply.
     */
    @NonNull
    public static ProjectInsessionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProjectInsessionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached even when attachToParent is true, since an attaching inflate returns
        // parent instead of the CardView that bind must cast.
        View root = inflater.inflate(R.layout.project_insession_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProjectInsessionItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Setting id before each lookup is what lets the code after the block report the
            // failing ID; reordering these steps changes which ID is reported first, not whether
            // bind fails.
            id = R.id.iv_hide;
            ImageView ivHide = ViewBindings.findChildViewById(rootView, id);
            if (ivHide == null) {
                break missingId;
            }

            id = R.id.iv_markasplayed;
            ImageView ivMarkasplayed = ViewBindings.findChildViewById(rootView, id);
            if (ivMarkasplayed == null) {
                break missingId;
            }

            id = R.id.tv_amount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_comment;
            TextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tv_email;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_song;
            TextView tvSong = ViewBindings.findChildViewById(rootView, id);
            if (tvSong == null) {
                break missingId;
            }

            id = R.id.view_header;
            View viewHeader = ViewBindings.findChildViewById(rootView, id);
            if (viewHeader == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a CardView, even though all
            // child lookups passed.
            return new ProjectInsessionItemBinding((CardView) rootView, ivHide, ivMarkasplayed, tvAmount, tvComment,
                    tvEmail, tvName, tvSong, viewHeader);
        }
        // Callers see a NullPointerException naming the first missing ID, for example "Missing
        // required view with ID: com.lorrolor:id/tv_song".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
