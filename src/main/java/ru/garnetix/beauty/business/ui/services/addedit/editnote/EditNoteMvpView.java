/*
 * Screen operations the note presenter calls: show a text, or deliver it on save.
 */
package ru.garnetix.beauty.business.ui.services.addedit.editnote;

import ru.garnetix.beauty.business.ui.base.DialogMvpView;

public interface EditNoteMvpView extends DialogMvpView {

    void updateView(String text);
    void showAddEditFragment(String text);

}
