/*
 * A screen for creating or editing one Permission. newInstance packs the permission and its
 * starting role id into the arguments. Each onStart reads them back in setUp and hands the
 * permission to the presenter through init; updateView then fills the form and shows the surname,
 * phone and wizard rows according to the role. Before the role or worker picker opens, the typed
 * phone and its country position are saved into the permission and checkedCountryPosition, and
 * picks come back through onActivityResult into the presenter. Save turns row visibility and
 * switch states into flag strings for the presenter, and back compares the phone and role with
 * their starting values to choose between leaving and ExitDialog.
 */
package ru.garnetix.beauty.business.ui.permission.addedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Permission;
import ru.garnetix.beauty.business.data.model.Role;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.dialog.ExitDialog;
import ru.garnetix.beauty.business.fragment.wrappers.WorkersWrapper;
import ru.garnetix.beauty.business.listener.OnBackPressedListener;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.permission.PermissionFragment;
import ru.garnetix.beauty.business.ui.permission.roles.RolesFragment;
import ru.garnetix.beauty.business.ui.permission.workers.WorkersFragment;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.view.PhoneField;

public class AddEditPermissionFragment extends BaseMvpFragment implements AddEditPermissionMvpView, Toolbar.OnMenuItemClickListener, OnBackPressedListener {

    private final static String ARGUMENT_PERMISSION = "ARGUMENT_PERMISSION";
    private final static String ARGUMENT_OLD_ROLE_ID = "ARGUMENT_OLD_ROLE_ID";
    /**
     * Request code that onActivityResult matches to read a picked Role from the ARGUMENT_ROLE
     * extra. It is public, so other classes can reach it.
     */
    public final static int ADD_ROLE = 78903;

    @BindView(R.id.et_name)
    AppCompatEditText mNameEditText;

    @BindView(R.id.tv_role)
    TextView mRoleTextView;

    @BindView(R.id.tv_role_description)
    TextView mRoleDescriptionTextView;

    @BindView(R.id.tv_worker)
    TextView mWorkerTextView;

    @BindView(R.id.phone_field)
    PhoneField phoneField;

    @BindView(R.id.ll_hide_surnames)
    LinearLayout surnamesArea;

    @BindView(R.id.ll_hide_phones)
    LinearLayout phonesArea;

    @BindView(R.id.show_wizard_area)
    LinearLayout wizardArea;

    @BindView(R.id.rb_area)
    LinearLayout rbArea;

    @BindView(R.id.switch_hide_phones)
    SwitchCompat switchPhones;

    @BindView(R.id.switch_hide_surnames)
    SwitchCompat switchSurname;

    @BindView(R.id.switch_show_wizard)
    SwitchCompat switchWizard;

    @BindView(R.id.rb_all)
    RadioButton rbAll;

    @BindView(R.id.rb_only)
    RadioButton rbOnly;


    /**
     * Created and attached in onCreate and detached in onDestroy, so it outlives each view that
     * onCreateView builds.
     */
    private AddEditPermissionPresenter<AddEditPermissionMvpView> mPresenter;
    /**
     * Set from the arguments in setUp. openRolesFragment, openWorkersFragment and onBackPressed
     * dereference it, so those paths need a non-null permission argument.
     */
    private Permission permission;
    /**
     * Root of the inflated layout. findViewById calls on it reach rows that have no bound field,
     * such as ll_name, ll_delete and ll_worker_area.
     */
    private View mView;
    /**
     * Role id of the permission passed to newInstance, read back from this fragment's arguments.
     * onBackPressed compares against it to detect a role change.
     */
    private int oldRoleId;

    /**
     * Starts at -1 and is overwritten with phoneField's country position just before another
     * screen opens. onViewCreated pushes it back into the rebuilt phone field.
     */
    private int checkedCountryPosition = -1;

