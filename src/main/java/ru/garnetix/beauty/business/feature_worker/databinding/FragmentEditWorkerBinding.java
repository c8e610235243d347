/*
 * Gives typed, non-null access to the views of the fragment_edit_worker layout, whose root is a
 * ScrollView. Callers either inflate the layout through one of the two inflate overloads or hand
 * an already inflated root to bind. Both paths end in bind, which looks each required view up by
 * id and passes them all to the private constructor. Because that constructor is the only way to
 * build an instance, every public field is set once and is non-null whenever an object exists. A
 * missing view aborts binding with a NullPointerException naming the first absent id.
 */
package ru.garnetix.beauty.business.feature_worker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_worker.R;

/**
 * The public final fields let callers reach views directly, without their own findViewById calls.
 * The references are fixed for the life of the object, and the class keeps no other state.
 */
public final class FragmentEditWorkerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object as scrollView, because bind passes the
   * root view for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout accessArea;

  @NonNull
  public final ImageView addNewInterior;

  @NonNull
  public final TextView alerts;

  @NonNull
  public final RelativeLayout btnOnlineSettings;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final TextView editContacts;

  @NonNull
  public final LinearLayout editContactsArea;

  @NonNull
  public final TextView editDescription;

  @NonNull
  public final ImageView editNamePhone;

  @NonNull
  public final TextView editPost;

  @NonNull
  public final LinearLayout editPostArea;

  @NonNull
  public final TextView email;

  @NonNull
  public final RecyclerView gallery;

  @NonNull
  public final LinearLayout galleryArea;

  @NonNull
  public final TextView galleryHint;

  @NonNull
  public final MaterialSwitch isMaster;

  @NonNull
  public final ImageView ivFixTimeArrow;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout logoArea;

  @NonNull
  public final ImageView logoBackground;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView post;

  /**
   * Not a child view but the root itself: bind casts rootView instead of searching for it.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView services;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvOnlineEnabled;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvRoleLabel;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final TextView tvWindows;

  @NonNull
  public final RelativeLayout workerAlertsButton;

  @NonNull
  public final RelativeLayout workerScheduleButton;

  @NonNull
  public final RelativeLayout workerServicesButton;

  @NonNull
  public final RelativeLayout workerWindowsButton;

  /**
   * Only bind calls this. Many parameters share a type, eighteen of them TextView. Swapping two
   * arguments in bind's call would still compile but would put views in the wrong fields, so the
   * argument order must match the parameter order exactly.
   */
  private FragmentEditWorkerBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout accessArea,
      @NonNull ImageView addNewInterior, @NonNull TextView alerts,
      @NonNull RelativeLayout btnOnlineSettings, @NonNull TextView category,
      @NonNull TextView categoryLabel, @NonNull TextView editContacts,
      @NonNull LinearLayout editContactsArea, @NonNull TextView editDescription,
      @NonNull ImageView editNamePhone, @NonNull TextView editPost,
      @NonNull LinearLayout editPostArea, @NonNull TextView email, @NonNull RecyclerView gallery,
      @NonNull LinearLayout galleryArea, @NonNull TextView galleryHint,
      @NonNull MaterialSwitch isMaster, @NonNull ImageView ivFixTimeArrow, @NonNull ImageView logo,
      @NonNull RelativeLayout logoArea, @NonNull ImageView logoBackground,
      @NonNull TextView nameText, @NonNull TextView phone, @NonNull TextView post,
      @NonNull ScrollView scrollView, @NonNull TextView services, @NonNull TextView tvDescription,
      @NonNull TextView tvOnlineEnabled, @NonNull TextView tvRole, @NonNull TextView tvRoleLabel,
      @NonNull TextView tvSchedule, @NonNull TextView tvWindows,
      @NonNull RelativeLayout workerAlertsButton, @NonNull RelativeLayout workerScheduleButton,
      @NonNull RelativeLayout workerServicesButton, @NonNull RelativeLayout workerWindowsButton) {
    this.rootView = rootView;
    this.accessArea = accessArea;
    this.addNewInterior = addNewInterior;
    this.alerts = alerts;
    this.btnOnlineSettings = btnOnlineSettings;
    this.category = category;
    this.categoryLabel = categoryLabel;
    this.editContacts = editContacts;
    this.editContactsArea = editContactsArea;
    this.editDescription = editDescription;
    this.editNamePhone = editNamePhone;
    this.editPost = editPost;
    this.editPostArea = editPostArea;
    this.email = email;
    this.gallery = gallery;
    this.galleryArea = galleryArea;
    this.galleryHint = galleryHint;
    this.isMaster = isMaster;
    this.ivFixTimeArrow = ivFixTimeArrow;
    this.logo = logo;
    this.logoArea = logoArea;
    this.logoBackground = logoBackground;
    this.nameText = nameText;
    this.phone = phone;
    this.post = post;
    this.scrollView = scrollView;
    this.services = services;
    this.tvDescription = tvDescription;
    this.tvOnlineEnabled = tvOnlineEnabled;
    this.tvRole = tvRole;
    this.tvRoleLabel = tvRoleLabel;
    this.tvSchedule = tvSchedule;
    this.tvWindows = tvWindows;
    this.workerAlertsButton = workerAlertsButton;
    this.workerScheduleButton = workerScheduleButton;
    this.workerServicesButton = workerServicesButton;
    this.workerWindowsButton = workerWindowsButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows ViewBinding's View return type to ScrollView, so callers get the concrete root
    // without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentEditWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. That way inflate
    // returns the layout's own root rather than parent. A non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_edit_worker, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing, the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEditWorkerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the view
    // that was not found, which the error message needs.
    int id;
    // Every lookup breaks out of this block on null, and only reaching the end returns a binding.
    // Lookups run in this fixed order, so when several views are missing, only the first one in
    // this order is reported.
    missingId: {
      id = R.id.access_area;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // matches. Its generic return type makes the assignment a cast, so a view of another type
      // under this id throws ClassCastException rather than breaking out.
      RelativeLayout accessArea = ViewBindings.findChildViewById(rootView, id);
      if (accessArea == null) {
        break missingId;
      }

      id = R.id.add_new_interior;
      ImageView addNewInterior = ViewBindings.findChildViewById(rootView, id);
      if (addNewInterior == null) {
        break missingId;
      }

      id = R.id.alerts;
      TextView alerts = ViewBindings.findChildViewById(rootView, id);
      if (alerts == null) {
        break missingId;
      }

      id = R.id.btnOnlineSettings;
      RelativeLayout btnOnlineSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOnlineSettings == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.category_label;
      TextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.edit_contacts;
      TextView editContacts = ViewBindings.findChildViewById(rootView, id);
      if (editContacts == null) {
        break missingId;
      }

      id = R.id.edit_contacts_area;
      LinearLayout editContactsArea = ViewBindings.findChildViewById(rootView, id);
      if (editContactsArea == null) {
        break missingId;
      }

      id = R.id.edit_description;
      TextView editDescription = ViewBindings.findChildViewById(rootView, id);
      if (editDescription == null) {
        break missingId;
      }

      id = R.id.edit_name_phone;
      ImageView editNamePhone = ViewBindings.findChildViewById(rootView, id);
      if (editNamePhone == null) {
        break missingId;
      }

      id = R.id.edit_post;
      TextView editPost = ViewBindings.findChildViewById(rootView, id);
      if (editPost == null) {
        break missingId;
      }

      id = R.id.edit_post_area;
      LinearLayout editPostArea = ViewBindings.findChildViewById(rootView, id);
      if (editPostArea == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.gallery;
      RecyclerView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.gallery_area;
      LinearLayout galleryArea = ViewBindings.findChildViewById(rootView, id);
      if (galleryArea == null) {
        break missingId;
      }

      id = R.id.gallery_hint;
      TextView galleryHint = ViewBindings.findChildViewById(rootView, id);
      if (galleryHint == null) {
        break missingId;
      }

      id = R.id.is_master;
      MaterialSwitch isMaster = ViewBindings.findChildViewById(rootView, id);
      if (isMaster == null) {
        break missingId;
      }

      id = R.id.iv_fix_time_arrow;
      ImageView ivFixTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFixTimeArrow == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_area;
      RelativeLayout logoArea = ViewBindings.findChildViewById(rootView, id);
      if (logoArea == null) {
        break missingId;
      }

      id = R.id.logo_background;
      ImageView logoBackground = ViewBindings.findChildViewById(rootView, id);
      if (logoBackground == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.post;
      TextView post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      // The root itself, taken without a lookup or null check. If the layout's root is not a
      // ScrollView, this cast throws ClassCastException before the remaining ids are checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.services;
      TextView services = ViewBindings.findChildViewById(rootView, id);
      if (services == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvOnlineEnabled;
      TextView tvOnlineEnabled = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineEnabled == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_role_label;
      TextView tvRoleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleLabel == null) {
        break missingId;
      }

      id = R.id.tvSchedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tvWindows;
      TextView tvWindows = ViewBindings.findChildViewById(rootView, id);
      if (tvWindows == null) {
        break missingId;
      }

      id = R.id.worker_alerts_button;
      RelativeLayout workerAlertsButton = ViewBindings.findChildViewById(rootView, id);
      if (workerAlertsButton == null) {
        break missingId;
      }

      id = R.id.worker_schedule_button;
      RelativeLayout workerScheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (workerScheduleButton == null) {
        break missingId;
      }

      id = R.id.worker_services_button;
      RelativeLayout workerServicesButton = ViewBindings.findChildViewById(rootView, id);
      if (workerServicesButton == null) {
        break missingId;
      }

      id = R.id.worker_windows_button;
      RelativeLayout workerWindowsButton = ViewBindings.findChildViewById(rootView, id);
      if (workerWindowsButton == null) {
        break missingId;
      }

      return new FragmentEditWorkerBinding((ScrollView) rootView, accessArea, addNewInterior,
          alerts, btnOnlineSettings, category, categoryLabel, editContacts, editContactsArea,
          editDescription, editNamePhone, editPost, editPostArea, email, gallery, galleryArea,
          galleryHint, isMaster, ivFixTimeArrow, logo, logoArea, logoBackground, nameText, phone,
          post, scrollView, services, tvDescription, tvOnlineEnabled, tvRole, tvRoleLabel,
          tvSchedule, tvWindows, workerAlertsButton, workerScheduleButton, workerServicesButton,
          workerWindowsButton);
    }
    // getResourceName turns the int id into its full "package:type/entry" name. For example, if
    // every lookup before gallery succeeds and gallery is absent, id is R.id.gallery and the
    // message ends with ":id/gallery".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, is what keeps bind's @NonNull return promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
