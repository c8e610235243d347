/*
 * Lets the user enter a phone number with a country code and asks PhonePresenter to check it. The
 * presenter is created in onCreate, and in onActivityCreated it loads country codes if the
 * repository holds none, returning them through updateView. After the check, the presenter calls
 * openConfirmationFragment or openCaptchaFragment. Each one replaces this screen in the host
 * LoginActivity and forwards the code string passed to newInstance.
 */
package ru.garnetix.beauty.business.ui.welcome.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.LoginActivity;
import ru.garnetix.beauty.business.data.model.MobileCode;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.custom.view.PhoneView;
import ru.garnetix.beauty.business.ui.welcome.captcha.CaptchaFragment;
import ru.garnetix.beauty.business.ui.welcome.confirmation.ConfirmationFragment;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class PhoneFragment extends BaseMvpFragment implements PhoneMvpView {

    /**
     * Key for the code string that is passed on to the next screen.
     */
    private static final String ARGUMENT_CODE = "ARGUMENT_CODE";

    private PhonePresenter<PhoneMvpView> mPresenter;
    @BindView(R.id.view_phone)
    PhoneView mPhoneView;

    public PhoneFragment() {
    }

    public static PhoneFragment newInstance(String code) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT_CODE, code);
        PhoneFragment fragment = new PhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            getContext().showToolbar(true);
            getContext().setCurrentTitle(getString(R.string.phone));
            GoogleAnalyticsHelper.sendView("Регистрация/Авторизация ввод номера телефона");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PhonePresenter<>();
        mPresenter.onAttach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_phone, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        setUp();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the PhoneView is already bound when updateView is
        // called with loaded codes.
        mPresenter.init();
    }

    private void setUp() {

    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick() {
        // Only a number that PhoneView accepts reaches the presenter; otherwise nothing is sent.
        if (mPhoneView.validate()) {
            mPresenter.onContinueClick(mPhoneView.getPhoneNumber());
        }
    }

    @Override
    public void updateView(List<MobileCode> itemList) {
        mPhoneView.setCodes(itemList);
    }

    @Override
    public LoginActivity getContext() {
        return ((LoginActivity) getActivity());
    }

    @Override
    public void openConfirmationFragment(String phoneNumber) {
        // Both navigation callbacks do nothing when the fragment is detached or has no arguments.
        if (getContext() != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                String code = arguments.getString(ARGUMENT_CODE);
                getContext().setFragmentWithoutTransition(ConfirmationFragment.newInstance(phoneNumber, code), null, true);
            }
        }
    }

    @Override
    public void openCaptchaFragment(String captchaImageUrl, String callback) {
        if (getContext() != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                String code = arguments.getString(ARGUMENT_CODE);
                // Here the phone is read back from the view, whereas openConfirmationFragment gets
                // it from the presenter.
                String phoneNumber = mPhoneView.getPhoneNumber();
                getContext().setFragmentWithoutTransition(CaptchaFragment.newInstance(phoneNumber, code, captchaImageUrl, callback), null, true);
            }
        }
    }
}
