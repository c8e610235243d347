/*
 * Binds the list_item_mass_mailing layout, a RelativeLayout root holding an ImageView, a
 * ConstraintLayout, two CircularProgressIndicators and four TextViews. It is used on its own
 * through inflate and also as the nested content of ListItemMailingSwipeBinding, whose bind passes
 * the included view here. bind resolves all eight children by ID before the private constructor
 * runs, so either every field is set or an exception names the first absent ID.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.garnetix.beauty.business.feature_mass_mailing.R;

public final class ListItemMassMailingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  /**
   * Its resource ID is pb_area, not the field name; bind looks up pb_area, pb_inner and pb_out.
   */
  @NonNull
  public final ConstraintLayout pbArea;

  /**
   * Both indicators are looked up by ID from rootView, not from pbArea, so they need only be
   * descendants of the item root.
   */
  @NonNull
  public final CircularProgressIndicator pbInner;

  @NonNull
  public final CircularProgressIndicator pbOut;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStatus;

  private ListItemMassMailingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage,
      @NonNull ConstraintLayout pbArea, @NonNull CircularProgressIndicator pbInner,
      @NonNull CircularProgressIndicator pbOut, @NonNull TextView tvDate, @NonNull TextView tvName,
      @NonNull TextView tvProgress, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.pbArea = pbArea;
    this.pbInner = pbInner;
    this.pbOut = pbOut;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMassMailingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMassMailingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the returned view is the item root, added to the parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_mass_mailing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMassMailingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one aborts with its ID.
    int id;
    // Eight lookups run in the order below, and a break leaves id on the first missing one, so a
    // layout lacking pb_inner and tvProgress reports pb_inner. When this runs nested, the same
    // exception propagates out of ListItemMailingSwipeBinding.bind.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pb_area;
      ConstraintLayout pbArea = ViewBindings.findChildViewById(rootView, id);
      if (pbArea == null) {
        break missingId;
      }

      id = R.id.pb_inner;
      CircularProgressIndicator pbInner = ViewBindings.findChildViewById(rootView, id);
      if (pbInner == null) {
        break missingId;
      }

      id = R.id.pb_out;
      CircularProgressIndicator pbOut = ViewBindings.findChildViewById(rootView, id);
      if (pbOut == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout, matching getRoot's type.
      return new ListItemMassMailingBinding((RelativeLayout) rootView, ivImage, pbArea, pbInner,
          pbOut, tvDate, tvName, tvProgress, tvStatus);
    }
    // Turns the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
