/*
 * Holds typed references to the views of the fragment_remind_visit_setting layout, so callers can
 * reach each view without looking it up again. Callers either inflate the layout through an
 * inflate method, which hands the new view tree to bind, or pass an existing tree straight to
 * bind. bind resolves each required child ID in a fixed order and stops at the first one it cannot
 * find, throwing with that ID's resource name. If every ID is found, bind passes each view to the
 * private constructor. The resulting object keeps the references in final fields and exposes the
 * root through getRoot.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentRemindVisitSettingBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is the same ConstraintLayout object that mainLayout refers to, and
   * getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvOnlineEntry;

  @NonNull
  public final CardView cvSimpleEntry;

  @NonNull
  public final ConstraintLayout groupSettingLayoutOnline;

  @NonNull
  public final ConstraintLayout groupSettingLayoutSimple;

  /**
   * The guidelines are looked up like every other view, so a layout that lacks any of the six
   * guideline IDs fails binding.
   */
  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalEndOnlineEntryCard;

  @NonNull
  public final Guideline guidelineVerticalEndSimpleEntryCard;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final Guideline guidelineVerticalStartOnlineEntryCard;

  @NonNull
  public final Guideline guidelineVerticalStartSimpleEntryCard;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrowSimple;

  @NonNull
  public final ImageView ivGroupArrowOnline;

  @NonNull
  public final ImageView ivGroupArrowSimple;

  @NonNull
  public final CardView mainDescription;

  /**
   * Not found by ID: bind casts the root view itself into this field, so it always refers to the
   * same object as rootView.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Declared as a plain View, so any view type that carries this ID satisfies the binding;
   * simpleEntrySeparator works the same way.
   */
  @NonNull
  public final View onlineEntrySeparator;

  @NonNull
  public final ConstraintLayout personalSettingLayoutOnline;

  @NonNull
  public final ConstraintLayout personalSettingLayoutSimple;

  @NonNull
  public final TextView settingsDescription;

  @NonNull
  public final View simpleEntrySeparator;

  @NonNull
  public final TextView timeGroupSettingOnline;

  @NonNull
  public final TextView timeGroupSettingSimple;

  @NonNull
  public final TextView timePersonalSettingOnline;

  @NonNull
  public final TextView timePersonalSettingSimple;

  @NonNull
  public final TextView titleGroupSettingOnline;

  @NonNull
  public final TextView titleGroupSettingSimple;

  @NonNull
  public final TextView titlePersonalSettingOnline;

  @NonNull
  public final TextView titlePersonalSettingSimple;

  @NonNull
  public final TextView tvTitleOnlineEntry;

  @NonNull
  public final TextView tvTitleSimpleEntry;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * non-null once the object exists.
   */
  private FragmentRemindVisitSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvOnlineEntry, @NonNull CardView cvSimpleEntry,
      @NonNull ConstraintLayout groupSettingLayoutOnline,
      @NonNull ConstraintLayout groupSettingLayoutSimple,
      @NonNull Guideline guidelineVerticalEnd, @NonNull Guideline guidelineVerticalEndOnlineEntryCard,
      @NonNull Guideline guidelineVerticalEndSimpleEntryCard,
      @NonNull Guideline guidelineVerticalStart,
      @NonNull Guideline guidelineVerticalStartOnlineEntryCard,
      @NonNull Guideline guidelineVerticalStartSimpleEntryCard, @NonNull ImageView ivArrow,
      @NonNull ImageView ivArrowSimple, @NonNull ImageView ivGroupArrowOnline,
      @NonNull ImageView ivGroupArrowSimple, @NonNull CardView mainDescription,
      @NonNull ConstraintLayout mainLayout, @NonNull View onlineEntrySeparator,
      @NonNull ConstraintLayout personalSettingLayoutOnline,
      @NonNull ConstraintLayout personalSettingLayoutSimple,
      @NonNull TextView settingsDescription, @NonNull View simpleEntrySeparator,
      @NonNull TextView timeGroupSettingOnline, @NonNull TextView timeGroupSettingSimple,
      @NonNull TextView timePersonalSettingOnline, @NonNull TextView timePersonalSettingSimple,
      @NonNull TextView titleGroupSettingOnline, @NonNull TextView titleGroupSettingSimple,
      @NonNull TextView titlePersonalSettingOnline,
      @NonNull TextView titlePersonalSettingSimple, @NonNull TextView tvTitleOnlineEntry,
      @NonNull TextView tvTitleSimpleEntry) {
    this.rootView = rootView;
    this.cvOnlineEntry = cvOnlineEntry;
    this.cvSimpleEntry = cvSimpleEntry;
    this.groupSettingLayoutOnline = groupSettingLayoutOnline;
    this.groupSettingLayoutSimple = groupSettingLayoutSimple;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalEndOnlineEntryCard = guidelineVerticalEndOnlineEntryCard;
    this.guidelineVerticalEndSimpleEntryCard = guidelineVerticalEndSimpleEntryCard;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.guidelineVerticalStartOnlineEntryCard = guidelineVerticalStartOnlineEntryCard;
    this.guidelineVerticalStartSimpleEntryCard = guidelineVerticalStartSimpleEntryCard;
    this.ivArrow = ivArrow;
    this.ivArrowSimple = ivArrowSimple;
    this.ivGroupArrowOnline = ivGroupArrowOnline;
    this.ivGroupArrowSimple = ivGroupArrowSimple;
    this.mainDescription = mainDescription;
    this.mainLayout = mainLayout;
    this.onlineEntrySeparator = onlineEntrySeparator;
    this.personalSettingLayoutOnline = personalSettingLayoutOnline;
    this.personalSettingLayoutSimple = personalSettingLayoutSimple;
    this.settingsDescription = settingsDescription;
    this.simpleEntrySeparator = simpleEntrySeparator;
    this.timeGroupSettingOnline = timeGroupSettingOnline;
    this.timeGroupSettingSimple = timeGroupSettingSimple;
    this.timePersonalSettingOnline = timePersonalSettingOnline;
    this.timePersonalSettingSimple = timePersonalSettingSimple;
    this.titleGroupSettingOnline = titleGroupSettingOnline;
    this.titleGroupSettingSimple = titleGroupSettingSimple;
    this.titlePersonalSettingOnline = titlePersonalSettingOnline;
    this.titlePersonalSettingSimple = titlePersonalSettingSimple;
    this.tvTitleOnlineEntry = tvTitleOnlineEntry;
    this.tvTitleSimpleEntry = tvTitleSimpleEntry;
  }

  /**
   * Returns the root captured at bind time without inflating or searching again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container and the view is attached nowhere.
   */
  @NonNull
  public static FragmentRemindVisitSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so the root's layout attributes are resolved against it, but
   * always passes false for attaching and adds the view itself. parent must therefore be non-null
   * whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static FragmentRemindVisitSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_remind_visit_setting, parent, false);
    // Attaching here rather than through the inflater keeps the inflated root as the returned
    // view, because the inflater returns the parent when it attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing ID throws only after the view has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree whose root is a ConstraintLayout and which contains all 30
   * required child IDs. If the root is of another type, the mainLayout cast throws
   * ClassCastException, but only after the 15 lookups before it have passed.
   */
  @NonNull
  public static FragmentRemindVisitSettingBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. It is assigned before each search, so after a break it names
    // the view that was absent.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below. The block ends
    // in a return, so control reaches the error path only through a break.
    missingId: {
      // Lookups run in a fixed order, so when several IDs are missing only the first in this
      // sequence is reported. For example, with cv_simple_entry and iv_arrow both absent, id stops
      // at cv_simple_entry.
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

      id = R.id.group_setting_layout_online;
      ConstraintLayout groupSettingLayoutOnline = ViewBindings.findChildViewById(rootView, id);
      if (groupSettingLayoutOnline == null) {
        break missingId;
      }

      id = R.id.group_setting_layout_simple;
      ConstraintLayout groupSettingLayoutSimple = ViewBindings.findChildViewById(rootView, id);
      if (groupSettingLayoutSimple == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalEnd;
      Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEnd == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalEndOnlineEntryCard;
      Guideline guidelineVerticalEndOnlineEntryCard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEndOnlineEntryCard == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalEndSimpleEntryCard;
      Guideline guidelineVerticalEndSimpleEntryCard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEndSimpleEntryCard == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalStart;
      Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStart == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalStartOnlineEntryCard;
      Guideline guidelineVerticalStartOnlineEntryCard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStartOnlineEntryCard == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalStartSimpleEntryCard;
      Guideline guidelineVerticalStartSimpleEntryCard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStartSimpleEntryCard == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_simple;
      ImageView ivArrowSimple = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowSimple == null) {
        break missingId;
      }

      id = R.id.iv_group_arrow_online;
      ImageView ivGroupArrowOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupArrowOnline == null) {
        break missingId;
      }

      id = R.id.iv_group_arrow_simple;
      ImageView ivGroupArrowSimple = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupArrowSimple == null) {
        break missingId;
      }

      id = R.id.main_description;
      CardView mainDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainDescription == null) {
        break missingId;
      }

      // The root is taken directly instead of being searched for, because the lookups search only
      // the views below the root. The cast requires the inflated root to be a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.onlineEntrySeparator;
      View onlineEntrySeparator = ViewBindings.findChildViewById(rootView, id);
      if (onlineEntrySeparator == null) {
        break missingId;
      }

      id = R.id.personal_setting_layout_online;
      ConstraintLayout personalSettingLayoutOnline = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingLayoutOnline == null) {
        break missingId;
      }

      id = R.id.personal_setting_layout_simple;
      ConstraintLayout personalSettingLayoutSimple = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingLayoutSimple == null) {
        break missingId;
      }

      id = R.id.settings_description;
      TextView settingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingsDescription == null) {
        break missingId;
      }

      id = R.id.simpleEntrySeparator;
      View simpleEntrySeparator = ViewBindings.findChildViewById(rootView, id);
      if (simpleEntrySeparator == null) {
        break missingId;
      }

      id = R.id.time_group_setting_online;
      TextView timeGroupSettingOnline = ViewBindings.findChildViewById(rootView, id);
      if (timeGroupSettingOnline == null) {
        break missingId;
      }

      id = R.id.time_group_setting_simple;
      TextView timeGroupSettingSimple = ViewBindings.findChildViewById(rootView, id);
      if (timeGroupSettingSimple == null) {
        break missingId;
      }

      id = R.id.time_personal_setting_online;
      TextView timePersonalSettingOnline = ViewBindings.findChildViewById(rootView, id);
      if (timePersonalSettingOnline == null) {
        break missingId;
      }

      id = R.id.time_personal_setting_simple;
      TextView timePersonalSettingSimple = ViewBindings.findChildViewById(rootView, id);
      if (timePersonalSettingSimple == null) {
        break missingId;
      }

      id = R.id.title_group_setting_online;
      TextView titleGroupSettingOnline = ViewBindings.findChildViewById(rootView, id);
      if (titleGroupSettingOnline == null) {
        break missingId;
      }

      id = R.id.title_group_setting_simple;
      TextView titleGroupSettingSimple = ViewBindings.findChildViewById(rootView, id);
      if (titleGroupSettingSimple == null) {
        break missingId;
      }

      id = R.id.title_personal_setting_online;
      TextView titlePersonalSettingOnline = ViewBindings.findChildViewById(rootView, id);
      if (titlePersonalSettingOnline == null) {
        break missingId;
      }

      id = R.id.title_personal_setting_simple;
      TextView titlePersonalSettingSimple = ViewBindings.findChildViewById(rootView, id);
      if (titlePersonalSettingSimple == null) {
        break missingId;
      }

      id = R.id.tv_title_online_entry;
      TextView tvTitleOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOnlineEntry == null) {
        break missingId;
      }

      // Last of the 30 lookups; reaching the return below means every required view was found.
      id = R.id.tv_title_simple_entry;
      TextView tvTitleSimpleEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSimpleEntry == null) {
        break missingId;
      }

      // The root is cast again here and ends up in two places: the private rootView and the public
      // mainLayout.
      return new FragmentRemindVisitSettingBinding((ConstraintLayout) rootView, cvOnlineEntry,
          cvSimpleEntry, groupSettingLayoutOnline, groupSettingLayoutSimple,
          guidelineVerticalEnd, guidelineVerticalEndOnlineEntryCard,
          guidelineVerticalEndSimpleEntryCard, guidelineVerticalStart,
          guidelineVerticalStartOnlineEntryCard, guidelineVerticalStartSimpleEntryCard, ivArrow,
          ivArrowSimple, ivGroupArrowOnline, ivGroupArrowSimple, mainDescription, mainLayout,
          onlineEntrySeparator, personalSettingLayoutOnline, personalSettingLayoutSimple,
          settingsDescription, simpleEntrySeparator, timeGroupSettingOnline,
          timeGroupSettingSimple, timePersonalSettingOnline, timePersonalSettingSimple,
          titleGroupSettingOnline, titleGroupSettingSimple, titlePersonalSettingOnline,
          titlePersonalSettingSimple, tvTitleOnlineEntry, tvTitleSimpleEntry);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry. A
    // missing tv_title_simple_entry, for example, yields a message ending in
    // :id/tv_title_simple_entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException at bind time, not later when the field
    // would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
