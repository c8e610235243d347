/*
 * Holds typed references to the views of one inflated layout, so callers reach each widget through
 * a final field instead of searching by id. A binding comes from inflate, which creates the views
 * and hands their root to bind, or from bind alone on an existing view. bind looks up each id
 * under the root in a fixed order. It builds the binding only when every lookup succeeds, and
 * otherwise throws with the resource name of the first id not found.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

/**
 * Instances are immutable: every field is final and set once by the private constructor, which
 * only bind calls, so a binding is never partly filled.
 */
public final class FragmentNavigationDrawerBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; it is the same object as mainArea.
   */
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

  /**
   * Not found by id: bind fills it with the root view itself, so it holds the same object that
   * getRoot returns.
   */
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
    return rootView;
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the views without a parent, so nothing is attached and no container is used to build
    // the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, because with true it would return the parent
    // instead of the inflated root, and bind needs the root. The parent is still passed so the
    // root gets layout parameters that match it.
    View root = inflater.inflate(R.layout.fragment_navigation_drawer, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    // Ids are checked in declaration order; if both badgeVersion and userIcon were absent, the
    // message would name badgeVersion, because the block is left at the first failure.
    missingId: {
      id = R.id.add_project_button;
      // findChildViewById searches under the root and yields null when the id is absent, which the
      // null check turns into a break.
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

      // The root is reused rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, but only if every earlier lookup succeeded.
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

      // Reached only when all lookups succeeded; the root is cast again, giving the same object
      // already held in mainArea.
      return new FragmentNavigationDrawerBinding((ConstraintLayout) rootView, addProjectButton,
          badgeVersion, btnGarnetixOnline, btnHistoryVersions, btnPartnerProgram, buttonsContainer,
          doIcon, historyVersionContainer, mainArea, projectDecoration, projectList,
          projectsContainer, projectsHeader, setiContainer, setiHeader, setiList, topMenu,
          tvNameVersion, userIcon);
    }
    // Turns the int id into its full name, of the form package:id/entry, such as one ending in
    // id/user_icon for the last lookup, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for any missing id; no binding is returned and no partly built one escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
