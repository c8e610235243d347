/*
 * Shows a single-choice list of delays for asking a client for a review after an appointment and
 * returns the chosen one to the screen that opened it. onCreate hands the arguments to the view
 * model. setRequestReviewTime, the RequestReviewView callback, pushes the stored delay and the
 * entry end time into RequestReviewTimeAdapter. Choosing ready sends the adapter's checked value
 * under CHANGE_REVIEW_REQUEST to the class picked from the view model's target, then pops the back
 * stack.
 */
package ru.garnetix.beauty.business.module.entry.requestreview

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

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.databinding.FragmentRequestReviewBinding
import ru.garnetix.beauty.business.module.entry.EntryFragment
import ru.garnetix.beauty.business.feature_appointment.EntryPreviewFragment
import ru.garnetix.beauty.business.module.entry.SuperEntrySummaryFragment

class RequestReviewFragment :
    BaseAppFragment(),
    RequestReviewView,
    Toolbar.OnMenuItemClickListener
{
    override val viewModel: RequestReviewViewModel by lazy {
        ViewModelProvider(this).get(RequestReviewViewModel::class.java)
    }

    // Created in onCreate rather than with the view, so the selection survives view recreation.
    // While it is null, setRequestReviewTime does nothing.
    private var adapter: RequestReviewTimeAdapter? = null
    private var binding: FragmentRequestReviewBinding? = null

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(Beauty.getStr(R.string.text_request_review))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        viewModel.readArguments(arguments)
        adapter = RequestReviewTimeAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRequestReviewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvRequestTimes?.adapter = adapter
    }

    // Both branches return false, so the click is never reported as consumed.
    override fun onMenuItemClick(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.ready -> {
                context?.apply {
                    val classTarget = getClassTarget()
                    sendResultToTarget(classTarget, CHANGE_REVIEW_REQUEST, Activity.RESULT_OK, Intent().apply {
                        // 0 means the "no" row; any other number is the value of the selected
                        // preference item.
                        putExtra("review", adapter?.checkedItem)
                    })
                }
                // A nested fragment pops its parent's stack; a top-level one pops the activity's.
                if (parentFragment != null) {
                    this.parent?.popBackStack()
                } else {
                    context?.popBackStack()
                }
                false
            }
            else -> {
                false
            }
        }

    // Same mapping as in RemindersFragment, keyed on the view model's target; null or unknown
    // values go to SuperEntrySummaryFragment.
    private fun getClassTarget(): Class<*> =
        when (viewModel.target) {
            "entry" -> EntryFragment::class.java
            "entry_preview" -> EntryPreviewFragment::class.java
            else -> SuperEntrySummaryFragment::class.java
        }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        context?.toolbar?.setOnMenuItemClickListener(this@RequestReviewFragment)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        /**
         * The target is stored under "name" here, not "request_code".
         */
        fun newInstance(target: String, entry: Entry?): Fragment =
            RequestReviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("entry", entry)
                    putString("name", target)
                }
            }

        /**
         * Request code attached to the result sent when ready is tapped.
         */
        const val CHANGE_REVIEW_REQUEST = 4885
    }

    // The end time is set before setCheckedTime, whose notifyDataSetChanged redraws every row.
    // That way each row's enabled state uses the new end time.
    override fun setRequestReviewTime(time: Int, entryEndTime: Long) {
        adapter?.entryEndTime = entryEndTime
        adapter?.setCheckedTime(time)
    }
}
