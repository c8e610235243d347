/*
 * Hosts the workers list, opens the worker editor from its result, and keeps a list of all workers
 * that getWorkers exposes. On a fresh start it takes the list from the activity and passes the
 * "bundle" argument, with "mode" set to 1, to WorkersFragment; on recreation it restores only the
 * list from the saved state.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.workers.EditWorkerFragment;
import ru.garnetix.beauty.business.fragment.workers.WorkersFragment;
import ru.garnetix.beauty.business.model.Worker;

public class WorkersWrapper extends WrapperFragment {

	/**
	 * Filled from BeautyActivity.getAllWorkers() on first creation, and from the "workers" key
	 * when restoring; it is saved under that same key.
	 */
	private ArrayList<Worker> workers;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			// getArguments() must be non-null; a missing "bundle" entry is replaced with an empty
			// one, so "mode" can still be set.
			Bundle workersBundle = getArguments().getBundle("bundle");
			if (workersBundle == null)
				workersBundle = new Bundle();

			workersBundle.putInt("mode", 1);
			// The host context must be a BeautyActivity, or this cast throws ClassCastException.
			workers = ((BeautyActivity)getContext()).getAllWorkers();

			setFragment(new WorkersFragment(), workersBundle, false);
		} else
			restoreState(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// For 1775 a result that carries a "worker" extra opens the editor. Its id, plus any categories and roles,
		// are passed to EditWorkerFragment.
		if (requestCode == 1775 && data != null && data.getParcelableExtra("worker") != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("worker_id", ((Worker)data.getParcelableExtra("worker")).getID());
			// The worker's service count is stored in ServicesPreferencesImpl before the editor
			// opens.
			ServicesPreferencesImpl.getInstance().setWorkerServicesCount(((Worker) data.getParcelableExtra("worker")).getServiceCount());
			bundle.putParcelableArrayList("categories", data.getParcelableArrayListExtra("categories"));
			bundle.putParcelableArrayList("roles", data.getParcelableArrayListExtra("roles"));
			setFragment(new EditWorkerFragment(), bundle, true);
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelableArrayList("workers", workers);
	}

	public void restoreState(Bundle savedInstanceState) {
		workers = savedInstanceState.getParcelableArrayList("workers");
	}


	public ArrayList<Worker> getWorkers() {
		return workers;
	}
}
