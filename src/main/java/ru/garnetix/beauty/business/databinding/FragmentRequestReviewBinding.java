/*
 * Binds the request review layout. inflate builds it from its resource and passes the root to
 * bind. bind finds the list, separator and notice views by id, in that order, and throws a
 * NullPointerException naming the first one that is absent.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentRequestReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRequestTimes;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvNotice;

  private FragmentRequestReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRequestTimes, @NonNull View separator, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.rvRequestTimes = rvRequestTimes;
    this.separator = separator;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand below instead of by the inflater, so bind gets the
    // layout root, not the container.
    View root = inflater.inflate(R.layout.fragment_request_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestReviewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup, so after a break it names the missing view. For example, a
    // layout lacking only tvNotice reports R.id.tvNotice.
    missingId: {
      id = R.id.rvRequestTimes;
      RecyclerView rvRequestTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvRequestTimes == null) {
        break missingId;
      }

      // separator is kept as a plain View, so any view type under that id satisfies the lookup.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // This cast succeeds only when the layout root is a ConstraintLayout.
      return new FragmentRequestReviewBinding((ConstraintLayout) rootView, rvRequestTimes,
          separator, tvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
