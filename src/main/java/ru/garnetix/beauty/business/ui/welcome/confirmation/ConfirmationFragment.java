/*
 * Shows the screen where the user types the code sent to their phone, and hands it to
 * ConfirmationPresenter along with the phone and code string from the fragment arguments.
 * newInstance stores both strings, setUp writes the formatted phone into the title, and the
 * continue click reads them back with the typed text. The presenter is created and attached in
 * onCreate and detached in onDestroy, so it outlives view recreation. On success the presenter
 * calls openBeautyActivity, which starts the main screen and finishes the host.
 */
package ru.garnetix.beauty.business.ui.welcome.confirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.activity.LoginActivity;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.custom.HtmlTextView;
import ru.garnetix.beauty.business.utils.DeviceUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.phoneformat.PhoneFormat;

public class ConfirmationFragment extends BaseMvpFragment implements ConfirmationMvpView {

    /**
     * Bundle keys written by newInstance and read back by setUp and onContinueClick.
     */
    private static final String ARGUMENT_PHONE = "ARGUMENT_PHONE";
    private static final String ARGUMENT_CODE = "ARGUMENT_CODE";

    private PhoneFormat mPhoneFormat;
    private ConfirmationPresenter<ConfirmationMvpView> mPresenter;
    @BindView(R.id.tv_confirmation_title)
    HtmlTextView mConfirmationTextView;
    @BindView(R.id.et_code)
    AppCompatEditText mEditText;

    public ConfirmationFragment() {
        mPhoneFormat = PhoneFormat.getInstance();
    }

    /**
     * Values go into the arguments bundle rather than constructor fields, because the framework
     * recreates fragments through the no-argument constructor and restores only the arguments.
     */
    public static ConfirmationFragment newInstance(String phone, String code) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT_PHONE, phone);
        args.putString(ARGUMENT_CODE, code);
        ConfirmationFragment fragment = new ConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getContext casts the host, so this screen must be hosted by a LoginActivity; it is null
        // once the fragment is detached, and then the toolbar, analytics and keyboard steps are
        // skipped.
        if (getContext() != null) {
            getContext().showToolbar(true);
            getContext().setCurrentTitle(getString(R.string.confirmation));
            GoogleAnalyticsHelper.sendView("Подтверждение номера телефона");
            DeviceUtil.showSoftKeyboard(mEditText);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ConfirmationPresenter<>();
        mPresenter.onAttach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirmation, container, false);
        // The views must be bound before setUp, which writes to them; the base class keeps the
        // unbinder.
        setUnBinder(ButterKnife.bind(this, view));
        setUp();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    private void setUp() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String phoneNumber = arguments.getString(ARGUMENT_PHONE);
            // The number is formatted and given a leading plus sign, then inserted into the
            // sent_code string and rendered as HTML.
            phoneNumber = "+" + mPhoneFormat.format(phoneNumber);
            mConfirmationTextView.setHtmlText(getString(R.string.sent_code, phoneNumber));
            mEditText.requestFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with showSoftKeyboard in onResume, so the keyboard closes whenever the screen
        // leaves the foreground.
        DeviceUtil.hideSoftKeyboard(mEditText);
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick() {
        Bundle arguments = getArguments();
        // The trim means whitespace-only input arrives as empty and the presenter rejects it
        // without a network call.
        if (arguments != null && mEditText.getText() != null) {
            String  phone         = arguments.getString(ARGUMENT_PHONE),
                    code          = arguments.getString(ARGUMENT_CODE),
                    confirmation  = mEditText.getText().toString().trim();
            // The typed text goes second and the argument code third, matching the presenter's
            // (phone, confirmation, codeResult) order.
            mPresenter.onContinueClick(phone, confirmation, code);
        }
    }

    @Override
    public LoginActivity getContext() {
        return ((LoginActivity) getActivity());
    }

    @Override
    public void openBeautyActivity() {
        // getActivity is null after detach, and then nothing happens; finishing the host keeps the
        // login screens out of the back stack.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            startActivity(BeautyActivity.getStartIntent(activity));
            activity.finish();
        }
    }
}
