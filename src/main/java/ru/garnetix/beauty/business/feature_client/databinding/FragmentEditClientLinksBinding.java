/*
 * Wraps the views of the fragment_edit_client_links layout in typed, non-null fields so callers
 * need no repeated lookups. Both inflate overloads build the view tree and pass it to bind, which
 * finds the list, spacer and title views and calls the private constructor. bind can also be
 * called directly on a tree that was inflated elsewhere. Every field is assigned once and never
 * changes.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_client.R;

public final class FragmentEditClientLinksBinding implements ViewBinding {
  /**
   * Same object that was handed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLinks;

  @NonNull
  public final View space;

  @NonNull
  public final TextView title;

  private FragmentEditClientLinksBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLinks, @NonNull View space, @NonNull TextView title) {
    this.rootView = rootView;
    this.rvLinks = rvLinks;
    this.space = space;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditClientLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditClientLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so parent only supplies layout parameters and attaching
    // is done below by hand.
    View root = inflater.inflate(R.layout.fragment_edit_client_links, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditClientLinksBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.rv_links;
      RecyclerView rvLinks = ViewBindings.findChildViewById(rootView, id);
      if (rvLinks == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentEditClientLinksBinding((ConstraintLayout) rootView, rvLinks, space, title);
    }
    // Example: if rv_links is found but space is not, id still holds R.id.space and the message
    // ends with that resource's name, such as one ending in id/space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
