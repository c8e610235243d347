/*
 * Binds the reminders layout: inflate creates R.layout.fragment_reminders and passes its root to
 * bind, which looks up each required child by id and hands back one object whose final fields hold
 * those views. Because the constructor is private and reached only from bind, every instance has
 * all fields set. The root must be a NestedScrollView, and a child absent from the tree stops
 * binding with a NullPointerException that names its id.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class FragmentRemindersBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting its argument to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clRequestReview;

  /**
   * Same object as rootView: bind fills both from the one root, so anything done through either
   * field acts on the same view.
   */
  @NonNull
  public final NestedScrollView nsvReminders;

  @NonNull
  public final RecyclerView rvRemindTimes;

  @NonNull
  public final TextView sendRequest;

  @NonNull
  public final View separator;

  /**
   * Looked up under R.id.sw_request, whose name differs from this field's name.
   */
  @NonNull
  public final MaterialSwitch swRequest;

  @NonNull
  public final TextView tvDescriptionRequest;

  @NonNull
  public final TextView tvNotice;

  /**
   * Private, so bind is the only way to build an instance, and every field is non-null once an
   * instance exists.
   */
  private FragmentRemindersBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clRequestReview, @NonNull NestedScrollView nsvReminders,
      @NonNull RecyclerView rvRemindTimes, @NonNull TextView sendRequest,
      @NonNull View separator, @NonNull MaterialSwitch swRequest,
      @NonNull TextView tvDescriptionRequest, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.clRequestReview = clRequestReview;
    this.nsvReminders = nsvReminders;
    this.rvRemindTimes = rvRemindTimes;
    this.sendRequest = sendRequest;
    this.separator = separator;
    this.swRequest = swRequest;
    this.tvDescriptionRequest = tvDescriptionRequest;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because with true parent.addView is
   * called on it. The inflater is always told not to attach, so the root still gets layout params
   * from parent while attaching happens here, before bind runs.
   */
  @NonNull
  public static FragmentRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemindersBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookups run in this order; the first null result breaks out of the block, skipping the
    // return, with id still holding the id that failed.
    missingId: {
      id = R.id.clRequestReview;
      ConstraintLayout clRequestReview = ViewBindings.findChildViewById(rootView, id);
      if (clRequestReview == null) {
        break missingId;
      }

      // The root itself serves as nsvReminders. This cast throws ClassCastException for a root of
      // another type, after the clRequestReview lookup but before the remaining lookups.
      NestedScrollView nsvReminders = (NestedScrollView) rootView;

      id = R.id.rvRemindTimes;
      RecyclerView rvRemindTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvRemindTimes == null) {
        break missingId;
      }

      id = R.id.sendRequest;
      TextView sendRequest = ViewBindings.findChildViewById(rootView, id);
      if (sendRequest == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sw_request;
      MaterialSwitch swRequest = ViewBindings.findChildViewById(rootView, id);
      if (swRequest == null) {
        break missingId;
      }

      id = R.id.tvDescriptionRequest;
      TextView tvDescriptionRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionRequest == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      return new FragmentRemindersBinding((NestedScrollView) rootView, clRequestReview,
          nsvReminders, rvRemindTimes, sendRequest, separator, swRequest, tvDescriptionRequest,
          tvNotice);
    }
    // Reached only by a break. getResourceName turns id into package:id/name form, so a missing
    // tvNotice gives a message ending in :id/tvNotice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
