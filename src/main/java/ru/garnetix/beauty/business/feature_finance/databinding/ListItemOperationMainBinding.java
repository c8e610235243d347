/*
 * Binds the list_item_operation_main row to typed fields: a RelativeLayout with arrow and type
 * ImageViews, a separator View, and article, start date, sum and username TextViews. Both inflate
 * overloads feed the inflated root into bind, which checks the seven children in declaration order
 * and builds the holder only when all exist. ListItemOperationBinding also has ivArrow and tvSum
 * fields, but the two classes bind different layouts and share no objects.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

public final class ListItemOperationMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivType;

  /**
   * Held as a plain View; changing it needs only View methods such as visibility.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvArticle;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvUsername;

  private ListItemOperationMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivType, @NonNull View separator,
      @NonNull TextView tvArticle, @NonNull TextView tvStartDate, @NonNull TextView tvSum,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivType = ivType;
    this.separator = separator;
    this.tvArticle = tvArticle;
    this.tvStartDate = tvStartDate;
    this.tvSum = tvSum;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOperationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOperationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false, so the returned view is the
    // row root that bind expects. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_operation_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOperationMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run in order from ivArrow to tvUsername. A break keeps id at the first one
    // that failed, so with only tvStartDate and tvUsername missing, the message names tvStartDate.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvArticle;
      TextView tvArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticle == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // All seven views are non-null at this point; the cast requires a RelativeLayout root or
      // throws ClassCastException.
      return new ListItemOperationMainBinding((RelativeLayout) rootView, ivArrow, ivType, separator,
          tvArticle, tvStartDate, tvSum, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
