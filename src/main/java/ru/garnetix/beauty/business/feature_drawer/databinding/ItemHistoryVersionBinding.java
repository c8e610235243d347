/*
 * Binds the item_history_version layout, whose root is a CardView, to typed final fields. The
 * inflate overloads build the tree and hand its root to bind. bind looks up each required child by
 * id and throws at the first one that is absent; otherwise it builds the instance through the
 * private constructor. The root fills two roles: it is both what getRoot returns and the
 * cvUpdateVersion field, so the two always refer to the same CardView.
 */
package ru.garnetix.beauty.business.feature_drawer.databinding;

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

import ru.garnetix.beauty.business.feature_drawer.R;
import ru.garnetix.beauty.business.common.base.htmltextview.ExpandableTextView;

public final class ItemHistoryVersionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnUpdate;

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
    // rootView and cvUpdateVersion receive the same object from bind, so a change made through one
    // is seen through the other.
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
    // The parent is used only to build LayoutParams. If attachment is requested, addView below
    // does it, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_history_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryVersionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id set to the first id in this order that has no matching view. The code
    // after the block turns that id into the error message.
    missingId: {
      id = R.id.btnUpdate;
      CardView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // cvUpdateVersion is the root itself, so no lookup is made for it. The cast runs after
      // btnUpdate is found but before the remaining lookups. A root that is not a CardView but
      // does contain btnUpdate therefore fails here with ClassCastException, not with a missing-ID
      // error.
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
      // The result is assigned to ExpandableTextView, so a view of another class with this id
      // fails at this assignment with ClassCastException.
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

      // The root is passed twice, once as rootView and once as cvUpdateVersion.
      return new ItemHistoryVersionBinding(cvUpdateVersion, btnUpdate, cvUpdateVersion,
          ivNewVersion, layoutHead, tvCurrentVersion, tvDescription, tvMore, tvVersionAccessAlert,
          tvVersionDate, tvVersionName);
    }
    // The name is resolved only on failure. For example, if tvMore is the first view not found,
    // the message ends with the package:id/tvMore resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
