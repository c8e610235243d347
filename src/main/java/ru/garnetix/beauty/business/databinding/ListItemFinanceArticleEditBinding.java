/*
 * Binds the list_item_finance_article_edit layout, whose root is the app's SwipeRevealLayout
 * holding delete and select text views and a balance input. bind looks up the three children in
 * order and throws a NullPointerException naming the first missing ID. It exposes the root twice:
 * privately through getRoot and publicly as swipeLayout.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout;

public final class ListItemFinanceArticleEditBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final EditText etBalance;

  /**
   * This refers to the same object as rootView, so getRoot and swipeLayout return one view.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ListItemFinanceArticleEditBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull TextView btnDelete, @NonNull TextView btnSelect, @NonNull EditText etBalance,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSelect = btnSelect;
    this.etBalance = etBalance;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFinanceArticleEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params only. addView runs afterwards when attachToParent is
   * true, which needs a non-null parent.
   */
  @NonNull
  public static ListItemFinanceArticleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_finance_article_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFinanceArticleEditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID
    // can be reported.
    int id;
    missingId: {
      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      TextView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.etBalance;
      EditText etBalance = ViewBindings.findChildViewById(rootView, id);
      if (etBalance == null) {
        break missingId;
      }

      // The root itself is the swipe layout, so it is cast instead of searched for. This runs
      // after all three lookups, so a wrong root type throws ClassCastException rather than the
      // missing-view error.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      return new ListItemFinanceArticleEditBinding((SwipeRevealLayout) rootView, btnDelete,
          btnSelect, etBalance, swipeLayout);
    }
    // Example: without etBalance, btnDelete and btnSelect pass their lookups and the message names
    // etBalance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
