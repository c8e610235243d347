/*
 * Connects the fragment_workers layout to typed view references. inflate builds the tree, and bind
 * looks up each required view under the root. For the included layout, bind also builds a nested
 * binding. The root is a RelativeLayout held in rootView. An absent view ends bind with a
 * NullPointerException naming its id, so a binding is either complete or not made at all.
 */
package ru.garnetix.beauty.business.feature_worker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.legacy.databinding.FragmentActionModeSelectionBinding;
import ru.garnetix.beauty.business.feature_worker.R;

public final class FragmentWorkersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addWorker;

  /**
   * Not a raw view but a nested binding built from the view with id messageLayout, so that
   * layout's own child views are reached through it.
   */
  @NonNull
  public final FragmentActionModeSelectionBinding messageLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView workerList;

  @NonNull
  public final LinearLayout workersArea;

  private FragmentWorkersBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addWorker, @NonNull FragmentActionModeSelectionBinding messageLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull SearchView searchView,
      @NonNull RecyclerView workerList, @NonNull LinearLayout workersArea) {
    this.rootView = rootView;
    this.addWorker = addWorker;
    this.messageLayout = messageLayout;
    this.refreshLayout = refreshLayout;
    this.searchView = searchView;
    this.workerList = workerList;
    this.workersArea = workersArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so bind always receives the layout's root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_workers, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkersBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_worker;
      FloatingActionButton addWorker = ViewBindings.findChildViewById(rootView, id);
      if (addWorker == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      View messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the messageLayout lookup has succeeded. Any exception it
      // throws propagates unchanged and ends this method before the remaining ids are checked.
      FragmentActionModeSelectionBinding binding_messageLayout = FragmentActionModeSelectionBinding.bind(messageLayout);

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.worker_list;
      RecyclerView workerList = ViewBindings.findChildViewById(rootView, id);
      if (workerList == null) {
        break missingId;
      }

      id = R.id.workers_area;
      LinearLayout workersArea = ViewBindings.findChildViewById(rootView, id);
      if (workersArea == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root of another type therefore fails with
      // a ClassCastException only once every view has been found.
      return new FragmentWorkersBinding((RelativeLayout) rootView, addWorker, binding_messageLayout,
          refreshLayout, searchView, workerList, workersArea);
    }
    // Builds the readable package:type/entry name of the first missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
