/*
 * Binds the fragment_navigation_drawer layout, a ConstraintLayout root, to nineteen typed,
 * non-null fields. Either inflate overload builds the tree and calls bind. bind finds eighteen
 * children by id in field order and takes mainArea from the root itself, because child lookup
 * never matches the root. The first child it cannot find ends the lookup with a
 * NullPointerException that names its id. The private constructor stores the results in final
 * fields, and rootView and mainArea refer to the same view.
 */
package ru.garnetix.beauty.business.feature_drawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_drawer.R;

public final class FragmentNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addProjectButton;

  @NonNull
  public final TextView badgeVersion;

  @NonNull
  public final CardView btnGarnetixOnline;

  @NonNull
  public final CardView btnHistoryVersions;

  @NonNull
  public final CardView btnPartnerProgram;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ImageView doIcon;

  @NonNull
  public final FrameLayout historyVersionContainer;

  @NonNull
  public final ConstraintLayout mainArea;

  @NonNull
  public final ImageView projectDecoration;

  @NonNull
  public final RecyclerView projectList;

  @NonNull
  public final CardView projectsContainer;

  @NonNull
  public final TextView projectsHeader;

  @NonNull
  public final CardView setiContainer;

  @NonNull
  public final TextView setiHeader;

  @NonNull
  public final RecyclerView setiList;

  @NonNull
  public final ConstraintLayout topMenu;

  @NonNull
  public final TextView tvNameVersion;

  @NonNull
  public final ImageView userIcon;

  /**
   * Private, so only bind creates instances, and only once every child has been found.
   */
  private FragmentNavigationDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addProjectButton, @NonNull TextView badgeVersion,
      @NonNull CardView btnGarnetixOnline, @NonNull CardView btnHistoryVersions,
      @NonNull CardView btnPartnerProgram, @NonNull LinearLayout buttonsContainer,
      @NonNull ImageView doIcon, @NonNull FrameLayout historyVersionContainer,
      @NonNull ConstraintLayout mainArea, @NonNull ImageView projectDecoration,
      @NonNull RecyclerView projectList, @NonNull CardView projectsContainer,
      @NonNull TextView projectsHeader, @NonNull CardView setiContainer,
      @NonNull TextView setiHeader, @NonNull RecyclerView setiList,
      @NonNull ConstraintLayout topMenu, @NonNull TextView tvNameVersion,
      @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.addProjectButton = addProjectButton;
    this.badgeVersion = badgeVersion;
    this.btnGarnetixOnline = btnGarnetixOnline;
    this.btnHistoryVersions = btnHistoryVersions;
    this.btnPartnerProgram = btnPartnerProgram;
    this.buttonsContainer = buttonsContainer;
    this.doIcon = doIcon;
    this.historyVersionContainer = historyVersionContainer;
    this.mainArea = mainArea;
    this.projectDecoration = projectDecoration;
    this.projectList = projectList;
    this.projectsContainer = projectsContainer;
    this.projectsHeader = projectsHeader;
    this.setiContainer = setiContainer;
    this.setiHeader = setiHeader;
    this.setiList = setiList;
    this.topMenu = topMenu;
    this.tvNameVersion = tvNameVersion;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrowed override, so callers get the ConstraintLayout without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; with attachToParent true the root is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A break leaves id set to the failing lookup; falling through to the return means all
    // eighteen children were found.
    missingId: {
      // Many ids here are snake_case while the fields are camelCase, so error messages show names
      // such as add_project_button.
      id = R.id.add_project_button;
      // ViewBindings.findChildViewById searches only the root's descendants and returns null when
      // the root is not a ViewGroup.
      ImageView addProjectButton = ViewBindings.findChildViewById(rootView, id);
      if (addProjectButton == null) {
        break missingId;
      }

      id = R.id.badgeVersion;
      TextView badgeVersion = ViewBindings.findChildViewById(rootView, id);
      if (badgeVersion == null) {
        break missingId;
      }

      id = R.id.btn_garnetix_online;
      CardView btnGarnetixOnline = ViewBindings.findChildViewById(rootView, id);
      if (btnGarnetixOnline == null) {
        break missingId;
      }

      id = R.id.btnHistoryVersions;
      CardView btnHistoryVersions = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryVersions == null) {
        break missingId;
      }

      id = R.id.btn_partner_program;
      CardView btnPartnerProgram = ViewBindings.findChildViewById(rootView, id);
      if (btnPartnerProgram == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.do_icon;
      ImageView doIcon = ViewBindings.findChildViewById(rootView, id);
      if (doIcon == null) {
        break missingId;
      }

      id = R.id.history_version_container;
      FrameLayout historyVersionContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyVersionContainer == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which skips the root itself, so mainArea is
      // taken by casting; a non-ConstraintLayout root throws a ClassCastException here.
      ConstraintLayout mainArea = (ConstraintLayout) rootView;

      id = R.id.project_decoration;
      ImageView projectDecoration = ViewBindings.findChildViewById(rootView, id);
      if (projectDecoration == null) {
        break missingId;
      }

      id = R.id.project_list;
      RecyclerView projectList = ViewBindings.findChildViewById(rootView, id);
      if (projectList == null) {
        break missingId;
      }

      id = R.id.projects_container;
      CardView projectsContainer = ViewBindings.findChildViewById(rootView, id);
      if (projectsContainer == null) {
        break missingId;
      }

      id = R.id.projects_header;
      TextView projectsHeader = ViewBindings.findChildViewById(rootView, id);
      if (projectsHeader == null) {
        break missingId;
      }

      id = R.id.seti_container;
      CardView setiContainer = ViewBindings.findChildViewById(rootView, id);
      if (setiContainer == null) {
        break missingId;
      }

      id = R.id.seti_header;
      TextView setiHeader = ViewBindings.findChildViewById(rootView, id);
      if (setiHeader == null) {
        break missingId;
      }

      id = R.id.seti_list;
      RecyclerView setiList = ViewBindings.findChildViewById(rootView, id);
      if (setiList == null) {
        break missingId;
      }

      id = R.id.top_menu;
      ConstraintLayout topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      id = R.id.tvNameVersion;
      TextView tvNameVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNameVersion == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // The same root is passed twice, as rootView and, through mainArea, as the main area.
      return new FragmentNavigationDrawerBinding((ConstraintLayout) rootView, addProjectButton,
          badgeVersion, btnGarnetixOnline, btnHistoryVersions, btnPartnerProgram, buttonsContainer,
          doIcon, historyVersionContainer, mainArea, projectDecoration, projectList,
          projectsContainer, projectsHeader, setiContainer, setiHeader, setiList, topMenu,
          tvNameVersion, userIcon);
    }
    // Only the first missing view is reported; for example, if every view up to seti_container is
    // present but seti_header is missing, the message ends with a name of the form
    // package:id/seti_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
