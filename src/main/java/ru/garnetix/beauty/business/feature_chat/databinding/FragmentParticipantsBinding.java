/*
 * Inflates or binds the participants layout and holds its root LinearLayout plus three required
 * child views as final fields. Both inflate overloads end in bind, which looks each child up by id
 * in a fixed order. bind either builds the holder or throws an exception naming the first id it
 * could not find. The class holds no other state, and the private constructor means instances come
 * only from these static methods.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_chat.R;

public final class FragmentParticipantsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addParticipant;

  @NonNull
  public final TextView participantsCount;

  @NonNull
  public final RecyclerView rvUsers;

  private FragmentParticipantsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addParticipant, @NonNull TextView participantsCount,
      @NonNull RecyclerView rvUsers) {
    this.rootView = rootView;
    this.addParticipant = addParticipant;
    this.participantsCount = participantsCount;
    this.rvUsers = rvUsers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent, which bind
    // needs. Attaching is therefore done by hand below, so a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParticipantsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, a missing participants_count leaves id at R.id.participants_count, and the
    // exception message names that id.
    missingId: {
      id = R.id.add_participant;
      TextView addParticipant = ViewBindings.findChildViewById(rootView, id);
      if (addParticipant == null) {
        break missingId;
      }

      id = R.id.participants_count;
      TextView participantsCount = ViewBindings.findChildViewById(rootView, id);
      if (participantsCount == null) {
        break missingId;
      }

      id = R.id.rvUsers;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentParticipantsBinding((LinearLayout) rootView, addParticipant,
          participantsCount, rvUsers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
