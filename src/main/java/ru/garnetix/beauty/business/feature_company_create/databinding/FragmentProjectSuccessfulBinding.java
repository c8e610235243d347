/*
 * Holds typed references to the 23 views of the fragment_project_successful layout, under a
 * RelativeLayout root. They are a Button, seven ImageViews, a NestedScrollView, a
 * LinearLayoutCompat, five RelativeLayouts and eight TextViews. The inflate overloads build the
 * layout and pass its root to bind. bind checks every id in a fixed order and either returns a
 * binding with all fields set or throws, naming the first missing id. Fields are final, so a
 * binding keeps the views found at bind time; a fresh tree needs a new inflate or bind.
 */
package ru.garnetix.beauty.business.feature_company_create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_company_create.R;

public final class FragmentProjectSuccessfulBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStart;

  /**
   * Held as a LinearLayoutCompat even though the field and its id are named constraintLayout. Code
   * using it gets LinearLayoutCompat methods, not ConstraintLayout ones.
   */
  @NonNull
  public final LinearLayoutCompat constraintLayout;

  @NonNull
  public final ImageView iconOnline;

  @NonNull
  public final ImageView iconSchedule;

  @NonNull
  public final ImageView iconServices;

  @NonNull
  public final ImageView iconSms;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgMedal;

  @NonNull
  public final ImageView ivStuff;

  @NonNull
  public final NestedScrollView nsvNewProject;

  @NonNull
  public final RelativeLayout rlOnline;

  @NonNull
  public final RelativeLayout rlSchedule;

  @NonNull
  public final RelativeLayout rlServices;

  @NonNull
  public final RelativeLayout rlSms;

  @NonNull
  public final RelativeLayout rlStuff;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvConfigure;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final TextView tvServices;

  @NonNull
  public final TextView tvSms;

  @NonNull
  public final TextView tvStuff;

  /**
   * Only bind calls this, after all 23 views were found, so every field is non-null. The arguments
   * are positional and follow the field order.
   */
  private FragmentProjectSuccessfulBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnStart, @NonNull LinearLayoutCompat constraintLayout,
      @NonNull ImageView iconOnline, @NonNull ImageView iconSchedule,
      @NonNull ImageView iconServices, @NonNull ImageView iconSms, @NonNull ImageView imgBack,
      @NonNull ImageView imgMedal, @NonNull ImageView ivStuff,
      @NonNull NestedScrollView nsvNewProject, @NonNull RelativeLayout rlOnline,
      @NonNull RelativeLayout rlSchedule, @NonNull RelativeLayout rlServices,
      @NonNull RelativeLayout rlSms, @NonNull RelativeLayout rlStuff, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView tvConfigure, @NonNull TextView tvOnline,
      @NonNull TextView tvSchedule, @NonNull TextView tvServices, @NonNull TextView tvSms,
      @NonNull TextView tvStuff) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.constraintLayout = constraintLayout;
    this.iconOnline = iconOnline;
    this.iconSchedule = iconSchedule;
    this.iconServices = iconServices;
    this.iconSms = iconSms;
    this.imgBack = imgBack;
    this.imgMedal = imgMedal;
    this.ivStuff = ivStuff;
    this.nsvNewProject = nsvNewProject;
    this.rlOnline = rlOnline;
    this.rlSchedule = rlSchedule;
    this.rlServices = rlServices;
    this.rlSms = rlSms;
    this.rlStuff = rlStuff;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.tvConfigure = tvConfigure;
    this.tvOnline = tvOnline;
    this.tvSchedule = tvSchedule;
    this.tvServices = tvServices;
    this.tvSms = tvSms;
    this.tvStuff = tvStuff;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against a
   * container. The caller adds the root wherever it is needed.
   */
  @NonNull
  public static FragmentProjectSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done by addView below, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_project_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's RelativeLayout root. Every lookup searches the children of
   * rootView. A view of the wrong class under a right id throws ClassCastException at its
   * assignment, not the missing-view error.
   */
  @NonNull
  public static FragmentProjectSuccessfulBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id in place. With the
    // first 22 views present and only tv_stuff absent, the block ends with id = R.id.tv_stuff. If
    // several views are absent, only the first in this order is reported.
    missingId: {
      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      LinearLayoutCompat constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.icon_online;
      ImageView iconOnline = ViewBindings.findChildViewById(rootView, id);
      if (iconOnline == null) {
        break missingId;
      }

      id = R.id.icon_schedule;
      ImageView iconSchedule = ViewBindings.findChildViewById(rootView, id);
      if (iconSchedule == null) {
        break missingId;
      }

      id = R.id.icon_services;
      ImageView iconServices = ViewBindings.findChildViewById(rootView, id);
      if (iconServices == null) {
        break missingId;
      }

      id = R.id.icon_sms;
      ImageView iconSms = ViewBindings.findChildViewById(rootView, id);
      if (iconSms == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_medal;
      ImageView imgMedal = ViewBindings.findChildViewById(rootView, id);
      if (imgMedal == null) {
        break missingId;
      }

      id = R.id.iv_stuff;
      ImageView ivStuff = ViewBindings.findChildViewById(rootView, id);
      if (ivStuff == null) {
        break missingId;
      }

      id = R.id.nsvNewProject;
      NestedScrollView nsvNewProject = ViewBindings.findChildViewById(rootView, id);
      if (nsvNewProject == null) {
        break missingId;
      }

      id = R.id.rl_online;
      RelativeLayout rlOnline = ViewBindings.findChildViewById(rootView, id);
      if (rlOnline == null) {
        break missingId;
      }

      id = R.id.rl_schedule;
      RelativeLayout rlSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rlSchedule == null) {
        break missingId;
      }

      id = R.id.rl_services;
      RelativeLayout rlServices = ViewBindings.findChildViewById(rootView, id);
      if (rlServices == null) {
        break missingId;
      }

      id = R.id.rl_sms;
      RelativeLayout rlSms = ViewBindings.findChildViewById(rootView, id);
      if (rlSms == null) {
        break missingId;
      }

      id = R.id.rl_stuff;
      RelativeLayout rlStuff = ViewBindings.findChildViewById(rootView, id);
      if (rlStuff == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_configure;
      TextView tvConfigure = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigure == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_schedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tv_services;
      TextView tvServices = ViewBindings.findChildViewById(rootView, id);
      if (tvServices == null) {
        break missingId;
      }

      id = R.id.tv_sms;
      TextView tvSms = ViewBindings.findChildViewById(rootView, id);
      if (tvSms == null) {
        break missingId;
      }

      id = R.id.tv_stuff;
      TextView tvStuff = ViewBindings.findChildViewById(rootView, id);
      if (tvStuff == null) {
        break missingId;
      }

      // Reached only after all 23 checks passed. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new FragmentProjectSuccessfulBinding((RelativeLayout) rootView, btnStart,
          constraintLayout, iconOnline, iconSchedule, iconServices, iconSms, imgBack, imgMedal,
          ivStuff, nsvNewProject, rlOnline, rlSchedule, rlServices, rlSms, rlStuff, textView4,
          textView5, tvConfigure, tvOnline, tvSchedule, tvServices, tvSms, tvStuff);
    }
    // getResourceName yields the full package:id/entry name for the message, so logs show which
    // layout entry was missing instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
