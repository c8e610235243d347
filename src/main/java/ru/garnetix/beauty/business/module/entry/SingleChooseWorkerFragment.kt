/*
 * Shows the workers passed in the "worker_list" argument and reports the one the user taps. With
 * no parent fragment, it sends the worker to EntryFragment under WORKER_CODE and pops itself.
 * Inside a parent, it gives the worker to the hosting EntryActivity and asks the parent
 * CreateEntryWrapper to go to the next step. The binding exists from onCreateView until
 * onDestroyView.
 */
package ru.garnetix.beauty.business.module.entry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.EntryActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.legacy.adapter.entry.WorkersAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentChooseWorkersBinding

class SingleChooseWorkerFragment : BaseAppFragment() {

    private var binding: FragmentChooseWorkersBinding? = null
    /**
     * Null until onViewCreated reads the arguments.
     */
    private var workers: ArrayList<Worker>? = null

    /**
     * Cached, so the viewModel property does one provider lookup.
     */
    private val viewModelLazy: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    override val viewModel: BlankViewModel get() = viewModelLazy

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(Beauty.getStr(R.string.choose_worker))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Выбор мастера", this)
        binding = FragmentChooseWorkersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        workers = arguments?.getParcelableArrayListExtra("worker_list", Worker::class.java)

        val adapter = WorkersAdapter(createWorkerClick())
        // A missing worker list shows an empty list.
        adapter.setWorkers(workers ?: ArrayList())
        binding?.workersList?.adapter = adapter
    }

    private fun createWorkerClick(): SimpleItemClickListener {
        return object : SimpleItemClickListener() {
            override fun onItemClick(view: View, position: Int) {
                // Whether the fragment is nested decides the flow: a result plus back navigation,
                // or a handoff to the activity and parent.
                if (parentFragment == null) {
                    chooseWorkerClick(position)
                } else {
                    chooseWorkerClickProcess(position)
                }
            }
        }
    }

    private fun chooseWorkerClick(position: Int) {
        val data = Intent()
        // getOrNull puts a null worker in the result for a position outside the list instead of
        // throwing.
        data.putExtra("worker", workers?.getOrNull(position))
        parent?.sendResultToTarget(EntryFragment::class.java, WORKER_CODE, Activity.RESULT_OK, data)
        // Pops after the result is sent, so the target already holds the chosen worker when it
        // returns.
        popBackStack()
    }

    /**
     * Requires the context to be an EntryActivity and a non-null parent to be a
     * CreateEntryWrapper; any other type throws ClassCastException.
     */
    private fun chooseWorkerClickProcess(position: Int) {
        (context as EntryActivity).setWorker(workers?.getOrNull(position))
        (parentFragment as CreateEntryWrapper?)?.nextStep()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        /**
         * Request code that tags the chosen-worker result sent to EntryFragment.
         */
        const val WORKER_CODE = 111

        /**
         * A null list is stored as a null argument, and the fragment then shows an empty list.
         */
        fun newInstance(workerList: ArrayList<Worker>?): Fragment {
            val fragment = SingleChooseWorkerFragment()
            val bundle = Bundle()

            bundle.putParcelableArrayList("worker_list", workerList)

            fragment.arguments = bundle
            return fragment
        }
    }
}
