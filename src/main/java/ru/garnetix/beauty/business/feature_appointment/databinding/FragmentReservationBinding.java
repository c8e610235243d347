/*
 * Binds the reservation layout, whose root is a LinearLayout holding twenty-two required child
 * views: text views, image views, relative layouts, a RecyclerView and a MaterialSwitch. inflate
 * builds R.layout.fragment_reservation and passes its root to bind. bind finds each child by id
 * and only then constructs the binding, so each instance has all fields filled. The fields are
 * final and set once, so a rebuilt view tree needs a fresh bind call. A missing child aborts
 * binding with a NullPointerException that names its resource id.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class FragmentReservationBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is filled by casting bind's argument, which happens only after all
   * lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camelCase forms of the snake_case ids looked up in bind; for example,
   * switchAllDay comes from R.id.switch_all_day. Search the layout by the id form.
   */
  @NonNull
  public final TextView changeLabel;

  @NonNull
  public final ImageView clientButtonImage;

  @NonNull
  public final TextView comment;

  @NonNull
  public final RelativeLayout commentArea;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final TextView createLabel;

  @NonNull
  public final RelativeLayout dateTimeArea;

  @NonNull
  public final TextView deleteEntryButton;

  @NonNull
  public final TextView entryDate;

  @NonNull
  public final TextView entryTime;

  @NonNull
  public final ImageView iconLength;

  @NonNull
  public final ImageView iconTime;

  @NonNull
  public final ImageView iconWorker;

  @NonNull
  public final TextView labelAllDay;

  /**
   * Named after R.id.length; it holds a TextView, not a number.
   */
  @NonNull
  public final TextView length;

  @NonNull
  public final RelativeLayout lengthArea;

  @NonNull
  public final RecyclerView markers;

  @NonNull
  public final MaterialSwitch switchAllDay;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final TextView workerCategory;

  @NonNull
  public final TextView workerName;

  /**
   * Private and reached only from bind, which passes the views in this parameter order. Adding a
   * view means changing the field, this signature, the lookup and the constructor call in bind
   * together.
   */
  private FragmentReservationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeLabel, @NonNull ImageView clientButtonImage,
      @NonNull TextView comment, @NonNull RelativeLayout commentArea,
      @NonNull ImageView commentIcon, @NonNull TextView createLabel,
      @NonNull RelativeLayout dateTimeArea, @NonNull TextView deleteEntryButton,
      @NonNull TextView entryDate, @NonNull TextView entryTime, @NonNull ImageView iconLength,
      @NonNull ImageView iconTime, @NonNull ImageView iconWorker, @NonNull TextView labelAllDay,
      @NonNull TextView length, @NonNull RelativeLayout lengthArea,
      @NonNull RecyclerView markers, @NonNull MaterialSwitch switchAllDay,
      @NonNull TextView tvDuration, @NonNull RelativeLayout workerArea,
      @NonNull TextView workerCategory, @NonNull TextView workerName) {
    this.rootView = rootView;
    this.changeLabel = changeLabel;
    this.clientButtonImage = clientButtonImage;
    this.comment = comment;
    this.commentArea = commentArea;
    this.commentIcon = commentIcon;
    this.createLabel = createLabel;
    this.dateTimeArea = dateTimeArea;
    this.deleteEntryButton = deleteEntryButton;
    this.entryDate = entryDate;
    this.entryTime = entryTime;
    this.iconLength = iconLength;
    this.iconTime = iconTime;
    this.iconWorker = iconWorker;
    this.labelAllDay = labelAllDay;
    this.length = length;
    this.lengthArea = lengthArea;
    this.markers = markers;
    this.switchAllDay = switchAllDay;
    this.tvDuration = tvDuration;
    this.workerArea = workerArea;
    this.workerCategory = workerCategory;
    this.workerName = workerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it. Inflating
   * with attach false and adding afterwards still gives the root layout params from parent.
   */
  @NonNull
  public static FragmentReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReservationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookups follow the ids in alphabetical order, matching the constructor's parameters. The
    // first null result stops the rest, so only one missing view is reported even when several are
    // absent.
    missingId: {
      id = R.id.change_label;
      // Each result is cast to its declared type on assignment. A view with the right id but an
      // unrelated class throws ClassCastException here instead of producing null.
      TextView changeLabel = ViewBindings.findChildViewById(rootView, id);
      if (changeLabel == null) {
        break missingId;
      }

      id = R.id.client_button_image;
      ImageView clientButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (clientButtonImage == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_area;
      RelativeLayout commentArea = ViewBindings.findChildViewById(rootView, id);
      if (commentArea == null) {
        break missingId;
      }

      id = R.id.comment_icon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.create_label;
      TextView createLabel = ViewBindings.findChildViewById(rootView, id);
      if (createLabel == null) {
        break missingId;
      }

      id = R.id.date_time_area;
      RelativeLayout dateTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeArea == null) {
        break missingId;
      }

      id = R.id.delete_entry_button;
      TextView deleteEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteEntryButton == null) {
        break missingId;
      }

      id = R.id.entry_date;
      TextView entryDate = ViewBindings.findChildViewById(rootView, id);
      if (entryDate == null) {
        break missingId;
      }

      id = R.id.entry_time;
      TextView entryTime = ViewBindings.findChildViewById(rootView, id);
      if (entryTime == null) {
        break missingId;
      }

      id = R.id.icon_length;
      ImageView iconLength = ViewBindings.findChildViewById(rootView, id);
      if (iconLength == null) {
        break missingId;
      }

      id = R.id.icon_time;
      ImageView iconTime = ViewBindings.findChildViewById(rootView, id);
      if (iconTime == null) {
        break missingId;
      }

      id = R.id.icon_worker;
      ImageView iconWorker = ViewBindings.findChildViewById(rootView, id);
      if (iconWorker == null) {
        break missingId;
      }

      id = R.id.label_all_day;
      TextView labelAllDay = ViewBindings.findChildViewById(rootView, id);
      if (labelAllDay == null) {
        break missingId;
      }

      id = R.id.length;
      TextView length = ViewBindings.findChildViewById(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = R.id.length_area;
      RelativeLayout lengthArea = ViewBindings.findChildViewById(rootView, id);
      if (lengthArea == null) {
        break missingId;
      }

      id = R.id.markers;
      RecyclerView markers = ViewBindings.findChildViewById(rootView, id);
      if (markers == null) {
        break missingId;
      }

      // Requires MaterialSwitch or a subclass under switch_all_day; a SwitchCompat alone would
      // fail the cast.
      id = R.id.switch_all_day;
      MaterialSwitch switchAllDay = ViewBindings.findChildViewById(rootView, id);
      if (switchAllDay == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = R.id.worker_category;
      TextView workerCategory = ViewBindings.findChildViewById(rootView, id);
      if (workerCategory == null) {
        break missingId;
      }

      id = R.id.worker_name;
      TextView workerName = ViewBindings.findChildViewById(rootView, id);
      if (workerName == null) {
        break missingId;
      }

      // Every lookup has passed when control gets here. The LinearLayout cast is the last check
      // and throws ClassCastException for a root of another type.
      return new FragmentReservationBinding((LinearLayout) rootView, changeLabel, clientButtonImage,
          comment, commentArea, commentIcon, createLabel, dateTimeArea, deleteEntryButton,
          entryDate, entryTime, iconLength, iconTime, iconWorker, labelAllDay, length,
          lengthArea, markers, switchAllDay, tvDuration, workerArea, workerCategory, workerName);
    }
    // Reached only through a break, with id holding the first missing view's id. For example, if
    // comment_area is absent, the message ends in :id/comment_area and later ids such as
    // worker_name are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
