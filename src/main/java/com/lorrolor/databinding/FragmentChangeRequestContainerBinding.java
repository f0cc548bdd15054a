/*
 * Wraps the layout fragment_change_request_container in a holder that exposes many of its views as
 * typed fields, plus one nested binding for the view under btn_submit_pay. inflate builds the tree
 * and forwards it to bind, and bind can also be called on an existing tree. bind treats the root
 * as a LinearLayout and looks up each remaining child by id in a fixed order. It then either
 * returns a holder whose final fields are all set, or throws with the resource name of the first
 * id it failed to find. Callers read the fields directly, and nothing here changes them after
 * construction.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.CardInputWidget;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class FragmentChangeRequestContainerBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; it is the very same object as SubmitFragment.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind assigns rootView cast to LinearLayout, so this field and getRoot()
   * return one instance, and it cannot be reported missing.
   */
  @NonNull
  public final LinearLayout SubmitFragment;

  @NonNull
  public final TextInputEditText addTabsTextfield;

  @NonNull
  public final TextView appLogo;

  /**
   * The five bar fields are typed as plain View, so only View methods are available on them
   * without a cast; each is found under its own id, bar_1 to bar_5.
   */
  @NonNull
  public final View bar1;

  @NonNull
  public final View bar2;

  @NonNull
  public final View bar3;

  @NonNull
  public final View bar4;

  @NonNull
  public final View bar5;

  @NonNull
  public final Button btnPayWithCard;

  /**
   * btnSubmit and btnSubmit2 are typed AppCompatButton, while btnPayWithCard and the upload
   * buttons are plain Button. The view under each id must be assignable to its field's type, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final AppCompatButton btnSubmit2;

  /**
   * Holds a nested binding rather than a view: bind finds the view with id btn_submit_pay and
   * passes it to BuyWithGooglepayButtonBinding.bind, so the view itself is reached through
   * btnSubmitPay.getRoot().
   */
  @NonNull
  public final BuyWithGooglepayButtonBinding btnSubmitPay;

  /**
   * Card entry widget from the Stripe Android library; it is located like any other child, so the
   * layout must contain it under id cardInputWidget.
   */
  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final LinearLayout containerButtonsPay;

  @NonNull
  public final LinearLayout containerSubmitButton;

  @NonNull
  public final LinearLayout containerSubmitButton2;

  @NonNull
  public final LinearLayout containerSubmitPrice;

  /**
   * Found under description_expandable_text, separately from descriptionTextfield under
   * description_textfield, so neither lookup depends on the other.
   */
  @NonNull
  public final TextInputLayout descriptionExpandableText;

  @NonNull
  public final TextInputEditText descriptionTextfield;

  @NonNull
  public final TextView expandButton;

  @NonNull
  public final TextView expandButton2;

  @NonNull
  public final TextView expandButton3;

  @NonNull
  public final TextView expandButton4;

  @NonNull
  public final TextView expandButton5;

  /**
   * The ExpandableLayout fields are numbered 0, 2, 3, 4 and 5, matching ids expandable_layout_0
   * and expandable_layout_2 to expandable_layout_5; there is no field numbered 1.
   */
  @NonNull
  public final ExpandableLayout expandableLayout0;

  @NonNull
  public final ExpandableLayout expandableLayout2;

  @NonNull
  public final ExpandableLayout expandableLayout3;

  @NonNull
  public final ExpandableLayout expandableLayout4;

  @NonNull
  public final ExpandableLayout expandableLayout5;

  @NonNull
  public final TextInputEditText generalChangesTextfield;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView imageNameHeader;

  @NonNull
  public final TextView imageNameLogo;

  /**
   * pbBarHeader, pbSubmitBtn and progressBar2 are each found by their own id, and bind requires
   * all three to be present in the tree.
   */
  @NonNull
  public final ProgressBar pbBarHeader;

  @NonNull
  public final ProgressBar pbSubmitBtn;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextInputEditText removeTabsTextfield;

  @NonNull
  public final TextView requestConfirmPay;

  @NonNull
  public final TextView requestTotal;

  @NonNull
  public final TextInputEditText screenshotTextfield;

  @NonNull
  public final TextView tvCostSummary;

  @NonNull
  public final Button uploadHeaderButton;

  @NonNull
  public final Button uploadLogoButton;

  /**
   * Private, so an instance can only come from bind, which calls this only after every lookup has
   * succeeded; each argument is stored as given.
   */
  private FragmentChangeRequestContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout SubmitFragment, @NonNull TextInputEditText addTabsTextfield,
      @NonNull TextView appLogo, @NonNull View bar1, @NonNull View bar2, @NonNull View bar3,
      @NonNull View bar4, @NonNull View bar5, @NonNull Button btnPayWithCard,
      @NonNull AppCompatButton btnSubmit, @NonNull AppCompatButton btnSubmit2,
      @NonNull BuyWithGooglepayButtonBinding btnSubmitPay, @NonNull CardInputWidget cardInputWidget,
      @NonNull LinearLayout containerButtonsPay, @NonNull LinearLayout containerSubmitButton,
      @NonNull LinearLayout containerSubmitButton2, @NonNull LinearLayout containerSubmitPrice,
      @NonNull TextInputLayout descriptionExpandableText,
      @NonNull TextInputEditText descriptionTextfield, @NonNull TextView expandButton,
      @NonNull TextView expandButton2, @NonNull TextView expandButton3,
      @NonNull TextView expandButton4, @NonNull TextView expandButton5,
      @NonNull ExpandableLayout expandableLayout0, @NonNull ExpandableLayout expandableLayout2,
      @NonNull ExpandableLayout expandableLayout3, @NonNull ExpandableLayout expandableLayout4,
      @NonNull ExpandableLayout expandableLayout5,
      @NonNull TextInputEditText generalChangesTextfield, @NonNull TextView header,
      @NonNull TextView imageNameHeader, @NonNull TextView imageNameLogo,
      @NonNull ProgressBar pbBarHeader, @NonNull ProgressBar pbSubmitBtn,
      @NonNull ProgressBar progressBar2, @NonNull TextInputEditText removeTabsTextfield,
      @NonNull TextView requestConfirmPay, @NonNull TextView requestTotal,
      @NonNull TextInputEditText screenshotTextfield, @NonNull TextView tvCostSummary,
      @NonNull Button uploadHeaderButton, @NonNull Button uploadLogoButton) {
    this.rootView = rootView;
    this.SubmitFragment = SubmitFragment;
    this.addTabsTextfield = addTabsTextfield;
    this.appLogo = appLogo;
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.bar3 = bar3;
    this.bar4 = bar4;
    this.bar5 = bar5;
    this.btnPayWithCard = btnPayWithCard;
    this.btnSubmit = btnSubmit;
    this.btnSubmit2 = btnSubmit2;
    this.btnSubmitPay = btnSubmitPay;
    this.cardInputWidget = cardInputWidget;
    this.containerButtonsPay = containerButtonsPay;
    this.containerSubmitButton = containerSubmitButton;
    this.containerSubmitButton2 = containerSubmitButton2;
    this.containerSubmitPrice = containerSubmitPrice;
    this.descriptionExpandableText = descriptionExpandableText;
    this.descriptionTextfield = descriptionTextfield;
    this.expandButton = expandButton;
    this.expandButton2 = expandButton2;
    this.expandButton3 = expandButton3;
    this.expandButton4 = expandButton4;
    this.expandButton5 = expandButton5;
    this.expandableLayout0 = expandableLayout0;
    this.expandableLayout2 = expandableLayout2;
    this.expandableLayout3 = expandableLayout3;
    this.expandableLayout4 = expandableLayout4;
    this.expandableLayout5 = expandableLayout5;
    this.generalChangesTextfield = generalChangesTextfield;
    this.header = header;
    this.imageNameHeader = imageNameHeader;
    this.imageNameLogo = imageNameLogo;
    this.pbBarHeader = pbBarHeader;
    this.pbSubmitBtn = pbSubmitBtn;
    this.progressBar2 = progressBar2;
    this.removeTabsTextfield = removeTabsTextfield;
    this.requestConfirmPay = requestConfirmPay;
    this.requestTotal = requestTotal;
    this.screenshotTextfield = screenshotTextfield;
    this.tvCostSummary = tvCostSummary;
    this.uploadHeaderButton = uploadHeaderButton;
    this.uploadLogoButton = uploadLogoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout is not attached and the layout_ attributes on its root
   * element have no parent to be resolved against; use the three-argument form when a container is
   * known.
   */
  @NonNull
  public static FragmentChangeRequestContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeRequestContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the new root instead of parent, which bind
    // needs. parent is still used to build layout params, and any attaching happens on the next
    // lines.
    View root = inflater.inflate(R.layout.fragment_change_request_container, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the tree in one pass: each id is searched under rootView with
   * ViewBindings.findChildViewById, which yields null when no such child exists, and the first
   * null ends the search.
   */
  @NonNull
  public static FragmentChangeRequestContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path below, so
    // every lookup shares one failure exit.
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // here, before any missing child could be reported.
      LinearLayout SubmitFragment = (LinearLayout) rootView;

      // id is updated before each search so that, on a break, it still holds the id that failed.
      id = R.id.add_tabs_textfield;
      TextInputEditText addTabsTextfield = ViewBindings.findChildViewById(rootView, id);
      if (addTabsTextfield == null) {
        break missingId;
      }

      id = R.id.appLogo;
      TextView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      // The lookup order decides which id is reported: if both bar_3 and header were absent, the
      // search stops at bar_3 with id holding R.id.bar_3, and header is never checked.
      id = R.id.bar_1;
      View bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = R.id.bar_2;
      View bar2 = ViewBindings.findChildViewById(rootView, id);
      if (bar2 == null) {
        break missingId;
      }

      id = R.id.bar_3;
      View bar3 = ViewBindings.findChildViewById(rootView, id);
      if (bar3 == null) {
        break missingId;
      }

      id = R.id.bar_4;
      View bar4 = ViewBindings.findChildViewById(rootView, id);
      if (bar4 == null) {
        break missingId;
      }

      id = R.id.bar_5;
      View bar5 = ViewBindings.findChildViewById(rootView, id);
      if (bar5 == null) {
        break missingId;
      }

      id = R.id.btn_pay_with_card;
      Button btnPayWithCard = ViewBindings.findChildViewById(rootView, id);
      if (btnPayWithCard == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnSubmit2;
      AppCompatButton btnSubmit2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit2 == null) {
        break missingId;
      }

      id = R.id.btn_submit_pay;
      // Looked up as a plain View because its children are picked out by
      // BuyWithGooglepayButtonBinding.bind on the next step, not by this class.
      View btnSubmitPay = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitPay == null) {
        break missingId;
      }
      // Only the nested binding is kept; the view found above stays reachable through that
      // binding's getRoot().
      BuyWithGooglepayButtonBinding binding_btnSubmitPay = BuyWithGooglepayButtonBinding.bind(btnSubmitPay);

      id = R.id.cardInputWidget;
      // The assignment casts to CardInputWidget, so a view of another class under this id throws
      // ClassCastException instead of taking the missing-view path.
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.container_buttons_pay;
      LinearLayout containerButtonsPay = ViewBindings.findChildViewById(rootView, id);
      if (containerButtonsPay == null) {
        break missingId;
      }

      id = R.id.container_submit_button;
      LinearLayout containerSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (containerSubmitButton == null) {
        break missingId;
      }

      id = R.id.container_submit_button2;
      LinearLayout containerSubmitButton2 = ViewBindings.findChildViewById(rootView, id);
      if (containerSubmitButton2 == null) {
        break missingId;
      }

      id = R.id.container_submit_price;
      LinearLayout containerSubmitPrice = ViewBindings.findChildViewById(rootView, id);
      if (containerSubmitPrice == null) {
        break missingId;
      }

      id = R.id.description_expandable_text;
      TextInputLayout descriptionExpandableText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionExpandableText == null) {
        break missingId;
      }

      id = R.id.description_textfield;
      TextInputEditText descriptionTextfield = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextfield == null) {
        break missingId;
      }

      id = R.id.expand_button;
      TextView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.expand_button2;
      TextView expandButton2 = ViewBindings.findChildViewById(rootView, id);
      if (expandButton2 == null) {
        break missingId;
      }

      id = R.id.expand_button3;
      TextView expandButton3 = ViewBindings.findChildViewById(rootView, id);
      if (expandButton3 == null) {
        break missingId;
      }

      id = R.id.expand_button4;
      TextView expandButton4 = ViewBindings.findChildViewById(rootView, id);
      if (expandButton4 == null) {
        break missingId;
      }

      id = R.id.expand_button5;
      TextView expandButton5 = ViewBindings.findChildViewById(rootView, id);
      if (expandButton5 == null) {
        break missingId;
      }

      id = R.id.expandable_layout_0;
      ExpandableLayout expandableLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout0 == null) {
        break missingId;
      }

      id = R.id.expandable_layout_2;
      ExpandableLayout expandableLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout2 == null) {
        break missingId;
      }

      id = R.id.expandable_layout_3;
      ExpandableLayout expandableLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout3 == null) {
        break missingId;
      }

      id = R.id.expandable_layout_4;
      ExpandableLayout expandableLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout4 == null) {
        break missingId;
      }

      id = R.id.expandable_layout_5;
      ExpandableLayout expandableLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout5 == null) {
        break missingId;
      }

      id = R.id.general_changes_textfield;
      TextInputEditText generalChangesTextfield = ViewBindings.findChildViewById(rootView, id);
      if (generalChangesTextfield == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_name_header;
      TextView imageNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageNameHeader == null) {
        break missingId;
      }

      id = R.id.image_name_logo;
      TextView imageNameLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageNameLogo == null) {
        break missingId;
      }

      id = R.id.pbBarHeader;
      ProgressBar pbBarHeader = ViewBindings.findChildViewById(rootView, id);
      if (pbBarHeader == null) {
        break missingId;
      }

      id = R.id.pbSubmitBtn;
      ProgressBar pbSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (pbSubmitBtn == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.remove_tabs_textfield;
      TextInputEditText removeTabsTextfield = ViewBindings.findChildViewById(rootView, id);
      if (removeTabsTextfield == null) {
        break missingId;
      }

      id = R.id.request_confirm_pay;
      TextView requestConfirmPay = ViewBindings.findChildViewById(rootView, id);
      if (requestConfirmPay == null) {
        break missingId;
      }

      id = R.id.request_total;
      TextView requestTotal = ViewBindings.findChildViewById(rootView, id);
      if (requestTotal == null) {
        break missingId;
      }

      id = R.id.screenshot_textfield;
      TextInputEditText screenshotTextfield = ViewBindings.findChildViewById(rootView, id);
      if (screenshotTextfield == null) {
        break missingId;
      }

      id = R.id.tv_cost_summary;
      TextView tvCostSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvCostSummary == null) {
        break missingId;
      }

      id = R.id.uploadHeaderButton;
      Button uploadHeaderButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadHeaderButton == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means no break occurred and every local holds a
      // non-null view.
      id = R.id.uploadLogoButton;
      Button uploadLogoButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogoButton == null) {
        break missingId;
      }

      // rootView is cast again for the root field and is also passed as SubmitFragment, so both
      // fields refer to the same LinearLayout.
      return new FragmentChangeRequestContainerBinding((LinearLayout) rootView, SubmitFragment,
          addTabsTextfield, appLogo, bar1, bar2, bar3, bar4, bar5, btnPayWithCard, btnSubmit,
          btnSubmit2, binding_btnSubmitPay, cardInputWidget, containerButtonsPay,
          containerSubmitButton, containerSubmitButton2, containerSubmitPrice,
          descriptionExpandableText, descriptionTextfield, expandButton, expandButton2,
          expandButton3, expandButton4, expandButton5, expandableLayout0, expandableLayout2,
          expandableLayout3, expandableLayout4, expandableLayout5, generalChangesTextfield, header,
          imageNameHeader, imageNameLogo, pbBarHeader, pbSubmitBtn, progressBar2,
          removeTabsTextfield, requestConfirmPay, requestTotal, screenshotTextfield, tvCostSummary,
          uploadHeaderButton, uploadLogoButton);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry, so a
    // missing bar_3 gives a message ending in id/bar_3.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names only the first missing view; nothing is returned and no partial binding
    // is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
