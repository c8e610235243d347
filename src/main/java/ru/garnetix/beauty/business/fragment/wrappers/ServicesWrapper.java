/*
 * Shows either one worker's services or the general services list, depending on the arguments.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.os.Bundle;

import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.ui.services.ServicesFragment;
import ru.garnetix.beauty.business.ui.services.WorkerServicesFragment;

public class ServicesWrapper extends WrapperFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional: with none, workerId stays 0 and ServicesFragment is shown.
        int workerId = 0;
        Bundle arguments = getArguments();
        Worker worker = new Worker();

        if (arguments != null) {
            workerId = arguments.getInt("worker_id", 0);
            worker.setId(workerId);
            // The "name" argument is stored as the worker's surname, and "service" is cast to
            // Service.
            worker.setSurname(arguments.getString("name"));
            worker.setService((Service) arguments.getParcelable("service"));
        }

        // Only a positive id selects WorkerServicesFragment, and any other value falls back to
        // ServicesFragment; this runs on every creation, whether or not there is saved state.
        if (workerId > 0)
            setFragment(WorkerServicesFragment.newInstance(workerId, worker), null, false);
        else
            setFragment(ServicesFragment.newInstance(), null, false);
    }
}
