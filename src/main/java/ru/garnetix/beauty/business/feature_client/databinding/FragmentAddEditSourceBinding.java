/*
 * Binds the add/edit source screen: a ConstraintLayout root with a header text and a single
 * EditText for the source name. inflate creates the layout and calls bind, which requires both
 * children and throws NullPointerException naming the first one absent.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_client.R;

public final class FragmentAddEditSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final EditText sourceName;

  private FragmentAddEditSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView header, @NonNull EditText sourceName) {
    this.rootView = rootView;
    this.header = header;
    this.sourceName = sourceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEditSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddEditSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment left to the next lines, the returned view is the layout root itself, and
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_edit_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEditSourceBinding bind(@NonNull View rootView) {
    int id;
    // header is checked before source_name, so if both are missing the message names header.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.source_name;
      EditText sourceName = ViewBindings.findChildViewById(rootView, id);
      if (sourceName == null) {
        break missingId;
      }

      // The unchecked cast means bind accepts only a ConstraintLayout root.
      return new FragmentAddEditSourceBinding((ConstraintLayout) rootView, header, sourceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
