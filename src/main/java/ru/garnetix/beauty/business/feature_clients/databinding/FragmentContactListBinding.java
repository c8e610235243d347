/*
 * Binds the fragment_contact_list layout, whose RelativeLayout root must hold three views: a
 * TextView, a LinearLayout and a RecyclerView. Both inflate overloads feed the root to bind. bind
 * checks each id in order and either builds the binding or throws a NullPointerException naming
 * the first absent id.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_clients.R;

public final class FragmentContactListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAddClient;

  @NonNull
  public final LinearLayout noContacts;

  @NonNull
  public final RecyclerView rvContacts;

  private FragmentContactListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAddClient, @NonNull LinearLayout noContacts,
      @NonNull RecyclerView rvContacts) {
    this.rootView = rootView;
    this.btnAddClient = btnAddClient;
    this.noContacts = noContacts;
    this.rvContacts = rvContacts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. Attaching is done by addView when asked, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.btnAddClient;
      TextView btnAddClient = ViewBindings.findChildViewById(rootView, id);
      if (btnAddClient == null) {
        break missingId;
      }

      // The id is no_contacts. If this view is absent, the error ends in id/no_contacts and
      // rvContacts is never looked up.
      id = R.id.no_contacts;
      LinearLayout noContacts = ViewBindings.findChildViewById(rootView, id);
      if (noContacts == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout, even when every
      // child was found.
      return new FragmentContactListBinding((RelativeLayout) rootView, btnAddClient, noContacts,
          rvContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
