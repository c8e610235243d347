/*
 * Hosts the worker list inside a plain container layout and switches to worker editing when a
 * picked worker comes back as an activity result. On first creation it takes the "bundle" argument
 * (or a new Bundle), sets "mode" to 1, copies the shared workers list from GlobalScope and shows
 * WorkersFragment without a back stack entry. On recreation it reads the list from the "workers"
 * key written by onSaveInstanceState instead. The result handler stores the worker's service count
 * in preferences before opening EditWorkerFragment with the returned categories, roles and worker
 * id.
 */
package ru.garnetix.beauty.business.module.navigation.more.workers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayList
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.preferences.ServicesPreferencesImpl
import ru.garnetix.beauty.business.common.entity.CategoryCountedNM
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.GlobalScope

class WorkersContainer : BaseAppFragment() {

    /**
     * ViewModelProvider scopes this to the fragment, so the same instance comes back after
     * configuration changes.
     */
    private val blankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    /**
     * Stays null until onCreate fills it, and saved state without the key also leaves it null.
     */
    var workers: ArrayList<Worker>? = null

    override fun getViewModel(): BlankViewModel = blankViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The child is added only on first creation, because the fragment manager restores it
        // after recreation and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            val bundle = arguments?.getBundle("bundle") ?: Bundle()
            // When the argument exists, this writes into that same Bundle object rather than into
            // a copy.
            bundle.putInt("mode", 1)
            workers = GlobalScope.workers
            replaceFragmentWithoutStack(WorkersFragment.newInstance(bundle))
        } else {
            restoreState(savedInstanceState)
        }
    }

    /**
     * Обработка результата: открывает редактирование сотрудника с полученными данными.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1775) {
            val worker = data?.getParcelable("worker", Worker::class.java)
            // No worker extra means no worker was picked, so nothing changes.
            if (worker == null) return
            // If the worker has no id, 0 is passed on.
            val id = worker?.id ?: 0
            ServicesPreferencesImpl.getInstance()
                .setWorkerServicesCount(data?.getParcelable("worker", Worker::class.java)?.serviceCount ?: 0)
            // A missing extra becomes an empty list, so EditWorkerFragment always gets non-null
            // lists.
            val categories = data?.getParcelableArrayList("categories", CategoryCountedNM::class.java) ?: ArrayList()
            val roles = data?.getParcelableArrayList("roles", Role::class.java) ?: ArrayList()
            replaceFragment(EditWorkerFragment.newInstance(categories, roles, id))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one restoreState reads.
        outState.putParcelableArrayList("workers", workers)
    }

    fun restoreState(savedState: Bundle) {
        workers = savedState.getParcelableArrayList("workers")
    }

    companion object {

        fun newInstance(args: Bundle?): Fragment {
            val arguments = args ?: Bundle()
            val fragment = WorkersContainer()
            fragment.arguments = arguments
            return fragment
        }

    }
}
