/*
 * Binds the views of the fragment_online_booking_settings layout to typed final fields, so a
 * caller gets each child once instead of looking it up again. Callers either inflate the layout or
 * bind a view that already exists. Inflating then binds the new root, and both paths end in the
 * private constructor, which only stores references. bind looks up each id in a fixed order and
 * fails on the first one absent. The root must be a RelativeLayout, because bind casts it and also
 * exposes it as content.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.R;

public final class FragmentOnlineBookingSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same object as content, because bind passes the one root view
   * for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView anyMasterDesc;

  @NonNull
  public final TextView anyMasterDesc1;

  @NonNull
  public final TextView anyMasterDesc2;

  @NonNull
  public final CardView anyMasterSettingContainer;

  @NonNull
  public final TextView anyMasterValue;

  @NonNull
  public final TextView btnSave;

  /**
   * Not a separate child: bind fills this by casting the root rather than looking up an id, so
   * content and getRoot() are the same view.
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
  public final RelativeLayout rlBlackList;

  @NonNull
  public final RelativeLayout rlFixTime;

  @NonNull
  public final RelativeLayout rlMinTime;

  @NonNull
  public final RelativeLayout rlOptimal;

  /**
   * Typed as plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View separatorOptimal;

  /**
   * The only field typed MaterialSwitch; its lookup in bind fails with a cast error if the view
   * under this id is some other class.
   */
  @NonNull
  public final MaterialSwitch swOptimalValue;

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

  @NonNull
  public final TextView tvFixedTimeHint;

  @NonNull
  public final TextView tvMinTimeHint;

  @NonNull
  public final TextView tvMinTimeValue;

  @NonNull
  public final TextView tvOptimalHint;

  /**
   * Private, so bind is its only caller, and bind calls it only after every lookup returned
   * non-null. The constructor itself checks nothing and stores each argument as given.
   */
  private FragmentOnlineBookingSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView anyMasterDesc, @NonNull TextView anyMasterDesc1,
      @NonNull TextView anyMasterDesc2, @NonNull CardView anyMasterSettingContainer,
      @NonNull TextView anyMasterValue, @NonNull TextView btnSave, @NonNull RelativeLayout content,
      @NonNull CardView cvBlackList, @NonNull CardView cvFixTime, @NonNull CardView cvMinTime,
      @NonNull CardView cvOptimal, @NonNull TextView descriptionOptimalTime,
      @NonNull RelativeLayout rlBlackList, @NonNull RelativeLayout rlFixTime,
      @NonNull RelativeLayout rlMinTime, @NonNull RelativeLayout rlOptimal,
      @NonNull View separatorOptimal, @NonNull MaterialSwitch swOptimalValue,
      @NonNull TextView tvAttentionOnlineEntry, @NonNull TextView tvBlackListHint,
      @NonNull TextView tvBlackListHintMore, @NonNull TextView tvBlackListValue,
      @NonNull TextView tvBlockedClients, @NonNull TextView tvFixedTimeHint,
      @NonNull TextView tvMinTimeHint, @NonNull TextView tvMinTimeValue,
      @NonNull TextView tvOptimalHint) {
    this.rootView = rootView;
    this.anyMasterDesc = anyMasterDesc;
    this.anyMasterDesc1 = anyMasterDesc1;
    this.anyMasterDesc2 = anyMasterDesc2;
    this.anyMasterSettingContainer = anyMasterSettingContainer;
    this.anyMasterValue = anyMasterValue;
    this.btnSave = btnSave;
    this.content = content;
    this.cvBlackList = cvBlackList;
    this.cvFixTime = cvFixTime;
    this.cvMinTime = cvMinTime;
    this.cvOptimal = cvOptimal;
    this.descriptionOptimalTime = descriptionOptimalTime;
    this.rlBlackList = rlBlackList;
    this.rlFixTime = rlFixTime;
    this.rlMinTime = rlMinTime;
    this.rlOptimal = rlOptimal;
    this.separatorOptimal = separatorOptimal;
    this.swOptimalValue = swOptimalValue;
    this.tvAttentionOnlineEntry = tvAttentionOnlineEntry;
    this.tvBlackListHint = tvBlackListHint;
    this.tvBlackListHintMore = tvBlackListHintMore;
    this.tvBlackListValue = tvBlackListValue;
    this.tvBlockedClients = tvBlockedClients;
    this.tvFixedTimeHint = tvFixedTimeHint;
    this.tvMinTimeHint = tvMinTimeHint;
    this.tvMinTimeValue = tvMinTimeValue;
    this.tvOptimalHint = tvOptimalHint;
  }

  /**
   * Returns the RelativeLayout that bind received, whether it came from inflate or from the
   * caller.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater builds no LayoutParams for the root; the container
   * that later adds the view has to supply them.
   */
  @NonNull
  public static FragmentOnlineBookingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentOnlineBookingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the layout root rather
    // than the parent. The parent still supplies LayoutParams, and bind receives the view it
    // expects.
    View root = inflater.inflate(R.layout.fragment_online_booking_settings, parent, false);
    if (attachToParent) {
      // Adding the view here rather than through the inflater keeps root pointing at the inflated
      // layout, whether or not it was attached.
      parent.addView(root);
    }
    // Binding can still fail after the view was added to parent; in that case the exception leaves
    // the view attached.
    return bind(root);
  }

  /**
   * Searches beneath rootView for every required id. It returns a binding only if all are found,
   * and otherwise throws naming the first absent id.
   */
  @NonNull
  public static FragmentOnlineBookingSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error below.
    int id;
    // A break out of this labeled block skips the return at its end, so control falls through to
    // the throw that follows the block.
    missingId: {
      // Each lookup first stores its id in the shared variable. For example, if any_master_desc_1
      // is absent, id still holds R.id.any_master_desc_1 when the break happens, so the error
      // names that view.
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

      // A cast with no lookup. A root that is not a RelativeLayout throws ClassCastException here,
      // not the missing-view error. That can only happen after the six lookups above have
      // succeeded.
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
      // Typed as View, so a view of any class under this id is accepted.
      View separatorOptimal = ViewBindings.findChildViewById(rootView, id);
      if (separatorOptimal == null) {
        break missingId;
      }

      id = R.id.swOptimalValue;
      // findChildViewById is generic, so its result is cast at this assignment. A view of the
      // wrong class under this id throws ClassCastException instead of taking the null branch.
      MaterialSwitch swOptimalValue = ViewBindings.findChildViewById(rootView, id);
      if (swOptimalValue == null) {
        break missingId;
      }

      id = R.id.tvAttentionOnlineEntry;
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

      id = R.id.tvFixedTimeHint;
      TextView tvFixedTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFixedTimeHint == null) {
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

      // Reached only when all twenty-six lookups succeeded. rootView is cast again here, and it is
      // the same object already passed as content.
      return new FragmentOnlineBookingSettingsBinding((RelativeLayout) rootView, anyMasterDesc,
          anyMasterDesc1, anyMasterDesc2, anyMasterSettingContainer, anyMasterValue, btnSave,
          content, cvBlackList, cvFixTime, cvMinTime, cvOptimal, descriptionOptimalTime,
          rlBlackList, rlFixTime, rlMinTime, rlOptimal, separatorOptimal, swOptimalValue,
          tvAttentionOnlineEntry, tvBlackListHint, tvBlackListHintMore, tvBlackListValue,
          tvBlockedClients, tvFixedTimeHint, tvMinTimeHint, tvMinTimeValue, tvOptimalHint);
    }
    // Resolves the id kept from the failed step to its full resource name, in the
    // package:type/entry form, so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException; callers of inflate and bind get this exception, not a null
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
