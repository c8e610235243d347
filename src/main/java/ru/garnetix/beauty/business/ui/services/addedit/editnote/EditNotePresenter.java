/*
 * Passes each note dialog event straight to the attached view: back closes it, init shows the
 * text, and Ready hands the text on for saving.
 */
package ru.garnetix.beauty.business.ui.services.addedit.editnote;

import ru.garnetix.beauty.business.ui.base.BasePresenter;

public class EditNotePresenter<V extends EditNoteMvpView> extends BasePresenter<V> implements EditNoteMvpPresenter<V> {

    @Override
    public void onNavBackClick() {
        getMvpView().dismissDialog();
    }

    @Override
    public void init(String text) {
        getMvpView().updateView(text);
    }

    @Override
    public void onReadyClick(String text) {
        getMvpView().showAddEditFragment(text);
    }
}
