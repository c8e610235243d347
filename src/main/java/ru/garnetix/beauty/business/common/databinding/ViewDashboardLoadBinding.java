/*
 * Binds the dashboard load layout from R.layout.view_dashboard_load. The one-argument inflate
 * calls the three-argument one, which inflates the layout and passes its root to bind. bind finds
 * six children by id and uses the root itself as parent, then builds the binding. A missing child
 * ends bind with a NullPointerException that names the first id not found.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.view.Scale;

public final class ViewDashboardLoadBinding implements ViewBinding {
  /**
   * Same object as the parent field, typed as RelativeLayout for getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blurred;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final TextView load;

  @NonNull
  public final TextView loadCompare;

  @NonNull
  public final RelativeLayout parent;

  /**
   * Scale is the project's own view type; its lookup infers the type, so a view with this id but
   * another class fails with ClassCastException at the assignment.
   */
  @NonNull
  public final Scale scale;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout widgetBody;

  private ViewDashboardLoadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView blurred,
      @NonNull RelativeLayout body, @NonNull TextView load, @NonNull TextView loadCompare,
      @NonNull RelativeLayout parent, @NonNull Scale scale, @NonNull TextView tvTitle,
      @NonNull LinearLayout widgetBody) {
    this.rootView = rootView;
    this.blurred = blurred;
    this.body = body;
    this.load = load;
    this.loadCompare = loadCompare;
    this.parent = parent;
    this.scale = scale;
    this.tvTitle = tvTitle;
    this.widgetBody = widgetBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container LayoutParams until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the root View is returned and can be handed to bind;
    // attaching, if asked, happens on the next line.
    View root = inflater.inflate(R.layout.view_dashboard_load, parent, false);
    // With attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in the order written, so when several are missing the exception names the
   * earliest one.
   */
  @NonNull
  public static ViewDashboardLoadBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.blurred;
      ImageView blurred = ViewBindings.findChildViewById(rootView, id);
      if (blurred == null) {
        break missingId;
      }

      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.load;
      TextView load = ViewBindings.findChildViewById(rootView, id);
      if (load == null) {
        break missingId;
      }

      id = R.id.load_compare;
      TextView loadCompare = ViewBindings.findChildViewById(rootView, id);
      if (loadCompare == null) {
        break missingId;
      }

      // The root itself, cast rather than searched for, so it can never be the missing view; a
      // root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.scale;
      Scale scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.widget_body;
      LinearLayout widgetBody = ViewBindings.findChildViewById(rootView, id);
      if (widgetBody == null) {
        break missingId;
      }

      return new ViewDashboardLoadBinding((RelativeLayout) rootView, blurred, body, load,
          loadCompare, parent, scale, tvTitle, widgetBody);
    }
    // id is whatever the failing step last assigned; for example, a missing scale view gives
    // R.id.scale here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
