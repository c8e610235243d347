/*
 * Screen for entering a phone number as a country code plus a local number. It owns a
 * PhonePresenter that is created and attached in onCreate and detached in onDestroy. On each
 * resume it sets the title, attaches a watcher that forwards code-field edits to the presenter,
 * and calls init so the presenter can fill the fields. A code picked in the country list returns
 * through onActivityResult. The save menu item validates the joined code and number, then hands
 * the result to the wrapper and pops this screen.
 */
package ru.garnetix.beauty.business.ui.permission.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.MobileCode;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.permission.phone.countries.CountriesFragment;
import ru.garnetix.beauty.business.utils.DeviceUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class PhoneFragment extends BaseMvpFragment implements PhoneMvpView, Toolbar.OnMenuItemClickListener {

    /**
     * Request code accepted by onActivityResult for a returned MobileCode.
     */
    public static final int ADD_CODE = 76495;
    @BindView(R.id.et_country)
    EditText mCountyEditText;
    @BindView(R.id.et_code)
    EditText mCodeEditText;
    @BindView(R.id.et_number)
    EditText mNumberEditText;

    /**
     * A new presenter is made per fragment instance. It holds the code list and the chosen code.
     */
    private PhonePresenter<PhoneMvpView> mPresenter;

    public static PhoneFragment newInstance() {
        Bundle args = new Bundle();
        PhoneFragment fragment = new PhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PhonePresenter<>();
        mPresenter.onAttach(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            getContext().setCurrentTitle(getString(R.string.phone_add_number));
            GoogleAnalyticsHelper.sendView("Добавление номера телефона");
        }
        // The watcher is registered before init, so the setText calls in updateView also fire it.
        // The typed code then decides which country name is shown.
        mCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the code field, whether typed or set by code, is looked up
                // against the known codes.
                mPresenter.onChangeCodeClick(s.toString());
            }
        });
        mPresenter.init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The unbinder is handed to the base fragment, which is expected to release the bindings.
        View view = inflater.inflate(R.layout.fragment_phone, container, false);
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
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu items and their click listener are only installed while a context is available.
        if (getContext() != null) {
            getContext().getToolbar().setOnMenuItemClickListener(this);
            inflater.inflate(R.menu.edit_permission_menu, menu);
        }
    }

    @OnClick(R.id.et_country)
    public void onCountryClick() {
        mPresenter.onCountryClick();
    }

    @Override
    public void openCountriesFragment() {
        getWrapper().setFragment(CountriesFragment.newInstance(), null, true);
    }

    /**
     * Fills the country name and the numeric code, then moves focus to the number field and opens
     * the keyboard there.
     */
    @Override
    public void updateView(MobileCode code) {
        mCountyEditText.setText(code.getCountry().getValue());
        mCodeEditText.setText(String.valueOf(code.getCode()));
        mNumberEditText.requestFocus();
        DeviceUtil.showSoftKeyboard(mNumberEditText);
    }

    @Override
    public void updateCountry(String country) {
        mCountyEditText.setText(country);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // setCode only stores the value. The fields change when the next onResume calls init,
        // which shows the stored code.
        if (resultCode == Activity.RESULT_OK && requestCode == ADD_CODE) {
            MobileCode code = data.getParcelableExtra("ARGUMENT_CODE");
            mPresenter.setCode(code);
        }
    }

    /**
     * The phone number is the trimmed code followed by the trimmed number. For example, "44" and
     * "12345678" give "4412345678", which is 10 characters and must equal the chosen code's
     * lengthMax. Returns true only when the number was accepted.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            String code = mCodeEditText.getText().toString().trim();
            String number = mNumberEditText.getText().toString().trim();

            if (mPresenter.validate(code + number)) {
                mPresenter.onSaveClick(code + number);
                return true;
            } else {
                showAlertDialog();
            }
        }
        return false;
    }

    /**
     * Shown when the joined number has the wrong length. The single button just dismisses it.
     */
    private void showAlertDialog() {
        if (getContext() == null) return;

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.attention)
                .setMessage(R.string.phone_invalid_number)
                .setPositiveButton(R.string.ok, (dialog1, which) -> dialog1.dismiss()
                ).create();
        dialog.show();
    }

    /**
     * Sends the number back to the wrapper under "ARGUMENT_PHONE" with RESULT_OK, then removes
     * this screen from the back stack.
     */
    @Override
    public void openChildFragment(String phone) {
        Intent data = new Intent();
        data.putExtra("ARGUMENT_PHONE", phone);
        getWrapper().sendResultToChilds(764523, Activity.RESULT_OK, data);
        popBackStack();
    }

    /**
     * Hides the keyboard that updateView may have opened.
     */
    @Override
    public void onPause() {
        super.onPause();
        DeviceUtil.hideSoftKeyboard(mNumberEditText);
    }
}
