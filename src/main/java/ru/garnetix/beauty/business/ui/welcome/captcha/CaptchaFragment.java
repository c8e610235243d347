/*
 * Shows a captcha image and a text field for a confirmation step, then hands the typed answer to
 * CaptchaPresenter. The phone, code, image source and callback query arrive in the argument bundle
 * built by newInstance. The presenter is created and attached in onCreate, asked to init once the
 * activity exists, which loads the image, and detached in onDestroy. On Continue the answer is
 * appended to the callback as a captcha parameter; when the presenter reports success,
 * ConfirmationFragment opens with the stored phone and code.
 */
package ru.garnetix.beauty.business.ui.welcome.captcha;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.LoginActivity;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.welcome.confirmation.ConfirmationFragment;
import ru.garnetix.beauty.business.utils.DeviceUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class CaptchaFragment extends BaseMvpFragment implements CaptchaMvpView {

    private static final String ARGUMENT_PHONE = "ARGUMENT_PHONE";
    private static final String ARGUMENT_CODE = "ARGUMENT_CODE";
    private static final String ARGUMENT_CAPTCHA = "ARGUMENT_CAPTCHA";
    private static final String ARGUMENT_CALLBACK = "ARGUMENT_CALLBACK";

    private CaptchaPresenter<CaptchaMvpView> mPresenter;

    @BindView(R.id.iv_captcha)
    ImageView mCaptchaImageView;
    @BindView(R.id.et_code)
    AppCompatEditText mEditText;

    public CaptchaFragment() {
    }

    /**
     * Any argument may be null; updateCaptcha skips an empty captcha and onContinueClick does
     * nothing without a callback.
     */
    public static CaptchaFragment newInstance(String phone, String code, String captcha, String callback) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT_PHONE, phone);
        args.putString(ARGUMENT_CODE, code);
        args.putString(ARGUMENT_CAPTCHA, captcha);
        args.putString(ARGUMENT_CALLBACK, callback);
        CaptchaFragment fragment = new CaptchaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getContext is the host cast to LoginActivity, so null means no host and the toolbar,
        // analytics view and keyboard steps are all skipped.
        if(getContext() != null) {
            getContext().showToolbar(true);
            getContext().setCurrentTitle(getString(R.string.confirmation));
            GoogleAnalyticsHelper.sendView("Ввод кода капчи");
            DeviceUtil.showSoftKeyboard(mEditText);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching here ensures the presenter exists before onActivityCreated calls init, which
        // reaches back into this view.
        mPresenter = new CaptchaPresenter<>();
        mPresenter.onAttach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_captcha, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        setUp();

        return view;
    }

    private void setUp() {
        mEditText.requestFocus();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound image view is set before the presenter asks for
        // updateView.
        mPresenter.init();
    }

    @Override
    public void updateView() {
        updateCaptcha();
    }

    private void updateCaptcha() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            String captcha = bundle.getString(ARGUMENT_CAPTCHA);

            if (!TextUtils.isEmpty(captcha)) {
                // Disk and memory caching are both off, so each load, including the one after
                // tapping the image, fetches the source again instead of reusing the last bitmap.
                Glide.with(this)
                        .load(captcha)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(mCaptchaImageView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the keyboard shown in onResume.
        DeviceUtil.hideSoftKeyboard(mEditText);
    }

    /**
     * Нажатие на кнопку подтвердить
     */
    @OnClick(R.id.btn_continue)
    public void onContinueClick() {
        Bundle bundle = getArguments();

        if (bundle != null && mEditText.getText() != null) {
            String callback = bundle.getString(ARGUMENT_CALLBACK);
            // Trimmed and uppercased: typing " ab1 " with callback "?id=5" sends
            // "?id=5&captcha=AB1".
            String captcha = mEditText.getText().toString().trim().toUpperCase();

            if (callback != null) {
                callback += "&captcha=" + captcha;
                mPresenter.onContinueClick(callback);
            }
        }
    }

    /**
     * Нажатие на изображение капчи
     */
    @OnClick(R.id.iv_captcha)
    public void onCaptchaClick() {
        // The presenter replies with updateView, which reloads the same source with caching
        // disabled.
        mPresenter.onCaptchaClick();
    }

    @Override
    public LoginActivity getContext() {
        return (LoginActivity) getActivity();
    }

    @Override
    public void openConfirmationFragment() {
        if (getContext() != null) {
            Bundle bundle = getArguments();

            if (bundle != null) {
                String phone = bundle.getString(CaptchaFragment.ARGUMENT_PHONE);
                String code = bundle.getString(CaptchaFragment.ARGUMENT_CODE);

                // Passes on the phone and code this fragment was created with, replacing the
                // captcha screen without a transition.
                getContext().setFragmentWithoutTransition(ConfirmationFragment.newInstance(phone, code), null, true);
            }
        }
    }
}
