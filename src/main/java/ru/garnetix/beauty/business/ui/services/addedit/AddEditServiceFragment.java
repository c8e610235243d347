/*
 * Screen for adding or editing a single service, acting as the passive view of an MVP pair with
 * AddEditServicePresenter. The presenter is created and attached in onCreate and detached in
 * onDestroy. Clicks on the fields are forwarded to it, and it answers through the view methods
 * that fill the fields or open dialogs. Those dialogs report back through their Callback
 * interfaces, whose handlers here pass each value into a presenter setter. Saving first checks the
 * displayed text of the fields. After a save or delete, the screen sends a result code to the
 * services list and pops the back stack.
 */
package ru.garnetix.beauty.business.ui.services.addedit;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.data.model.Cost;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.Time;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.data.preferences.ServicesPermissionPreferencesImpl;
import ru.garnetix.beauty.business.fragment.services.UsedResources;
import ru.garnetix.beauty.business.fragment.wrappers.WorkersWrapper;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.custom.RangeTimePickerDialog;
import ru.garnetix.beauty.business.ui.services.ServicesFragment;
import ru.garnetix.beauty.business.ui.services.WorkerServicesFragment;
import ru.garnetix.beauty.business.ui.services.addedit.categories.CategoriesDialog;
import ru.garnetix.beauty.business.ui.services.addedit.editnote.EditNoteDialog;
import ru.garnetix.beauty.business.ui.services.addedit.editworker.EditWorkerDialog;
import ru.garnetix.beauty.business.ui.services.addedit.workers.WorkersDialog;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.StringUtils;

