/*
 * Wraps filter_switch_item, a CardView holding a name label and a MaterialSwitch. bind looks up
 * the two children in that order and throws a NullPointerException naming the first one missing.
 * The inflate overloads create the layout and delegate to bind.
 */
package ru.garnetix.beauty.business.feature_filter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_filter.R;

public final class FilterSwitchItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final MaterialSwitch switcher;

  private FilterSwitchItemBinding(@NonNull CardView rootView, @NonNull TextView name,
      @NonNull MaterialSwitch switcher) {
    this.rootView = rootView;
    this.name = name;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the card; it is attached only through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSwitchItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // If name is missing the error names name even when switcher is also absent, since the lookup
    // for name runs first.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.switcher;
      MaterialSwitch switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // The root must itself be a CardView, which is why getRoot returns CardView rather than a
      // plain View.
      return new FilterSwitchItemBinding((CardView) rootView, name, switcher);
    }
    // Gives the full resource name of the missing id, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
