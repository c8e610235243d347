/*
 * Declares the display calls the search presenter makes: going back, opening a service for
 * editing, replacing the results, toggling the empty message and clearing the search text.
 */
package ru.garnetix.beauty.business.ui.services.search;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface SearchMvpView extends MvpView {

    void showServicesFragment();

    void openAddEditServiceFragment(Service service);

    void updateView(List<Service> services);

    void showEmptyTextView(boolean value);

    void clearSearchField();
}
