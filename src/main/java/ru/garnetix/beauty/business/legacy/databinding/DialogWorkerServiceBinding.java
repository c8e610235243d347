/*
 * Holds typed references to the views of the dialog_worker_service layout, whose root is a
 * CardView, so callers reach the service name, cost field, duration spinner, online switch and the
 * OK and Cancel texts without their own findViewById calls. Both inflate overloads lead into the
 * three-argument inflate, which inflates the layout detached, attaches it if asked and hands the
 * root to bind. bind looks up the seventeen child ids in a fixed order and builds the instance
 * only when every one is found. The first absent id ends the lookup with a NullPointerException
 * naming that id. All fields are final and set once in the private constructor.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class DialogWorkerServiceBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot(), which returns it typed as CardView rather than
   * plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final EditText costField;

  @NonNull
  public final RelativeLayout costLayout;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final RelativeLayout durationLayout;

  @NonNull
  public final TextView floating;

  @NonNull
  public final TextView floatingIcon;

  @NonNull
  public final RelativeLayout floatingLayout;

  @NonNull
  public final ImageView iconDuration;

  @NonNull
  public final Spinner lengthPicker;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final MaterialSwitch online;

  @NonNull
  public final ImageView rubleIcon;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final RelativeLayout switchLayout;

  /**
   * Private so that instances come only from bind, which passes a non-null reference for every
   * view, each found under the same root.
   */
  private DialogWorkerServiceBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull EditText costField,
      @NonNull RelativeLayout costLayout, @NonNull LinearLayout dialogView,
      @NonNull RelativeLayout durationLayout, @NonNull TextView floating,
      @NonNull TextView floatingIcon, @NonNull RelativeLayout floatingLayout,
      @NonNull ImageView iconDuration, @NonNull Spinner lengthPicker, @NonNull TextView okButton,
      @NonNull MaterialSwitch online, @NonNull ImageView rubleIcon, @NonNull TextView serviceName,
      @NonNull RelativeLayout switchLayout) {
    this.rootView = rootView;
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
    // Inflates with no parent and no attaching, so the root's layout_ attributes are not turned
    // into layout params and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params from the root's layout
    // attributes. Attaching is done by hand below, so the inflated root is returned rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_worker_service, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so a missing child still throws even when the root
    // already sits in parent.
    return bind(root);
  }

  @NonNull
  public static DialogWorkerServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id it is about to look up before the lookup, so at any break the
    // variable holds the view that came back null. Lookups follow the alphabetical order of the
    // ids. For example, if cost_field is absent, the first three views are found, id holds
    // R.id.cost_field and nothing after it is searched. If several are absent, only the earliest
    // is reported.
    missingId: {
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

      // Reached only when all seventeen lookups succeeded. The cast assumes the root is a CardView
      // and throws ClassCastException for any other root view passed to bind.
      return new DialogWorkerServiceBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, costField, costLayout, dialogView, durationLayout, floating, floatingIcon,
          floatingLayout, iconDuration, lengthPicker, okButton, online, rubleIcon, serviceName,
          switchLayout);
    }
    // getResourceName turns the int id into its full package:id/name resource name, so the message
    // shows the layout's id name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout that lacks one of these ids fails as soon as the binding is
    // created rather than later, when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
