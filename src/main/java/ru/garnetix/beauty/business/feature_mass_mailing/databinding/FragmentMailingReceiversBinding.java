/*
 * Binds the mailing receivers screen. Its RelativeLayout root contains a collapsing app bar, a
 * search row with an input field and two icons, and a RecyclerView of receivers inside a
 * CoordinatorLayout. inflate creates the layout and passes it to bind, and bind also works on an
 * already inflated view. bind resolves the children by id in a fixed order and throws at the first
 * one it cannot find. The clMain field is not a separate child but the root itself.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.garnetix.beauty.business.feature_mass_mailing.R;

public final class FragmentMailingReceiversBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView and getRoot, typed as RelativeLayout; it is taken from the root, not
   * looked up by id.
   */
  @NonNull
  public final RelativeLayout clMain;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final CollapsingToolbarLayout collapsingTitle;

  @NonNull
  public final EditText etSearchReceivers;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final CoordinatorLayout layoutClients;

  @NonNull
  public final RecyclerView rvReceivers;

  @NonNull
  public final AppBarLayout titleAppBar;

  /**
   * Private; only bind creates instances, after every lookup has returned a view.
   */
  private FragmentMailingReceiversBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clMain, @NonNull ConstraintLayout clSearch,
      @NonNull CollapsingToolbarLayout collapsingTitle, @NonNull EditText etSearchReceivers,
      @NonNull ImageView ivClose, @NonNull ImageView ivSearch,
      @NonNull CoordinatorLayout layoutClients, @NonNull RecyclerView rvReceivers,
      @NonNull AppBarLayout titleAppBar) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.clSearch = clSearch;
    this.collapsingTitle = collapsingTitle;
    this.etSearchReceivers = etSearchReceivers;
    this.ivClose = ivClose;
    this.ivSearch = ivSearch;
    this.layoutClients = layoutClients;
    this.rvReceivers = rvReceivers;
    this.titleAppBar = titleAppBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMailingReceiversBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMailingReceiversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root comes back unattached. parent only supplies layout params
    // unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.fragment_mailing_receivers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMailingReceiversBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // No lookup here: the root is cast directly. This step never breaks out of the block, but it
      // throws ClassCastException if the root is not a RelativeLayout. Because it runs first, a
      // wrong root type fails before any child lookup.
      RelativeLayout clMain = (RelativeLayout) rootView;

      // From here on, each lookup sets id first, so a null result breaks out with id naming that
      // view.
      id = R.id.clSearch;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.collapsingTitle;
      CollapsingToolbarLayout collapsingTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsingTitle == null) {
        break missingId;
      }

      id = R.id.etSearchReceivers;
      EditText etSearchReceivers = ViewBindings.findChildViewById(rootView, id);
      if (etSearchReceivers == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutClients;
      CoordinatorLayout layoutClients = ViewBindings.findChildViewById(rootView, id);
      if (layoutClients == null) {
        break missingId;
      }

      id = R.id.rvReceivers;
      RecyclerView rvReceivers = ViewBindings.findChildViewById(rootView, id);
      if (rvReceivers == null) {
        break missingId;
      }

      id = R.id.titleAppBar;
      AppBarLayout titleAppBar = ViewBindings.findChildViewById(rootView, id);
      if (titleAppBar == null) {
        break missingId;
      }

      // rootView and clMain both receive the same root object.
      return new FragmentMailingReceiversBinding((RelativeLayout) rootView, clMain, clSearch,
          collapsingTitle, etSearchReceivers, ivClose, ivSearch, layoutClients, rvReceivers,
          titleAppBar);
    }
    // Reached only through a break, with id holding the first id that had no matching view. For
    // example, it holds R.id.rvReceivers if every earlier view was found and the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
