/*
 * Shows each worker of the entry being created with their chosen services, and lets the user open
 * a service picker for a worker or edit one service in a dialog. All entry state is read and
 * written through the parent fragment cast to CreateEntryWrapper. The fragment itself keeps only
 * entryPos, the position of the entry last acted on, which onActivityResult uses to write a
 * returned result back into the wrapper. The toolbar next item advances the wrapper only after it
 * validates services and workers.
 */
package ru.garnetix.beauty.business.module.entry

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayList
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.legacy.adapter.entry.WorkersServicesAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentWorkersServicesBinding
import ru.garnetix.beauty.business.legacy.dialog.WorkerServiceDialog
import ru.garnetix.beauty.business.legacy.listener.ServicesClickListener

class MultipleServiceFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    companion object {
        /**
         * Request code whose result carries one edited Service under "service". onActivityResult
         * handles it by updating the entry at entryPos.
         */
        private const val EDIT_SERVICE_CODE = 222
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    /**
     * Set in onCreateView and cleared in onDestroyView together with adapter, so neither is held
     * after the view is gone.
     */
    private var binding: FragmentWorkersServicesBinding? = null
    private var adapter: WorkersServicesAdapter? = null
    /**
     * Entry index that onActivityResult writes results to. It must be assigned before the picker
     * or dialog opens, otherwise the result lands on whichever entry was touched last, or on entry
     * 0 by default.
     */
    private var entryPos: Int = 0

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.choose_services)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        AnalyticsHelper.sendView("Запись - выбор услуг мастерам", this)
        binding = FragmentWorkersServicesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    private fun createServiceClick(): ServicesClickListener {
        return object : ServicesClickListener {
            override fun onServicesClick(workerID: Int, position: Int) {
                entryPos = position
                // The `!!` throws if there is no CreateEntryWrapper parent or if it returns no
                // services for this position.
                wrapper?.replaceFragment(ServicesFragment.newInstance(wrapper?.getServicesAt(position)!!, workerID))
            }

            override fun onServiceChangeClick(service: Service, position: Int, entryPosition: Int) {
                entryPos = entryPosition
                startChangeServiceDialog(service)
            }

            override fun onMove() {
                wrapper?.clearState()
            }
        }
    }

    private fun startChangeServiceDialog(service: Service) {
        WorkerServiceDialog().apply {
            arguments = Bundle().apply {
                putParcelable("service", service)
                putBoolean("type", false)
            }
        }.show(childFragmentManager, WorkerServiceDialog::class.java.simpleName)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Registers this fragment on the activity toolbar so that onMenuItemClick below receives
        // the inflated next item.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (wrapper?.validateServicesAndWorkers() == true) {
            wrapper?.nextStep()
        } else {
            showSnack(R.string.services_not_checked)
        }
        // Returns false in both branches, so the click is always reported as not consumed.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built from the workers held in GlobalScope, and setEntries then fills it
        // with the wrapper's current sources.
        adapter = WorkersServicesAdapter(GlobalScope.getWorkers(), createServiceClick(), binding?.workersList)
        adapter?.setEntries(wrapper?.getSources())
        binding?.workersList?.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result that carries a list under "services" for the entry at entryPos. A null list
        // leaves that entry unchanged.
        if (requestCode == 567) {
            val dataList = data?.getParcelableArrayList(
                    "services", Service::class.java
            )
            if (dataList != null) {
                wrapper?.setServicesAt(entryPos, dataList)
            }
        }
        if (requestCode == EDIT_SERVICE_CODE) {
            val service = data?.getParcelable("service", Service::class.java)
            // The `!!` throws if the result has no "service". After the update the adapter is
            // re-fed with sources so the edited values show.
            wrapper?.updateService(service!!, entryPos)
            adapter?.setEntries(wrapper?.getSources())
        }
    }

    /**
     * Reads parentFragment on every access. It is null when there is no parent, and the cast
     * throws if the parent is not a CreateEntryWrapper.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment as CreateEntryWrapper?

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        adapter = null
    }
}
