/*
 * Binds the tab label layout, a RelativeLayout root with a single title text view. inflate builds
 * the layout and optionally attaches it. bind finds the title by ID and throws with its resource
 * name if it is missing.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class ViewTabTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private ViewTabTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attaching; the caller adds getRoot() where it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tab_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The bound root must be a RelativeLayout; any other root type throws ClassCastException
      // here.
      return new ViewTabTextBinding((RelativeLayout) rootView, tvTitle);
    }
    // Reached only when the title lookup fails, so id is always R.id.tvTitle here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
