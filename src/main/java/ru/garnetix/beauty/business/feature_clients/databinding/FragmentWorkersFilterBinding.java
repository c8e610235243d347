/*
 * Binds the fragment_workers_filter layout and, inside it, the view tree behind messageLayout,
 * through a second binding class from the legacy package. inflate hands the root to bind, which
 * looks up five direct views and one nested root. The nested root is bound as soon as it is found,
 * before the later ids are checked. The first absent id stops bind with a NullPointerException
 * that names it.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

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
import ru.garnetix.beauty.business.feature_clients.R;

public final class FragmentWorkersFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addWorker;

  /**
   * Holds the nested binding rather than its root view, so callers reach the included children as
   * fields of this object.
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

  private FragmentWorkersFilterBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentWorkersFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkersFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_workers_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkersFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.add_worker;
      FloatingActionButton addWorker = ViewBindings.findChildViewById(rootView, id);
      if (addWorker == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      // Looked up as a plain View because only the nested binding uses it, and that binding's bind
      // takes the view itself.
      View messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }
      // Runs before refresh_layout and the later ids are checked, so any failure raised here comes
      // ahead of a missing-view error for those. The field keeps this binding, not the View.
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

      // rootView is cast to RelativeLayout only here, after every lookup and the nested bind have
      // succeeded.
      return new FragmentWorkersFilterBinding((RelativeLayout) rootView, addWorker,
          binding_messageLayout, refreshLayout, searchView, workerList, workersArea);
    }
    // With worker_list absent, for example, id is R.id.worker_list and the message ends in
    // id/worker_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
