/*
 * Collects the views of the fragment_reason_decline layout into one object with a typed field per
 * view. Both inflate overloads end in bind, which looks up each required child by resource id,
 * takes the root itself as the NestedScrollView and passes every reference to the private
 * constructor. A binding therefore exists only after every required view has been found, and its
 * final fields stay tied to that one view tree.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_online_booking.R;

public final class FragmentReasonDeclineBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnSendQuestion;

  @NonNull
  public final ImageView icWarning;

  @NonNull
  public final TextView message;

  /**
   * Not looked up by id: bind stores the cast root here, so this field and getRoot() return the
   * same NestedScrollView.
   */
  @NonNull
  public final NestedScrollView nsvDecline;

  @NonNull
  public final RecyclerView reasonsList;

  private FragmentReasonDeclineBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnSendQuestion, @NonNull ImageView icWarning, @NonNull TextView message,
      @NonNull NestedScrollView nsvDecline, @NonNull RecyclerView reasonsList) {
    this.rootView = rootView;
    this.btnSendQuestion = btnSendQuestion;
    this.icWarning = icWarning;
    this.message = message;
    this.nsvDecline = nsvDecline;
    this.reasonsList = reasonsList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReasonDeclineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent can supply layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReasonDeclineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // without adding it; the addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_reason_decline, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or addView
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReasonDeclineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so breaking out of this block leaves id holding
    // the first missing view, checked in the order btn_send_question, ic_warning, message,
    // reasons_list.
    missingId: {
      id = R.id.btn_send_question;
      TextView btnSendQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnSendQuestion == null) {
        break missingId;
      }

      id = R.id.ic_warning;
      ImageView icWarning = ViewBindings.findChildViewById(rootView, id);
      if (icWarning == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root is used directly because the child lookups search only below it; a root of
      // another type fails here with a ClassCastException.
      NestedScrollView nsvDecline = (NestedScrollView) rootView;

      id = R.id.reasons_list;
      RecyclerView reasonsList = ViewBindings.findChildViewById(rootView, id);
      if (reasonsList == null) {
        break missingId;
      }

      return new FragmentReasonDeclineBinding((NestedScrollView) rootView, btnSendQuestion,
          icWarning, message, nsvDecline, reasonsList);
    }
    // getResourceName turns the numeric id into its readable package:type/name form, so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
