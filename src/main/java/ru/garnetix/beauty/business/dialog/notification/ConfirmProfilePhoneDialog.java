/*
 * Saves the confirmed phone for the checked project by putting the project ID, phone and typed
 * code into the Queries.savePhone query, with no request body, and handling the answer with the
 * base class's savePhone listener.
 */
package ru.garnetix.beauty.business.dialog.notification;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.preferences.Preferences;

public class ConfirmProfilePhoneDialog extends ConfirmPhoneDialog {

    @Override
    protected void executeSavePhone() {
        final MultiPartQuery save = new MultiPartQuery(Queries.savePhone(
                Preferences.getInstance().getCheckedProjectID(),
                phone.getPhone(),
                confirmCode.getEditText().getText().toString()),
                getContext(), savePhone, null, Beauty.getStr(R.string.saving_phone));
        save.execute();
    }

}
