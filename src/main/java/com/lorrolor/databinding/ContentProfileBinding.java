/*
 * Binds the content_profile layout: a NestedScrollView root holding a ProfileItemRowView, eight
 * LinearLayout sections and ten TextViews, each exposed as a final field. inflate builds the view
 * tree and hands it to bind, which walks the required IDs in field order and stops at the first
 * one that does not resolve. svProfileContent is not looked up: it is the root itself, so
 * getRoot() and svProfileContent return the same object. A binding is built only when all nineteen
 * child views resolve; otherwise a NullPointerException names the first missing ID.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.lorrolor.lorrolor.profile.ProfileItemRowView;

public final class ContentProfileBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as ProfileItemRowView, so the view under googleAnalyticsRow in the layout must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final ProfileItemRowView googleAnalyticsRow;

  @NonNull
  public final LinearLayout llBlogInfoContent;

  @NonNull
  public final LinearLayout llLiveAudioContent;

  @NonNull
  public final LinearLayout llLiveVideoContent;

  @NonNull
  public final LinearLayout llMusicProfilesContent;

  @NonNull
  public final LinearLayout llPersonalInfoContent;

  @NonNull
  public final LinearLayout llProfileItemWrapper;

  @NonNull
  public final LinearLayout llSocialMediaContent;

  @NonNull
  public final LinearLayout llSpotifyContent;

  /**
   * Filled from the root rather than by an ID lookup, so it is set even though no child with this
   * name is searched for.
   */
  @NonNull
  public final NestedScrollView svProfileContent;

  @NonNull
  public final TextView tvBlogInfoHeader;

  @NonNull
  public final TextView tvLiveAudioHeader;

  @NonNull
  public final TextView tvLiveVideoHeader;

  @NonNull
  public final TextView tvMerchantSettingsHeader;

  @NonNull
  public final TextView tvMobileAppSettingsHeader;

  @NonNull
  public final TextView tvMusicProfilesHeader;

  @NonNull
  public final TextView tvPersonalInfoHeader;

  @NonNull
  public final TextView tvSocialMediaHeader;

  @NonNull
  public final TextView tvSpotify;

  @NonNull
  public final TextView tvViewAppInStore;

  /**
   * Private so that only bind, after all its null checks, can create a binding; every field is
   * therefore non-null once constructed.
   */
  private ContentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull ProfileItemRowView googleAnalyticsRow, @NonNull LinearLayout llBlogInfoContent,
      @NonNull LinearLayout llLiveAudioContent, @NonNull LinearLayout llLiveVideoContent,
      @NonNull LinearLayout llMusicProfilesContent, @NonNull LinearLayout llPersonalInfoContent,
      @NonNull LinearLayout llProfileItemWrapper, @NonNull LinearLayout llSocialMediaContent,
      @NonNull LinearLayout llSpotifyContent, @NonNull NestedScrollView svProfileContent,
      @NonNull TextView tvBlogInfoHeader, @NonNull TextView tvLiveAudioHeader,
      @NonNull TextView tvLiveVideoHeader, @NonNull TextView tvMerchantSettingsHeader,
      @NonNull TextView tvMobileAppSettingsHeader, @NonNull TextView tvMusicProfilesHeader,
      @NonNull TextView tvPersonalInfoHeader, @NonNull TextView tvSocialMediaHeader,
      @NonNull TextView tvSpotify, @NonNull TextView tvViewAppInStore) {
    this.rootView = rootView;
    this.googleAnalyticsRow = googleAnalyticsRow;
    this.llBlogInfoContent = llBlogInfoContent;
    this.llLiveAudioContent = llLiveAudioContent;
    this.llLiveVideoContent = llLiveVideoContent;
    this.llMusicProfilesContent = llMusicProfilesContent;
    this.llPersonalInfoContent = llPersonalInfoContent;
    this.llProfileItemWrapper = llProfileItemWrapper;
    this.llSocialMediaContent = llSocialMediaContent;
    this.llSpotifyContent = llSpotifyContent;
    this.svProfileContent = svProfileContent;
    this.tvBlogInfoHeader = tvBlogInfoHeader;
    this.tvLiveAudioHeader = tvLiveAudioHeader;
    this.tvLiveVideoHeader = tvLiveVideoHeader;
    this.tvMerchantSettingsHeader = tvMerchantSettingsHeader;
    this.tvMobileAppSettingsHeader = tvMobileAppSettingsHeader;
    this.tvMusicProfilesHeader = tvMusicProfilesHeader;
    this.tvPersonalInfoHeader = tvPersonalInfoHeader;
    this.tvSocialMediaHeader = tvSocialMediaHeader;
    this.tvSpotify = tvSpotify;
    this.tvViewAppInStore = tvViewAppInStore;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: root gets no parent-derived layout params and is not attached, so the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching root, so inflate returns root rather than parent.
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.content_profile, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; a null parent with true fails here before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is set before each one. On a break, id names the missing
    // view, e.g. "Missing required view with ID: com.lorrolor:id/llSpotifyContent".
    missingId: {
      id = R.id.googleAnalyticsRow;
      // findChildViewById's generic result is cast to ProfileItemRowView on assignment. A view of
      // another class under this ID throws ClassCastException instead of taking the missing-ID
      // path.
      ProfileItemRowView googleAnalyticsRow = ViewBindings.findChildViewById(rootView, id);
      if (googleAnalyticsRow == null) {
        break missingId;
      }

      id = R.id.llBlogInfoContent;
      LinearLayout llBlogInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (llBlogInfoContent == null) {
        break missingId;
      }

      id = R.id.llLiveAudioContent;
      LinearLayout llLiveAudioContent = ViewBindings.findChildViewById(rootView, id);
      if (llLiveAudioContent == null) {
        break missingId;
      }

      id = R.id.llLiveVideoContent;
      LinearLayout llLiveVideoContent = ViewBindings.findChildViewById(rootView, id);
      if (llLiveVideoContent == null) {
        break missingId;
      }

      id = R.id.llMusicProfilesContent;
      LinearLayout llMusicProfilesContent = ViewBindings.findChildViewById(rootView, id);
      if (llMusicProfilesContent == null) {
        break missingId;
      }

      id = R.id.llPersonalInfoContent;
      LinearLayout llPersonalInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalInfoContent == null) {
        break missingId;
      }

      id = R.id.llProfileItemWrapper;
      LinearLayout llProfileItemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llProfileItemWrapper == null) {
        break missingId;
      }

      id = R.id.llSocialMediaContent;
      LinearLayout llSocialMediaContent = ViewBindings.findChildViewById(rootView, id);
      if (llSocialMediaContent == null) {
        break missingId;
      }

      id = R.id.llSpotifyContent;
      LinearLayout llSpotifyContent = ViewBindings.findChildViewById(rootView, id);
      if (llSpotifyContent == null) {
        break missingId;
      }

      // The cast runs in the middle of the lookups. If the root is not a NestedScrollView, bind
      // throws ClassCastException here before any tv* ID is checked, even if one of those is also
      // missing.
      NestedScrollView svProfileContent = (NestedScrollView) rootView;

      id = R.id.tvBlogInfoHeader;
      TextView tvBlogInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogInfoHeader == null) {
        break missingId;
      }

      id = R.id.tvLiveAudioHeader;
      TextView tvLiveAudioHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveAudioHeader == null) {
        break missingId;
      }

      id = R.id.tvLiveVideoHeader;
      TextView tvLiveVideoHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveVideoHeader == null) {
        break missingId;
      }

      id = R.id.tvMerchantSettingsHeader;
      TextView tvMerchantSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantSettingsHeader == null) {
        break missingId;
      }

      id = R.id.tvMobileAppSettingsHeader;
      TextView tvMobileAppSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileAppSettingsHeader == null) {
        break missingId;
      }

      id = R.id.tvMusicProfilesHeader;
      TextView tvMusicProfilesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicProfilesHeader == null) {
        break missingId;
      }

      id = R.id.tvPersonalInfoHeader;
      TextView tvPersonalInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfoHeader == null) {
        break missingId;
      }

      id = R.id.tvSocialMediaHeader;
      TextView tvSocialMediaHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialMediaHeader == null) {
        break missingId;
      }

      id = R.id.tvSpotify;
      TextView tvSpotify = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotify == null) {
        break missingId;
      }

      id = R.id.tvViewAppInStore;
      TextView tvViewAppInStore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAppInStore == null) {
        break missingId;
      }

      // rootView and svProfileContent go in as the same object. Code that reads either field sees
      // one scroll view.
      return new ContentProfileBinding((NestedScrollView) rootView, googleAnalyticsRow,
          llBlogInfoContent, llLiveAudioContent, llLiveVideoContent, llMusicProfilesContent,
          llPersonalInfoContent, llProfileItemWrapper, llSocialMediaContent, llSpotifyContent,
          svProfileContent, tvBlogInfoHeader, tvLiveAudioHeader, tvLiveVideoHeader,
          tvMerchantSettingsHeader, tvMobileAppSettingsHeader, tvMusicProfilesHeader,
          tvPersonalInfoHeader, tvSocialMediaHeader, tvSpotify, tvViewAppInStore);
    }
    // Reached only through a break, so id holds the last ID assigned before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
