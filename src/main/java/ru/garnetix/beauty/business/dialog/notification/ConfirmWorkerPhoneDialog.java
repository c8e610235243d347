/*
 * Saves a worker's confirmed phone. The query carries only the project ID, while the worker ID,
 * phone and typed code travel in a multipart body built by savePhoneParams. The answer is handled
 * by the base class's savePhone listener.
 */
package ru.garnetix.beauty.business.dialog.notification;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.preferences.Preferences;

public class ConfirmWorkerPhoneDialog extends ConfirmPhoneDialog {

    @Override
    protected void executeSavePhone() {
        final MultiPartQuery saveWorkerPhone = new MultiPartQuery(
                Queries.saveWorkerPhone(Preferences.getInstance().getCheckedProjectID()),
                getContext(), savePhone, savePhoneParams(), Beauty.getStr(R.string.saving_phone));
        saveWorkerPhone.execute();
    }

    private HttpEntity savePhoneParams() {
        // Bundle.getInt returns 0 when the key is absent, so a missing "worker_id" sends id "0".
        final int worker_id = getArguments().getInt("worker_id");
        final MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addTextBody("id", String.valueOf(worker_id));
        builder.addTextBody("number", phone.getPhone());
        // Read at send time, so it carries whatever the code field holds when OK is pressed.
        builder.addTextBody("key", confirmCode.getEditText().getText().toString());
        return builder.build();
    }
}
