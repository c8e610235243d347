/*
 * Holds typed references to the views of the item_service_worker layout, so callers do not have to
 * look up ids repeatedly. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up six required children by id, casts the root to ConstraintLayout and constructs the
 * instance. bind can also take a view inflated elsewhere, as ListItemServiceWorkerSwipeBinding
 * does with its workerContent child. Every reference is final and set once in the constructor, so
 * a binding belongs to exactly one view tree.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_services.R;

public final class ItemServiceWorkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout descriptionService;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRate;

  /**
   * The same object as rootView, cast again in bind; it is public, while rootView is reached only
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  private ItemServiceWorkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout descriptionService, @NonNull ImageView ivIcon,
      @NonNull ImageView ivMenu, @NonNull View separator, @NonNull TextView tvName,
      @NonNull TextView tvRate, @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.descriptionService = descriptionService;
    this.ivIcon = ivIcon;
    this.ivMenu = ivMenu;
    this.separator = separator;
    this.tvName = tvName;
    this.tvRate = tvRate;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // adding the view; attaching happens separately below. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_service_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceWorkerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break out of this block leaves id
    // holding the first missing view's id. All later lookups are skipped.
    missingId: {
      id = R.id.descriptionService;
      LinearLayout descriptionService = ViewBindings.findChildViewById(rootView, id);
      if (descriptionService == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      // The root itself becomes viewRoot; a root that is not a ConstraintLayout makes this cast
      // throw ClassCastException.
      ConstraintLayout viewRoot = (ConstraintLayout) rootView;

      return new ItemServiceWorkerBinding((ConstraintLayout) rootView, descriptionService, ivIcon,
          ivMenu, separator, tvName, tvRate, viewRoot);
    }
    // For example, if tv_rate is absent, id still holds R.id.tv_rate and the message ends with its
    // full resource name in package:id/tv_rate form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
