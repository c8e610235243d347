/*
 * Gives typed access to the nineteen child views of the dialog_edit_service layout under a
 * CardView root. Besides a button row, the children are four RelativeLayouts for cost, discount,
 * total and duration, plus text fields and icons. inflate creates the root and passes it to bind.
 * bind checks every id in a fixed order and either returns a binding with all nineteen views or
 * throws for the first one missing, so callers never test these fields for null.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

/**
 * Final and built only through bind; every field is public final, so a binding cannot be pointed
 * at other views after creation.
 */
public final class DialogEditServiceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  /**
   * costField and discountField are the only EditText fields; percentField, totalField and
   * lengthPicker are typed as plain TextView.
   */
  @NonNull
  public final EditText costField;

  @NonNull
  public final RelativeLayout costLayout;

  @NonNull
  public final EditText discountField;

  /**
   * Three ImageView fields (discountIcon, iconDuration, rubleIcon) are required like the text
   * views; bind throws if any is absent.
   */
  @NonNull
  public final ImageView discountIcon;

  @NonNull
  public final RelativeLayout discountLayout;

  @NonNull
  public final RelativeLayout durationLayout;

  @NonNull
  public final ImageView iconDuration;

  @NonNull
  public final TextView lengthPicker;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView percentField;

  @NonNull
  public final ImageView rubleIcon;

  @NonNull
  public final TextView totalField;

  @NonNull
  public final RelativeLayout totalLayout;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTitleDuration;

  /**
   * Private and reached only from bind, so its twenty arguments, the root plus nineteen children,
   * are already known to be non-null.
   */
  private DialogEditServiceBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull EditText costField,
      @NonNull RelativeLayout costLayout, @NonNull EditText discountField,
      @NonNull ImageView discountIcon, @NonNull RelativeLayout discountLayout,
      @NonNull RelativeLayout durationLayout, @NonNull ImageView iconDuration,
      @NonNull TextView lengthPicker, @NonNull TextView okButton, @NonNull TextView percentField,
      @NonNull ImageView rubleIcon, @NonNull TextView totalField,
      @NonNull RelativeLayout totalLayout, @NonNull TextView tvDiscount, @NonNull TextView tvFrom,
      @NonNull TextView tvTitleDuration) {
    // Assignments only; the constructor does no checks of its own and relies on bind for them.
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.costField = costField;
    this.costLayout = costLayout;
    this.discountField = discountField;
    this.discountIcon = discountIcon;
    this.discountLayout = discountLayout;
    this.durationLayout = durationLayout;
    this.iconDuration = iconDuration;
    this.lengthPicker = lengthPicker;
    this.okButton = okButton;
    this.percentField = percentField;
    this.rubleIcon = rubleIcon;
    this.totalField = totalField;
    this.totalLayout = totalLayout;
    this.tvDiscount = tvDiscount;
    this.tvFrom = tvFrom;
    this.tvTitleDuration = tvTitleDuration;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so the root view is built without layout params from any
   * container and is not attached.
   */
  @NonNull
  public static DialogEditServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach; attachment is done by parent.addView only when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static DialogEditServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditServiceBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a search returns null the break carries that
    // id to the throw. For example, a layout without percent_field fails after the twelve lookups
    // before it succeed, and the message names percent_field.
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

      id = R.id.discount_field;
      EditText discountField = ViewBindings.findChildViewById(rootView, id);
      if (discountField == null) {
        break missingId;
      }

      id = R.id.discount_icon;
      ImageView discountIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountIcon == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      RelativeLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.duration_layout;
      RelativeLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.icon_duration;
      ImageView iconDuration = ViewBindings.findChildViewById(rootView, id);
      if (iconDuration == null) {
        break missingId;
      }

      id = R.id.length_picker;
      TextView lengthPicker = ViewBindings.findChildViewById(rootView, id);
      if (lengthPicker == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.percent_field;
      TextView percentField = ViewBindings.findChildViewById(rootView, id);
      if (percentField == null) {
        break missingId;
      }

      id = R.id.ruble_icon;
      ImageView rubleIcon = ViewBindings.findChildViewById(rootView, id);
      if (rubleIcon == null) {
        break missingId;
      }

      id = R.id.total_field;
      TextView totalField = ViewBindings.findChildViewById(rootView, id);
      if (totalField == null) {
        break missingId;
      }

      id = R.id.total_layout;
      RelativeLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      // tv_discount, tv_from and tvTitleDuration are the last three checks; a failure here means
      // all sixteen earlier views were found.
      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvTitleDuration;
      TextView tvTitleDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDuration == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; casting the root to CardView throws
      // ClassCastException if the layout's root is another type.
      return new DialogEditServiceBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, costField, costLayout, discountField, discountIcon, discountLayout,
          durationLayout, iconDuration, lengthPicker, okButton, percentField, rubleIcon, totalField,
          totalLayout, tvDiscount, tvFrom, tvTitleDuration);
    }
    // Builds the message from the resource name of the failing id, such as the package followed by
    // id/cost_field for a missing cost_field, and throws it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
