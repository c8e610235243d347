/*
 * Binds the layout_snap_time_picker_number_item layout: a FrameLayout root holding a TextView with
 * id textViewNumber. inflate builds the tree and calls bind, which searches the root's children
 * for that id and either returns the binding or throws if the view is absent.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class LayoutSnapTimePickerNumberItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textViewNumber;

  private LayoutSnapTimePickerNumberItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textViewNumber) {
    this.rootView = rootView;
    this.textViewNumber = textViewNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSnapTimePickerNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSnapTimePickerNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_snap_time_picker_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSnapTimePickerNumberItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.textViewNumber;
      TextView textViewNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumber == null) {
        break missingId;
      }

      return new LayoutSnapTimePickerNumberItemBinding((FrameLayout) rootView, textViewNumber);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message names the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
