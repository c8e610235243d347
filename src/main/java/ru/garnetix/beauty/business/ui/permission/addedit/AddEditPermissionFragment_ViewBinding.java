/*
 * Wires AddEditPermissionFragment's view fields and click handlers to the views of an inflated
 * layout, and undoes that wiring in unbind. The constructor looks up each required view by id,
 * casts it to the field's type, and gives four clickable views DebouncingOnClickListener instances
 * that forward to the fragment's handler methods. It keeps those four views so unbind can remove
 * their listeners. unbind clears the target and every field, and a second call throws
 * IllegalStateException.
 */
package ru.garnetix.beauty.business.ui.permission.addedit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.view.PhoneField;

public class AddEditPermissionFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, where it also serves as the check that bindings are still present.
     */
    private AddEditPermissionFragment target;

    /**
     * These four views are kept only so unbind can detach the click listeners set on them.
     */
    private View roleView;
    private View workerView;
    private View deleteView;
    private View clearWorkerView;

    public AddEditPermissionFragment_ViewBinding(final AddEditPermissionFragment target, View source) {
        this.target = target;
        // Fails with a message naming the field when the id is missing or the view has another
        // type.
        target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEditText'", AppCompatEditText.class);
        // tv_role serves as both the role label field and the click target for onSelectRoleClick,
        // so one lookup feeds both.
        View roleView = Utils.findRequiredView(source, R.id.tv_role, "field 'mRoleTextView' and method 'onSelectRoleClick'");
        target.mRoleTextView = Utils.castView(roleView, R.id.tv_role, "field 'mRoleTextView'", TextView.class);
        this.roleView = roleView;
        // The debouncing listener filters rapid repeated clicks before calling the fragment.
        roleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectRoleClick();
            }
        });
        target.mRoleDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_role_description, "field 'mRoleDescriptionTextView'", TextView.class);
        View workerView = Utils.findRequiredView(source, R.id.tv_worker, "field 'mWorkerTextView' and method 'onWorkerClick'");
        target.mWorkerTextView = Utils.castView(workerView, R.id.tv_worker, "field 'mWorkerTextView'", TextView.class);
        this.workerView = workerView;
        workerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWorkerClick();
            }
        });
        target.phoneField = Utils.findRequiredViewAsType(source, R.id.phone_field, "field 'phoneField'", PhoneField.class);
        target.surnamesArea = Utils.findRequiredViewAsType(source, R.id.ll_hide_surnames, "field 'surnamesArea'", LinearLayout.class);
        target.phonesArea = Utils.findRequiredViewAsType(source, R.id.ll_hide_phones, "field 'phonesArea'", LinearLayout.class);
        target.wizardArea = Utils.findRequiredViewAsType(source, R.id.show_wizard_area, "field 'wizardArea'", LinearLayout.class);
        target.rbArea = Utils.findRequiredViewAsType(source, R.id.rb_area, "field 'rbArea'", LinearLayout.class);
        target.switchPhones = Utils.findRequiredViewAsType(source, R.id.switch_hide_phones, "field 'switchPhones'", SwitchCompat.class);
        target.switchSurname = Utils.findRequiredViewAsType(source, R.id.switch_hide_surnames, "field 'switchSurname'", SwitchCompat.class);
        target.switchWizard = Utils.findRequiredViewAsType(source, R.id.switch_show_wizard, "field 'switchWizard'", SwitchCompat.class);
        target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
        target.rbOnly = Utils.findRequiredViewAsType(source, R.id.rb_only, "field 'rbOnly'", RadioButton.class);
        View view;
        // The delete and clear-worker views bind only a method, so a shared local holds each one
        // before it is stored for unbind.
        view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onDeleteClick'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_worker, "method 'onClearWorkerClick'");
        clearWorkerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearWorkerClick();
            }
        });
    }

    @Override
    public void unbind() {
        AddEditPermissionFragment target = this.target;
        // Clearing target first makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mNameEditText = null;
        target.mRoleTextView = null;
        target.mRoleDescriptionTextView = null;
        target.mWorkerTextView = null;
        target.phoneField = null;
        target.surnamesArea = null;
        target.phonesArea = null;
        target.wizardArea = null;
        target.rbArea = null;
        target.switchPhones = null;
        target.switchSurname = null;
        target.switchWizard = null;
        target.rbAll = null;
        target.rbOnly = null;
        // Removing the listeners drops the views' references to the fragment.
        roleView.setOnClickListener(null);
        roleView = null;
        workerView.setOnClickListener(null);
        workerView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        clearWorkerView.setOnClickListener(null);
        clearWorkerView = null;
    }
}
