/*
 * Binds the fragment_instance_image layout, whose LinearLayout root holds one required ImageView,
 * and exposes both through final fields. The inflate overloads create the tree and pass it to
 * bind. bind throws a NullPointerException naming viewPagerImage's ID if that child is absent.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_online_booking.R;

public final class FragmentInstanceImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewPagerImage;

  private FragmentInstanceImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView viewPagerImage) {
    this.rootView = rootView;
    this.viewPagerImage = viewPagerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstanceImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstanceImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so bind receives the inflated LinearLayout itself. An
    // attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_instance_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstanceImageBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.viewPagerImage;
      ImageView viewPagerImage = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout, even when
      // the image view was found.
      return new FragmentInstanceImageBinding((LinearLayout) rootView, viewPagerImage);
    }
    // getResourceName gives the package:id/viewPagerImage form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
