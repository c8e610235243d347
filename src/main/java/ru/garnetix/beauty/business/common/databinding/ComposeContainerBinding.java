/*
 * Binds the compose_container layout, a ConstraintLayout root holding a FragmentContainerView and
 * a ComposeView, so one screen can host both fragments and composable content. inflate builds the
 * tree and calls bind. bind returns the binding only when both children are found; otherwise it
 * throws, naming the missing id.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class ComposeContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView childContainer;

  @NonNull
  public final ComposeView composeContainer;

  /**
   * Private, so instances come only from bind after both children are checked.
   */
  private ComposeContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView childContainer, @NonNull ComposeView composeContainer) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.composeContainer = composeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.compose_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; child_container
    // is checked first and wins if both are absent.
    missingId: {
      id = R.id.child_container;
      FragmentContainerView childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.compose_container;
      ComposeView composeContainer = ViewBindings.findChildViewById(rootView, id);
      if (composeContainer == null) {
        break missingId;
      }

      // The root is cast, not looked up; a non-ConstraintLayout root throws ClassCastException
      // here.
      return new ComposeContainerBinding((ConstraintLayout) rootView, childContainer,
          composeContainer);
    }
    // Gives a name such as <package>:id/compose_container for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
