/*
 * Loads the mobile codes for the country screen, sorted by country name, and maps a row position
 * to the chosen code. init first uses the repository's stored codes and only subscribes to
 * seedPreferencesCodes when that list is empty. Both paths sort mCodes in place and push it to the
 * view.
 */
package ru.garnetix.beauty.business.ui.permission.phone.countries;

import java.util.Collections;
import java.util.List;

import ru.garnetix.beauty.business.data.model.MobileCode;
import ru.garnetix.beauty.business.ui.base.BasePresenter;

public class CountriesPresenter<V extends CountriesMvpView> extends BasePresenter<V> implements CountriesMvpPresenter<V> {

    private List<MobileCode> mCodes;

    @Override
    public void init() {
        mCodes = getRepository().getMobileCodes();
        // An empty stored list leads to a load that shows the loading dialog.
        if (mCodes.isEmpty()) {
            getMobileCodes(false);
        } else {
            sortCollection(mCodes);
            getMvpView().updateView(mCodes);
        }
    }

    @Override
    public void onItemClicked(int position) {
        // position indexes mCodes, which lines up with the rows because the view was given this
        // same sorted list.
        getMvpView().openPhoneFragment(mCodes.get(position));
    }

    @Override
    public void getMobileCodes(boolean fromSwipeRefreshLayout) {
        if (!fromSwipeRefreshLayout) getMvpView().showLoading();

        getCompositeDisposable().add(getRepository().seedPreferencesCodes()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(mobileCodesResponse -> {
                    // Results that arrive after the view has detached are dropped.
                    if (!isViewAttached()) return;
                    mCodes = mobileCodesResponse.getData().getMobileCodes();
                    sortCollection(mCodes);
                    getMvpView().updateView(mCodes);
                    getMvpView().hideLoading();
                }, throwable -> {
                    if (!isViewAttached()) return;
                    // After a failed swipe the old list is pushed again so updateView stops the
                    // refresh spinner.
                    if (fromSwipeRefreshLayout) getMvpView().updateView(mCodes);
                    getMvpView().hideLoading();
                    handleError(throwable);
                }));
    }

    private void sortCollection(List<MobileCode> list) {
        // String.compareTo orders by character code and is case-sensitive, so "Zambia" sorts
        // before "armenia".
        Collections.sort(list, (o1, o2) -> o1.getCountry().getValue().compareTo(o2.getCountry().getValue()));
    }
}
