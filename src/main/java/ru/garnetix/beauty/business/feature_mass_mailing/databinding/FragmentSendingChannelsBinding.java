/*
 * Binds the fragment_sending_channels layout to typed fields: two CardViews, two RecyclerViews and
 * two TextViews under a ConstraintLayout root. Both inflate overloads end in bind. bind resolves
 * every child by ID once and passes the views to the private constructor, so the final fields are
 * fixed from then on. A layout that lacks any of the six IDs makes bind throw rather than return a
 * partly filled object.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_mass_mailing.R;

public final class FragmentSendingChannelsBinding implements ViewBinding {
  /**
   * Private, but returned by getRoot, whose return type narrows View to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvAvailableChannels;

  @NonNull
  public final CardView cvConnectedChannels;

  @NonNull
  public final RecyclerView rvAvailableChannels;

  @NonNull
  public final RecyclerView rvUnAvailableChannels;

  @NonNull
  public final TextView tvAvailableChannels;

  @NonNull
  public final TextView tvConnectedChannels;

  private FragmentSendingChannelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvAvailableChannels, @NonNull CardView cvConnectedChannels,
      @NonNull RecyclerView rvAvailableChannels, @NonNull RecyclerView rvUnAvailableChannels,
      @NonNull TextView tvAvailableChannels, @NonNull TextView tvConnectedChannels) {
    this.rootView = rootView;
    this.cvAvailableChannels = cvAvailableChannels;
    this.cvConnectedChannels = cvConnectedChannels;
    this.rvAvailableChannels = rvAvailableChannels;
    this.rvUnAvailableChannels = rvUnAvailableChannels;
    this.tvAvailableChannels = tvAvailableChannels;
    this.tvConnectedChannels = tvConnectedChannels;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendingChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater builds no LayoutParams for the root; whoever adds the
    // view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendingChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root instead of the parent,
    // and the parent only supplies LayoutParams. With attachToParent true the parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_sending_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendingChannelsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one aborts with its ID.
    int id;
    // A break leaves id holding the failing ID. Example: with rvAvailableChannels and
    // tvConnectedChannels both absent, the third lookup breaks and only rvAvailableChannels is
    // reported.
    missingId: {
      id = R.id.cvAvailableChannels;
      CardView cvAvailableChannels = ViewBindings.findChildViewById(rootView, id);
      if (cvAvailableChannels == null) {
        break missingId;
      }

      id = R.id.cvConnectedChannels;
      CardView cvConnectedChannels = ViewBindings.findChildViewById(rootView, id);
      if (cvConnectedChannels == null) {
        break missingId;
      }

      id = R.id.rvAvailableChannels;
      RecyclerView rvAvailableChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableChannels == null) {
        break missingId;
      }

      id = R.id.rvUnAvailableChannels;
      RecyclerView rvUnAvailableChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvUnAvailableChannels == null) {
        break missingId;
      }

      id = R.id.tvAvailableChannels;
      TextView tvAvailableChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableChannels == null) {
        break missingId;
      }

      id = R.id.tvConnectedChannels;
      TextView tvConnectedChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedChannels == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even though every child
      // was found.
      return new FragmentSendingChannelsBinding((ConstraintLayout) rootView, cvAvailableChannels,
          cvConnectedChannels, rvAvailableChannels, rvUnAvailableChannels, tvAvailableChannels,
          tvConnectedChannels);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
