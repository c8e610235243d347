/*
 * Dialog for editing one worker's terms for a service: avatar, name, cost, whether the cost is
 * floating, duration and online booking. newInstance puts the Worker in the arguments. After
 * onCreate attaches the presenter, onCreateView binds the views and setUp passes that Worker to
 * the presenter, which fills the screen through updateView. Taps on the cost mark, the duration
 * and Ready go to the presenter. The view methods it can call back recolor the mark, open the time
 * picker, show a duration and hand a Worker to a Callback. mServiceTime is shared between
 * updateView and the time picker.
 */
package ru.garnetix.beauty.business.ui.services.addedit.editworker;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Cost;
import ru.garnetix.beauty.business.data.model.Time;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.data.preferences.ServicesPermissionPreferencesImpl;
import ru.garnetix.beauty.business.ui.base.BaseDialog;
import ru.garnetix.beauty.business.ui.custom.RangeTimePickerDialog;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.FragmentUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class EditWorkerDialog extends BaseDialog implements EditWorkerMvpView {

    /**
     * Key under which newInstance stores the Worker and setUp reads it back.
     */
    private static final String ARGUMENT_WORKER = "ARGUMENT_WORKER";

    @BindView(R.id.tv_name)
    TextView mNameTextView;
    @BindView(R.id.tv_from)
    TextView mFromTextView;
    @BindView(R.id.tv_ready)
    TextView mReadyTextView;
    @BindView(R.id.img_avatar)
    ImageView mAvatarImageView;
    @BindView(R.id.tv_duration)
    TextView mDurationTextView;
    @BindView(R.id.et_cost)
    AppCompatEditText mCostEditText;
    @BindView(R.id.switch_online)
    SwitchCompat mOnlineSwitch;

    private EditWorkerPresenter<EditWorkerMvpView> mPresenter;
    /**
     * Service duration from the last updateView. It stays null when no Worker was passed, and the
     * time picker then starts at 1:00.
     */
    private Time mServiceTime;

    public static EditWorkerDialog newInstance(Worker worker) {
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT_WORKER, worker);

        EditWorkerDialog fragment = new EditWorkerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            GoogleAnalyticsHelper.sendView("\u041f\u0440\u0438\u0432\u0430\u0442\u043d\u0430\u044f \u0443\u0441\u043b\u0443\u0433\u0430 \u0440\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0441\u043e\u0442\u0440\u0443\u0434\u043d\u0438\u043a\u0430");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new EditWorkerPresenter<>();
        mPresenter.onAttach(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_service_edit_worker, container, false);
        setUnBinder(ButterKnife.bind(this, view));

        setUp();

        return view;
    }

    private void setUp() {
        // Read-only mode hides Ready, so no edit can be saved from this dialog.
        if (ServicesPermissionPreferencesImpl.getInstance().isReadOnly()) {
            mReadyTextView.setVisibility(View.GONE);
        } else {
            mReadyTextView.setVisibility(View.VISIBLE);
        }

        Bundle args = getArguments();
        if (args != null) {
            Worker model = args.getParcelable(ARGUMENT_WORKER);
            // A missing Worker skips init, which leaves the fields as the layout defines them and
            // mServiceTime null.
            if (model != null) mPresenter.init(model);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public void updateView(Worker model) {
        // Glide needs a context, so a detached dialog skips the whole update, including
        // mServiceTime.
        if (getContext() == null) return;
        Glide.with(getContext())
                .load(model.getIcon())
                .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_user_ava))
                .into(mAvatarImageView);

        mNameTextView.setText(model.getFullname());
        Cost cost = model.getService().getCost();
        mServiceTime = model.getService().getTime();

        // Uses the same coloring as updateCostFromTextView: accent when the cost is floating, grey
        // when it is fixed.
        if (cost.isFloating()) {
            mFromTextView.setBackgroundResource(R.drawable.background_round_accent);
        } else {
            mFromTextView.setBackgroundResource(R.drawable.background_round_grey);
        }

        // The pattern has no grouping and allows at most two decimals, so 1500.0 shows as "1500"
        // and 12.5 as "12.5".
        DecimalFormat df = new DecimalFormat("###.##");
        // Turns a comma decimal separator from the device locale into a dot, so "12,5" becomes
        // "12.5".
        String result = df.format(cost.getValue()).replaceAll(",", ".");
        mCostEditText.setText(result);

        mDurationTextView.setText(DateUtil.getUiTime(mServiceTime.getValue(), false));

        mOnlineSwitch.setChecked(model.getService().isOnlineRecord());
    }

    @Override
    public void showAddEditFragment(Worker model) {
        Callback callback = callback();
        // When no Callback is found the Worker is dropped, but the dialog still closes.
        if (callback != null) callback.onSaveWorker(model);
        dismissDialog();
    }

    @Override
    public void updateCostFromTextView(boolean value) {
        if (value) {
            mFromTextView.setBackgroundResource(R.drawable.background_round_accent);
        } else {
            mFromTextView.setBackgroundResource(R.drawable.background_round_grey);
        }
    }

    @Override
    public void updateTime(String formattedTime) {
        mDurationTextView.setText(formattedTime);
    }

    @Override
    public void openTimePickerDialog() {
        int currentHour;
        int currentMinute;

        TimePickerDialog.OnTimeSetListener timePickerListener =
                (timePicker, selectedHour, selectedMinute) -> mPresenter.onTimeClick(selectedHour, selectedMinute);

        // With no time loaded the picker opens at 1:00. Otherwise the stored value is split as
        // minutes, so 90 gives hour 1 and minute 30.
        if (mServiceTime == null) {
            currentHour = 1;
            currentMinute = 0;
        } else {
            currentHour = mServiceTime.getValue() / 60;
            currentMinute = mServiceTime.getValue() % 60;
        }

        RangeTimePickerDialog rangeTimePickerDialog = new RangeTimePickerDialog(getContext(),
                timePickerListener, currentHour, currentMinute, true);

        rangeTimePickerDialog.setMax(23, 60);
        rangeTimePickerDialog.setMin(0, 0);

        rangeTimePickerDialog.show();
    }

    @OnClick(R.id.btn_nav_back)
    public void onNavBackClick() {
        mPresenter.onNavBackClick();
    }

    @OnClick(R.id.tv_ready)
    public void onReadyClick() {
        // A null Editable ends the tap with no message.
        if (mCostEditText.getText() == null) return;
        String cost = mCostEditText.getText().toString();
        // An empty cost shows an error instead of saving. Otherwise the raw, untrimmed text is
        // sent together with the switch state.
        if (!TextUtils.isEmpty(cost)) {
            mPresenter.onReadyClick(cost, mOnlineSwitch.isChecked());
        } else {
            showMessage(R.string.error_empty);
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

    @Override
    public void dismissDialog() {
        super.dismiss();
    }

    private Callback callback() {
        return FragmentUtil.getCallback(this, Callback.class);
    }

    public interface Callback {

        void onSaveWorker(Worker model);

    }

}
