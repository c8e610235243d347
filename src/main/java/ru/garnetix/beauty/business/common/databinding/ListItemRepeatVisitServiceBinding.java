/*
 * Binds the list_item_repeat_visit_service layout: a ConstraintLayout root with a CheckBox, a
 * LinearLayout and three TextViews. inflate creates the tree, attaching it to the parent only when
 * asked, and passes the root to bind. bind finds cb_send, linear, tv_period, tvServiceName and
 * tv_service_type in that order. It stops at the first one absent and throws NullPointerException
 * with that ID's resource name; otherwise all five go into the final fields. The IDs mix
 * snake_case and camel-case, and the field names are camel-case either way.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class ListItemRepeatVisitServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSend;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvServiceType;

  private ListItemRepeatVisitServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSend, @NonNull LinearLayout linear, @NonNull TextView tvPeriod,
      @NonNull TextView tvServiceName, @NonNull TextView tvServiceType) {
    this.rootView = rootView;
    this.cbSend = cbSend;
    this.linear = linear;
    this.tvPeriod = tvPeriod;
    this.tvServiceName = tvServiceName;
    this.tvServiceType = tvServiceType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRepeatVisitServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRepeatVisitServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.list_item_repeat_visit_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRepeatVisitServiceBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every null check share the single throw at the end, with id
    // recording which lookup failed.
    missingId: {
      id = R.id.cb_send;
      CheckBox cbSend = ViewBindings.findChildViewById(rootView, id);
      if (cbSend == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tv_service_type;
      TextView tvServiceType = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceType == null) {
        break missingId;
      }

      // The constructor is reached only after all five lookups succeed. The ConstraintLayout cast
      // relies on the layout's root type.
      return new ListItemRepeatVisitServiceBinding((ConstraintLayout) rootView, cbSend, linear,
          tvPeriod, tvServiceName, tvServiceType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
