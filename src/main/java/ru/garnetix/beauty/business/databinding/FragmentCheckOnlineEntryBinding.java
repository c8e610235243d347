/*
 * Binds the fragment_check_online_entry layout: a ConstraintLayout root holding a title, a scroll
 * view, a RecyclerView of rules, a continue button and four vertical guidelines. bind looks up all
 * eight children by ID and treats each one as required, including the guidelines, which are
 * ConstraintLayout helpers rather than visible widgets. The inflate overloads build the tree and
 * hand it to bind, so every way of getting an instance goes through the same checks.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentCheckOnlineEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final Guideline guidelineVerticalEndButton;

  @NonNull
  public final Guideline guidelineVerticalLeft;

  @NonNull
  public final Guideline guidelineVerticalRight;

  @NonNull
  public final Guideline guidelineVerticalStartButton;

  @NonNull
  public final RecyclerView listRules;

  @NonNull
  public final ScrollView scrollViewOnlineEntry;

  @NonNull
  public final TextView titleCheckOnlineEntry;

  /**
   * Private; bind passes each view in only after confirming it is non-null.
   */
  private FragmentCheckOnlineEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContinue, @NonNull Guideline guidelineVerticalEndButton,
      @NonNull Guideline guidelineVerticalLeft, @NonNull Guideline guidelineVerticalRight,
      @NonNull Guideline guidelineVerticalStartButton, @NonNull RecyclerView listRules,
      @NonNull ScrollView scrollViewOnlineEntry, @NonNull TextView titleCheckOnlineEntry) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.guidelineVerticalEndButton = guidelineVerticalEndButton;
    this.guidelineVerticalLeft = guidelineVerticalLeft;
    this.guidelineVerticalRight = guidelineVerticalRight;
    this.guidelineVerticalStartButton = guidelineVerticalStartButton;
    this.listRules = listRules;
    this.scrollViewOnlineEntry = scrollViewOnlineEntry;
    this.titleCheckOnlineEntry = titleCheckOnlineEntry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckOnlineEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, producing a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckOnlineEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in every case and done by hand afterwards, so during inflation the parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_check_online_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckOnlineEntryBinding bind(@NonNull View rootView) {
    int id;
    // Required lookups run in field order, each storing its ID in id before the null test, and the
    // first failure breaks out with id naming it. If only scrollViewOnlineEntry and
    // titleCheckOnlineEntry are missing, the break happens at scrollViewOnlineEntry and the later
    // lookup is skipped.
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // A missing guideline stops binding just like a missing widget, so removing one from the
      // layout makes bind throw.
      id = R.id.guidelineVerticalEndButton;
      Guideline guidelineVerticalEndButton = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEndButton == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalLeft;
      Guideline guidelineVerticalLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalLeft == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalRight;
      Guideline guidelineVerticalRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalRight == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalStartButton;
      Guideline guidelineVerticalStartButton = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStartButton == null) {
        break missingId;
      }

      id = R.id.listRules;
      RecyclerView listRules = ViewBindings.findChildViewById(rootView, id);
      if (listRules == null) {
        break missingId;
      }

      id = R.id.scrollViewOnlineEntry;
      ScrollView scrollViewOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewOnlineEntry == null) {
        break missingId;
      }

      id = R.id.titleCheckOnlineEntry;
      TextView titleCheckOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (titleCheckOnlineEntry == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout assumes the layout's top element has that type;
      // otherwise a ClassCastException is thrown here.
      return new FragmentCheckOnlineEntryBinding((ConstraintLayout) rootView, btnContinue,
          guidelineVerticalEndButton, guidelineVerticalLeft, guidelineVerticalRight,
          guidelineVerticalStartButton, listRules, scrollViewOnlineEntry, titleCheckOnlineEntry);
    }
    // getResourceName gives the full name for the ID left in id, and the message reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
