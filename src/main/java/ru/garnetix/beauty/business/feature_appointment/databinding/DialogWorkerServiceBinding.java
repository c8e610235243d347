/*
 * Collects the twenty-one child views of the dialog_worker_service card layout into final public
 * fields, so callers reach each one with its concrete widget type, among them an EditText, a
 * Spinner and a MaterialSwitch. inflate builds the tree and passes the root to bind, and bind may
 * also wrap a root inflated by other means. bind looks up the ids in alphabetical order of their
 * resource names and throws on the first one that is missing. An instance therefore exists only
 * when the whole set was found, and no field is ever null.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_appointment.R;

/**
 * Instances are immutable: every field is final and is set once by the private constructor.
 */
public final class DialogWorkerServiceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout breakAfterAppointmentContainer;

  @NonNull
  public final TextView breakAfterAppointmentText;

  @NonNull
  public final TextView breakAfterAppointmentTime;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  /**
   * Typed as a plain View, so only View methods such as visibility or background are available on
   * it without a cast.
   */
  @NonNull
  public final View buttonsSeparator;

  /**
   * Typed as a TextView rather than a Button; any view accepts a click listener, so this does not
   * limit click handling.
   */
  @NonNull
  public final TextView cancelButton;

  /**
   * The binding passes no text into this field and does not check what it holds; reading the cost
   * and handling empty or non-numeric input is up to the caller.
   */
  @NonNull
  public final EditText costField;

  @NonNull
  public final RelativeLayout costLayout;

  /**
   * A LinearLayout inside the card and distinct from getRoot(), which returns the CardView itself.
   */
  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final RelativeLayout durationLayout;

  @NonNull
  public final TextView floating;

  /**
   * Unlike the other icon fields, which are ImageViews, this one is a TextView, so image methods
   * such as setImageResource are not available on it.
   */
  @NonNull
  public final TextView floatingIcon;

  @NonNull
  public final RelativeLayout floatingLayout;

  @NonNull
  public final ImageView iconAppointmentPause;

  @NonNull
  public final ImageView iconDuration;

  /**
   * The binding sets no adapter, so the spinner shows nothing to choose until the caller supplies
   * its entries.
   */
  @NonNull
  public final Spinner lengthPicker;

  @NonNull
  public final TextView okButton;

  /**
   * A MaterialSwitch from the Material Components library; its state is read with isChecked and
   * set with setChecked.
   */
  @NonNull
  public final MaterialSwitch online;

  @NonNull
  public final ImageView rubleIcon;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final RelativeLayout switchLayout;

  /**
   * Private, so the only way to get an instance is through bind, which passes arguments only after
   * each lookup returned a view. The parameters follow the same alphabetical order as the lookups.
   */
  private DialogWorkerServiceBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout breakAfterAppointmentContainer,
      @NonNull TextView breakAfterAppointmentText, @NonNull TextView breakAfterAppointmentTime,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull EditText costField,
      @NonNull RelativeLayout costLayout, @NonNull LinearLayout dialogView,
      @NonNull RelativeLayout durationLayout, @NonNull TextView floating,
      @NonNull TextView floatingIcon, @NonNull RelativeLayout floatingLayout,
      @NonNull ImageView iconAppointmentPause, @NonNull ImageView iconDuration,
      @NonNull Spinner lengthPicker, @NonNull TextView okButton, @NonNull MaterialSwitch online,
      @NonNull ImageView rubleIcon, @NonNull TextView serviceName,
      @NonNull RelativeLayout switchLayout) {
    this.rootView = rootView;
    this.breakAfterAppointmentContainer = breakAfterAppointmentContainer;
    this.breakAfterAppointmentText = breakAfterAppointmentText;
    this.breakAfterAppointmentTime = breakAfterAppointmentTime;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.costField = costField;
    this.costLayout = costLayout;
    this.dialogView = dialogView;
    this.durationLayout = durationLayout;
    this.floating = floating;
    this.floatingIcon = floatingIcon;
    this.floatingLayout = floatingLayout;
    this.iconAppointmentPause = iconAppointmentPause;
    this.iconDuration = iconDuration;
    this.lengthPicker = lengthPicker;
    this.okButton = okButton;
    this.online = online;
    this.rubleIcon = rubleIcon;
    this.serviceName = serviceName;
    this.switchLayout = switchLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is attached by hand below, so the inflater
    // returns this layout's CardView rather than the parent.
    View root = inflater.inflate(R.layout.dialog_worker_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkerServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still holds the
    // one that failed.
    missingId: {
      id = R.id.break_after_appointment_container;
      ConstraintLayout breakAfterAppointmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (breakAfterAppointmentContainer == null) {
        break missingId;
      }

      id = R.id.break_after_appointment_text;
      TextView breakAfterAppointmentText = ViewBindings.findChildViewById(rootView, id);
      if (breakAfterAppointmentText == null) {
        break missingId;
      }

      id = R.id.break_after_appointment_time;
      TextView breakAfterAppointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (breakAfterAppointmentTime == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.buttons_separator;
      View buttonsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSeparator == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cost_field;
      EditText costField = ViewBindings.findChildViewById(rootView, id);
      if (costField == null) {
        break missingId;
      }

      id = R.id.cost_layout;
      RelativeLayout costLayout = ViewBindings.findChildViewById(rootView, id);
      if (costLayout == null) {
        break missingId;
      }

      id = R.id.dialog_view;
      LinearLayout dialogView = ViewBindings.findChildViewById(rootView, id);
      if (dialogView == null) {
        break missingId;
      }

      id = R.id.duration_layout;
      RelativeLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.floating;
      TextView floating = ViewBindings.findChildViewById(rootView, id);
      if (floating == null) {
        break missingId;
      }

      id = R.id.floating_icon;
      TextView floatingIcon = ViewBindings.findChildViewById(rootView, id);
      if (floatingIcon == null) {
        break missingId;
      }

      id = R.id.floating_layout;
      RelativeLayout floatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingLayout == null) {
        break missingId;
      }

      id = R.id.icon_appointment_pause;
      ImageView iconAppointmentPause = ViewBindings.findChildViewById(rootView, id);
      if (iconAppointmentPause == null) {
        break missingId;
      }

      id = R.id.icon_duration;
      ImageView iconDuration = ViewBindings.findChildViewById(rootView, id);
      if (iconDuration == null) {
        break missingId;
      }

      id = R.id.length_picker;
      Spinner lengthPicker = ViewBindings.findChildViewById(rootView, id);
      if (lengthPicker == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.online;
      // findChildViewById returns the result typed as the declared variable. A view with this id
      // but of another class fails with a ClassCastException here, before the null check is
      // reached.
      MaterialSwitch online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.ruble_icon;
      ImageView rubleIcon = ViewBindings.findChildViewById(rootView, id);
      if (rubleIcon == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      RelativeLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The cast requires the root itself to
      // be a CardView.
      return new DialogWorkerServiceBinding((CardView) rootView, breakAfterAppointmentContainer,
          breakAfterAppointmentText, breakAfterAppointmentTime, buttonsContainer, buttonsSeparator,
          cancelButton, costField, costLayout, dialogView, durationLayout, floating, floatingIcon,
          floatingLayout, iconAppointmentPause, iconDuration, lengthPicker, okButton, online,
          rubleIcon, serviceName, switchLayout);
    }
    // getResourceName turns the numeric id into the package:type/entry form. For example, a
    // missing ok_button gives a message ending in id/ok_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
