/*
 * Shows a list of workers passed in through the fragment arguments and reports the one the user
 * taps. newInstance stores the list under "worker_list", and onViewCreated reads it back into a
 * WorkersAdapter whose click listener picks one of two paths. With no parent fragment, the chosen
 * worker is sent to EntryFragment as a result tagged WORKER_CODE, and this fragment pops itself.
 * Inside a parent fragment, the worker is written to the host context and the parent advances a
 * step.
 */
package ru.garnetix.beauty.business.feature_appointment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.AppointmentImpl
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_appointment.adapters.WorkersAdapter
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentChooseWorkersBinding

class SingleChooseWorkerFragment : BaseAppFragment() {

    companion object {
        /**
         * Request code that tags the result delivered to EntryFragment.
         */
        const val WORKER_CODE = 111

        fun newInstance(workerList: ArrayList<Worker>?): Fragment {
            val bundle = Bundle()
            // This key must match the one read back in onViewCreated.
            bundle.putParcelableArrayList("worker_list", workerList)
            val simpleChooseWorkerFragment =
                SingleChooseWorkerFragment()
            simpleChooseWorkerFragment.arguments = bundle
            return simpleChooseWorkerFragment
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    private var binding: FragmentChooseWorkersBinding? = null
    /**
     * Filled in onViewCreated; clicks index into this list by adapter position.
     */
    private var workers: ArrayList<Worker>? = null

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(App.getStr(R.string.choose_worker))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Выбор мастера", this)
        binding = FragmentChooseWorkersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        workers = arguments?.let {
            Extensions.getParcelableArrayListExtra(it, "worker_list", Worker::class.java)
        }
        val adapter = WorkersAdapter(createWorkerClick())
        // A missing or null list argument shows an empty list instead of failing.
        adapter.workers = workers ?: arrayListOf()
        binding?.workersList?.adapter = adapter
        binding?.workersList?.applyClipToPadding()
    }


    private fun createWorkerClick(): SimpleItemClickListener {
        // The choice is made at click time, so the same fragment works standalone or embedded.
        return SimpleItemClickListener { _, position ->
            if (parentFragment == null) {
                chooseWorkerClick(position)
            } else {
                chooseWorkerClickProcess(position)
            }
        }
    }

    private fun chooseWorkerClick(position: Int) {
        val intent = Intent()
        // getOrNull puts a null worker for a position outside the list rather than throwing.
        intent.putExtra("worker", workers?.getOrNull(position))
        parent?.sendResultToTarget(
            EntryFragment::class.java,
            WORKER_CODE,
            Activity.RESULT_OK,
            intent
        )
        popBackStack()
    }

    /**
     * The host context must be an AppointmentImpl and the parent a CreateEntryWrapper; the
     * nullable casts only allow null.
     */
    private fun chooseWorkerClickProcess(position: Int) {
        (context as AppointmentImpl?)?.worker = workers?.getOrNull(position)
        (parentFragment as CreateEntryWrapper?)?.nextStep()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the destroyed view is not kept; its uses above go through safe
        // calls.
        binding = null
    }

}
