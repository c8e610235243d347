/*
 * Wraps one inflated list row holding a check box and five text views, so callers get typed,
 * non-null references to each child without repeated lookups. Instances come only from bind,
 * either directly on an existing view or through inflate, which builds the layout first and then
 * hands its root to bind. bind checks each child in a fixed order and fails on the first absent
 * one, so a constructed object has every field set.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemRepeatVisitServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSend;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPeriodTitle;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvServiceType;

  /**
   * Private, so every instance passes through bind's presence checks; the root is kept apart from
   * the children and returned by getRoot.
   */
  private ListItemRepeatVisitServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSend, @NonNull TextView tvPeriod, @NonNull TextView tvPeriodTitle,
      @NonNull TextView tvSend, @NonNull TextView tvServiceName, @NonNull TextView tvServiceType) {
    this.rootView = rootView;
    this.cbSend = cbSend;
    this.tvPeriod = tvPeriod;
    this.tvPeriodTitle = tvPeriodTitle;
    this.tvSend = tvSend;
    this.tvServiceName = tvServiceName;
    this.tvServiceType = tvServiceType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build layout params from, so the root's own
   * layout_* attributes are not applied.
   */
  @NonNull
  public static ListItemRepeatVisitServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can create the root's layout params; the inflater
   * never attaches (false), and attaching is done by addView below when asked, so passing true
   * needs a non-null parent.
   */
  @NonNull
  public static ListItemRepeatVisitServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_repeat_visit_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRepeatVisitServiceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.cbSend;
      CheckBox cbSend = ViewBindings.findChildViewById(rootView, id);
      if (cbSend == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvPeriodTitle;
      TextView tvPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodTitle == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tvServiceType;
      TextView tvServiceType = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceType == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the view
      // given to bind is not a ConstraintLayout.
      return new ListItemRepeatVisitServiceBinding((ConstraintLayout) rootView, cbSend, tvPeriod,
          tvPeriodTitle, tvSend, tvServiceName, tvServiceType);
    }
    // id still holds the failing child's id, which getResourceName turns into its
    // package:type/name string, for example one ending in id/tvSend when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