    public static AddEditPermissionFragment newInstance(Permission permission) {

        // A null permission is stored as a null parcelable, and setUp then skips presenter init.
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT_PERMISSION, permission);
        // A null permission stores no starting role id.
        if(permission != null) {
            args.putInt(ARGUMENT_OLD_ROLE_ID, permission.getRolesId());
        }
        AddEditPermissionFragment fragment = new AddEditPermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            getContext().setCurrentTitle(getString(R.string.access));
            GoogleAnalyticsHelper.sendView("Изменение прав доступа");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new AddEditPermissionPresenter<>();
        mPresenter.onAttach(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_add_edit_permission, container, false);
        // Fills the @BindView fields and click handlers from the new root and hands the returned
        // unbinder to the base fragment.
        setUnBinder(ButterKnife.bind(this, mView));
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the country chosen before navigating away; on the first build this passes -1.
        phoneField.setCheckedCountryPosition(checkedCountryPosition);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getContext() != null) {
            // Menu clicks arrive through the activity toolbar's listener in onMenuItemClick, so
            // the listener is set before the save item is inflated.
            getContext().getToolbar().setOnMenuItemClickListener(this);
            inflater.inflate(R.menu.edit_permission_menu, menu);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from the roles or workers screen re-reads the
        // arguments and calls init again.
        setUp();
    }

    private void setUp() {
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, so a null permission leaves oldRoleId at
            // 0.
            oldRoleId = args.getInt(ARGUMENT_OLD_ROLE_ID);
            this.permission = args.getParcelable(ARGUMENT_PERMISSION);
            if(this.permission != null) {
                mPresenter.init(this.permission);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    /**
     * Builds the three flag strings sent with save. Surnames and wizard give "1" or "0" when their
     * row is visible. Phones gives "2" (all) or "1" (only) when visible and switched on, and "0"
     * when visible and switched off. A GONE
     * row gives "0" or "" depending on its switch, and every other case gives "".
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String phones;
        String surnames;
        String wizard;
        if (item.getItemId() == R.id.save) {
            // The name is trimmed before validation, so whitespace alone counts as empty text.
            String name = mNameEditText.getText().toString().trim();
            String phone = phoneField.getPhone();

            //Скрывать фамилии
            if(surnamesArea.getVisibility() == View.VISIBLE) {
                if (switchSurname.isChecked()) {
                    surnames = "1";
                } else {
                    surnames = "0";
                }
            } else {
                // Example: a GONE surnames row with its switch on sends "0", while an INVISIBLE
                // row sends "".
                if (surnamesArea.getVisibility() == View.GONE && switchSurname.isChecked()) {
                    surnames = "0";
                } else {
                    surnames = "";
                }
            }

            //Скрывать телефоны
            if (phonesArea.getVisibility() == View.VISIBLE && switchPhones.isChecked()) {
                // When the switch is on, a cleared rbAll yields "1" even if rbOnly is also
                // cleared.
                if (rbAll.isChecked()) {
                    phones = "2";
                } else {
                    phones = "1";
                }
            } else {
                // The GONE case is reversed here: a GONE phones row with its switch off sends "0",
                // while GONE surname and wizard rows send "0" only when switched on.
                if (phonesArea.getVisibility() == View.VISIBLE || (phonesArea.getVisibility() == View.GONE && !switchPhones.isChecked())) {
                    phones = "0";
                } else {
                    phones = "";
                }
            }

            //Другие клиенты
            if (wizardArea.getVisibility() == View.VISIBLE) {
                if (!switchWizard.isChecked()) {
                    wizard = "0";
                } else {
                    wizard = "1";
                }
            } else {
                if (wizardArea.getVisibility() == View.GONE && switchWizard.isChecked()) {
                    wizard = "0";
                } else {
                    wizard = "";
                }
            }

            // setupIsMaster hides ll_name under WorkersWrapper. In that case only the phone is
            // validated, and the trimmed name is still passed on.
            if (mView.findViewById(R.id.ll_name).getVisibility() == View.VISIBLE) {
                if(mPresenter.validateFields(name) && phoneField.testPhone()) {
                    mPresenter.onSaveClick(name, phone, surnames,phones,wizard);
                    return true;
                }
            } else {
                if (phoneField.testPhone()) {
                    mPresenter.onSaveClick(name, phone, surnames,phones,wizard);
                    return true;
                }
            }
        }
        // Reached for any other item, or when validation fails, leaving the click unhandled.
        return false;
    }


    @Override
    public void updateView(Permission permission) {
        mNameEditText.setText(permission.getName());
        phoneField.setText(permission.getNumber());
        Role role = permission.getRole();
        if(role != null) {
            // Any role id other than 1 reveals ll_additional. The usedAccess check further down
            // can hide it again, because it runs later.
            if (role.getId() != 1) {
                mView.findViewById(R.id.ll_additional).setVisibility(View.VISIBLE);
            }
            mRoleTextView.setText(role.getValue());
            mRoleTextView.setTextColor(getResources().getColor(R.color.body_text_1));
            mRoleDescriptionTextView.setVisibility(View.VISIBLE);
            mRoleDescriptionTextView.setText(role.getDescription());
            // A non-zero bindWorker shows the worker rows. The worker label is filled only when
            // masterId is positive and a worker is attached; otherwise the label keeps its current
            // text.
            if (role.getBindWorker() != 0) {
                mView.findViewById(R.id.ll_worker_area).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.tv_worker_description).setVisibility(View.VISIBLE);
                mWorkerTextView.setVisibility(View.VISIBLE);
                if (permission.getMasterId() > 0 && permission.getWorker() != null) {
                    mWorkerTextView.setText(permission.getWorker().getFullname());
                }
            }

            // The delete row appears only for a permission that already has a positive id.
            if (permission.getId() > 0) {
                mView.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
            }

            // With usedAccess 0 the form becomes read-only. Because this block runs after the
            // lines above, it overrides the ll_additional and ll_delete visibility they set, and
            // setMenuVisibility(false) hides the save item.
            if(role.getUsedAccess() == 0) {
                mView.findViewById(R.id.ll_additional).setVisibility(View.GONE);
                setMenuVisibility(false);
                mNameEditText.setEnabled(false);
                phoneField.setEnabled(false);
                mRoleTextView.setClickable(false);
                mWorkerTextView.setEnabled(false);
                mView.findViewById(R.id.ll_delete).setVisibility(View.GONE);
            }

            if (permission.getMasterId() > 0 && role.getId() != 1) {
                wizardArea.setVisibility(View.VISIBLE);
            }

            // This switches on permission.getRolesId, not role.getId. Ids 2, 4 and 6 show both
            // rows, 3 shows only surnames, and any other id leaves the rows as they were.
            switch(permission.getRolesId()) {
                case 2:
                    phonesArea.setVisibility(View.VISIBLE);
                    surnamesArea.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    surnamesArea.setVisibility(View.VISIBLE);
                    break;
                case 4:
                case 6:
                    phonesArea.setVisibility(View.VISIBLE);
                    surnamesArea.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Both calls also run when role is null. No row was made visible then, so setupSwitches
        // checks nothing but still attaches the listeners.
        setupIsMaster();
        setupSwitches(permission);
    }

    private void setupIsMaster() {
        // Under WorkersWrapper the worker and name rows are hidden, overriding what updateView
        // showed above.
        if (getWrapper() instanceof WorkersWrapper) {
            mView.findViewById(R.id.ll_worker_area).setVisibility(View.GONE);
            mView.findViewById(R.id.ll_name).setVisibility(View.GONE);
        }
    }

    private void setupSwitches(Permission permission) {
        // A switch is only ever turned on here, never off, and only when its row is visible and
        // the nested params value matches. For example, surname "1" checks switchSurname.
        if ((surnamesArea.getVisibility() == View.VISIBLE) && (permission.getParams() != null) && (permission.getParams().getClients() != null) && (permission.getParams().getClients().getFields() != null) && (permission.getParams().getClients().getFields().getSurname() != null) && (permission.getParams().getClients().getFields().getSurname().equals("1"))) {
            switchSurname.setChecked(true);
        }
        // Any phone value other than "0" turns the switch on and shows the radios. "1" selects
        // rbOnly, "2" selects rbAll, and any other value leaves the radios unchanged.
        if ((phonesArea.getVisibility() == View.VISIBLE) && (permission.getParams() != null) && (permission.getParams().getClients() != null) && (permission.getParams().getClients().getFields() != null) && (permission.getParams().getClients().getFields().getPhone() != null) && (!permission.getParams().getClients().getFields().getPhone().equals("0"))) {
            String phone = permission.getParams().getClients().getFields().getPhone();
            switchPhones.setChecked(true);
            rbArea.setVisibility(View.VISIBLE);
            if(phone.equals("1")) {
                rbOnly.setChecked(true);
                rbAll.setChecked(false);
            } else if (phone.equals("2")){
                rbOnly.setChecked(false);
                rbAll.setChecked(true);
            }
        }
        if ((wizardArea.getVisibility() == View.VISIBLE) && (permission.getParams() != null) && (permission.getParams().getClients() != null) && (permission.getParams().getClients().getOtherClients() != null) && (permission.getParams().getClients().getOtherClients().equals("1"))) {
            switchWizard.setChecked(true);
        }
        // The listener is attached after the initial setChecked calls, so loading values does not
        // fire it; that is why rbArea visibility is set directly above.
        switchPhones.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                rbArea.setVisibility(View.VISIBLE);
            } else {
                rbArea.setVisibility(View.GONE);
            }
        });
        // Each radio clears the other when it becomes checked, so at most one stays selected.
        rbAll.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                rbOnly.setChecked(false);
            }
        });
        rbOnly.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                rbAll.setChecked(false);
            }
        });
    }

    @OnClick(R.id.ll_role)
    public void onSelectRoleClick() {
        // Passes the typed name to the presenter before it handles the click, since the screen may
        // be left next.
        setWorkerName();
        mPresenter.onSelectRoleClick();
    }

    @OnClick(R.id.ll_delete)
    public void onDeleteClick() {
        showAlertDialog();
    }

    @OnClick(R.id.ll_worker)
    public void onWorkerClick() {
        setWorkerName();
        mPresenter.onWorkerClick();
    }

    @OnClick(R.id.iv_clear_worker)
    public void onClearWorkerClick() {
        mPresenter.onClearWorkerClick();
        // The presenter drops its worker, and the label falls back to the prompt text.
        mWorkerTextView.setText(R.string.choose_worker);
    }

    @Override
    public void openRolesFragment(List<Role> roles) {
        // Saves the country position and phone before the roles screen replaces this one, so
        // onViewCreated and the permission can restore them afterwards.
        checkedCountryPosition = phoneField.getCheckedCountryPosition();
        permission.setNumber(phoneField.getPhone());
        // The roles are copied into an ArrayList for RolesFragment.newInstance.
        getWrapper().setFragment(RolesFragment.newInstance(new ArrayList<>(roles)), null, true);
    }

    @Override
    public void openWorkersFragment() {
        checkedCountryPosition = phoneField.getCheckedCountryPosition();
        permission.setNumber(phoneField.getPhone());
        // The master id reaches WorkersFragment through the Preferences singleton, not through
        // arguments.
        Preferences.getInstance().setMasterID(mPresenter.getMasterID());
        getWrapper().setFragment(WorkersFragment.newInstance(), null, true);
    }

    @Override
    public void openPermissionFragment() {
        // Notifies PermissionFragment with request code 9 and RESULT_OK before popping this
        // screen.
        getWrapper().sendResultToTarget(PermissionFragment.class, 9, Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Codes ADD_ROLE, 4567 and 764523 read extras from
        // data, so they need a non-null Intent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_ROLE) {
                Role role = data.getParcelableExtra("ARGUMENT_ROLE");
                mPresenter.setRole(role);
            }
            if (requestCode == 4567) {
                Worker worker = data.getParcelableExtra("ARGUMENT_WORKER");
                mPresenter.setWorker(worker);
            }
            if (requestCode == 764523) {
                String phone = data.getStringExtra("ARGUMENT_PHONE");
                mPresenter.setPhone(phone);
            }
            // Code 2211 carries no data and simply pops this screen.
            if (requestCode == 2211) {
                popBackStack();
            }
        }
    }

    @Override
    public void setupError(int fieldName, String errorText) {
        // fieldName must be the id of a TextInputLayout in this layout. Empty errorText switches
        // the error display off.
        TextInputLayout textInputLayout = mView.findViewById(fieldName);
        textInputLayout.setErrorEnabled(!errorText.isEmpty());
        textInputLayout.setError(errorText);
    }

    private void setWorkerName() {
        String name = mNameEditText.getText().toString().trim();
        mPresenter.setWorkerName(name);
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        // Does nothing when the fragment has no context.
        if (getContext() == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.attention)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.ok, (dialog1, which) -> dialog1.dismiss())
                .create();
        dialog.show();
    }

    private void showExitDialog() {
        ExitDialog exitDialog = new ExitDialog();
        // Shown through the activity's fragment manager, so getActivity must be non-null here.
        exitDialog.show(getActivity().getSupportFragmentManager(), ExitDialog.class.getSimpleName());
    }

    private void showAlertDialog() {
        if (getContext() == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.attention)
                .setMessage(R.string.permission_delete_notification)
                .setNegativeButton(R.string.cancel, ((dialog1, which) -> dialog1.dismiss()))
                .setPositiveButton(R.string.ok, (dialog12, which) -> mPresenter.onDeleteClick())
                .create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // With a stored number, the screen closes directly only when the phone and the role id
        // both match their starting values. For example, an unchanged number but a role changed
        // from 2 to 3 opens ExitDialog. This branch needs a non-null role.
        if (!permission.getNumber().equals("")) {
            if (permission.getSimpleNumber().equals(phoneField.getPhone()) && ((oldRoleId == permission.getRole().getId()))) {
                popBackStack();
            } else {
                showExitDialog();
            }
        } else {
            // With no stored number, the screen closes directly only if the phone is empty and the
            // role label still shows the permission_select_access_group text.
            if (phoneField.getPhoneWithoutCode().equals("") && mRoleTextView.getText().toString().equals(Beauty.getStr(R.string.permission_select_access_group))) {
                popBackStack();
            } else {
                showExitDialog();
            }
        }

    }
}
