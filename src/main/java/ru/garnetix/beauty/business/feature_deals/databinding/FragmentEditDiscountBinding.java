/*
 * Binds the fragment_edit_discount layout, whose root is a ScrollView, to typed final fields so
 * callers do not have to call findViewById themselves. Either inflate overload inflates the layout
 * and hands its root to bind. bind looks up each required child id in a fixed order and passes the
 * found views to the private constructor. A binding is built only when all 40 child lookups
 * succeed. The first missing id stops the search with a NullPointerException that names that
 * resource, and discountLayout is the root itself rather than a looked-up child.
 */
package ru.garnetix.beauty.business.feature_deals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_deals.R;

public final class FragmentEditDiscountBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it with the same object it stores in
   * discountLayout.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView actionStatusButton;

  @NonNull
  public final ImageView addNewInterior;

  @NonNull
  public final LinearLayout blockedArea;

  @NonNull
  public final RelativeLayout buttonArea;

  @NonNull
  public final TextView changeLogo;

  @NonNull
  public final TextView countServices;

  @NonNull
  public final RelativeLayout discountArea;

  /**
   * Not a looked-up child: bind assigns the root view itself here, so discountLayout and getRoot()
   * return the same ScrollView instance.
   */
  @NonNull
  public final ScrollView discountLayout;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final TextView editDescription;

  @NonNull
  public final ImageView editName;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final RelativeLayout endTimeArea;

  /**
   * Stored as found; no adapter or layout manager is set here, so the code using this binding must
   * supply both before any items appear.
   */
  @NonNull
  public final RecyclerView gallery;

  @NonNull
  public final LinearLayout galleryArea;

  @NonNull
  public final TextView galleryHint;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout logoArea;

  @NonNull
  public final ImageView logoBackground;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout publishArea;

  @NonNull
  public final TextView publishButton;

  /**
   * Like gallery, this list is bound bare, and setting its adapter and layout manager is left to
   * the caller.
   */
  @NonNull
  public final RecyclerView reasonsList;

  @NonNull
  public final RelativeLayout rlCategories;

  @NonNull
  public final TextView services;

  @NonNull
  public final RelativeLayout servicesButton;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final RelativeLayout startTimeArea;

  @NonNull
  public final ImageView statusBadge;

  @NonNull
  public final LinearLayout statusDetails;

  @NonNull
  public final TextView statusValue;

  @NonNull
  public final TextView textTitleEntryPeriod;

  @NonNull
  public final TextView tvCategoryValue;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final LinearLayout typeArea;

  /**
   * Bound as an independent field next to typeMoment and typeTime; this class neither reads the
   * checked button nor links the group to those two fields.
   */
  @NonNull
  public final RadioGroup typeChoose;

  @NonNull
  public final TextView typeDescription;

  @NonNull
  public final RadioButton typeMoment;

  @NonNull
  public final RadioButton typeTime;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor does no checks of its own.
   */
  private FragmentEditDiscountBinding(@NonNull ScrollView rootView,
      @NonNull TextView actionStatusButton, @NonNull ImageView addNewInterior,
      @NonNull LinearLayout blockedArea, @NonNull RelativeLayout buttonArea,
      @NonNull TextView changeLogo, @NonNull TextView countServices,
      @NonNull RelativeLayout discountArea, @NonNull ScrollView discountLayout,
      @NonNull TextView discountValue, @NonNull TextView editDescription,
      @NonNull ImageView editName, @NonNull TextView endTime, @NonNull RelativeLayout endTimeArea,
      @NonNull RecyclerView gallery, @NonNull LinearLayout galleryArea,
      @NonNull TextView galleryHint, @NonNull ImageView logo, @NonNull RelativeLayout logoArea,
      @NonNull ImageView logoBackground, @NonNull LinearLayout mainView, @NonNull TextView message,
      @NonNull TextView nameText, @NonNull LinearLayout publishArea,
      @NonNull TextView publishButton, @NonNull RecyclerView reasonsList,
      @NonNull RelativeLayout rlCategories, @NonNull TextView services,
      @NonNull RelativeLayout servicesButton, @NonNull TextView startTime,
      @NonNull RelativeLayout startTimeArea, @NonNull ImageView statusBadge,
      @NonNull LinearLayout statusDetails, @NonNull TextView statusValue,
      @NonNull TextView textTitleEntryPeriod, @NonNull TextView tvCategoryValue,
      @NonNull TextView tvDescription, @NonNull LinearLayout typeArea,
      @NonNull RadioGroup typeChoose, @NonNull TextView typeDescription,
      @NonNull RadioButton typeMoment, @NonNull RadioButton typeTime) {
    // Plain assignments only; no listeners, text or visibility are set, so each view keeps what
    // the layout XML defines.
    this.rootView = rootView;
    this.actionStatusButton = actionStatusButton;
    this.addNewInterior = addNewInterior;
    this.blockedArea = blockedArea;
    this.buttonArea = buttonArea;
    this.changeLogo = changeLogo;
    this.countServices = countServices;
    this.discountArea = discountArea;
    this.discountLayout = discountLayout;
    this.discountValue = discountValue;
    this.editDescription = editDescription;
    this.editName = editName;
    this.endTime = endTime;
    this.endTimeArea = endTimeArea;
    this.gallery = gallery;
    this.galleryArea = galleryArea;
    this.galleryHint = galleryHint;
    this.logo = logo;
    this.logoArea = logoArea;
    this.logoBackground = logoBackground;
    this.mainView = mainView;
    this.message = message;
    this.nameText = nameText;
    this.publishArea = publishArea;
    this.publishButton = publishButton;
    this.reasonsList = reasonsList;
    this.rlCategories = rlCategories;
    this.services = services;
    this.servicesButton = servicesButton;
    this.startTime = startTime;
    this.startTimeArea = startTimeArea;
    this.statusBadge = statusBadge;
    this.statusDetails = statusDetails;
    this.statusValue = statusValue;
    this.textTitleEntryPeriod = textTitleEntryPeriod;
    this.tvCategoryValue = tvCategoryValue;
    this.tvDescription = tvDescription;
    this.typeArea = typeArea;
    this.typeChoose = typeChoose;
    this.typeDescription = typeDescription;
    this.typeMoment = typeMoment;
    this.typeTime = typeTime;
  }

  /**
   * Satisfies ViewBinding by returning the root ScrollView, the same instance held in
   * discountLayout.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment, so the inflater has no parent from
   * which to build layout params for the root.
   */
  @NonNull
  public static FragmentEditDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one call; when attachToParent is true, parent must be non-null because
   * the root is added to it directly.
   */
  @NonNull
  public static FragmentEditDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachment is wanted. The parent still lets the
    // inflater build layout params for the root, and the returned view is the layout's own root
    // rather than the parent, which bind requires.
    View root = inflater.inflate(R.layout.fragment_edit_discount, parent, false);
    // Attachment is done here with addView after inflation, so the view passed to bind is still
    // the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates all lookups to bind, so inflate and bind fail the same way on an incomplete
    // layout.
    return bind(root);
  }

  /**
   * Binds an already inflated tree. rootView must be a ScrollView, because it is cast to one for
   * both the root and discountLayout. It must also contain every required id among its
   * descendants.
   */
  @NonNull
  public static FragmentEditDiscountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The labeled block is left only by a break after a failed lookup or by the return at its end,
    // so the code after it runs only on failure, with id holding the id that was not found.
    missingId: {
      // Each step sets id before searching, so a null result reports exactly this view. Lookups
      // run in this order and stop at the first miss, so later views are never searched.
      id = R.id.action_status_button;
      TextView actionStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (actionStatusButton == null) {
        break missingId;
      }

      id = R.id.add_new_interior;
      ImageView addNewInterior = ViewBindings.findChildViewById(rootView, id);
      if (addNewInterior == null) {
        break missingId;
      }

      id = R.id.blocked_area;
      LinearLayout blockedArea = ViewBindings.findChildViewById(rootView, id);
      if (blockedArea == null) {
        break missingId;
      }

      id = R.id.button_area;
      RelativeLayout buttonArea = ViewBindings.findChildViewById(rootView, id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.change_logo;
      TextView changeLogo = ViewBindings.findChildViewById(rootView, id);
      if (changeLogo == null) {
        break missingId;
      }

      id = R.id.count_services;
      TextView countServices = ViewBindings.findChildViewById(rootView, id);
      if (countServices == null) {
        break missingId;
      }

      id = R.id.discount_area;
      RelativeLayout discountArea = ViewBindings.findChildViewById(rootView, id);
      if (discountArea == null) {
        break missingId;
      }

      // The cast sits between lookups. With a non-ScrollView root, a missing view among the seven
      // above is still reported as a NullPointerException; otherwise this line throws
      // ClassCastException before the remaining lookups.
      ScrollView discountLayout = (ScrollView) rootView;

      id = R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.edit_description;
      TextView editDescription = ViewBindings.findChildViewById(rootView, id);
      if (editDescription == null) {
        break missingId;
      }

      id = R.id.edit_name;
      ImageView editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.end_time_area;
      RelativeLayout endTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (endTimeArea == null) {
        break missingId;
      }

      id = R.id.gallery;
      RecyclerView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.gallery_area;
      LinearLayout galleryArea = ViewBindings.findChildViewById(rootView, id);
      if (galleryArea == null) {
        break missingId;
      }

      id = R.id.gallery_hint;
      TextView galleryHint = ViewBindings.findChildViewById(rootView, id);
      if (galleryHint == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_area;
      RelativeLayout logoArea = ViewBindings.findChildViewById(rootView, id);
      if (logoArea == null) {
        break missingId;
      }

      id = R.id.logo_background;
      ImageView logoBackground = ViewBindings.findChildViewById(rootView, id);
      if (logoBackground == null) {
        break missingId;
      }

      id = R.id.main_view;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.publish_area;
      LinearLayout publishArea = ViewBindings.findChildViewById(rootView, id);
      if (publishArea == null) {
        break missingId;
      }

      id = R.id.publish_button;
      TextView publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.reasons_list;
      RecyclerView reasonsList = ViewBindings.findChildViewById(rootView, id);
      if (reasonsList == null) {
        break missingId;
      }

      id = R.id.rlCategories;
      RelativeLayout rlCategories = ViewBindings.findChildViewById(rootView, id);
      if (rlCategories == null) {
        break missingId;
      }

      id = R.id.services;
      TextView services = ViewBindings.findChildViewById(rootView, id);
      if (services == null) {
        break missingId;
      }

      id = R.id.services_button;
      RelativeLayout servicesButton = ViewBindings.findChildViewById(rootView, id);
      if (servicesButton == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.start_time_area;
      RelativeLayout startTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (startTimeArea == null) {
        break missingId;
      }

      id = R.id.status_badge;
      ImageView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.status_details;
      LinearLayout statusDetails = ViewBindings.findChildViewById(rootView, id);
      if (statusDetails == null) {
        break missingId;
      }

      id = R.id.status_value;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = R.id.text_title_entry_period;
      TextView textTitleEntryPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textTitleEntryPeriod == null) {
        break missingId;
      }

      id = R.id.tvCategoryValue;
      TextView tvCategoryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryValue == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.type_area;
      LinearLayout typeArea = ViewBindings.findChildViewById(rootView, id);
      if (typeArea == null) {
        break missingId;
      }

      id = R.id.type_choose;
      RadioGroup typeChoose = ViewBindings.findChildViewById(rootView, id);
      if (typeChoose == null) {
        break missingId;
      }

      id = R.id.type_description;
      TextView typeDescription = ViewBindings.findChildViewById(rootView, id);
      if (typeDescription == null) {
        break missingId;
      }

      id = R.id.type_moment;
      RadioButton typeMoment = ViewBindings.findChildViewById(rootView, id);
      if (typeMoment == null) {
        break missingId;
      }

      id = R.id.type_time;
      RadioButton typeTime = ViewBindings.findChildViewById(rootView, id);
      if (typeTime == null) {
        break missingId;
      }

      // Reached only when every lookup returned a non-null view; the root cast here matches the
      // one already made for discountLayout.
      return new FragmentEditDiscountBinding((ScrollView) rootView, actionStatusButton,
          addNewInterior, blockedArea, buttonArea, changeLogo, countServices, discountArea,
          discountLayout, discountValue, editDescription, editName, endTime, endTimeArea, gallery,
          galleryArea, galleryHint, logo, logoArea, logoBackground, mainView, message, nameText,
          publishArea, publishButton, reasonsList, rlCategories, services, servicesButton, startTime,
          startTimeArea, statusBadge, statusDetails, statusValue, textTitleEntryPeriod,
          tvCategoryValue, tvDescription, typeArea, typeChoose, typeDescription, typeMoment,
          typeTime);
    }
    // getResourceName turns the numeric id into its full resource name. For a layout lacking
    // gallery, the message therefore ends in id/gallery instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended with concat, and callers of either inflate overload see this
    // same exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
