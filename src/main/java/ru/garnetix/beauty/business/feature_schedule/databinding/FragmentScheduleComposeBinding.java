/*
 * Wraps the schedule screen's Compose layout, whose root view is itself a ComposeView. The binding
 * therefore exposes that one view twice, as the root and as the compose field. The inflate
 * overloads build the view and pass it to bind, which only checks it and casts it.
 */
package ru.garnetix.beauty.business.feature_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_schedule.R;

public final class FragmentScheduleComposeBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView compose;

  private FragmentScheduleComposeBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView compose) {
    this.rootView = rootView;
    this.compose = compose;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the parent only supplies layout parameters; attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_schedule_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleComposeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the compose field are the same object; a root of any other type fails this cast
    // with ClassCastException.
    ComposeView compose = (ComposeView) rootView;

    return new FragmentScheduleComposeBinding((ComposeView) rootView, compose);
  }
}