public class AddEditServiceFragment extends BaseMvpFragment implements AddEditServiceMvpView, 
        Toolbar.OnMenuItemClickListener, EditWorkerDialog.Callback, WorkersDialog.Callback, EditNoteDialog.Callback,
        CategoriesDialog.Callback {

    /**
     * Bundle keys read back in onResume and setUp; newInstance is the only place that writes them.
     */
    private static final String ARGUMENT_SERVICE = "ARGUMENT_SERVICE";
    private static final String ARGUMENT_WORKER_ID = "ARGUMENT_WORKER_ID";
    //Searching fields to validate
    private static final String SERVICE_EMPTY_NAME = "";
    /**
     * Each of these values is matched exactly against a view's displayed text by
     * checkTextViewValue, so they only work while they match what the layout or setup methods show
     * for an unset field.
     */
    private static final String SERVICE_EMPTY_CATEGORY = "Выбрать";
    private static final String SERVICE_EMPTY_PRICE = "0";
    private static final String SERVICE_EMPTY_DURATION = "0 мин.";
    private static final String SERVICE_EMPTY_DURATION_2 = "Выбрать";

    @BindView(R.id.tv_cost)
    TextView mCostTextView;
    @BindView(R.id.tv_from)
    TextView mFromTextView;
    @BindView(R.id.tv_duration)
    TextView mDurationTextView;
    @BindView(R.id.tv_break_duration)
    TextView mBreakDurationTextView;
    @BindView(R.id.et_service_name)
    AppCompatEditText mNameEditText;
    @BindView(R.id.tv_note)
    TextView mNoteTextView;
    @BindView(R.id.tv_resource)
    TextView mResourceTextView;
    @BindView(R.id.switch_online)
    SwitchCompat mOnlineSwitch;

    @BindView(R.id.tv_service_category)
    TextView mCategoryTextView;

    @BindView(R.id.rv_workers)
    RecyclerView mWorkersRecyclerView;

    /**
     * Root view kept so the setup methods can look up the workers and delete areas by id after
     * binding.
     */
    private View mView;
    /**
     * Service handed back by the presenter before the resources screen opens; onCreateView and
     * onResume reuse it when this fragment's view is rebuilt.
     */
    private Service mService;
    /**
     * Last applied service duration, in minutes, used to preset the duration picker; stays null
     * until setupTime sees a non-null time.
     */
    private Time mServiceTime;
    /**
     * Break length in minutes, mirrored from the service so the break picker can start at the
     * current value.
     */
    private int mServiceBreakTime = 0;
    private AddEditServicePresenter<AddEditServiceMvpView> mPresenter;
    private WorkerAdapter mWorkerAdapter;

    /**
     * The service may be null for a new service; a workerId of 0 means the screen was not opened
     * for one specific worker.
     */
    public static AddEditServiceFragment newInstance(@Nullable Service service, int workerId) {
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT_SERVICE, service);
        args.putInt(ARGUMENT_WORKER_ID, workerId);
        AddEditServiceFragment fragment = new AddEditServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            Service service = null;
            if (getArguments() != null) {
                service = getArguments().getParcelable(ARGUMENT_SERVICE);
            }
            // The title says "editing" when the argument service already has a server id, or when
            // mService was set on the way to the resources screen. Example: a new service with id
            // 0 and mService still null gets the "adding" title and analytics view.
            if (service != null && (service.getId() != 0 || mService != null)) {
                getContext().setCurrentTitle(getString(R.string.service_editing));
                GoogleAnalyticsHelper.sendView("Изменение услуги");
            } else {
                getContext().setCurrentTitle(getString(R.string.service_adding));
                GoogleAnalyticsHelper.sendView("Добавление услуги");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attached here rather than in onCreateView, so the presenter outlives view rebuilds and
        // is detached only in onDestroy.
        mPresenter = new AddEditServicePresenter<>();
        mPresenter.onAttach(this);
        mWorkerAdapter = new WorkerAdapter(callback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_add_edit_service, container, false);
        setUnBinder(ButterKnife.bind(this, mView));
        setUp();
        // On a rebuilt view the bound widgets are fresh, so the fields are refilled from the
        // stored service.
        if (mService != null) {
            updateView(mService);
        }
        return mView;
    }

    /**
     * The argument service takes priority over mService. The delete area and presenter init only
     * run when one of them is non-null, while the workers area is always checked.
     */
    private void setUp() {
        mOnlineSwitch.setOnClickListener(v -> mPresenter.onOnlineRecordClick(mOnlineSwitch.isChecked()));
        mFromTextView.setOnClickListener(v -> mPresenter.onFromTextClick());
        mWorkersRecyclerView.setAdapter(mWorkerAdapter);
        int workerId = 0;
        if (getArguments() != null) {
            Service service = null;
            workerId = getArguments().getInt(ARGUMENT_WORKER_ID);
            if (getArguments() != null) {
                service = getArguments().getParcelable(ARGUMENT_SERVICE);
            }
            if (service == null) {
                service = mService;
            }
            if (service != null) {
                setupDeleteArea(service);
                mPresenter.init(service, workerId);
            }
        }
        setupWorkers(workerId);
    }

    private void setupWorkers(int workerId) {
        //hide workers for freelancers or when opened for a single worker
        if (mPresenter.getProject().isFreelancer() || workerId != 0) {
            mView.findViewById(R.id.service_workers_area).setVisibility(View.GONE);
        }
    }

    /**
     * Called by the presenter. It also hides the delete area and its divider, which overrides the
     * visibility setupDeleteArea may have set.
     */
    @Override
    public void hideWorkers() {
        mView.findViewById(R.id.service_workers_area).setVisibility(View.GONE);
        mView.findViewById(R.id.service_delete_area).setVisibility(View.GONE);
        mView.findViewById(R.id.view_delete_divider).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Without write permission no save item is inflated, so onMenuItemClick never sees
        // R.id.save. The toolbar listener is pointed at this fragment so the item reaches
        // onMenuItemClick.
        if (getContext() != null && !ServicesPermissionPreferencesImpl.getInstance().isReadOnly()) {
            getContext().getToolbar().setOnMenuItemClickListener(this);
            inflater.inflate(R.menu.edit_permission_menu, menu);
        }
    }

    @Override
    public boolean onMenuItemClick(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // The name is only pushed to the presenter at save time, because typing in the edit
            // text is not forwarded. The save click is consumed even when validation fails, since
            // the error is already shown.
            if (isValidFields()) {
                mPresenter.setName(mNameEditText.getText().toString());
                mPresenter.onSaveClick(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time. The category also fails when the presenter's service category id is 0, even if some
     * text is shown. A cost showing "0" or either duration placeholder counts as unset.
     */
    private boolean isValidFields() {
        if (checkTextViewValue(mNameEditText, SERVICE_EMPTY_NAME)) {
            onError(getString(R.string.add_service_error_empty_name));
            return false;
        }

        if (checkTextViewValue(mCategoryTextView, SERVICE_EMPTY_NAME)
                || mPresenter.getService().getCategory().getId() == 0) {
            onError(getString(R.string.add_service_error_empty_category));
            return false;
        }

        if (checkTextViewValue(mCostTextView, SERVICE_EMPTY_PRICE)) {
            onError(getString(R.string.add_service_error_empty_price));
            return false;
        }

        if (checkTextViewValue(mDurationTextView, SERVICE_EMPTY_DURATION) ||
                checkTextViewValue(mDurationTextView, SERVICE_EMPTY_DURATION_2)) {
            onError(getString(R.string.add_service_error_empty_duration));
            return false;
        }
        return true;
    }

    private boolean checkTextViewValue(TextView textView, String value) {
        // A missing view or text counts as "not equal", so that field passes validation instead of
        // failing.
        if (textView == null || textView.getText() == null) return false;
        return textView.getText().toString().equals(value);
    }

    @Override
    public void updateView(Service service) {
        if (!TextUtils.isEmpty(service.getTitle())) {
            mNameEditText.setText(service.getTitle());
        }

        if (service.getDescription() != null) {
            mNoteTextView.setText(service.getDescription());
        }

        mOnlineSwitch.setChecked(service.isOnline());
        
        setupBreakDuration(service);

        setupCategory(service);

        setupCost(service);

        setupTime(service);
    }

    private void setupDeleteArea(Service service) {
        // Only a service with a positive id exists already and can be deleted, so only then is the
        // delete row shown.
        if (service.getId() > 0) {
            mView.findViewById(R.id.service_delete_area).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.view_delete_divider).setVisibility(View.VISIBLE);
        }
    }

    private void setupCategory(Service service) {
        if (service.getCategory() != null) {
            Category category = service.getCategory();
            if (!TextUtils.isEmpty(category.getValue())) {
                mCategoryTextView.setText(category.getValue());
            }
        }
    }

    private void setupBreakDuration(Service service) {
        // DateUtil.getUiTime formats the minutes for display. The raw value is kept separately so
        // the picker can split it back into hours and minutes.
        mServiceBreakTime = service.getBreakDuration();
        String breakDuration = DateUtil.getUiTime(service.getBreakDuration(), false);
        mBreakDurationTextView.setText(breakDuration);
    }

    private void setupTime(Service service) {
        if (service.getTime() != null) {
            mServiceTime = service.getTime();
            StringBuilder stringValues = new StringBuilder();
            // A floating duration is shown with the localized "from" prefix before the formatted
            // time.
            if (mServiceTime.isFloating()) {
                stringValues.append(getString(R.string.from)).append(" ");
            }
            stringValues.append(DateUtil.getUiTime(mServiceTime.getValue(), false));
            mDurationTextView.setText(stringValues.toString());
        }
    }

    private void setupCost(Service service) {
        if (service.getCost() != null) {
            Cost cost = service.getCost();
            // The "from" chip is drawn with the accent background when the price is floating and
            // grey otherwise, so it mirrors the flag.
            if (cost.isFloating()) {
                mFromTextView.setBackgroundResource(R.drawable.background_round_accent);
            } else {
                mFromTextView.setBackgroundResource(R.drawable.background_round_grey);
            }

            // A zero or negative cost leaves the cost text unchanged, and validation then relies
            // on it still reading "0".
            if (cost.getValue() > 0) {
                mCostTextView.setText(StringUtils.getDecimalFormat(cost.getValue()));
            }
        }
    }

    /**
     * Reapplies the whole cost block, both the chip background and the price text, after the
     * presenter toggles the floating flag.
     */
    @Override
    public void updateServiceCostFloating(Service service) {
        setupCost(service);
    }

    @Override
    public void updateWorkers(List<Worker> workers) {
        mWorkerAdapter.setItems(workers);
    }

    @Override
    public void openNoteDialog(String note) {
        EditNoteDialog.newInstance(note).show(getChildFragmentManager());
    }

    /**
     * It does not open a dialog itself. After the same validation as the toolbar save, it saves
     * with false instead of true, which sets it apart from a normal save.
     */
    @Override
    public void openResourceDialog() {
        if (isValidFields()) {
            mPresenter.setName(mNameEditText.getText().toString());
            mPresenter.onSaveClick(false);
        }
    }

    @Override
    public void openResourcesFragmentAfterUpdate(Service service) {
        // Stored so that, after coming back from UsedResources, onCreateView and onResume treat
        // the screen as editing this saved service. The id goes to UsedResources under
        // "service_id".
        mService = service;
        Bundle bundle = new Bundle();
        bundle.putInt("service_id", service.getId());
        getWrapper().setFragment(new UsedResources(), bundle, true);
    }

    @Override
    public void openWorkersDialog(List<Worker> workers) {
        WorkersDialog.newInstance(workers).show(getChildFragmentManager());
    }

    @Override
    public void openEditWorkerDialog(Worker worker) {
        EditWorkerDialog.newInstance(worker).show(getChildFragmentManager());
    }

    @Override
    public void openCategoriesDialog(int categoryId) {
        CategoriesDialog.newInstance(categoryId).show(getChildFragmentManager());
    }

    @Override
    public void openServicesFragmentAfterUpdate() {
        // When this screen sits inside a WorkersWrapper two levels up, result 43 goes to
        // WorkerServicesFragment and two entries are popped at once. Otherwise the services list
        // gets the result and one entry is popped asynchronously.
        if (getParentFragment() != null && getParentFragment().getParentFragment()
                instanceof WorkersWrapper) {

            getWrapper().sendResultToTarget(WorkerServicesFragment.class, 43, Activity.RESULT_OK, null);
            popBackStackImmediate();
            popBackStackImmediate();
        } else {
            getWrapper().sendResultToTarget(ServicesFragment.class, 43, Activity.RESULT_OK, null);
            popBackStack();
        }
    }

    @Override
    public void openServicesFragmentAfterDelete() {
        // Result code 44 marks a delete, unlike 43 used after an update, so the services list can
        // tell the two apart.
        getWrapper().sendResultToTarget(ServicesFragment.class, 44, Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void openDurationTimePickerDialog() {
        TimePickerDialog.OnTimeSetListener timeSetListener = (timeView, hourOfDay, minute) ->
                mPresenter.setDuration(hourOfDay, minute);

        // Stored minutes are split into hours and minutes for the picker, e.g. 135 becomes 2 and
        // 15. Without a stored time it starts at 1:00. The selected pair goes to the presenter,
        // which computes the new duration.
        int hours = mServiceTime == null ? 1 : mServiceTime.getValue() / 60;
        int minutes = mServiceTime == null ? 0 : mServiceTime.getValue() % 60;
        RangeTimePickerDialog dialog = new RangeTimePickerDialog(getContext(), timeSetListener, hours, minutes, true);
        dialog.setMax(23, 60);
        dialog.setMin(0, 0);
        dialog.show();
    }

    @Override
    public void openBreakDurationTimePickerDialog() {
        TimePickerDialog.OnTimeSetListener timeSetListener = (timeView, hourOfDay, minute) ->
                mPresenter.setBreakDuration(hourOfDay, minute);

        // The break picker allows at most 3 hours, against 23 for the service duration. Example:
        // 90 stored minutes preset the dial to 1:30.
        int hours = mServiceBreakTime / 60;
        int minutes = mServiceBreakTime % 60;
        RangeTimePickerDialog dialog = new RangeTimePickerDialog(getContext(), timeSetListener, hours, minutes, true);
        dialog.setMax(3, 60);
        dialog.setMin(0, 0);
        dialog.show();
    }

    @Override
    public void openChangeCostDialog() {
        if (getContext() == null) return;
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        AppCompatEditText editText = new AppCompatEditText(getContext());
        // The keyboard allows a sign and a decimal point, and input is capped at 12 characters.
        // The text goes to the presenter as a raw string, so the presenter does the parsing.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setSingleLine();
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        FrameLayout container = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        editText.setLayoutParams(params);
        container.addView(editText);
        // The displayed price is formatted, so spaces and commas are stripped before prefilling,
        // e.g. "1 500" becomes "1500". An empty field or "0" leaves the input blank, and the
        // cursor is placed at the end of the prefilled value.
        if (mCostTextView.getText() != null && !TextUtils.isEmpty(mCostTextView.getText().toString()) &&
                !mCostTextView.getText().toString().equals("0")) {
            String value = mCostTextView.getText().toString().replaceAll("\\s+", "").replaceAll(",", "");
            editText.setText(value);
            editText.setSelection(value.length());
        }

        dialog.setTitle(R.string.service_cost_dialog_title);
        dialog.setView(container);
        dialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
            // Confirming with an empty input makes no change, so the previous cost stays.
            if (editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
                mPresenter.setCost(editText.getText().toString());
            }
        });
        dialog.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        dialog.show();
    }

    @Override
    public void showChangeCostAlertDialog() {
        if (getContext() == null) return;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.attention)
                .setMessage(R.string.service_change_cost_notification)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ok, (dialog, which) -> openChangeCostDialog())
                .create().show();
    }

    @Override
    public void showChangeDurationAlertDialog() {
        if (getContext() == null) return;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.attention)
                .setMessage(R.string.service_change_duration_notification)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ok, (dialog, which) -> openDurationTimePickerDialog())
                .create().show();
    }

    @Override
    public void refreshWorkers() {
        // Asks the host to reload its worker list, which only happens when the host is a
        // BeautyActivity.
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).refreshAllWorkers();
        }
    }

    /**
     * ButterKnife click bindings below only forward to the presenter, which decides whether to
     * open a dialog, show a confirmation first, or change state directly.
     */
    @OnClick(R.id.add_worker)
    public void onAddWorkerClick() {
        mPresenter.onAddWorkerClick();
    }

    @OnClick(R.id.tv_service_category)
    public void onCategoryClick() {
        mPresenter.onCategoryClick();
    }

    @OnClick(R.id.rl_duration)
    public void onDurationClick() {
        mPresenter.onDurationClick();
    }

    /**
     * Deletion is never sent straight away; the presenter's delete runs only after the user
     * confirms the alert.
     */
    @OnClick(R.id.service_delete_area)
    public void onDeleteClick() {
        showDeleteServiceAlertDialog();
    }

    @OnClick(R.id.tv_from)
    public void onCostFromClick() {
        mPresenter.onCostFromClick();
    }

    @OnClick(R.id.tv_cost)
    public void onCostClick() {
        mPresenter.onCostClick();
    }

    @OnClick(R.id.rl_break_duration)
    public void onBreakDurationClick() {
        mPresenter.onBreakDurationClick();
    }

    @OnClick(R.id.ly_note)
    public void onNoteClick() {
        // The note currently on screen is passed along, so the note dialog opens with what the
        // user sees.
        mPresenter.onNoteClick(mNoteTextView.getText().toString());
    }

    @OnClick(R.id.ly_resource)
    public void onResourceClick() {
        mPresenter.onResourceClick();
    }

    private void showDeleteServiceAlertDialog() {
        if (getContext() == null) return;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.attention)
                .setMessage(R.string.service_delete_notification)
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> mPresenter.onDeleteClick())
                .create().show();
    }

    /**
     * The position is the adapter row the menu was opened for, and the presenter resolves it to a
     * worker for the edit or remove action.
     */
    private void showPopupWorkers(@NonNull View view, int position) {
        if (getContext() != null) {
            PopupMenu popupMenu = new PopupMenu(getContext(), view);
            popupMenu.inflate(R.menu.service_item_menu);
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.edit:
                        mPresenter.onEditWorkerClick(position);
                        break;
                    case R.id.delete:
                        mPresenter.onDeleteWorkerClick(position);
                        break;
                }
                // Returning false leaves the click unconsumed by this listener after the presenter
                // has been told.
                return false;
            });
            popupMenu.show();
        }
    }

    @Override
    public void onSaveWorker(Worker worker) {
        mPresenter.setWorker(worker);
    }

    @Override
    public void onSaveWorkers(List<Worker> workers) {
        mPresenter.setWorkers(workers);
    }

    @Override
    public void onSaveNote(String note) {
        mPresenter.setNote(note);
    }

    @Override
    public void onSaveCategory(Category category) {
        mPresenter.setCategory(category);
    }

    /**
     * Initialized when the fragment is constructed, so it is already non-null when onCreate passes
     * it to the WorkerAdapter.
     */
    private Callback callback = new Callback() {
        @Override
        public void onWorkerItemClick(int position) {
            mPresenter.onWorkerItemClick(position);
        }

        @Override
        public void onWorkerMenuClick(View view, int position) {
            showPopupWorkers(view, position);
        }
    };

    /**
     * Contract between WorkerAdapter and this fragment: a row tap opens that worker through the
     * presenter, and the overflow view anchors the edit/delete popup.
     */
    public interface Callback {
        void onWorkerItemClick(int position);
        void onWorkerMenuClick(View view, int position);
    }
}
