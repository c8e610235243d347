/*
 * Connects EditWorkerFragment's view fields to the views in its layout and later disconnects them,
 * in the ButterKnife Unbinder pattern. The constructor looks up each view in the given source by
 * resource id, checks its type, and stores it in the matching field of the target. unbind sets
 * every field back to null and drops the target reference, so it may only be called once per
 * binding.
 */
package ru.garnetix.beauty.business.fragment.workers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;

public class EditWorkerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private EditWorkerFragment target;

  /**
   * Every lookup is required: a view that is missing or of another type makes
   * findRequiredViewAsType throw, and the quoted field name is used in that error message.
   */
  public EditWorkerFragment_ViewBinding(EditWorkerFragment target, View source) {
    this.target = target;

    target.logoBackground = Utils.findRequiredViewAsType(source, R.id.logo_background, "field 'logoBackground'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.logoArea = Utils.findRequiredViewAsType(source, R.id.logo_area, "field 'logoArea'", RelativeLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.editNamePhone = Utils.findRequiredViewAsType(source, R.id.edit_name_phone, "field 'editNamePhone'", ImageView.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'editDescription'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.addNewExample = Utils.findRequiredViewAsType(source, R.id.add_new_example, "field 'addNewExample'", ImageView.class);
    target.galleryHint = Utils.findRequiredViewAsType(source, R.id.gallery_hint, "field 'galleryHint'", TextView.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", RecyclerView.class);
    target.galleryArea = Utils.findRequiredViewAsType(source, R.id.gallery_area, "field 'galleryArea'", LinearLayout.class);
    target.accessArea = Utils.findRequiredViewAsType(source, R.id.access_area, "field 'accessArea'", RelativeLayout.class);
    target.services = Utils.findRequiredViewAsType(source, R.id.services, "field 'services'", TextView.class);
    target.workerServicesButton = Utils.findRequiredViewAsType(source, R.id.worker_services_button, "field 'workerServicesButton'", RelativeLayout.class);
    target.workerAlertsButton = Utils.findRequiredViewAsType(source, R.id.worker_alerts_button, "field 'workerAlertsButton'", RelativeLayout.class);
    // Several fields bind to ids with different names, such as edit_post_area here,
    // edit_contacts_area for editContacts and tv_role for role, so renaming an id means changing
    // it here too.
    target.editPost = Utils.findRequiredViewAsType(source, R.id.edit_post_area, "field 'editPost'", LinearLayout.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.post = Utils.findRequiredViewAsType(source, R.id.post, "field 'post'", TextView.class);
    target.editContacts = Utils.findRequiredViewAsType(source, R.id.edit_contacts_area, "field 'editContacts'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'role'", TextView.class);
    // The three switches and the spinner are typed as AppCompat widgets, so the layout must use
    // those classes or the type check fails.
    target.isMaster = Utils.findRequiredViewAsType(source, R.id.is_master, "field 'isMaster'", SwitchCompat.class);
    target.online = Utils.findRequiredViewAsType(source, R.id.online, "field 'online'", SwitchCompat.class);
    target.minTimeSpinner = Utils.findRequiredViewAsType(source, R.id.min_time_spinner, "field 'minTimeSpinner'", AppCompatSpinner.class);
    target.priorityDuration = Utils.findRequiredViewAsType(source, R.id.priority_duration, "field 'priorityDuration'", SwitchCompat.class);
  }

  /**
   * Must run at most once; the fields are nulled so the fragment no longer holds the views once
   * they are released.
   */
  @Override
  public void unbind() {
    EditWorkerFragment target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, using the local copy, so the binding no longer
    // refers to the fragment.
    this.target = null;

    // Each of the 26 fields set in the constructor is cleared here; a field added there must be
    // added here as well.
    target.logoBackground = null;
    target.logo = null;
    target.logoArea = null;
    target.nameText = null;
    target.editNamePhone = null;
    target.editDescription = null;
    target.description = null;
    target.addNewExample = null;
    target.galleryHint = null;
    target.gallery = null;
    target.galleryArea = null;
    target.accessArea = null;
    target.services = null;
    target.workerServicesButton = null;
    target.workerAlertsButton = null;
    target.editPost = null;
    target.category = null;
    target.post = null;
    target.editContacts = null;
    target.phone = null;
    target.email = null;
    target.role = null;
    target.isMaster = null;
    target.online = null;
    target.minTimeSpinner = null;
    target.priorityDuration = null;
  }
}
