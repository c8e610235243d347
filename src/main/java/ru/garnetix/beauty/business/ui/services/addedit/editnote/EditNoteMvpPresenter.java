/*
 * Contract for the note dialog's presenter: set the starting text, and handle back and Ready
 * clicks.
 */
package ru.garnetix.beauty.business.ui.services.addedit.editnote;

import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface EditNoteMvpPresenter<V extends EditNoteMvpView> extends MvpPresenter<V> {

    void onNavBackClick();

    void init(String text);

    void onReadyClick(String text);

}
