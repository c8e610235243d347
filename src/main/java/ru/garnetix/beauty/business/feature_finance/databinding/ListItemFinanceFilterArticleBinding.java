/*
 * Binds the list_item_finance_filter_article row, a RelativeLayout with a CheckBox, an indicator
 * ImageView and a name TextView, to typed fields. Both inflate overloads end in bind, which finds
 * the three views by ID in a fixed order. It builds the holder only when all three are present;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

public final class ListItemFinanceFilterArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This class holds only a reference to the checkbox and sets no listeners, so checked state and
   * click handling belong to whoever uses the binding.
   */
  @NonNull
  public final CheckBox cbFilter;

  @NonNull
  public final ImageView ivArticleIndicator;

  @NonNull
  public final TextView tvArticleName;

  private ListItemFinanceFilterArticleBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbFilter, @NonNull ImageView ivArticleIndicator,
      @NonNull TextView tvArticleName) {
    this.rootView = rootView;
    this.cbFilter = cbFilter;
    this.ivArticleIndicator = ivArticleIndicator;
    this.tvArticleName = tvArticleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFinanceFilterArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFinanceFilterArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent without
    // being added. The explicit addView below does the attaching, and only on request.
    View root = inflater.inflate(R.layout.list_item_finance_filter_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFinanceFilterArticleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cbFilter;
      CheckBox cbFilter = ViewBindings.findChildViewById(rootView, id);
      if (cbFilter == null) {
        break missingId;
      }

      id = R.id.ivArticleIndicator;
      ImageView ivArticleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivArticleIndicator == null) {
        break missingId;
      }

      id = R.id.tvArticleName;
      TextView tvArticleName = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a RelativeLayout for the
      // cast to hold.
      return new ListItemFinanceFilterArticleBinding((RelativeLayout) rootView, cbFilter,
          ivArticleIndicator, tvArticleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
