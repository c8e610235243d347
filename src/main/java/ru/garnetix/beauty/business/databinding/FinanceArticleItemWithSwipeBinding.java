/*
 * Binds the swipeable finance article row, whose root is a SwipeRevealLayout holding an included
 * article item and a delete button. bind finds the included content view and hands it to
 * FinanceArticleItemBinding.bind, which resolves the four inner views. bind then finds delete_btn.
 * The nested binding is exposed as content, so callers reach the inner views as
 * content.articleTitle and so on.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout;

public final class FinanceArticleItemWithSwipeBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final FinanceArticleItemBinding content;

  @NonNull
  public final RelativeLayout deleteBtn;

  /**
   * The same object as rootView; both fields refer to the root SwipeRevealLayout.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private FinanceArticleItemWithSwipeBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull FinanceArticleItemBinding content, @NonNull RelativeLayout deleteBtn,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.content = content;
    this.deleteBtn = deleteBtn;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceArticleItemWithSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceArticleItemWithSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.finance_article_item_with_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceArticleItemWithSwipeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // This nested bind runs before delete_btn is checked and throws on its own, so a view
      // missing inside the included layout is reported before a missing delete_btn.
      FinanceArticleItemBinding binding_content = FinanceArticleItemBinding.bind(content);

      id = R.id.delete_btn;
      RelativeLayout deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      // The root itself serves as swipeLayout, so no lookup is needed and this step can fail only
      // at the cast.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      return new FinanceArticleItemWithSwipeBinding((SwipeRevealLayout) rootView, binding_content,
          deleteBtn, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
