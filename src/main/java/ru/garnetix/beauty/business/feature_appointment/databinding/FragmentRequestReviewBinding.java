/*
 * Binds the request-review layout: inflate creates R.layout.fragment_request_review and passes its
 * root to bind, which finds three required children by id and builds the binding from them. The
 * root must be a ConstraintLayout, and a missing child ends binding with a NullPointerException
 * naming its id.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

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

import ru.garnetix.beauty.business.feature_appointment.R;

public final class FragmentRequestReviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to this type only after all three lookups
   * succeed, so a root of another type with every child present fails with ClassCastException.
   */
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

  /**
   * attachToParent true needs a non-null parent. The layout is inflated with attach set to false
   * and then added by hand, so the root gets layout params from parent and is added exactly once.
   */
  @NonNull
  public static FragmentRequestReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_request_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestReviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order rvRequestTimes, separator, tvNotice. If the first two are present
    // and tvNotice is absent, the break leaves id at R.id.tvNotice for the message below.
    missingId: {
      id = R.id.rvRequestTimes;
      RecyclerView rvRequestTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvRequestTimes == null) {
        break missingId;
      }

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

      return new FragmentRequestReviewBinding((ConstraintLayout) rootView, rvRequestTimes,
          separator, tvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
