/*
 * Fragment container that first hosts the workers list and, after a worker result, swaps in the
 * edit-worker screen. On first creation onCreate passes the nested "bundle" extras, with "mode"
 * set to 1, to WorkersFragment and takes the worker list from GlobalScope. On recreation it reads
 * that list back from the "workers" key that onSaveInstanceState writes. onActivityResult reacts
 * only to WORKER_CLICK. It stores the worker's service count in preferences, then opens
 * EditWorkerFragment with the passed categories, roles and worker id.
 */
package ru.garnetix.beauty.business.module.navigation.control.workers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.preferences.ServicesPreferencesImpl
import ru.garnetix.beauty.business.common.entity.CategoryCountedNM
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.WorkerSignals
import ru.garnetix.beauty.business.feature_worker.EditWorkerFragment
import ru.garnetix.beauty.business.feature_worker.R
import ru.garnetix.beauty.business.feature_worker.WorkersFragment

class WorkersContainer : BaseAppFragment() {

    /**
     * Created lazily on first access and scoped to this fragment through ViewModelProvider.
     */
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    var workers: ArrayList<Worker>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The workers fragment is placed only on first creation, not again when the fragment is
        // restored from saved state.
        if (savedInstanceState == null) {
            val safeArguments = arguments ?: Bundle()

            // A missing "bundle" argument gives an empty bundle, so "mode" is always present for
            // WorkersFragment.
            val extras = safeArguments.getBundle("bundle") ?: Bundle()
            extras.putInt("mode", 1)

            workers = GlobalScope.workers
            replaceFragmentWithoutStack(WorkersFragment.newInstance(extras))
        } else {
            restoreState(savedInstanceState)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == WorkerSignals.WORKER_CLICK) {
            // With no data or no worker extra no worker was created, so nothing changes.
            if (data == null || Extensions.getParcelable(data, "worker", Worker::class.java) == null) return
            // The guard above makes sure a worker is present, so its id is used here.
            val createdWorkerId = data?.let { Extensions.getParcelable(it, "worker", Worker::class.java) }?.id ?: 0
            // The service count is saved before the edit screen opens, and it falls back to 0 if
            // the worker has none.
            ServicesPreferencesImpl.getInstance()
                .setWorkerServicesCount(
                    data?.let { Extensions.getParcelable(it, "worker", Worker::class.java) }?.serviceCount ?: 0
                )
            // Missing categories or roles become empty lists, so EditWorkerFragment always gets
            // non-null lists.
            val passedCategories = data?.let {
                Extensions.getParcelableArrayList(it, "categories", CategoryCountedNM::class.java)
            } ?: arrayListOf()
            val passedRoles = data?.let {
                Extensions.getParcelableArrayList(it, "roles", Role::class.java)
            } ?: arrayListOf()

            replaceFragment(EditWorkerFragment.newInstance(passedCategories, passedRoles, createdWorkerId))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The list may be null if it was never set, and restoreState then reads null back.
        outState.putParcelableArrayList("workers", workers)
    }

    fun restoreState(savedState: Bundle) {
        workers = savedState.getParcelableArrayList("workers")
    }

    companion object {

        /**
         * Null extras are replaced by an empty bundle, so a container built here always has
         * non-null arguments.
         */
        fun newInstance(extras: Bundle?): Fragment {
            val safeExtras = extras ?: Bundle()

            val fragment = WorkersContainer()
            fragment.arguments = safeExtras
            return fragment
        }
    }
}
