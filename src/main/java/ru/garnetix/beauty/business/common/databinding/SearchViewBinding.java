/*
 * Binds the search_view layout, whose root is a CardView that also serves as the search card. bind
 * casts the root first, then finds the inner ConstraintLayout, the icon and the text input by id.
 * inflate creates the layout and calls bind.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class SearchViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final ConstraintLayout searchConstraint;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchInput;

  private SearchViewBinding(@NonNull CardView rootView, @NonNull CardView searchCard,
      @NonNull ConstraintLayout searchConstraint, @NonNull ImageView searchIcon,
      @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.searchCard = searchCard;
    this.searchConstraint = searchConstraint;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns this root; when attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // id is first assigned at search_constraint; the card cast needs no id because no lookup can
    // fail there.
    int id;
    missingId: {
      // The root view itself is the search card.
      CardView searchCard = (CardView) rootView;

      // Because the root is cast before any lookup, a root that is not a CardView throws
      // ClassCastException before any missing child could be reported.
      id = R.id.search_constraint;
      ConstraintLayout searchConstraint = ViewBindings.findChildViewById(rootView, id);
      if (searchConstraint == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_input;
      // The view under search_input must be an EditText or a subclass of it; another type fails
      // the cast at this assignment.
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      return new SearchViewBinding((CardView) rootView, searchCard, searchConstraint, searchIcon,
          searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
