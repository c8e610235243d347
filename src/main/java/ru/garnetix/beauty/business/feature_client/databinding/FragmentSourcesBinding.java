/*
 * Binds the fragment_sources layout: an add button, an inner ConstraintLayout, an included
 * empty-list placeholder, the sources list and a NestedScrollView. Inflation leads to bind, which
 * looks the views up one by one and gives up at the first missing ID. The placeholder is not
 * stored as a raw View but wrapped in its own binding class during the same bind call, so callers
 * reach its children through emptySourcesPlaceholder. The root must be a ConstraintLayout.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_client.R;

public final class FragmentSourcesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addSources;

  @NonNull
  public final ConstraintLayout clSources;

  /**
   * Built by ClientSourcesEmptyListPlaceholderBinding.bind from the view found under
   * empty_sources_placeholder, not by a lookup of its own.
   */
  @NonNull
  public final ClientSourcesEmptyListPlaceholderBinding emptySourcesPlaceholder;

  @NonNull
  public final RecyclerView rvSources;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentSourcesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addSources, @NonNull ConstraintLayout clSources,
      @NonNull ClientSourcesEmptyListPlaceholderBinding emptySourcesPlaceholder,
      @NonNull RecyclerView rvSources, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.addSources = addSources;
    this.clSources = clSources;
    this.emptySourcesPlaceholder = emptySourcesPlaceholder;
    this.rvSources = rvSources;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps parent usable for layout parameters
    // even when no attaching is wanted.
    View root = inflater.inflate(R.layout.fragment_sources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSourcesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order add_sources, clSources, empty_sources_placeholder, rvSources,
    // scrollView; the first one that comes back null decides which ID is reported.
    missingId: {
      id = R.id.add_sources;
      FloatingActionButton addSources = ViewBindings.findChildViewById(rootView, id);
      if (addSources == null) {
        break missingId;
      }

      id = R.id.clSources;
      ConstraintLayout clSources = ViewBindings.findChildViewById(rootView, id);
      if (clSources == null) {
        break missingId;
      }

      id = R.id.empty_sources_placeholder;
      // Fetched as a plain View because it is only the root of the included layout; its typed
      // children come from the nested binding below.
      View emptySourcesPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptySourcesPlaceholder == null) {
        break missingId;
      }
      // The nested binding is created before rvSources and scrollView are checked, so it is built
      // even if a later lookup fails and the exception is thrown.
      ClientSourcesEmptyListPlaceholderBinding binding_emptySourcesPlaceholder = ClientSourcesEmptyListPlaceholderBinding.bind(emptySourcesPlaceholder);

      id = R.id.rvSources;
      RecyclerView rvSources = ViewBindings.findChildViewById(rootView, id);
      if (rvSources == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentSourcesBinding((ConstraintLayout) rootView, addSources, clSources,
          binding_emptySourcesPlaceholder, rvSources, scrollView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
