/*
 * Collects the views of the project_listing_item layout, rooted in a MaterialCardView, into one
 * object with final, non-null fields for two ImageViews, seven TextViews and a ConstraintLayout.
 * inflate builds the tree and passes the root to bind, which checks the ten child IDs in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. Only when every
 * lookup succeeds is the private constructor called, so each field refers to a view below the root
 * returned by getRoot.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.card.MaterialCardView;

public final class ProjectListingItemBinding implements ViewBinding {
    /**
     * Typed as MaterialCardView; the cast in bind makes a layout with any other root class fail
     * with ClassCastException.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final ImageView ivStar;

    @NonNull
    public final TextView tvHeadMin;

    @NonNull
    public final TextView tvHeadTotale;

    @NonNull
    public final TextView tvHeadTotalr;

    @NonNull
    public final TextView tvMinPrice;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTotale;

    @NonNull
    public final TextView tvTotalr;

    /**
     * Unlike the view_header field of the in-session item binding, which is a plain View, this one
     * is a ConstraintLayout, so bind also fails with ClassCastException if the view under
     * view_header is of another class.
     */
    @NonNull
    public final ConstraintLayout viewHeader;

    /**
     * Private, so every instance comes from bind with all ten views already found.
     */
    private ProjectListingItemBinding(@NonNull MaterialCardView rootView,
            @NonNull ImageView ivEdit, @NonNull ImageView ivStar, @NonNull TextView tvHeadMin,
            @NonNull TextView tvHeadTotale, @NonNull TextView tvHeadTotalr, @NonNull TextView tvMinPrice,
            @NonNull TextView tvTitle, @NonNull TextView tvTotale, @NonNull TextView tvTotalr,
            @NonNull ConstraintLayout viewHeader) {
        this.rootView = rootView;
        this.ivEdit = ivEdit;
        this.ivStar = ivStar;
        this.tvHeadMin = tvHeadMin;
        this.tvHeadTotale = tvHeadTotale;
        this.tvHeadTotalr = tvHeadTotalr;
        this.tvMinPrice = tvMinPrice;
        this.tvTitle = tvTitle;
        this.tvTotale = tvTotale;
        this.tvTotalr = tvTotalr;
        this.viewHeader = viewHeader;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so nothing is attached and the root's layout_ attributes are not applied;
     * use the overload with a parent when they matter.
     */
    @NonNull
    public static ProjectListingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProjectListingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the MaterialCardView root that
        // bind casts; when attachToParent is true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.project_listing_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProjectListingItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is updated before each lookup, so at any break it names the view just searched
            // for; iv_edit is checked first and is the one reported if the layout lacks all of
            // these IDs.
            id = R.id.iv_edit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.iv_star;
            ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
            if (ivStar == null) {
                break missingId;
            }

            id = R.id.tv_head_min;
            TextView tvHeadMin = ViewBindings.findChildViewById(rootView, id);
            if (tvHeadMin == null) {
                break missingId;
            }

            id = R.id.tv_head_totale;
            TextView tvHeadTotale = ViewBindings.findChildViewById(rootView, id);
            if (tvHeadTotale == null) {
                break missingId;
            }

            id = R.id.tv_head_totalr;
            TextView tvHeadTotalr = ViewBindings.findChildViewById(rootView, id);
            if (tvHeadTotalr == null) {
                break missingId;
            }

            id = R.id.tv_min_price;
            TextView tvMinPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvMinPrice == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_totale;
            TextView tvTotale = ViewBindings.findChildViewById(rootView, id);
            if (tvTotale == null) {
                break missingId;
            }

            id = R.id.tv_totalr;
            TextView tvTotalr = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalr == null) {
                break missingId;
            }

            id = R.id.view_header;
            ConstraintLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
            if (viewHeader == null) {
                break missingId;
            }

            return new ProjectListingItemBinding((MaterialCardView) rootView, ivEdit, ivStar, tvHeadMin, tvHeadTotale,
                    tvHeadTotalr, tvMinPrice, tvTitle, tvTotale, tvTotalr, viewHeader);
        }
        // Runs only after a break, when id is the first ID in the lookup order that found no view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
