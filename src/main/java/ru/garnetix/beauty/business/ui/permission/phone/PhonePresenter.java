/*
 * Holds the list of mobile codes and the code currently chosen. init loads the list from the
 * repository, and falls back to a remote fetch when that list is empty. It then selects a code and
 * draws it. Code-field edits look up the matching code and country, and validate compares the full
 * number's length with the chosen code's lengthMax.
 */
package ru.garnetix.beauty.business.ui.permission.phone;

import java.util.List;
import java.util.Locale;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.MobileCode;
import ru.garnetix.beauty.business.ui.base.BasePresenter;

public class PhonePresenter<V extends PhoneMvpView>
        extends BasePresenter<V> implements PhoneMvpPresenter<V> {

    private MobileCode mCode;
    private List<MobileCode> mCodes;

    @Override
    public void setCode(MobileCode code) {
        mCode = code;
    }

    @Override
    public void onCountryClick() {
        // Reads mCodes directly, so init must already have set it.
        if (!mCodes.isEmpty())
            getMvpView().openCountriesFragment();
    }

    @Override
    public void init() {
        // The repository list is read once. A remote fetch happens whenever the held list is
        // empty, and a non-empty list is reused on later calls.
        if (mCodes == null) {
            mCodes = getRepository().getMobileCodes();
            if (mCodes.isEmpty()) {
                getMobileCodes();
            } else {
                prepareScreen();
            }
        } else if (mCodes.isEmpty()) {
            getMobileCodes();
        } else {
            prepareScreen();
        }
    }

    private void getMobileCodes() {
        getMvpView().showLoading();
        getCompositeDisposable().add(getRepository().seedPreferencesCodes()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // The fetched list replaces mCodes. On failure the list is left as it was and
                    // nothing is drawn.
                    mCodes = response.getData().getMobileCodes();
                    prepareScreen();
                    getMvpView().hideLoading();
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    handleError(throwable);
                }));
    }

    /**
     * With no stored code, the first entry whose ISO matches the device locale's country is
     * chosen; for example, locale country "DE" selects the first code with ISO "DE". If none
     * matches, the first entry is shown but mCode stays null until a code-field edit matches one.
     */
    private void prepareScreen() {
        if (mCode == null) {
            String deviceCountry = Locale.getDefault().getCountry();
            for (MobileCode code : mCodes) {
                if (deviceCountry.equals(code.getCountry().getIso())) {
                    mCode = code;
                    getMvpView().updateView(mCode);
                    break;
                }
            }
            if (mCode == null) {
                getMvpView().updateView(mCodes.get(0));
            }
        } else {
            getMvpView().updateView(mCode);
        }
    }

    @Override
    public void onChangeCodeClick(String input) {
        // The input is parsed as an int, so the field is expected to hold digits. The first entry
        // with an equal code wins. An input of 0 or a code with no entry shows the invalid-code
        // text.
        if (input.length() > 0) {
            int code = Integer.parseInt(input);
            if (code > 0) {
                for (MobileCode mobileCode : mCodes) {
                    if (mobileCode.getCode() == code) {
                        getMvpView().updateCountry(mobileCode.getCountry().getValue());
                        mCode = mobileCode;
                        return;
                    }
                }
            }
            getMvpView().updateCountry(Beauty.getStr(R.string.phone_invalid_code));
        } else {
            getMvpView().updateCountry(Beauty.getStr(R.string.phone_choose_country));
        }
    }

    @Override
    public void onSaveClick(String phone) {
        getMvpView().openChildFragment(phone);
    }

    /**
     * Requires an exact length match. With lengthMax 11, only an 11-character code-plus-number
     * string passes.
     */
    public boolean validate(String phone) {
        return phone.length() == mCode.getLengthMax();
    }
}
