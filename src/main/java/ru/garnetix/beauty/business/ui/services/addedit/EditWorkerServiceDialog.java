/*
 * Dialog for editing one worker's version of a service. It shows the name, cost, floating-cost
 * marker, duration and online-booking switch, and forwards every click to an
 * EditWorkerServicePresenter that it creates and attaches in onCreate and detaches in onDestroy.
 * When the view is created, the argument service is snapshotted into the old* fields and handed
 * with the worker to the presenter, which fills the views back through updateView. Ready compares
 * the current input with that snapshot and either closes at once or asks the presenter to save. A
 * successful save or delete is reported to a Callback found through FragmentUtil, and then the
 * dialog closes.
 */
package ru.garnetix.beauty.business.ui.services.addedit;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Cost;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.Time;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.ui.base.BaseDialog;
import ru.garnetix.beauty.business.ui.custom.RangeTimePickerDialog;
import ru.garnetix.beauty.business.ui.services.WorkerServicesFragment;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.FragmentUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class EditWorkerServiceDialog extends BaseDialog implements EditWorkerServiceMvpView {

    @BindView(R.id.tv_name)
    TextView mNameTextView;
    @BindView(R.id.tv_from)
    TextView mFromTextView;
    @BindView(R.id.tv_duration)
    TextView mDurationTextView;
    @BindView(R.id.et_cost)
    AppCompatEditText mCostEditText;
    @BindView(R.id.switch_online)
    SwitchCompat mOnlineSwitch;

    /**
     * Duration shown in the view, set by updateView. openTimePickerDialog reads it to preset the
     * picker and falls back to 1:00 while it is null.
     */
    private Time mServiceTime;
    private EditWorkerServicePresenter<EditWorkerServiceMvpView> mPresenter;
    private static final String ARGUMENT_SERVICE = "ARGUMENT_SERVICE";
    private static final String ARGUMENT_WORKER = "ARGUMENT_WORKER";

    /**
     * Snapshot of the argument service, taken in setServiceOldData. isServiceChanged compares the
     * current input against these fields to decide whether Ready needs a request.
     */
    private double oldCost;
    private boolean oldFloating;
    private int oldTime;
    private boolean oldOnline;

    /**
     * Stores both models as parcelables under the ARGUMENT_* keys; setUp reads them back when the
     * view is created.
     */
    public static EditWorkerServiceDialog newInstance(final Service service, final Worker worker) {
        EditWorkerServiceDialog frag = new EditWorkerServiceDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT_SERVICE, service);
        args.putParcelable(ARGUMENT_WORKER, worker);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen-view event is sent only while the dialog is attached to a context.
        if (getContext() != null) {
            GoogleAnalyticsHelper.sendView("Приватная услуга редактирование сотрудника");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached here, before onCreateView, because setUp calls init, which
        // immediately calls back into updateView on this view.
        mPresenter = new EditWorkerServicePresenter<>();
        mPresenter.onAttach(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.dialog_edit_worker_service, container, false);
        // Binding must come before setUp, since setUp and the presenter's updateView callback both
        // write to the bound views. The unbinder is handed to BaseDialog.
        setUnBinder(ButterKnife.bind(this, contentView));
        setUp();
        return contentView;
    }

    private void setUp() {
        // Numeric keyboard that accepts a sign and a decimal point.
        mCostEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Bundle args = getArguments();
        if (args != null) {
            Service service = getArguments().getParcelable(ARGUMENT_SERVICE);
            Worker worker = args.getParcelable(ARGUMENT_WORKER);
            // The baseline comes from the argument service, while the presenter fills the views
            // from the worker's own service when it already has one. The two agree only when the
            // worker had no service or holds the same values.
            setServiceOldData(service);
            mPresenter.init(worker, service);
        }
    }

    private void setServiceOldData(Service service) {
        oldCost = service.getCost().getValue();
        oldFloating = service.getCost().isFloating();
        oldTime = service.getTime().getValue();
        oldOnline = service.isOnlineRecord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the onAttach call in onCreate.
        mPresenter.onDetach();
    }

    @Override
    public void updateView(final Service service, final String serviceName) {
        // Returns without touching any view when the dialog is no longer attached to a context.
        if (getContext() == null) {
            return;
        }
        mNameTextView.setText(serviceName);
        final Cost cost = service.getCost();
        mServiceTime = service.getTime();
        // An accent background marks a floating cost and a grey one a fixed cost;
        // updateCostFromTextView applies the same rule after each toggle.
        if (cost.isFloating()) {
            mFromTextView.setBackgroundResource(R.drawable.background_round_accent);
        } else {
            mFromTextView.setBackgroundResource(R.drawable.background_round_grey);
        }
        // At most two fractional digits, with no forced trailing zero and a dot separator. For
        // example, 1500.0 shows as "1500" and 12.34 as "12.34".
        DecimalFormat decimalFormat = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
        mCostEditText.setText(decimalFormat.format(cost.getValue()));
        // The duration is in minutes. DateUtil turns it into the display text that
        // isServiceChanged later compares as a string.
        mDurationTextView.setText(DateUtil.getUiTime(mServiceTime.getValue(), false));
        mOnlineSwitch.setChecked(service.isOnlineRecord());
    }

    @Override
    public void updateCostFromTextView(final boolean isFloating) {
        if (isFloating) {
            mFromTextView.setBackgroundResource(R.drawable.background_round_accent);
        } else {
            mFromTextView.setBackgroundResource(R.drawable.background_round_grey);
        }
    }

    @Override
    public void showWorkerServiceFragment(final Service service) {
    }

    @Override
    public void updateTime(final String uiTime) {
        mDurationTextView.setText(uiTime);
    }

    @Override
    public void openTimePickerDialog() {
        // The chosen time goes to the presenter, which stores it on the model and calls
        // updateTime.
        TimePickerDialog.OnTimeSetListener onTimeSetListener = (timePicker, hours, minutes) -> mPresenter.onTimeClick(hours, minutes);
        // Splits the stored minutes into picker fields: for example, 95 becomes hour 1 and minute
        // 35. With no time yet, the picker starts at 1:00.
        int hour = mServiceTime == null ? 1 : mServiceTime.getValue() / 60;
        int minutes = mServiceTime == null ? 0 : mServiceTime.getValue() % 60;
        RangeTimePickerDialog mTimePicker = new RangeTimePickerDialog(getContext(), onTimeSetListener, hour, minutes, true);
        mTimePicker.setMax(23, 60);
        mTimePicker.setMin(0, 0);
        mTimePicker.show();
    }

    @OnClick(R.id.btn_nav_back)
    public void onNavBackClick() {
        mPresenter.onNavBackClick();
    }

    @OnClick(R.id.btn_delete)
    public void onDeleteClick() {
        showDeleteServiceAlertDialog();
    }

    @OnClick(R.id.tv_ready)
    public void onReadyClick() {
        // Unchanged input closes the dialog with no request. An empty cost counts as changed, so
        // it reaches the empty-field message below. When the text is null, nothing happens at all.
        if (isServiceChanged()) {
            if (mCostEditText.getText() != null) {
                final String cost = mCostEditText.getText().toString();
                if (TextUtils.isEmpty(cost)) {
                    showMessage(R.string.error_empty);
                } else {
                    // The raw text is sent; the presenter strips whitespace and parses it.
                    mPresenter.onReadyClick(cost, mOnlineSwitch.isChecked());
                }
            }
        } else {
            dismiss();
        }
    }

    /**
     * Checks cost, duration, online switch and floating flag in that order and stops at the first
     * difference. Text that Double.parseDouble rejects, such as "1 500", also counts as a change,
     * which leaves the presenter to strip the space and read 1500.
     */
    private boolean isServiceChanged() {
        String costText = mCostEditText.getText().toString();
        // an empty cost counts as a change so that the caller reports it
        if (TextUtils.isEmpty(costText)) {
            return true;
        }
        double newCost;
        try {
            newCost = Double.parseDouble(costText);
        } catch (NumberFormatException e) {
            return true;
        }
        // Double.compare treats "1500" parsed as 1500.0 as equal to an old cost of 1500.0.
        if (Double.compare(oldCost, newCost) != 0) {
            return true;
        } else {
            // The duration is compared as display text, so the old minutes go through the same
            // DateUtil formatting that updateView and the presenter's updateTime text use.
            String oldTimeStr = DateUtil.getUiTime(oldTime, false);
            String newTimeStr = mDurationTextView.getText().toString();
            if (!oldTimeStr.equals(newTimeStr)) {
                return true;
            } else {
                // The floating flag is read from the presenter, because onCostFromClick toggles it
                // on the model rather than in a view.
                return oldOnline != mOnlineSwitch.isChecked() || oldFloating != mPresenter.getCostIsFloating();
            }
        }
    }

    @OnClick(R.id.tv_from)
    public void onCostFromClick() {
        mPresenter.onCostFromClick();
    }

    @OnClick(R.id.tv_duration)
    public void onDurationClick() {
        mPresenter.onDurationClick();
    }

    @OnClick(R.id.tv_name)
    public void onServiceNameClick() {
        mPresenter.onServiceNameClick();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    private void showDeleteServiceAlertDialog() {
        if (getContext() == null) {
            return;
        }

        // Deletion starts only from the positive button; cancel just closes the alert and leaves
        // this dialog open.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.attention)
                .setMessage(R.string.service_delete_notification)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ok, (dialog, which) -> mPresenter.onDeleteClick())
                .create()
                .show();
    }

    @Override
    public void onDeleteSuccess() {
        // The host is notified first and then the dialog closes. When no callback is found, only
        // the dismissal happens.
        Callback callback = callback();
        if (callback != null) {
            callback.onDeleteServiceSuccess();
        }
        dismissDialog();
    }

    @Override
    public void onEditSuccess() {
        Callback callback = callback();
        if (callback != null) {
            callback.onEditServiceSuccess();
        }
        dismissDialog();
    }

    /**
     * Resolves the Callback through FragmentUtil. The result may be null, which both success
     * handlers allow for.
     */
    private Callback callback() {
        return FragmentUtil.getCallback(this, Callback.class);
    }

    @Override
    public void openAddEditServiceFragment(final Service service) {
        WrapperFragment wrapperFragment = null;
        if (getParentFragment() != null) {
            // Assumes any parent fragment is a WorkerServicesFragment, so a parent of another type
            // fails this cast. With no parent or no wrapper, nothing opens.
            wrapperFragment = ((WorkerServicesFragment) getParentFragment()).getWrapper();

        }
        if (wrapperFragment != null) {
            wrapperFragment.setFragment(AddEditServiceFragment.newInstance(service, 0), null, true);
        }
    }

    /**
     * Implemented by the host that FragmentUtil finds. Each method runs once per successful
     * response, just before this dialog dismisses.
     */
    public interface Callback {
        void onEditServiceSuccess();

        void onDeleteServiceSuccess();
    }


}
