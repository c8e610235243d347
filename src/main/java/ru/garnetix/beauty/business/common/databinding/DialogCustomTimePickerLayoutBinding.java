/*
 * Binds the views of the custom time picker dialog layout to typed, final fields so callers can
 * reach them without doing their own lookups. Callers get an instance from either inflate
 * overload, which inflates the layout and hands its root to bind, or they call bind directly on a
 * root they already hold. bind looks up each child by id in a fixed order. It either returns a
 * binding with every field filled or throws an exception naming the first id it could not find.
 * Once built, the binding only holds references and does no further lookups.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

/**
 * Every public field is set once in the constructor and is never null, because bind fails before
 * construction if any lookup returns null.
 */
public final class DialogCustomTimePickerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final LinearLayout layoutTimeContainer;

  @NonNull
  public final RecyclerView recyclerViewHour;

  @NonNull
  public final RecyclerView recyclerViewMinute;

  @NonNull
  public final Barrier snapTimePickerBarrierBottom;

  @NonNull
  public final TextView textView24HourFormat;

  @NonNull
  public final TextView textViewTimePrefix;

  @NonNull
  public final TextView textViewTimeSuffix;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View viewSelectedValueArea;

  /**
   * Private, so bind is the only way to get an instance and its null checks cannot be skipped.
   */
  private DialogCustomTimePickerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonConfirm,
      @NonNull LinearLayout layoutTimeContainer, @NonNull RecyclerView recyclerViewHour,
      @NonNull RecyclerView recyclerViewMinute, @NonNull Barrier snapTimePickerBarrierBottom,
      @NonNull TextView textView24HourFormat, @NonNull TextView textViewTimePrefix,
      @NonNull TextView textViewTimeSuffix, @NonNull TextView textViewTitle,
      @NonNull View viewSelectedValueArea) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.layoutTimeContainer = layoutTimeContainer;
    this.recyclerViewHour = recyclerViewHour;
    this.recyclerViewMinute = recyclerViewMinute;
    this.snapTimePickerBarrierBottom = snapTimePickerBarrierBottom;
    this.textView24HourFormat = textView24HourFormat;
    this.textViewTimePrefix = textViewTimePrefix;
    this.textViewTimeSuffix = textViewTimeSuffix;
    this.textViewTitle = textViewTitle;
    this.viewSelectedValueArea = viewSelectedValueArea;
  }

  /**
   * Returns the ConstraintLayout root, narrowing ViewBinding's View return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and attachToParent false, so the root comes
   * back detached and takes no layout params from any parent.
   */
  @NonNull
  public static DialogCustomTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. Passing the parent still lets it build layout
   * params from that parent, and the root is added by hand only when asked. When attachToParent is
   * true, parent must not be null, or addView throws NullPointerException.
   */
  @NonNull
  public static DialogCustomTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_custom_time_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required id, bind throws here, and a root that was already added to
    // parent stays attached.
    return bind(root);
  }

  /**
   * Lookups search the views under rootView, not rootView itself. With duplicate ids, the first
   * match found by the child-by-child search is bound.
   */
  @NonNull
  public static DialogCustomTimePickerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the id of the missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, while a
    // complete set of views returns from inside it. As a result, only the first missing view in
    // this order is reported.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.layout_time_container;
      LinearLayout layoutTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view_hour;
      RecyclerView recyclerViewHour = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHour == null) {
        break missingId;
      }

      id = R.id.recycler_view_minute;
      RecyclerView recyclerViewMinute = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMinute == null) {
        break missingId;
      }

      id = R.id.snap_time_picker_barrier_bottom;
      Barrier snapTimePickerBarrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (snapTimePickerBarrierBottom == null) {
        break missingId;
      }

      id = R.id.text_view_24_hour_format;
      TextView textView24HourFormat = ViewBindings.findChildViewById(rootView, id);
      if (textView24HourFormat == null) {
        break missingId;
      }

      id = R.id.text_view_time_prefix;
      TextView textViewTimePrefix = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimePrefix == null) {
        break missingId;
      }

      id = R.id.text_view_time_suffix;
      TextView textViewTimeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeSuffix == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_selected_value_area;
      View viewSelectedValueArea = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedValueArea == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout; it is reached
      // only after every child was found.
      return new DialogCustomTimePickerLayoutBinding((ConstraintLayout) rootView, buttonCancel,
          buttonConfirm, layoutTimeContainer, recyclerViewHour, recyclerViewMinute,
          snapTimePickerBarrierBottom, textView24HourFormat, textViewTimePrefix, textViewTimeSuffix,
          textViewTitle, viewSelectedValueArea);
    }
    // getResourceName turns the int id into its full resource name (package, type and entry) so
    // the message names the view rather than a number. It throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals a layout that lacks a required view; the message is the fixed
    // prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
