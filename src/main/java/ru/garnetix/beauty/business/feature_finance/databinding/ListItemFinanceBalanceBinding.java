/*
 * Binds the views of the list_item_finance_balance layout to typed fields. Both inflate overloads
 * inflate the layout and pass its root to bind, which looks up the edit button, the balance
 * EditText and the date and name TextViews by ID before building the holder. The holder keeps no
 * state beyond these view references. Callers read and write the views through the fields instead
 * of calling findViewById.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

public final class ListItemFinanceBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final EditText etBalance;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  private ListItemFinanceBalanceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnEdit, @NonNull EditText etBalance, @NonNull TextView tvDate,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.etBalance = etBalance;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFinanceBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFinanceBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params taken from parent
    // without adding it. Attaching is done by hand below, and attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_finance_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFinanceBalanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID just tried,
    // so the exception names the first missing view in lookup order. For example, with btnEdit
    // found and etBalance absent, the message names etBalance and tvDate is never searched.
    missingId: {
      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.etBalance;
      EditText etBalance = ViewBindings.findChildViewById(rootView, id);
      if (etBalance == null) {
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

      // The cast requires the layout root to be a LinearLayoutCompat; a root of any other type
      // throws ClassCastException here.
      return new ListItemFinanceBalanceBinding((LinearLayoutCompat) rootView, btnEdit, etBalance,
          tvDate, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
