/*
 * Inflates the item_history_version layout and keeps typed references to its card root and the
 * views a version-history row needs, so callers read fields instead of repeating findViewById.
 * Both inflate overloads end in bind, and bind can also wrap a tree that already exists. bind
 * checks each required id in a fixed order and throws on the first one that is absent, so a
 * returned binding never lacks a child. Instances are created only through these static methods
 * and hold no other state.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.htmltextview.ExpandableTextView;

public final class ItemHistoryVersionBinding implements ViewBinding {
  /**
   * The inflated card; cvUpdateVersion refers to this same object, so changes made through either
   * field affect one view.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnUpdate;

  /**
   * This field is not looked up by id: bind casts the root itself into it, so it is the same
   * CardView that getRoot returns.
   */
  @NonNull
  public final CardView cvUpdateVersion;

  @NonNull
  public final ImageView ivNewVersion;

  @NonNull
  public final LinearLayout layoutHead;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final ExpandableTextView tvDescription;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvVersionAccessAlert;

  @NonNull
  public final TextView tvVersionDate;

  @NonNull
  public final TextView tvVersionName;

  private ItemHistoryVersionBinding(@NonNull CardView rootView, @NonNull CardView btnUpdate,
      @NonNull CardView cvUpdateVersion, @NonNull ImageView ivNewVersion,
      @NonNull LinearLayout layoutHead, @NonNull TextView tvCurrentVersion,
      @NonNull ExpandableTextView tvDescription, @NonNull TextView tvMore,
      @NonNull TextView tvVersionAccessAlert, @NonNull TextView tvVersionDate,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.cvUpdateVersion = cvUpdateVersion;
    this.ivNewVersion = ivNewVersion;
    this.layoutHead = layoutHead;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvDescription = tvDescription;
    this.tvMore = tvMore;
    this.tvVersionAccessAlert = tvVersionAccessAlert;
    this.tvVersionDate = tvVersionDate;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that fit it, but attaching
    // stays false and is done below. That way bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_history_version, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryVersionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnUpdate;
      CardView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // The root cast happens inside the checked block, so a layout whose top view is not a
      // CardView fails with ClassCastException rather than the missing-view message.
      CardView cvUpdateVersion = (CardView) rootView;

      id = R.id.ivNewVersion;
      ImageView ivNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVersion == null) {
        break missingId;
      }

      id = R.id.layoutHead;
      LinearLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.tvCurrentVersion;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      ExpandableTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvVersionAccessAlert;
      TextView tvVersionAccessAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionAccessAlert == null) {
        break missingId;
      }

      id = R.id.tvVersionDate;
      TextView tvVersionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionDate == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once already cast as cvUpdateVersion, so
      // both fields reference one view.
      return new ItemHistoryVersionBinding((CardView) rootView, btnUpdate, cvUpdateVersion,
          ivNewVersion, layoutHead, tvCurrentVersion, tvDescription, tvMore, tvVersionAccessAlert,
          tvVersionDate, tvVersionName);
    }
    // Reached only through a break. Turning the int id into its resource name makes the message
    // say which view is absent: a layout with btnUpdate but no ivNewVersion gives a message ending
    // in id/ivNewVersion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
