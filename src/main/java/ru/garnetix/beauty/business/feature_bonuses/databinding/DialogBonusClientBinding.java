/*
 * Gives typed access to the six child views of the dialog_bonus_client layout: a RecyclerView, two
 * LinearLayouts, an ImageView, a TextView and a SwipeRefreshLayout. Both inflate overloads end in
 * bind, and bind can also wrap a view inflated elsewhere. bind looks up each child by id in field
 * order and returns a binding only after every lookup has succeeded, so all public fields are
 * non-null. The root view must be a RelativeLayout, or the cast in bind throws.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_bonuses.R;

public final class DialogBonusClientBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView bonusClients;

  @NonNull
  public final LinearLayout clients;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout noClients;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Private, so instances only come from bind, with arguments it has already checked against null.
   */
  private DialogBonusClientBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView bonusClients, @NonNull LinearLayout clients,
      @NonNull ImageView hintImage, @NonNull TextView message, @NonNull LinearLayout noClients,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.bonusClients = bonusClients;
    this.clients = clients;
    this.hintImage = hintImage;
    this.message = message;
    this.noClients = noClients;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBonusClientBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to be resolved against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBonusClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bonus_client, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBonusClientBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id and ends in an exception.
    int id;
    // The checks run in field order, so when several children are missing only the first one,
    // starting with bonus_clients, is reported.
    missingId: {
      id = R.id.bonus_clients;
      RecyclerView bonusClients = ViewBindings.findChildViewById(rootView, id);
      if (bonusClients == null) {
        break missingId;
      }

      id = R.id.clients;
      LinearLayout clients = ViewBindings.findChildViewById(rootView, id);
      if (clients == null) {
        break missingId;
      }

      id = R.id.hint_image;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.no_clients;
      LinearLayout noClients = ViewBindings.findChildViewById(rootView, id);
      if (noClients == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new DialogBonusClientBinding((RelativeLayout) rootView, bonusClients, clients,
          hintImage, message, noClients, refreshLayout);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message, for
    // example the entry no_clients.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
