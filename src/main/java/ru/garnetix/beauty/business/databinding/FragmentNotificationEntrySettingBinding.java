/*
 * Binds the widgets of a layout whose root is a ConstraintLayout to final fields, including
 * several Guideline views that are never drawn but must still exist. inflate creates the views and
 * hands the root to bind. bind checks each id under the root in declaration order and reuses the
 * root itself for mainLayout. It then either builds the binding or throws with the resource name
 * of the first id it could not find.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.R;

/**
 * Fields are set once in a private constructor, so the only way to get an instance is through
 * bind, directly or via inflate.
 */
public final class FragmentNotificationEntrySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvOnlineEntry;

  @NonNull
  public final CardView cvSimpleEntry;

  @NonNull
  public final TextView descriptionOnlineEntry;

  @NonNull
  public final TextView descriptionSimpleEntry;

  /**
   * Each Guideline is a required lookup like any other field, so removing one from the layout
   * makes bind throw even though nothing visible changes.
   */
  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalEndLinkOrSocialCard;

  @NonNull
  public final Guideline guidelineVerticalEndSiteSettingCard;

  @NonNull
  public final Guideline guidelineVerticalLinkOrSocialCard;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final Guideline guidelineVerticalStartSiteSettingCard;

  /**
   * Filled from the root view, not by id, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialSwitch swOnlineEntry;

  @NonNull
  public final MaterialSwitch swSimpeEntry;

  @NonNull
  public final TextView titleCvOnlineEntry;

  @NonNull
  public final TextView titleSimpleEntry;

  /**
   * Receives sixteen views, and callers never see it: bind passes values only after every lookup
   * succeeded.
   */
  private FragmentNotificationEntrySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvOnlineEntry, @NonNull CardView cvSimpleEntry,
      @NonNull TextView descriptionOnlineEntry, @NonNull TextView descriptionSimpleEntry,
      @NonNull Guideline guidelineVerticalEnd,
      @NonNull Guideline guidelineVerticalEndLinkOrSocialCard,
      @NonNull Guideline guidelineVerticalEndSiteSettingCard,
      @NonNull Guideline guidelineVerticalLinkOrSocialCard, @NonNull Guideline guidelineVerticalStart,
      @NonNull Guideline guidelineVerticalStartSiteSettingCard,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialSwitch swOnlineEntry,
      @NonNull MaterialSwitch swSimpeEntry, @NonNull TextView titleCvOnlineEntry,
      @NonNull TextView titleSimpleEntry) {
    this.rootView = rootView;
    this.cvOnlineEntry = cvOnlineEntry;
    this.cvSimpleEntry = cvSimpleEntry;
    this.descriptionOnlineEntry = descriptionOnlineEntry;
    this.descriptionSimpleEntry = descriptionSimpleEntry;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalEndLinkOrSocialCard = guidelineVerticalEndLinkOrSocialCard;
    this.guidelineVerticalEndSiteSettingCard = guidelineVerticalEndSiteSettingCard;
    this.guidelineVerticalLinkOrSocialCard = guidelineVerticalLinkOrSocialCard;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.guidelineVerticalStartSiteSettingCard = guidelineVerticalStartSiteSettingCard;
    this.mainLayout = mainLayout;
    this.swOnlineEntry = swOnlineEntry;
    this.swSimpeEntry = swSimpeEntry;
    this.titleCvOnlineEntry = titleCvOnlineEntry;
    this.titleSimpleEntry = titleSimpleEntry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationEntrySettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationEntrySettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root, which bind needs, while passing
    // parent still lets the root's layout parameters be built for it.
    View root = inflater.inflate(R.layout.fragment_notification_entry_setting, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens first, so on a missing view the root stays added to parent when bind
    // throws.
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationEntrySettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    // Order matters for the message: with description_simple_entry and title_simple_entry both
    // missing, description_simple_entry is reported because it is checked first.
    missingId: {
      id = R.id.cv_online_entry;
      CardView cvOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (cvOnlineEntry == null) {
        break missingId;
      }

      id = R.id.cv_simple_entry;
      CardView cvSimpleEntry = ViewBindings.findChildViewById(rootView, id);
      if (cvSimpleEntry == null) {
        break missingId;
      }

      id = R.id.description_online_entry;
      TextView descriptionOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (descriptionOnlineEntry == null) {
        break missingId;
      }

      id = R.id.description_simple_entry;
      TextView descriptionSimpleEntry = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSimpleEntry == null) {
        break missingId;
      }

      // The six Guideline lookups run back to back; any one missing stops the block before
      // mainLayout is set.
      id = R.id.guidelineVerticalEnd;
      Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEnd == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalEndLinkOrSocialCard;
      Guideline guidelineVerticalEndLinkOrSocialCard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEndLinkOrSocialCard == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalEndSiteSettingCard;
      Guideline guidelineVerticalEndSiteSettingCard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEndSiteSettingCard == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalLinkOrSocialCard;
      Guideline guidelineVerticalLinkOrSocialCard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalLinkOrSocialCard == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalStart;
      Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStart == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalStartSiteSettingCard;
      Guideline guidelineVerticalStartSiteSettingCard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStartSiteSettingCard == null) {
        break missingId;
      }

      // Cast without lookup. If the root is not a ConstraintLayout this throws ClassCastException,
      // and does so only when all ten earlier lookups succeeded.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.sw_online_entry;
      MaterialSwitch swOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (swOnlineEntry == null) {
        break missingId;
      }

      // Looked up as sw_simpe_entry; the layout must define that exact id or this lookup returns
      // null.
      id = R.id.sw_simpe_entry;
      MaterialSwitch swSimpeEntry = ViewBindings.findChildViewById(rootView, id);
      if (swSimpeEntry == null) {
        break missingId;
      }

      id = R.id.title_cv_online_entry;
      TextView titleCvOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (titleCvOnlineEntry == null) {
        break missingId;
      }

      id = R.id.title_simple_entry;
      TextView titleSimpleEntry = ViewBindings.findChildViewById(rootView, id);
      if (titleSimpleEntry == null) {
        break missingId;
      }

      // Reached only with every view found; the root is cast again and matches the object passed
      // as mainLayout.
      return new FragmentNotificationEntrySettingBinding((ConstraintLayout) rootView, cvOnlineEntry,
          cvSimpleEntry, descriptionOnlineEntry, descriptionSimpleEntry, guidelineVerticalEnd,
          guidelineVerticalEndLinkOrSocialCard, guidelineVerticalEndSiteSettingCard,
          guidelineVerticalLinkOrSocialCard, guidelineVerticalStart,
          guidelineVerticalStartSiteSettingCard, mainLayout, swOnlineEntry, swSimpeEntry,
          titleCvOnlineEntry, titleSimpleEntry);
    }
    // getResourceName gives the full name, package:id/entry, for example one ending in
    // id/cv_online_entry if the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on failure; the NullPointerException carries the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
