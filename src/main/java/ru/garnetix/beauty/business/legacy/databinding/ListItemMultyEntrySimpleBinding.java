/*
 * Binds a view tree inflated from R.layout.list_item_multy_entry_simple to seventeen typed child
 * references plus its RelativeLayout root. Inflate creates the tree and optionally attaches it to
 * a parent, then hands it to bind. Bind resolves every child id in a fixed order and either
 * returns a fully populated instance or throws naming the first id it could not find. The fields
 * are final and set once in the private constructor, so an instance never holds a partially bound
 * tree.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemMultyEntrySimpleBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. Its type comes from the cast in bind, so the layout's top
   * element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The two Spinner fields, colorChooser and remindChooser, are typed by the assignment in bind. A
   * view carrying that id but of another class fails there with ClassCastException rather than
   * being stored.
   */
  @NonNull
  public final Spinner colorChooser;

  @NonNull
  public final TextView entryLength;

  @NonNull
  public final TextView entryStartTime;

  @NonNull
  public final LinearLayout expandArea;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final TextView note;

  @NonNull
  public final ConstraintLayout remindArea;

  @NonNull
  public final Spinner remindChooser;

  @NonNull
  public final ConstraintLayout reviewArea;

  @NonNull
  public final TextView servicesNames;

  @NonNull
  public final LinearLayout summaryArea;

  @NonNull
  public final TextView tvReminderTime;

  @NonNull
  public final TextView tvReviewTime;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerShortName;

  /**
   * Private, so bind is the only way to get an instance, and it passes a view for every parameter.
   */
  private ListItemMultyEntrySimpleBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner colorChooser, @NonNull TextView entryLength,
      @NonNull TextView entryStartTime, @NonNull LinearLayout expandArea,
      @NonNull TextView moreButton, @NonNull TextView note,
      @NonNull ConstraintLayout remindArea, @NonNull Spinner remindChooser,
      @NonNull ConstraintLayout reviewArea, @NonNull TextView servicesNames,
      @NonNull LinearLayout summaryArea, @NonNull TextView tvReminderTime,
      @NonNull TextView tvReviewTime, @NonNull RelativeLayout workerArea,
      @NonNull ImageView workerIcon, @NonNull TextView workerName,
      @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.colorChooser = colorChooser;
    this.entryLength = entryLength;
    this.entryStartTime = entryStartTime;
    this.expandArea = expandArea;
    this.moreButton = moreButton;
    this.note = note;
    this.remindArea = remindArea;
    this.remindChooser = remindChooser;
    this.reviewArea = reviewArea;
    this.servicesNames = servicesNames;
    this.summaryArea = summaryArea;
    this.tvReminderTime = tvReminderTime;
    this.tvReviewTime = tvReviewTime;
    this.workerArea = workerArea;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMultyEntrySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The root is created detached and
    // without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMultyEntrySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added afterwards
    // with addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.list_item_multy_entry_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMultyEntrySimpleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom, and id is updated before each one. If both note and worker_name
    // are missing, the break happens at note, so only note is reported and worker_name is never
    // searched for.
    missingId: {
      id = R.id.color_chooser;
      Spinner colorChooser = ViewBindings.findChildViewById(rootView, id);
      if (colorChooser == null) {
        break missingId;
      }

      id = R.id.entry_length;
      TextView entryLength = ViewBindings.findChildViewById(rootView, id);
      if (entryLength == null) {
        break missingId;
      }

      id = R.id.entry_start_time;
      TextView entryStartTime = ViewBindings.findChildViewById(rootView, id);
      if (entryStartTime == null) {
        break missingId;
      }

      id = R.id.expand_area;
      LinearLayout expandArea = ViewBindings.findChildViewById(rootView, id);
      if (expandArea == null) {
        break missingId;
      }

      id = R.id.more_button;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.remind_area;
      ConstraintLayout remindArea = ViewBindings.findChildViewById(rootView, id);
      if (remindArea == null) {
        break missingId;
      }

      id = R.id.remind_chooser;
      Spinner remindChooser = ViewBindings.findChildViewById(rootView, id);
      if (remindChooser == null) {
        break missingId;
      }

      id = R.id.review_area;
      ConstraintLayout reviewArea = ViewBindings.findChildViewById(rootView, id);
      if (reviewArea == null) {
        break missingId;
      }

      id = R.id.services_names;
      TextView servicesNames = ViewBindings.findChildViewById(rootView, id);
      if (servicesNames == null) {
        break missingId;
      }

      id = R.id.summary_area;
      LinearLayout summaryArea = ViewBindings.findChildViewById(rootView, id);
      if (summaryArea == null) {
        break missingId;
      }

      id = R.id.tvReminderTime;
      TextView tvReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTime == null) {
        break missingId;
      }

      id = R.id.tvReviewTime;
      TextView tvReviewTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewTime == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      id = R.id.worker_name;
      TextView workerName = ViewBindings.findChildViewById(rootView, id);
      if (workerName == null) {
        break missingId;
      }

      id = R.id.worker_short_name;
      TextView workerShortName = ViewBindings.findChildViewById(rootView, id);
      if (workerShortName == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The root cast happens last, so
      // a wrong root type is reported as ClassCastException, not as a missing id.
      return new ListItemMultyEntrySimpleBinding((RelativeLayout) rootView, colorChooser,
          entryLength, entryStartTime, expandArea, moreButton, note, remindArea, remindChooser,
          reviewArea, servicesNames, summaryArea, tvReminderTime, tvReviewTime, workerArea,
          workerIcon, workerName, workerShortName);
    }
    // id still holds the failed lookup's id. getResourceName turns it into the full resource name
    // for the message, which is thrown as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
