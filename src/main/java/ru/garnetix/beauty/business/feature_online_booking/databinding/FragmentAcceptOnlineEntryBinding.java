/*
 * Holds the views of the fragment_accept_online_entry layout: a check box, a pay-button text,
 * description and title texts, four vertical Guidelines, a RecyclerView of rules, a ScrollView and
 * a separator. Inflation and binding meet in bind, which looks up thirteen children by id in
 * declaration order and builds the holder only when all are present. A missing child ends the
 * lookups at once and raises a NullPointerException naming that id, so a caller gets either every
 * view or an exception.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_online_booking.R;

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
   * Guidelines are invisible views, yet bind still requires all four, so removing one from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineVerticalEndButton;

  @NonNull
  public final Guideline guidelineVerticalLeft;

  @NonNull
  public final Guideline guidelineVerticalRight;

  @NonNull
  public final Guideline guidelineVerticalStartButton;

  @NonNull
  public final RecyclerView listRulesUsage;

  @NonNull
  public final ScrollView nsvAccept;

  @NonNull
  public final View separatorCheckOnline;

  @NonNull
  public final TextView titleCheckOnlineAccept;

  @NonNull
  public final TextView titleResponsibility;

  /**
   * Arguments follow the same order as the lookups in bind, and each is stored unchanged. The root
   * is kept private and exposed only through getRoot.
   */
  private FragmentAcceptOnlineEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox btnCheckBox, @NonNull TextView btnOnlinePay,
      @NonNull TextView descriptionAccept, @NonNull TextView descriptionResponsibility,
      @NonNull Guideline guidelineVerticalEndButton, @NonNull Guideline guidelineVerticalLeft,
      @NonNull Guideline guidelineVerticalRight, @NonNull Guideline guidelineVerticalStartButton,
      @NonNull RecyclerView listRulesUsage, @NonNull ScrollView nsvAccept,
      @NonNull View separatorCheckOnline, @NonNull TextView titleCheckOnlineAccept,
      @NonNull TextView titleResponsibility) {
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
    this.nsvAccept = nsvAccept;
    this.separatorCheckOnline = separatorCheckOnline;
    this.titleCheckOnlineAccept = titleCheckOnlineAccept;
    this.titleResponsibility = titleResponsibility;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, narrowed from the View type that
    // ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static FragmentAcceptOnlineEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcceptOnlineEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as the new root, with attaching done separately
    // below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_accept_online_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcceptOnlineEntryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one exit: break skips the return, and id
    // still holds the id last tried. For example, if only titleResponsibility is missing, twelve
    // lookups succeed, id ends as R.id.titleResponsibility, and the message names that id.
    missingId: {
      id = R.id.btnCheckBox;
      // findChildViewById hands back the found view as the variable's type. A view with this id
      // that is not a CheckBox therefore throws ClassCastException here rather than counting as
      // missing.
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

      id = R.id.nsvAccept;
      ScrollView nsvAccept = ViewBindings.findChildViewById(rootView, id);
      if (nsvAccept == null) {
        break missingId;
      }

      // Typed as plain View, so any widget carrying this id satisfies the lookup.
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

      // The cast assumes a ConstraintLayout root. A different root type fails here with
      // ClassCastException, but only after all thirteen lookups pass.
      return new FragmentAcceptOnlineEntryBinding((ConstraintLayout) rootView, btnCheckBox,
          btnOnlinePay, descriptionAccept, descriptionResponsibility, guidelineVerticalEndButton,
          guidelineVerticalLeft, guidelineVerticalRight, guidelineVerticalStartButton,
          listRulesUsage, nsvAccept, separatorCheckOnline, titleCheckOnlineAccept,
          titleResponsibility);
    }
    // getResourceName yields the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
