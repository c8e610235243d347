/*
 * Binds a RelativeLayout root that holds one ComposeView, composeClientContainer, where Compose
 * content can be placed. inflate builds the layout and bind checks that the ComposeView is
 * present; if it is absent, bind throws NullPointerException with its resource name.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_client.R;

public final class FragmentClientBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComposeView composeClientContainer;

  private FragmentClientBinding(@NonNull RelativeLayout rootView,
      @NonNull ComposeView composeClientContainer) {
    this.rootView = rootView;
    this.composeClientContainer = composeClientContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root; it is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientBinding bind(@NonNull View rootView) {
    int id = R.id.compose_client_container;
    // This one child is the only view the binding needs, so its lookup and failure check sit
    // inline.
    ComposeView composeClientContainer = ViewBindings.findChildViewById(rootView, id);
    if (composeClientContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast without a check, so only a RelativeLayout root works here.
    return new FragmentClientBinding((RelativeLayout) rootView, composeClientContainer);
  }
}
