/*
 * Holds typed references to the required views of the fragment_online_booking_settings layout,
 * whose root is a RelativeLayout, so fragment code can read and change them directly. Instances
 * come only from bind. bind is reached either directly with an existing root or through the
 * inflate overloads, which build the tree first. It looks up 46 children by resource ID in a fixed
 * sequence, stops at the first absent one and throws a NullPointerException naming it. Otherwise
 * it passes every found view, plus the root, into the private constructor. The content field and
 * getRoot return the same root object.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_online_booking.R;

public final class FragmentOnlineBookingSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind sets it to the same object as content.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout agreementContainer;

  @NonNull
  public final TextView anyMasterDesc;

  /**
   * Bound to R.id.any_master_desc_1. The digit suffix in each of these fields mirrors the
   * underscore-separated suffix in its ID.
   */
  @NonNull
  public final TextView anyMasterDesc1;

  @NonNull
  public final TextView anyMasterDesc2;

  /**
   * Typed CardView, so bind throws ClassCastException, not NullPointerException, if the view under
   * any_master_setting_container is of another class.
   */
  @NonNull
  public final CardView anyMasterSettingContainer;

  @NonNull
  public final TextView anyMasterValue;

  /**
   * Declared as a TextView. Its ID, R.id.btnSave, is in the same camel case as the field, unlike
   * the snake-case IDs around it.
   */
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final CardView companyRating;

  @NonNull
  public final TextView companyRatingDesc;

  @NonNull
  public final ConstraintLayout consentMarketing;

  @NonNull
  public final CardView consentMarketingCard;

  @NonNull
  public final TextView consentMarketingDesc;

  /**
   * A MaterialSwitch from the Material Components library. A view with this ID of any other class
   * makes bind fail with ClassCastException.
   */
  @NonNull
  public final MaterialSwitch consentMarketingSwitch;

  @NonNull
  public final ConstraintLayout consentPersonalData;

  @NonNull
  public final TextView consentPersonalDataDesc;

  /**
   * Not looked up by ID. bind fills it by casting the root, so it is the very object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final CardView cvBlackList;

  @NonNull
  public final CardView cvFixTime;

  @NonNull
  public final CardView cvMinTime;

  @NonNull
  public final CardView cvOptimal;

  @NonNull
  public final TextView descriptionOptimalTime;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView masterRating;

  @NonNull
  public final TextView masterRatingDesc;

  /**
   * Found as a descendant of the root by R.id.nsvOnlineBookingSettings, so it is a different
   * object from content.
   */
  @NonNull
  public final NestedScrollView nsvOnlineBookingSettings;

  @NonNull
  public final RelativeLayout rlBlackList;

  @NonNull
  public final RelativeLayout rlFixTime;

  @NonNull
  public final RelativeLayout rlMinTime;

  @NonNull
  public final RelativeLayout rlOptimal;

  /**
   * Typed as plain View, so any view class under R.id.separatorOptimal is accepted.
   */
  @NonNull
  public final View separatorOptimal;

  @NonNull
  public final RelativeLayout settingsContainer;

  /**
   * Bound to R.id.settings_OPD. The field drops the underscore but keeps the capitals.
   */
  @NonNull
  public final CardView settingsOPD;

  @NonNull
  public final MaterialSwitch swOptimalValue;

  /**
   * Bound to R.id.textView21, with the field named exactly as the ID.
   */
  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView titleCompanyRating;

  @NonNull
  public final TextView titleRatingSettings;

  @NonNull
  public final TextView tvAttentionOnlineEntry;

  @NonNull
  public final TextView tvBlackListHint;

  @NonNull
  public final TextView tvBlackListHintMore;

  @NonNull
  public final TextView tvBlackListValue;

  @NonNull
  public final TextView tvBlockedClients;

  /**
   * Comes from R.id.tv_company_rating. titleCompanyRating and companyRating use their own IDs, so
   * the three are separate views.
   */
  @NonNull
  public final TextView tvCompanyRating;

  @NonNull
  public final TextView tvFixedTimeHint;

  @NonNull
  public final TextView tvMasterRating;

  @NonNull
  public final TextView tvMinTimeHint;

  @NonNull
  public final TextView tvMinTimeValue;

  @NonNull
  public final TextView tvOptimalHint;

  /**
   * Private, so instances come only from bind. It stores each reference as given and does no
   * checking of its own, relying on bind to have rejected absent views.
   */
  private FragmentOnlineBookingSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout agreementContainer, @NonNull TextView anyMasterDesc,
      @NonNull TextView anyMasterDesc1, @NonNull TextView anyMasterDesc2,
      @NonNull CardView anyMasterSettingContainer, @NonNull TextView anyMasterValue,
      @NonNull TextView btnSave, @NonNull CardView companyRating,
      @NonNull TextView companyRatingDesc, @NonNull ConstraintLayout consentMarketing,
      @NonNull CardView consentMarketingCard, @NonNull TextView consentMarketingDesc,
      @NonNull MaterialSwitch consentMarketingSwitch,
      @NonNull ConstraintLayout consentPersonalData, @NonNull TextView consentPersonalDataDesc,
      @NonNull RelativeLayout content, @NonNull CardView cvBlackList, @NonNull CardView cvFixTime,
      @NonNull CardView cvMinTime, @NonNull CardView cvOptimal,
      @NonNull TextView descriptionOptimalTime, @NonNull ImageView imageView,
      @NonNull CardView masterRating, @NonNull TextView masterRatingDesc,
      @NonNull NestedScrollView nsvOnlineBookingSettings, @NonNull RelativeLayout rlBlackList,
      @NonNull RelativeLayout rlFixTime, @NonNull RelativeLayout rlMinTime,
      @NonNull RelativeLayout rlOptimal, @NonNull View separatorOptimal,
      @NonNull RelativeLayout settingsContainer, @NonNull CardView settingsOPD,
      @NonNull MaterialSwitch swOptimalValue, @NonNull TextView textView21,
      @NonNull TextView titleCompanyRating, @NonNull TextView titleRatingSettings,
      @NonNull TextView tvAttentionOnlineEntry, @NonNull TextView tvBlackListHint,
      @NonNull TextView tvBlackListHintMore, @NonNull TextView tvBlackListValue,
      @NonNull TextView tvBlockedClients, @NonNull TextView tvCompanyRating,
      @NonNull TextView tvFixedTimeHint, @NonNull TextView tvMasterRating,
      @NonNull TextView tvMinTimeHint, @NonNull TextView tvMinTimeValue,
      @NonNull TextView tvOptimalHint) {
    // Assignments only. Every field is final and set once here, so a binding never switches to a
    // different view later.
    this.rootView = rootView;
    this.agreementContainer = agreementContainer;
    this.anyMasterDesc = anyMasterDesc;
    this.anyMasterDesc1 = anyMasterDesc1;
    this.anyMasterDesc2 = anyMasterDesc2;
    this.anyMasterSettingContainer = anyMasterSettingContainer;
    this.anyMasterValue = anyMasterValue;
    this.btnSave = btnSave;
    this.companyRating = companyRating;
    this.companyRatingDesc = companyRatingDesc;
    this.consentMarketing = consentMarketing;
    this.consentMarketingCard = consentMarketingCard;
    this.consentMarketingDesc = consentMarketingDesc;
    this.consentMarketingSwitch = consentMarketingSwitch;
    this.consentPersonalData = consentPersonalData;
    this.consentPersonalDataDesc = consentPersonalDataDesc;
    this.content = content;
    this.cvBlackList = cvBlackList;
    this.cvFixTime = cvFixTime;
    this.cvMinTime = cvMinTime;
    this.cvOptimal = cvOptimal;
    this.descriptionOptimalTime = descriptionOptimalTime;
    this.imageView = imageView;
    this.masterRating = masterRating;
    this.masterRatingDesc = masterRatingDesc;
    this.nsvOnlineBookingSettings = nsvOnlineBookingSettings;
    this.rlBlackList = rlBlackList;
    this.rlFixTime = rlFixTime;
    this.rlMinTime = rlMinTime;
    this.rlOptimal = rlOptimal;
    this.separatorOptimal = separatorOptimal;
    this.settingsContainer = settingsContainer;
    this.settingsOPD = settingsOPD;
    this.swOptimalValue = swOptimalValue;
    this.textView21 = textView21;
    this.titleCompanyRating = titleCompanyRating;
    this.titleRatingSettings = titleRatingSettings;
    this.tvAttentionOnlineEntry = tvAttentionOnlineEntry;
    this.tvBlackListHint = tvBlackListHint;
    this.tvBlackListHintMore = tvBlackListHintMore;
    this.tvBlackListValue = tvBlackListValue;
    this.tvBlockedClients = tvBlockedClients;
    this.tvCompanyRating = tvCompanyRating;
    this.tvFixedTimeHint = tvFixedTimeHint;
    this.tvMasterRating = tvMasterRating;
    this.tvMinTimeHint = tvMinTimeHint;
    this.tvMinTimeValue = tvMinTimeValue;
    this.tvOptimalHint = tvOptimalHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, narrowing ViewBinding's View return type so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentOnlineBookingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not converted into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineBookingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from it, while the call
    // still returns the root itself, which bind needs. Attaching then happens below.
    View root = inflater.inflate(R.layout.fragment_online_booking_settings, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineBookingSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID left in id.
    int id;
    // Checks run in the order written, not grouped by type. If several views are absent, only the
    // earliest in this order is reported.
    missingId: {
      id = R.id.agreement_container;
      // findChildViewById returns null when rootView is not a ViewGroup, so a non-container root
      // fails right here on agreement_container.
      LinearLayout agreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreementContainer == null) {
        break missingId;
      }

      id = R.id.any_master_desc;
      TextView anyMasterDesc = ViewBindings.findChildViewById(rootView, id);
      if (anyMasterDesc == null) {
        break missingId;
      }

      id = R.id.any_master_desc_1;
      TextView anyMasterDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (anyMasterDesc1 == null) {
        break missingId;
      }

      id = R.id.any_master_desc_2;
      TextView anyMasterDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (anyMasterDesc2 == null) {
        break missingId;
      }

      id = R.id.any_master_setting_container;
      CardView anyMasterSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (anyMasterSettingContainer == null) {
        break missingId;
      }

      id = R.id.any_master_value;
      TextView anyMasterValue = ViewBindings.findChildViewById(rootView, id);
      if (anyMasterValue == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.company_rating;
      CardView companyRating = ViewBindings.findChildViewById(rootView, id);
      if (companyRating == null) {
        break missingId;
      }

      id = R.id.company_rating_desc;
      TextView companyRatingDesc = ViewBindings.findChildViewById(rootView, id);
      if (companyRatingDesc == null) {
        break missingId;
      }

      id = R.id.consent_marketing;
      // The search reaches any depth below the root, not only direct children. If an ID occurs
      // more than once, the first match in child order wins.
      ConstraintLayout consentMarketing = ViewBindings.findChildViewById(rootView, id);
      if (consentMarketing == null) {
        break missingId;
      }

      id = R.id.consent_marketing_card;
      CardView consentMarketingCard = ViewBindings.findChildViewById(rootView, id);
      if (consentMarketingCard == null) {
        break missingId;
      }

      id = R.id.consent_marketing_desc;
      TextView consentMarketingDesc = ViewBindings.findChildViewById(rootView, id);
      if (consentMarketingDesc == null) {
        break missingId;
      }

      id = R.id.consent_marketing_switch;
      MaterialSwitch consentMarketingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (consentMarketingSwitch == null) {
        break missingId;
      }

      id = R.id.consent_personal_data;
      ConstraintLayout consentPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (consentPersonalData == null) {
        break missingId;
      }

      id = R.id.consent_personal_data_desc;
      TextView consentPersonalDataDesc = ViewBindings.findChildViewById(rootView, id);
      if (consentPersonalDataDesc == null) {
        break missingId;
      }

      // The root is not searched by findChildViewById, so content is taken by cast. This cast, and
      // the one in the constructor call, throw ClassCastException for a root that is not a
      // RelativeLayout, but only after the 15 lookups above have succeeded.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.cvBlackList;
      CardView cvBlackList = ViewBindings.findChildViewById(rootView, id);
      if (cvBlackList == null) {
        break missingId;
      }

      id = R.id.cvFixTime;
      CardView cvFixTime = ViewBindings.findChildViewById(rootView, id);
      if (cvFixTime == null) {
        break missingId;
      }

      id = R.id.cvMinTime;
      CardView cvMinTime = ViewBindings.findChildViewById(rootView, id);
      if (cvMinTime == null) {
        break missingId;
      }

      id = R.id.cvOptimal;
      CardView cvOptimal = ViewBindings.findChildViewById(rootView, id);
      if (cvOptimal == null) {
        break missingId;
      }

      id = R.id.description_optimal_time;
      TextView descriptionOptimalTime = ViewBindings.findChildViewById(rootView, id);
      if (descriptionOptimalTime == null) {
        break missingId;
      }

      id = R.id.imageView;
      // Field and ID are both imageView. The ImageView-typed local accepts an ImageView or any
      // subclass.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.master_rating;
      CardView masterRating = ViewBindings.findChildViewById(rootView, id);
      if (masterRating == null) {
        break missingId;
      }

      id = R.id.master_rating_desc;
      TextView masterRatingDesc = ViewBindings.findChildViewById(rootView, id);
      if (masterRatingDesc == null) {
        break missingId;
      }

      id = R.id.nsvOnlineBookingSettings;
      // A NestedScrollView found by ID inside the root, unlike the direct-link binding, whose
      // scroll view is the root itself.
      NestedScrollView nsvOnlineBookingSettings = ViewBindings.findChildViewById(rootView, id);
      if (nsvOnlineBookingSettings == null) {
        break missingId;
      }

      id = R.id.rlBlackList;
      RelativeLayout rlBlackList = ViewBindings.findChildViewById(rootView, id);
      if (rlBlackList == null) {
        break missingId;
      }

      id = R.id.rlFixTime;
      RelativeLayout rlFixTime = ViewBindings.findChildViewById(rootView, id);
      if (rlFixTime == null) {
        break missingId;
      }

      id = R.id.rlMinTime;
      RelativeLayout rlMinTime = ViewBindings.findChildViewById(rootView, id);
      if (rlMinTime == null) {
        break missingId;
      }

      id = R.id.rlOptimal;
      RelativeLayout rlOptimal = ViewBindings.findChildViewById(rootView, id);
      if (rlOptimal == null) {
        break missingId;
      }

      id = R.id.separatorOptimal;
      // Assigned to a plain View local, so this lookup can fail only because the view is absent,
      // never because of its class.
      View separatorOptimal = ViewBindings.findChildViewById(rootView, id);
      if (separatorOptimal == null) {
        break missingId;
      }

      id = R.id.settings_container;
      RelativeLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.settings_OPD;
      // The ID constant is settings_OPD, with underscore and capitals, which differs from the
      // camel-case field name.
      CardView settingsOPD = ViewBindings.findChildViewById(rootView, id);
      if (settingsOPD == null) {
        break missingId;
      }

      id = R.id.swOptimalValue;
      // A second MaterialSwitch besides consentMarketingSwitch. Both must be that class or a
      // subclass for the assignment to succeed.
      MaterialSwitch swOptimalValue = ViewBindings.findChildViewById(rootView, id);
      if (swOptimalValue == null) {
        break missingId;
      }

      id = R.id.textView21;
      // Bound to R.id.textView21. Any layout change must keep this ID, or bind fails here.
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.title_company_rating;
      TextView titleCompanyRating = ViewBindings.findChildViewById(rootView, id);
      if (titleCompanyRating == null) {
        break missingId;
      }

      id = R.id.title_rating_settings;
      TextView titleRatingSettings = ViewBindings.findChildViewById(rootView, id);
      if (titleRatingSettings == null) {
        break missingId;
      }

      id = R.id.tvAttentionOnlineEntry;
      // A missing view from here on still discards every view found so far, since nothing is kept
      // until the constructor runs.
      TextView tvAttentionOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvAttentionOnlineEntry == null) {
        break missingId;
      }

      id = R.id.tvBlackListHint;
      TextView tvBlackListHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBlackListHint == null) {
        break missingId;
      }

      id = R.id.tvBlackListHintMore;
      TextView tvBlackListHintMore = ViewBindings.findChildViewById(rootView, id);
      if (tvBlackListHintMore == null) {
        break missingId;
      }

      id = R.id.tvBlackListValue;
      TextView tvBlackListValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlackListValue == null) {
        break missingId;
      }

      id = R.id.tvBlockedClients;
      TextView tvBlockedClients = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockedClients == null) {
        break missingId;
      }

      id = R.id.tv_company_rating;
      // ID naming switches between snake case and camel case, so each R.id constant must match the
      // layout exactly. Here it is tv_company_rating for the field tvCompanyRating.
      TextView tvCompanyRating = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyRating == null) {
        break missingId;
      }

      id = R.id.tvFixedTimeHint;
      TextView tvFixedTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFixedTimeHint == null) {
        break missingId;
      }

      id = R.id.tv_master_rating;
      TextView tvMasterRating = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterRating == null) {
        break missingId;
      }

      id = R.id.tvMinTimeHint;
      TextView tvMinTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTimeHint == null) {
        break missingId;
      }

      id = R.id.tvMinTimeValue;
      TextView tvMinTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTimeValue == null) {
        break missingId;
      }

      id = R.id.tvOptimalHint;
      TextView tvOptimalHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOptimalHint == null) {
        break missingId;
      }

      // Reached only when all 46 lookups succeeded. The root is cast again and also passed as
      // content, so rootView and content hold the same object.
      return new FragmentOnlineBookingSettingsBinding((RelativeLayout) rootView, agreementContainer,
          anyMasterDesc, anyMasterDesc1, anyMasterDesc2, anyMasterSettingContainer, anyMasterValue,
          btnSave, companyRating, companyRatingDesc, consentMarketing, consentMarketingCard,
          consentMarketingDesc, consentMarketingSwitch, consentPersonalData, consentPersonalDataDesc,
          content, cvBlackList, cvFixTime, cvMinTime, cvOptimal, descriptionOptimalTime, imageView,
          masterRating, masterRatingDesc, nsvOnlineBookingSettings, rlBlackList, rlFixTime,
          rlMinTime, rlOptimal, separatorOptimal, settingsContainer, settingsOPD, swOptimalValue,
          textView21, titleCompanyRating, titleRatingSettings, tvAttentionOnlineEntry, tvBlackListHint,
          tvBlackListHintMore, tvBlackListValue, tvBlockedClients, tvCompanyRating, tvFixedTimeHint,
          tvMasterRating, tvMinTimeHint, tvMinTimeValue, tvOptimalHint);
    }
    // id still holds the constant set just before the failed lookup. For example, if
    // swOptimalValue is absent, the message ends in package:id/swOptimalValue, and later views
    // such as textView21 are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
