/*
 * Gives typed, non-null access to the views of the dialog_update_version layout, whose root is a
 * NestedScrollView. Either inflate overload builds the view tree and passes it to bind. bind looks
 * up each required child by id in a fixed order and creates the binding through the private
 * constructor, so every public field is set once and is never null. The first child that cannot be
 * found stops the lookup and raises a NullPointerException that names its id.
 */
package ru.garnetix.beauty.business.feature_drawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_drawer.R;
import ru.garnetix.beauty.business.common.base.htmltextview.ExpandableTextView;

public final class DialogUpdateVersionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayoutCompat clBannerDialog;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivVersion;

  @NonNull
  public final TextView tvActualVersion;

  @NonNull
  public final ExpandableTextView tvDescription;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersionDate;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private DialogUpdateVersionBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayoutCompat clBannerDialog, @NonNull ImageView ivClose,
      @NonNull ImageView ivVersion, @NonNull TextView tvActualVersion,
      @NonNull ExpandableTextView tvDescription, @NonNull TextView tvMore, @NonNull TextView tvName,
      @NonNull TextView tvTemp, @NonNull TextView tvUpdate, @NonNull TextView tvVersionDate,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.clBannerDialog = clBannerDialog;
    this.ivClose = ivClose;
    this.ivVersion = ivVersion;
    this.tvActualVersion = tvActualVersion;
    this.tvDescription = tvDescription;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvTemp = tvTemp;
    this.tvUpdate = tvUpdate;
    this.tvVersionDate = tvVersionDate;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params for the root, with attachment left to the
    // explicit addView below; attachToParent set to true needs a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.dialog_update_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateVersionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id that failed;
    // reaching the return means all eleven children were found.
    missingId: {
      id = R.id.clBannerDialog;
      // ViewBindings.findChildViewById searches only the descendants of rootView, not rootView
      // itself, and returns null when rootView is not a ViewGroup.
      LinearLayoutCompat clBannerDialog = ViewBindings.findChildViewById(rootView, id);
      if (clBannerDialog == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivVersion;
      ImageView ivVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivVersion == null) {
        break missingId;
      }

      id = R.id.tvActualVersion;
      TextView tvActualVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvActualVersion == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      // The result is assigned to ExpandableTextView, so a view of another type under this id
      // fails with a ClassCastException instead of the missing-view error.
      ExpandableTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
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

      // Casting the root means a layout whose root is not a NestedScrollView fails here with a
      // ClassCastException.
      return new DialogUpdateVersionBinding((NestedScrollView) rootView, clBannerDialog, ivClose,
          ivVersion, tvActualVersion, tvDescription, tvMore, tvName, tvTemp, tvUpdate,
          tvVersionDate, tvVersionName);
    }
    // Only the first missing view is reported; for example, if clBannerDialog is found but ivClose
    // is not, id equals R.id.ivClose and the message ends with a name of the form
    // package:id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
