/*
 * Shows the services chosen for each worker in a new appointment and lets the user pick or edit
 * them. The selection itself lives in the parent CreateEntryWrapper, not in this fragment. A click
 * first stores the row index in entryPos, then opens a services screen or an edit dialog.
 * onActivityResult later writes the returned data back at that same index. The toolbar's menu item
 * moves to the next step only when the wrapper validates services and workers.
 */
package ru.garnetix.beauty.business.feature_appointment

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

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_appointment.adapters.ServicesClickListener
import ru.garnetix.beauty.business.feature_appointment.adapters.WorkersServicesAdapter
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentWorkersServicesBinding
import ru.garnetix.beauty.business.feature_appointment.dialog.WorkerServiceDialog

class MultipleServiceFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    private var binding: FragmentWorkersServicesBinding? = null

    private var adapter: WorkersServicesAdapter? = null

    /**
     * Row index of the last click, defaulting to 0; onActivityResult uses it to decide which row's
     * services to replace or update.
     */
    private var entryPos = 0

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    /**
     * Looked up from parentFragment on every access; with no parent it is null, and the safe calls
     * below then do nothing.
     */
    val wrapper: CreateEntryWrapper? get() = parentFragment as CreateEntryWrapper?

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.choose_services)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Запись - выбор услуг мастерам", this)
        binding = FragmentWorkersServicesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    // executed when click on service
    private fun createServiceClick() = object: ServicesClickListener {
        // Opens ServicesFragment with this row's current services and the worker ID, replacing
        // this fragment through the wrapper.
        override fun onServicesClick(workerID: Int, position: Int) {
            entryPos = position
            wrapper?.replaceFragment(ServicesFragment.newInstance(wrapper?.getServicesAt(position)!!, workerID))
        }

        override fun onServiceChangeClick(service: Service, pos: Int, parentPos: Int) {
            // Stores parentPos rather than pos, because the wrapper's entries are indexed by row,
            // not by position inside a row.
            entryPos = parentPos
            startChangeServiceDialog(service)
        }

        override fun onMove() {
            // After a row is moved, the wrapper's state is cleared.
            wrapper?.clearState()
        }
    }

    private fun startChangeServiceDialog(service: Service) {
        val dialog = WorkerServiceDialog()
        val args = Bundle()
        args.putParcelable("service" , service)
        // The dialog receives the service under "service" and false under "type".
        args.putBoolean("type", false)
        dialog.arguments = args
        dialog.show(childFragmentManager, "WorkerServiceDialog")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Makes this fragment the handler for toolbar item clicks whenever its menu is created.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (wrapper?.validateServicesAndWorkers() == true) {
            // ready to next step
            wrapper?.nextStep()
        } else {
            showSnack(R.string.services_not_checked)
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.workersList?.applyClipToPadding()

        adapter = binding?.workersList?.run {
            // The adapter is given the RecyclerView itself and is seeded with the wrapper's
            // entries, or an empty list when there is no wrapper.
            WorkersServicesAdapter(GlobalScope.workers, createServiceClick(), this)
        }?.also { it.setEntries(wrapper?.sources ?: ArrayList()) }
        binding?.workersList?.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RequestCodes.SERVICES_CODE) {
            val workerServiceArray = data?.let { Extensions.getParcelableArrayList(it, "services", Service::class.java) }
            // When data is null or has no "services" list, the row is left unchanged.
            if (workerServiceArray != null)
                wrapper?.setServicesAt(entryPos, workerServiceArray)
        }

        if (requestCode == EDIT_SERVICE_CODE) {
            data?.let { Extensions.getParcelable(it, "service", Service::class.java) }?.let { service ->
                wrapper?.updateService(service, entryPos)
            }
            // The list is redrawn from the wrapper even when no edited service came back.
            adapter?.setEntries(wrapper?.sources ?: ArrayList())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both references are dropped here so the destroyed view is not held past onDestroyView.
        adapter = null
        binding = null
    }

    companion object {
        private const val EDIT_SERVICE_CODE = 222
    }
}
