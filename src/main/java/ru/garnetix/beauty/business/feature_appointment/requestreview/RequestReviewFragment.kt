/*
 * Lets the user pick when a review request should go out for an appointment entry, then hands the
 * choice back to the screen that opened it. Arguments built by newInstance go to the view model in
 * onCreate, and the view model calls setRequestReviewTime, which seeds the adapter's checked value
 * and the entry end time. Tapping the ready menu item sends the adapter's checked value as a
 * result and closes this screen.
 */
package ru.garnetix.beauty.business.feature_appointment.requestreview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.feature_appointment.EntryFragment
import ru.garnetix.beauty.business.feature_appointment.EntryPreviewFragment
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.SuperEntrySummaryFragment
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentRequestReviewBinding

class RequestReviewFragment : BaseAppFragment(), RequestReviewView, Toolbar.OnMenuItemClickListener {

    override val viewModel by lazy { ViewModelProvider(this).get(RequestReviewViewModel::class.java) }
    private var binding: FragmentRequestReviewBinding? = null
    /**
     * Built in onCreate, not with the view, so the checked value survives onDestroyView and is
     * attached again in onViewCreated.
     */
    private var adapter: RequestReviewTimeAdapter? = null

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(App.getStr(R.string.text_request_review))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only stores the bundle here; the entry and target are read later, in the view model's
        // init.
        viewModel.readArguments(arguments)
        adapter = RequestReviewTimeAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRequestReviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvRequestTimes?.adapter = adapter
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.ready -> {
                // The request code and target class let the receiving screen recognise this
                // result; a missing or unknown target sends it to the summary screen.
                context?.sendResultToTarget(classTarget, CHANGE_REVIEW_REQUEST, Activity.RESULT_OK, Intent().apply {
                    // Carries 0 when the no-review row is chosen, otherwise the adapter's value,
                    // e.g. 2 for a stored 120.
                    putExtra("review", adapter?.checkedItem)
                })
                // When nested inside another fragment, the back stack is popped through parent;
                // otherwise it goes through the context.
                if (parentFragment != null) {
                    parent?.popBackStack()
                } else {
                    context?.popBackStack()
                }
            }
        }
        // Returning false leaves the click unconsumed.
        return false
    }

    // Screen that receives the chosen review time
    private val classTarget: Class<*> get() =
        when (viewModel.target) {
        "entry" -> EntryFragment::class.java
        "entry_preview" -> EntryPreviewFragment::class.java
        else -> SuperEntrySummaryFragment::class.java
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Registers on the toolbar reached through the context, so ready clicks arrive in
        // onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops only the binding while the view is gone; the adapter is kept.
        binding = null
    }

    override fun setRequestReviewTime(time: Int, entryEndTime: Long) {
        adapter?.entryEndTime = entryEndTime
        adapter?.setCheckedTime(time)
    }

    companion object {
        const val CHANGE_REVIEW_REQUEST = 4885

        /**
         * The keys "entry" and "name" must match the ones RequestReviewViewModel.init reads.
         */
        fun newInstance(target: String, entry: Entry?): Fragment {
            return RequestReviewFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable("entry", entry)
                    putString("name", target)
                }
            }
        }
    }

}
