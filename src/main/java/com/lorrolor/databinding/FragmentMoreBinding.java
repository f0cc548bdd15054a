/*
 * Finds and holds the views of the fragment_more layout, so callers reach them through typed
 * fields instead of repeated id lookups. Both inflate methods build the layout from
 * R.layout.fragment_more and hand its root to bind. bind looks up each required child by id, wraps
 * some children in their own binding classes, and passes everything to the private constructor.
 * Every field is final and set once, so an instance always reflects the one view tree it was bound
 * to. If a required id is absent, bind stops at that id and throws a NullPointerException naming
 * it, so a partly filled instance is never returned.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

/**
 * Holds references into the view tree rather than copies of it, so changes made through a field
 * show on screen. Instances come only from bind, directly or through inflate, because the
 * constructor is private.
 */
public final class FragmentMoreBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout; bind casts
   * the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a plain View but a SocialMediaItemBinding bound over the child with id change_password, so
   * that row's own views are reached through this object. Twelve fields in this class share this
   * type, each bound the same way over a different id.
   */
  @NonNull
  public final SocialMediaItemBinding changePassword;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final ImageView ivReferralIcon;

  @NonNull
  public final ImageView ivUpgradeIcon;

  /**
   * Each of the More...ItemBinding fields wraps one child view in its own binding class, so the
   * structure of that row is fixed by the class named in the field type.
   */
  @NonNull
  public final MoreCategoriesItemBinding linkCategories;

  @NonNull
  public final MoreChangeRequestItemBinding linkChangeRequest;

  @NonNull
  public final MoreRssFeedItemBinding linkRssFeed;

  @NonNull
  public final TextView moreHeaderAccount;

  @NonNull
  public final TextView moreHeaderManage;

  @NonNull
  public final MorePlanItemBinding myPlan;

  @NonNull
  public final NestedScrollView nsvScrollView;

  @NonNull
  public final ProgressBar pbBanner;

  @NonNull
  public final RelativeLayout rlReferralRow;

  @NonNull
  public final RelativeLayout rlUpgradeRow;

  @NonNull
  public final SocialMediaItemBinding smAnnouncements;

  @NonNull
  public final SocialMediaItemBinding smEmail;

  @NonNull
  public final SocialMediaItemBinding smFacebook;

  @NonNull
  public final SocialMediaItemBinding smFaq;

  @NonNull
  public final SocialMediaItemBinding smInstagram;

  @NonNull
  public final SocialMediaItemBinding smLogIn;

  @NonNull
  public final SocialMediaItemBinding smLogout;

  @NonNull
  public final SocialMediaItemBinding smLogoutAll;

  @NonNull
  public final SocialMediaItemBinding smPhone;

  @NonNull
  public final SocialMediaItemBinding smTwitter;

  @NonNull
  public final SocialMediaItemBinding smYoutube;

  @NonNull
  public final MoreTabsAndContentItemBinding tabsAndContent;

  @NonNull
  public final TextView tvCopywrite;

  @NonNull
  public final TextView tvVersionText;

  @NonNull
  public final MoreProfileItemBinding viewProfile;

  /**
   * Only stores what bind has already found and checked, so it does no lookups and no null checks
   * of its own. The argument order must match the call in bind, and several arguments share a
   * type, so a swapped pair would still compile.
   */
  private FragmentMoreBinding(@NonNull LinearLayout rootView,
      @NonNull SocialMediaItemBinding changePassword, @NonNull ImageView imgBanner,
      @NonNull ImageView ivReferralIcon, @NonNull ImageView ivUpgradeIcon,
      @NonNull MoreCategoriesItemBinding linkCategories,
      @NonNull MoreChangeRequestItemBinding linkChangeRequest,
      @NonNull MoreRssFeedItemBinding linkRssFeed, @NonNull TextView moreHeaderAccount,
      @NonNull TextView moreHeaderManage, @NonNull MorePlanItemBinding myPlan,
      @NonNull NestedScrollView nsvScrollView, @NonNull ProgressBar pbBanner,
      @NonNull RelativeLayout rlReferralRow, @NonNull RelativeLayout rlUpgradeRow,
      @NonNull SocialMediaItemBinding smAnnouncements, @NonNull SocialMediaItemBinding smEmail,
      @NonNull SocialMediaItemBinding smFacebook, @NonNull SocialMediaItemBinding smFaq,
      @NonNull SocialMediaItemBinding smInstagram, @NonNull SocialMediaItemBinding smLogIn,
      @NonNull SocialMediaItemBinding smLogout, @NonNull SocialMediaItemBinding smLogoutAll,
      @NonNull SocialMediaItemBinding smPhone, @NonNull SocialMediaItemBinding smTwitter,
      @NonNull SocialMediaItemBinding smYoutube, @NonNull MoreTabsAndContentItemBinding tabsAndContent,
      @NonNull TextView tvCopywrite, @NonNull TextView tvVersionText,
      @NonNull MoreProfileItemBinding viewProfile) {
    this.rootView = rootView;
    this.changePassword = changePassword;
    this.imgBanner = imgBanner;
    this.ivReferralIcon = ivReferralIcon;
    this.ivUpgradeIcon = ivUpgradeIcon;
    this.linkCategories = linkCategories;
    this.linkChangeRequest = linkChangeRequest;
    this.linkRssFeed = linkRssFeed;
    this.moreHeaderAccount = moreHeaderAccount;
    this.moreHeaderManage = moreHeaderManage;
    this.myPlan = myPlan;
    this.nsvScrollView = nsvScrollView;
    this.pbBanner = pbBanner;
    this.rlReferralRow = rlReferralRow;
    this.rlUpgradeRow = rlUpgradeRow;
    this.smAnnouncements = smAnnouncements;
    this.smEmail = smEmail;
    this.smFacebook = smFacebook;
    this.smFaq = smFaq;
    this.smInstagram = smInstagram;
    this.smLogIn = smLogIn;
    this.smLogout = smLogout;
    this.smLogoutAll = smLogoutAll;
    this.smPhone = smPhone;
    this.smTwitter = smTwitter;
    this.smYoutube = smYoutube;
    this.tabsAndContent = tabsAndContent;
    this.tvCopywrite = tvCopywrite;
    this.tvVersionText = tvVersionText;
    this.viewProfile = viewProfile;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view a fragment or activity
   * places on screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, LayoutInflater has no container
   * to build layout params from, so the root's layout_ attributes in fragment_more are not
   * applied.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * False is always passed to LayoutInflater.inflate, because passing true would make it return
   * the parent rather than the inflated root, and bind needs the root. The parent still supplies
   * layout params for the root, and attaching is done afterwards with addView only when
   * attachToParent is true. Either way, the view handed to bind is the fragment_more root.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the root of a fragment_more tree. The cast to LinearLayout in the
   * final return throws ClassCastException if it is another type. Lookups run one at a time in a
   * fixed order, and each runs only if every earlier one succeeded.
   */
  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block gives every failed lookup one shared exit. Each break jumps past the
    // return to the code after the block, where id still holds the id that failed. For example, if
    // imgBanner is found but ivReferralIcon is not, the break leaves id set to
    // R.id.ivReferralIcon, and that is the name the exception reports.
    missingId: {
      id = R.id.change_password;
      View changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before the later lookups. If the row
      // lacks one of its own required views, that call can throw its own exception first, even
      // when a later id in this method is also missing.
      SocialMediaItemBinding binding_changePassword = SocialMediaItemBinding.bind(changePassword);

      id = R.id.imgBanner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.ivReferralIcon;
      ImageView ivReferralIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReferralIcon == null) {
        break missingId;
      }

      id = R.id.ivUpgradeIcon;
      ImageView ivUpgradeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeIcon == null) {
        break missingId;
      }

      id = R.id.link_categories;
      View linkCategories = ViewBindings.findChildViewById(rootView, id);
      if (linkCategories == null) {
        break missingId;
      }
      // The same pattern repeats for every field typed as a binding class: find the raw View,
      // check it for null, then bind it. The plain views are cast straight to their field types
      // instead.
      MoreCategoriesItemBinding binding_linkCategories = MoreCategoriesItemBinding.bind(linkCategories);

      id = R.id.link_change_request;
      View linkChangeRequest = ViewBindings.findChildViewById(rootView, id);
      if (linkChangeRequest == null) {
        break missingId;
      }
      MoreChangeRequestItemBinding binding_linkChangeRequest = MoreChangeRequestItemBinding.bind(linkChangeRequest);

      id = R.id.link_rss_feed;
      View linkRssFeed = ViewBindings.findChildViewById(rootView, id);
      if (linkRssFeed == null) {
        break missingId;
      }
      MoreRssFeedItemBinding binding_linkRssFeed = MoreRssFeedItemBinding.bind(linkRssFeed);

      id = R.id.more_header_account;
      TextView moreHeaderAccount = ViewBindings.findChildViewById(rootView, id);
      if (moreHeaderAccount == null) {
        break missingId;
      }

      id = R.id.more_header_manage;
      TextView moreHeaderManage = ViewBindings.findChildViewById(rootView, id);
      if (moreHeaderManage == null) {
        break missingId;
      }

      id = R.id.my_plan;
      View myPlan = ViewBindings.findChildViewById(rootView, id);
      if (myPlan == null) {
        break missingId;
      }
      MorePlanItemBinding binding_myPlan = MorePlanItemBinding.bind(myPlan);

      id = R.id.nsvScrollView;
      NestedScrollView nsvScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nsvScrollView == null) {
        break missingId;
      }

      id = R.id.pbBanner;
      ProgressBar pbBanner = ViewBindings.findChildViewById(rootView, id);
      if (pbBanner == null) {
        break missingId;
      }

      id = R.id.rlReferralRow;
      RelativeLayout rlReferralRow = ViewBindings.findChildViewById(rootView, id);
      if (rlReferralRow == null) {
        break missingId;
      }

      id = R.id.rlUpgradeRow;
      RelativeLayout rlUpgradeRow = ViewBindings.findChildViewById(rootView, id);
      if (rlUpgradeRow == null) {
        break missingId;
      }

      id = R.id.smAnnouncements;
      View smAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (smAnnouncements == null) {
        break missingId;
      }
      SocialMediaItemBinding binding_smAnnouncements = SocialMediaItemBinding.bind(smAnnouncements);

      id = R.id.smEmail;
      View smEmail = ViewBindings.findChildViewById(rootView, id);
      if (smEmail == null) {
        break missingId;
      }
      SocialMediaItemBinding binding_smEmail = SocialMediaItemBinding.bind(smEmail);

      id = R.id.smFacebook;
      View smFacebook = ViewBindings.findChildViewById(rootView, id);
      if (smFacebook == null) {
        break missingId;
      }
      SocialMediaItemBinding binding_smFacebook = SocialMediaItemBinding.bind(smFacebook);

      id = R.id.smFaq;
      View smFaq = ViewBindings.findChildViewById(rootView, id);
      if (smFaq == null) {
        break missingId;
      }
      SocialMediaItemBinding binding_smFaq = SocialMediaItemBinding.bind(smFaq);

      id = R.id.smInstagram;
      View smInstagram = ViewBindings.findChildViewById(rootView, id);
      if (smInstagram == null) {
        break missingId;
      }
      SocialMediaItemBinding binding_smInstagram = SocialMediaItemBinding.bind(smInstagram);

      id = R.id.smLogIn;
      View smLogIn = ViewBindings.findChildViewById(rootView, id);
      if (smLogIn == null) {
        break missingId;
      }
      SocialMediaItemBinding binding_smLogIn = SocialMediaItemBinding.bind(smLogIn);

      id = R.id.smLogout;
      View smLogout = ViewBindings.findChildViewById(rootView, id);
      if (smLogout == null) {
        break missingId;
      }
      SocialMediaItemBinding binding_smLogout = SocialMediaItemBinding.bind(smLogout);

      id = R.id.smLogoutAll;
      View smLogoutAll = ViewBindings.findChildViewById(rootView, id);
      if (smLogoutAll == null) {
        break missingId;
      }
      SocialMediaItemBinding binding_smLogoutAll = SocialMediaItemBinding.bind(smLogoutAll);

      id = R.id.smPhone;
      View smPhone = ViewBindings.findChildViewById(rootView, id);
      if (smPhone == null) {
        break missingId;
      }
      SocialMediaItemBinding binding_smPhone = SocialMediaItemBinding.bind(smPhone);

      id = R.id.smTwitter;
      View smTwitter = ViewBindings.findChildViewById(rootView, id);
      if (smTwitter == null) {
        break missingId;
      }
      SocialMediaItemBinding binding_smTwitter = SocialMediaItemBinding.bind(smTwitter);

      id = R.id.smYoutube;
      View smYoutube = ViewBindings.findChildViewById(rootView, id);
      if (smYoutube == null) {
        break missingId;
      }
      SocialMediaItemBinding binding_smYoutube = SocialMediaItemBinding.bind(smYoutube);

      id = R.id.tabs_and_content;
      View tabsAndContent = ViewBindings.findChildViewById(rootView, id);
      if (tabsAndContent == null) {
        break missingId;
      }
      MoreTabsAndContentItemBinding binding_tabsAndContent = MoreTabsAndContentItemBinding.bind(tabsAndContent);

      id = R.id.tvCopywrite;
      TextView tvCopywrite = ViewBindings.findChildViewById(rootView, id);
      if (tvCopywrite == null) {
        break missingId;
      }

      id = R.id.tvVersionText;
      TextView tvVersionText = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionText == null) {
        break missingId;
      }

      // This is the last lookup, so reaching its bind means every required id in the layout was
      // found.
      id = R.id.view_profile;
      View viewProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewProfile == null) {
        break missingId;
      }
      MoreProfileItemBinding binding_viewProfile = MoreProfileItemBinding.bind(viewProfile);

      // Only reached when every lookup in the block succeeded, so all arguments are non-null. The
      // nested bindings are passed in place of the raw views found for them.
      return new FragmentMoreBinding((LinearLayout) rootView, binding_changePassword, imgBanner,
          ivReferralIcon, ivUpgradeIcon, binding_linkCategories, binding_linkChangeRequest,
          binding_linkRssFeed, moreHeaderAccount, moreHeaderManage, binding_myPlan, nsvScrollView,
          pbBanner, rlReferralRow, rlUpgradeRow, binding_smAnnouncements, binding_smEmail,
          binding_smFacebook, binding_smFaq, binding_smInstagram, binding_smLogIn, binding_smLogout,
          binding_smLogoutAll, binding_smPhone, binding_smTwitter, binding_smYoutube,
          binding_tabsAndContent, tvCopywrite, tvVersionText, binding_viewProfile);
    }
    // getResourceName turns the numeric id into its full resource name, which includes the
    // resource type id, so the message names the missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
