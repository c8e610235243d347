/*
 * Binds the fragment_accept_online_entry screen under a ConstraintLayout root. It exposes a
 * checkbox, several text views, a RecyclerView, a separator view and four vertical Guidelines.
 * Both inflate overloads end in bind, which looks up all twelve required views by id in a fixed
 * order. bind constructs the holder only if every one of them exists. The first absent id stops it
 * with a NullPointerException naming that id, so a partly bound instance is never returned.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentAcceptOnlineEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox btnCheckBox;

  @NonNull
  public final TextView btnOnlinePay;

  @NonNull
  public final TextView descriptionAccept;

  @NonNull
  public final TextView descriptionResponsibility;

  /**
   * Guidelines are looked up and required like any other view, so removing one from the layout
   * makes bind throw even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guidelineVerticalEndButton;

  @NonNull
  public final Guideline guidelineVerticalLeft;

  @NonNull
  public final Guideline guidelineVerticalRight;

  @NonNull
  public final Guideline guidelineVerticalStartButton;

  /**
   * Only the RecyclerView itself is held here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView listRulesUsage;

  /**
   * Typed as a plain View, so any view class can carry this id in the layout.
   */
  @NonNull
  public final View separatorCheckOnline;

  @NonNull
  public final TextView titleCheckOnlineAccept;

  @NonNull
  public final TextView titleResponsibility;

  /**
   * The arguments follow the same order as the lookups in bind; because several share a type,
   * swapping two of them would still compile but wire the wrong view.
   */
  private FragmentAcceptOnlineEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox btnCheckBox, @NonNull TextView btnOnlinePay,
      @NonNull TextView descriptionAccept, @NonNull TextView descriptionResponsibility,
      @NonNull Guideline guidelineVerticalEndButton, @NonNull Guideline guidelineVerticalLeft,
      @NonNull Guideline guidelineVerticalRight, @NonNull Guideline guidelineVerticalStartButton,
      @NonNull RecyclerView listRulesUsage, @NonNull View separatorCheckOnline,
      @NonNull TextView titleCheckOnlineAccept, @NonNull TextView titleResponsibility) {
    this.rootView = rootView;
    this.btnCheckBox = btnCheckBox;
    this.btnOnlinePay = btnOnlinePay;
    this.descriptionAccept = descriptionAccept;
    this.descriptionResponsibility = descriptionResponsibility;
    this.guidelineVerticalEndButton = guidelineVerticalEndButton;
    this.guidelineVerticalLeft = guidelineVerticalLeft;
    this.guidelineVerticalRight = guidelineVerticalRight;
    this.guidelineVerticalStartButton = guidelineVerticalStartButton;
    this.listRulesUsage = listRulesUsage;
    this.separatorCheckOnline = separatorCheckOnline;
    this.titleCheckOnlineAccept = titleCheckOnlineAccept;
    this.titleResponsibility = titleResponsibility;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcceptOnlineEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcceptOnlineEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take layout parameters from it while attach stays false;
    // when attachToParent is true the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_accept_online_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcceptOnlineEntryBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, on a break, it names the view that failed;
    // listRulesUsage, the ninth lookup, is reported missing only if the eight before it were
    // found.
    int id;
    missingId: {
      id = R.id.btnCheckBox;
      CheckBox btnCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckBox == null) {
        break missingId;
      }

      id = R.id.btnOnlinePay;
      TextView btnOnlinePay = ViewBindings.findChildViewById(rootView, id);
      if (btnOnlinePay == null) {
        break missingId;
      }

      id = R.id.descriptionAccept;
      TextView descriptionAccept = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAccept == null) {
        break missingId;
      }

      id = R.id.descriptionResponsibility;
      TextView descriptionResponsibility = ViewBindings.findChildViewById(rootView, id);
      if (descriptionResponsibility == null) {
        break missingId;
      }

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

      id = R.id.listRulesUsage;
      RecyclerView listRulesUsage = ViewBindings.findChildViewById(rootView, id);
      if (listRulesUsage == null) {
        break missingId;
      }

      id = R.id.separatorCheckOnline;
      View separatorCheckOnline = ViewBindings.findChildViewById(rootView, id);
      if (separatorCheckOnline == null) {
        break missingId;
      }

      id = R.id.titleCheckOnlineAccept;
      TextView titleCheckOnlineAccept = ViewBindings.findChildViewById(rootView, id);
      if (titleCheckOnlineAccept == null) {
        break missingId;
      }

      id = R.id.titleResponsibility;
      TextView titleResponsibility = ViewBindings.findChildViewById(rootView, id);
      if (titleResponsibility == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentAcceptOnlineEntryBinding((ConstraintLayout) rootView, btnCheckBox,
          btnOnlinePay, descriptionAccept, descriptionResponsibility, guidelineVerticalEndButton,
          guidelineVerticalLeft, guidelineVerticalRight, guidelineVerticalStartButton,
          listRulesUsage, separatorCheckOnline, titleCheckOnlineAccept, titleResponsibility);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
