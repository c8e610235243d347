/*
 * Holds typed references to the views of the fragment_workers layout: a RelativeLayout root with
 * an add button, an included selection-message layout, a swipe-to-refresh container, a search
 * field, a list and a linear area. Both inflate methods create the view tree and end in bind, and
 * callers with an already inflated root can call bind directly. bind resolves every child by id
 * once, so the public fields stay fixed for the life of the binding. If any id is absent, no
 * binding is built and a NullPointerException names that id.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class FragmentWorkersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addWorker;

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
      @NonNull FloatingActionButton addWorker,
      @NonNull FragmentActionModeSelectionBinding messageLayout,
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
    // Always inflates with attachToRoot false so that bind receives the layout's own root; when
    // attachToParent is true the root is added afterwards, which needs a non-null parent or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_workers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkersBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the first view that was not found;
      // views after it are never searched.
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
      // The included view reaches its binding only after the null check above, so this call never
      // receives null.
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

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentWorkersBinding((RelativeLayout) rootView, addWorker,
          binding_messageLayout, refreshLayout, searchView, workerList, workersArea);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name such as the entry add_worker instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
