/*
 * Binds the list_item_bonus layout for one row to typed references. Inflate loads the layout, and
 * bind looks up seven child views by ID in a fixed order. It then passes them with the
 * RelativeLayout root to the private constructor. A missing view throws a NullPointerException
 * naming the first absent ID, so the layout must keep all seven IDs with matching view types.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_bonuses.R;

public final class ListItemBonusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bonusName;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final TextView operationName;

  @NonNull
  public final TextView sum;

  @NonNull
  public final TextView sumCash;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView workerDate;

  /**
   * Six of the seven views are TextView, so the parameter order must match the call at the end of
   * bind; a swapped pair would compile and show values in the wrong views.
   */
  private ListItemBonusBinding(@NonNull RelativeLayout rootView, @NonNull TextView bonusName,
      @NonNull LinearLayout cardView, @NonNull TextView operationName, @NonNull TextView sum,
      @NonNull TextView sumCash, @NonNull TextView username, @NonNull TextView workerDate) {
    this.rootView = rootView;
    this.bonusName = bonusName;
    this.cardView = cardView;
    this.operationName = operationName;
    this.sum = sum;
    this.sumCash = sumCash;
    this.username = username;
    this.workerDate = workerDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout params here; the attach is done below, so the view
    // handed to bind is always the row root.
    View root = inflater.inflate(R.layout.list_item_bonus, parent, false);
    // Requires a non-null parent when true. A parent that attaches rows itself, such as a
    // RecyclerView, needs false here, because it rejects a view that already has a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBonusBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bonus_name;
      TextView bonusName = ViewBindings.findChildViewById(rootView, id);
      if (bonusName == null) {
        break missingId;
      }

      // The view with this ID must be a LinearLayout; the assignment casts the lookup result, so
      // any other class throws ClassCastException.
      id = R.id.card_view;
      LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.operationName;
      TextView operationName = ViewBindings.findChildViewById(rootView, id);
      if (operationName == null) {
        break missingId;
      }

      id = R.id.sum;
      TextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.sum_cash;
      TextView sumCash = ViewBindings.findChildViewById(rootView, id);
      if (sumCash == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.worker_date;
      TextView workerDate = ViewBindings.findChildViewById(rootView, id);
      if (workerDate == null) {
        break missingId;
      }

      // If rootView is not a RelativeLayout, this cast throws ClassCastException after all seven
      // lookups have succeeded.
      return new ListItemBonusBinding((RelativeLayout) rootView, bonusName, cardView,
          operationName, sum, sumCash, username, workerDate);
    }
    // id still holds the failing ID; for example, it is R.id.sum when bonus_name, card_view and
    // operationName were found but sum was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
