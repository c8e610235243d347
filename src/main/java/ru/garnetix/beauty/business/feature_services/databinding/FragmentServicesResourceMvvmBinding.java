/*
 * Binds the views of the fragment_services_resource_mvvm layout to typed final fields, so callers
 * can reach them without repeated ID lookups. A caller gets an instance from inflate, which
 * inflates the layout and passes its root to bind, or calls bind directly on a root that is
 * already inflated. bind resolves each child by ID in a fixed order. It either returns an instance
 * with every field filled or throws, so no field of a returned object is null. Only bind calls the
 * private constructor, and each reference is final, so an instance never changes after it is
 * built.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_services.R;

/**
 * Holds the root ConstraintLayout and nineteen public view fields. One of these fields, content,
 * is the root itself rather than a descendant.
 */
public final class FragmentServicesResourceMvvmBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as content, because bind passes the one cast root
   * to both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addServices;

  @NonNull
  public final TextView btnAddResourceService;

  @NonNull
  public final TextView checkAllResources;

  @NonNull
  public final RelativeLayout clSearch;

  @NonNull
  public final ConstraintLayout clServices;

  /**
   * Not a separate child view: bind assigns the cast root here, so content and getRoot() refer to
   * one instance.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ConstraintLayout deleteArea;

  @NonNull
  public final EditText etSearchResourceServices;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView nothingFound;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout servicesRelativeContainer;

  @NonNull
  public final TextView tvResetWorkerMode;

  @NonNull
  public final TextView tvServicesResourcesDescription;

  @NonNull
  public final TextView tvTitleServicesResources;

  /**
   * Stores the views exactly as bind resolved them and performs no checks of its own. The non-null
   * contract on each argument is therefore enforced only by the null tests in bind.
   */
  private FragmentServicesResourceMvvmBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addServices, @NonNull TextView btnAddResourceService,
      @NonNull TextView checkAllResources, @NonNull RelativeLayout clSearch,
      @NonNull ConstraintLayout clServices, @NonNull ConstraintLayout content,
      @NonNull TextView delete, @NonNull ConstraintLayout deleteArea,
      @NonNull EditText etSearchResourceServices, @NonNull ImageView ivClose,
      @NonNull ImageView ivSearch, @NonNull TextView nothingFound,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvServices,
      @NonNull NestedScrollView scrollView, @NonNull RelativeLayout servicesRelativeContainer,
      @NonNull TextView tvResetWorkerMode, @NonNull TextView tvServicesResourcesDescription,
      @NonNull TextView tvTitleServicesResources) {
    this.rootView = rootView;
    this.addServices = addServices;
    this.btnAddResourceService = btnAddResourceService;
    this.checkAllResources = checkAllResources;
    this.clSearch = clSearch;
    this.clServices = clServices;
    this.content = content;
    this.delete = delete;
    this.deleteArea = deleteArea;
    this.etSearchResourceServices = etSearchResourceServices;
    this.ivClose = ivClose;
    this.ivSearch = ivSearch;
    this.nothingFound = nothingFound;
    this.refreshLayout = refreshLayout;
    this.rvServices = rvServices;
    this.scrollView = scrollView;
    this.servicesRelativeContainer = servicesRelativeContainer;
    this.tvResetWorkerMode = tvResetWorkerMode;
    this.tvServicesResourcesDescription = tvServicesResourcesDescription;
    this.tvTitleServicesResources = tvTitleServicesResources;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers can use
   * ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the LayoutInflater has no container to resolve the root's layout_ attributes
   * against, so the root gets no layout params until someone adds it to a container.
   */
  @NonNull
  public static FragmentServicesResourceMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added through
   * parent.addView.
   */
  @NonNull
  public static FragmentServicesResourceMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the root. It
    // also makes inflate return the layout's own root rather than parent, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_services_resource_mvvm, parent, false);
    // The root is attached by hand after inflation, so root stays the layout's top view. addView
    // appends it as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesResourceMvvmBinding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one ends in an exception naming its ID.
    int id;
    // id is set before each lookup, so after a break it still holds the ID of the first view that
    // was not found, and the views after it are never searched.
    missingId: {
      id = R.id.add_services;
      // findChildViewById searches the root's descendants and returns null when none of them
      // carries this ID.
      FloatingActionButton addServices = ViewBindings.findChildViewById(rootView, id);
      if (addServices == null) {
        break missingId;
      }

      id = R.id.btnAddResourceService;
      TextView btnAddResourceService = ViewBindings.findChildViewById(rootView, id);
      if (btnAddResourceService == null) {
        break missingId;
      }

      id = R.id.check_all_resources;
      TextView checkAllResources = ViewBindings.findChildViewById(rootView, id);
      if (checkAllResources == null) {
        break missingId;
      }

      id = R.id.clSearch;
      RelativeLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.clServices;
      ConstraintLayout clServices = ViewBindings.findChildViewById(rootView, id);
      if (clServices == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up, since findChildViewById does not match
      // the root's own ID. A root that is not a ConstraintLayout throws ClassCastException at this
      // point.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.delete_area;
      ConstraintLayout deleteArea = ViewBindings.findChildViewById(rootView, id);
      if (deleteArea == null) {
        break missingId;
      }

      id = R.id.etSearchResourceServices;
      EditText etSearchResourceServices = ViewBindings.findChildViewById(rootView, id);
      if (etSearchResourceServices == null) {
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

      id = R.id.nothing_found;
      TextView nothingFound = ViewBindings.findChildViewById(rootView, id);
      if (nothingFound == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvServices;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.services_relative_container;
      RelativeLayout servicesRelativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (servicesRelativeContainer == null) {
        break missingId;
      }

      id = R.id.tvResetWorkerMode;
      TextView tvResetWorkerMode = ViewBindings.findChildViewById(rootView, id);
      if (tvResetWorkerMode == null) {
        break missingId;
      }

      id = R.id.tvServicesResourcesDescription;
      TextView tvServicesResourcesDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvServicesResourcesDescription == null) {
        break missingId;
      }

      id = R.id.tvTitleServicesResources;
      TextView tvTitleServicesResources = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleServicesResources == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The same cast root is passed both as
      // rootView and as content.
      return new FragmentServicesResourceMvvmBinding((ConstraintLayout) rootView, addServices,
          btnAddResourceService, checkAllResources, clSearch, clServices, content, delete,
          deleteArea, etSearchResourceServices, ivClose, ivSearch, nothingFound, refreshLayout,
          rvServices, scrollView, servicesRelativeContainer, tvResetWorkerMode,
          tvServicesResourcesDescription, tvTitleServicesResources);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so inflate passes it on to its caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
