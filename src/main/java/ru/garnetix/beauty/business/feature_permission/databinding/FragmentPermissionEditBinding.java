/*
 * Binds the permission editing screen's layout to typed view references, so callers reach each
 * widget without repeated lookups. Either inflate form loads the fragment_permission_edit layout
 * and hands its root to bind. Bind looks up twelve views by id and uses the scroll root itself as
 * the thirteenth, and it creates an instance only when every lookup succeeds. All fields are final
 * and set once, so a binding always points at the views of the one inflation it was built from.
 */
package ru.garnetix.beauty.business.feature_permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_permission.R;
import ru.garnetix.beauty.business.feature_permission.edit.PhoneEditText;

public final class FragmentPermissionEditBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView additionalSetting;

  @NonNull
  public final TextView btnPermissionDelete;

  @NonNull
  public final TextView btnPermissionRole;

  @NonNull
  public final TextView btnPermissionWorker;

  @NonNull
  public final EditText etPermissionName;

  /**
   * This is the same object as rootView, not a separate child view; bind fills it by casting the
   * root rather than by an id lookup.
   */
  @NonNull
  public final NestedScrollView nsvPermission;

  @NonNull
  public final RecyclerView rvAdditionalPermissions;

  /**
   * The lookup is typed to this project widget, so the layout must declare that exact class at
   * this id; any other widget there fails with a ClassCastException when bind assigns it.
   */
  @NonNull
  public final PhoneEditText tvPermissionPhone;

  @NonNull
  public final TextView tvPermissionRole;

  @NonNull
  public final TextView tvPhoneCode;

  @NonNull
  public final TextView tvRoleDescription;

  @NonNull
  public final TextView tvWorkerDescr;

  @NonNull
  public final TextView tvWorkerLabel;

  /**
   * The constructor is private, so only bind creates instances, and only after every view has
   * passed its null check.
   */
  private FragmentPermissionEditBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView additionalSetting, @NonNull TextView btnPermissionDelete,
      @NonNull TextView btnPermissionRole, @NonNull TextView btnPermissionWorker,
      @NonNull EditText etPermissionName, @NonNull NestedScrollView nsvPermission,
      @NonNull RecyclerView rvAdditionalPermissions, @NonNull PhoneEditText tvPermissionPhone,
      @NonNull TextView tvPermissionRole, @NonNull TextView tvPhoneCode,
      @NonNull TextView tvRoleDescription, @NonNull TextView tvWorkerDescr,
      @NonNull TextView tvWorkerLabel) {
    this.rootView = rootView;
    this.additionalSetting = additionalSetting;
    this.btnPermissionDelete = btnPermissionDelete;
    this.btnPermissionRole = btnPermissionRole;
    this.btnPermissionWorker = btnPermissionWorker;
    this.etPermissionName = etPermissionName;
    this.nsvPermission = nsvPermission;
    this.rvAdditionalPermissions = rvAdditionalPermissions;
    this.tvPermissionPhone = tvPermissionPhone;
    this.tvPermissionRole = tvPermissionRole;
    this.tvPhoneCode = tvPhoneCode;
    this.tvRoleDescription = tvRoleDescription;
    this.tvWorkerDescr = tvWorkerDescr;
    this.tvWorkerLabel = tvWorkerLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionEditBinding inflate(@NonNull LayoutInflater inflater) {
    // This shorthand inflates with no parent, so the root gets no layout params from a container
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot set to false lets the inflater build the root's layout
    // params from that parent without adding the root to it. The attach is then done by hand
    // below, so bind always receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_permission_edit, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView here throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each step assigns id before it searches, so after a break the variable names exactly the
    // absent view. For example, if additional_setting is found but btnPermissionDelete is not, id
    // still holds R.id.btnPermissionDelete, and that name goes into the message.
    missingId: {
      id = R.id.additional_setting;
      TextView additionalSetting = ViewBindings.findChildViewById(rootView, id);
      if (additionalSetting == null) {
        break missingId;
      }

      id = R.id.btnPermissionDelete;
      TextView btnPermissionDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionDelete == null) {
        break missingId;
      }

      id = R.id.btnPermissionRole;
      TextView btnPermissionRole = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionRole == null) {
        break missingId;
      }

      id = R.id.btnPermissionWorker;
      TextView btnPermissionWorker = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionWorker == null) {
        break missingId;
      }

      id = R.id.etPermissionName;
      EditText etPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (etPermissionName == null) {
        break missingId;
      }

      // No lookup happens here because the root itself fills this role, so a root that is not a
      // NestedScrollView fails with a ClassCastException rather than the missing-view error.
      NestedScrollView nsvPermission = (NestedScrollView) rootView;

      id = R.id.rvAdditionalPermissions;
      RecyclerView rvAdditionalPermissions = ViewBindings.findChildViewById(rootView, id);
      if (rvAdditionalPermissions == null) {
        break missingId;
      }

      id = R.id.tvPermissionPhone;
      PhoneEditText tvPermissionPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionPhone == null) {
        break missingId;
      }

      id = R.id.tvPermissionRole;
      TextView tvPermissionRole = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionRole == null) {
        break missingId;
      }

      id = R.id.tvPhoneCode;
      TextView tvPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCode == null) {
        break missingId;
      }

      id = R.id.tvRoleDescription;
      TextView tvRoleDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleDescription == null) {
        break missingId;
      }

      id = R.id.tvWorkerDescr;
      TextView tvWorkerDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerDescr == null) {
        break missingId;
      }

      id = R.id.tvWorkerLabel;
      TextView tvWorkerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerLabel == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups returned non-null, which is what lets every
      // field carry @NonNull.
      return new FragmentPermissionEditBinding((NestedScrollView) rootView, additionalSetting,
          btnPermissionDelete, btnPermissionRole, btnPermissionWorker, etPermissionName,
          nsvPermission, rvAdditionalPermissions, tvPermissionPhone, tvPermissionRole, tvPhoneCode,
          tvRoleDescription, tvWorkerDescr, tvWorkerLabel);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message points at
    // the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time makes a gap between the layout and this class fail at once, instead of
    // at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
