/*
 * Shows PermissionFragment on first creation and, as the WorkersFragment callback, sends a chosen
 * worker back to AddEditPermissionFragment. onSaveWorker puts the worker in an Intent under
 * "ARGUMENT_WORKER" and sends it with request code 4567 and RESULT_OK, addressing the target by
 * its simple class name.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.ui.permission.PermissionFragment;
import ru.garnetix.beauty.business.ui.permission.addedit.AddEditPermissionFragment;
import ru.garnetix.beauty.business.ui.permission.workers.WorkersFragment;

public class PermissionsWrapper extends WrapperFragment implements WorkersFragment.Callback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
            setFragment(PermissionFragment.newInstance(), null, false);
    }

    @Override
    public void onSaveWorker(Worker worker) {
        Intent intent = new Intent();
        intent.putExtra("ARGUMENT_WORKER", worker);
        sendResultToTarget(AddEditPermissionFragment.class.getSimpleName(), 4567, Activity.RESULT_OK, intent);
    }
}
