/*
 * Wraps a layout whose only view is a ComposeView. That view serves as both the root and the
 * compose field. No child lookup happens, so binding fails only on a null or wrongly typed root.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_journal.R;

public final class FragmentJournalComposeBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView compose;

  private FragmentJournalComposeBinding(@NonNull ComposeView rootView,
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
  public static FragmentJournalComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJournalComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_journal_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJournalComposeBinding bind(@NonNull View rootView) {
    // This explicit check turns a null root into a NullPointerException named rootView, rather
    // than an unlabelled failure from the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The compose field is the root itself, not a child, so compose and getRoot() return the same
    // object.
    ComposeView compose = (ComposeView) rootView;

    return new FragmentJournalComposeBinding((ComposeView) rootView, compose);
  }
}
