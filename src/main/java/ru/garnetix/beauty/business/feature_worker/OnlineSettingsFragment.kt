/*
 * Shows and edits a worker's online booking settings. The fragment takes a Worker from its
 * arguments, gives it to OnlineSettingsViewModel in onCreate, then redraws the switches and texts
 * each time providerWorker emits. Clicks and the toolbar save item go to the view model. The view
 * model calls back through OnlineSettingsView to show the min-time popup, open the fixed-time
 * screen or help page, or return the edited worker. The binding exists only between onCreateView
 * and onDestroyView, so callbacks that may arrive later read _binding and do nothing when it is
 * null.
 */
package ru.garnetix.beauty.business.feature_worker

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.MinTime
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_fixtime.FixTimeFragment
import ru.garnetix.beauty.business.feature_worker.databinding.FragmentWorkerOnlineBinding

class OnlineSettingsFragment : BaseAppFragment(),
    OnlineSettingsView,
    View.OnClickListener,     Toolbar.OnMenuItemClickListener {

    companion object {

        /**
         * The worker is stored under "worker", and onCreate reads it back with !!, so arguments
         * that lack that key make onCreate throw.
         */
        fun newInstance(worker: Worker): Fragment =
            OnlineSettingsFragment().apply {
                arguments = Bundle().apply { putParcelable("worker", worker) }
            }
    }

    private var _binding: FragmentWorkerOnlineBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentWorkerOnlineBinding get() = _binding!!

    /**
     * Lazy, so the fragment-scoped view model is first created in onCreate, when the worker is
     * assigned.
     */
    override val viewModel: OnlineSettingsViewModel by lazy {
        ViewModelProvider(this)[OnlineSettingsViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(R.string.online_settings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads getCurrentMinTime and observes the worker.
        arguments?.let { viewModel.worker = it.getParcelable("worker")!! }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWorkerOnlineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.discounts_menu, menu)
        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nsvEmployeeOnlineBooking.applyClipToPadding()
        // This is only the initial label; a popup selection later overwrites it directly.
        binding.btnCheckMinTime.text = viewModel.getCurrentMinTime()
        binding.btnOnlineBook.setOnClickListener(this)
        binding.btnCheckMinTime.setOnClickListener(this)
        binding.btnOptimalTime.setOnClickListener(this)
        binding.btnFixedTime.setOnClickListener(this)
        binding.tvFixMore.setOnClickListener(this)

        viewModel.providerWorker.observe(viewLifecycleOwner) {
            // A null emission is ignored, and the previous state stays on screen.
            with(it ?: return@observe) {
                binding.btnOnlineBook.setImageDrawable(if (onlineRecord.isEnabled) App.getDrwbl(R.drawable.ic_switch_active) else App.getDrwbl(R.drawable.ic_switch_no_active) )
                binding.llOnlineRecordContainer.isVisible = onlineRecord.isEnabled
                binding.minTimeDescription.text = minTimeDescription
                // optimal is an Int flag, and only 1 counts as on: with 0, the off icon shows and
                // the separator and description are hidden.
                binding.btnOptimalTime.setImageDrawable(if (optimal == 1) App.getDrwbl(R.drawable.ic_switch_active) else App.getDrwbl(R.drawable.ic_switch_no_active) )
                binding.separatorOptimal.isVisible = optimal == 1
                binding.optimalValue.text = optimalValue
                binding.tvFixMore.text = staticTimeDescription
                binding.descriptionOptimalTime.text = optimalDescription
                binding.descriptionOptimalTime.isVisible = optimal == 1
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnOnlineBook -> viewModel.onOnlineBookClicked()
            R.id.btnOptimalTime -> viewModel.onOptimalTimeClicked()
            R.id.btnFixedTime -> viewModel.onFixedTimeClicked()
            R.id.btnCheckMinTime -> viewModel.onMinTimeClicked()
            // The help link is opened here without going through the view model.
            R.id.tvFixMore -> openWebFixTime()
            else -> {
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save -> viewModel.onSaveClicked()
        }
        // Returning false reports the click as not consumed, even after save.
        return false
    }

    override fun openWebFixTime() {
        // A language of "ru" selects the Russian article path, and any other value selects the
        // English one; the path is appended to Api.support.
        val path =
            "${Api.support}${if (GlobalScope.language == "ru") "/ru/knowledge-bases/4/articles/223-fiksirovannoe-vremya-dlya-zapisi" else "/en/knowledge-bases/6/articles/647-fixed-booking-time"}"
        (context as? BaseActivity)?.let {
            GoogleTabsUtils.openGoogleTabs(
                it,
                path
            )
        }
    }

    override fun openFixedTimeSettings(id: Int) {
        val bundle = Bundle()
        bundle.putInt("worker_id", id)
        // Nothing happens when there is no parent.
        parent?.replaceFragment(FixTimeFragment.newInstance(bundle))
    }

    override fun showMinTimePopup(mintime: Int, minTimes: List<MinTime>) {
        val contextWrapper = ContextThemeWrapper(context, R.style.PopupMenuStyle)
        // If the view is already gone, popup is null and every later call on it is skipped.
        val popup = _binding?.let { PopupMenu(contextWrapper, it.btnCheckMinTime, Gravity.END) }
        minTimes.forEachIndexed { index, minTime ->
            val item = popup?.menu?.add(Menu.NONE, minTime.value, index, minTime.label)
            // The item equal to the current mintime is shown in bold green.
            if (minTime.value == mintime && item != null) item.title = setMarkedStatus(item.title.toString())
        }
        popup?.setOnMenuItemClickListener {
            viewModel.onMinTimeSelected(it.itemId)
            // The button takes the clicked item's title, so choosing the marked item also copies
            // its styling.
            _binding?.btnCheckMinTime?.text = it.title
            return@setOnMenuItemClickListener false
        }

        popup?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is no longer referenced.
        _binding = null
    }

    override fun goBack(worker: Worker) {
        val intent = Intent()
            .putExtra("worker", worker)
        // The worker goes to EditWorkerFragment's tag with request code 1231 and RESULT_OK under
        // the "worker" extra, and only then is this screen popped.
        parent?.sendResultToTarget(EditWorkerFragment::class.java.simpleName, 1231, Activity.RESULT_OK, intent)
        parent?.popBackStack()
    }

    private fun setMarkedStatus(status: String): SpannableString {
        val currentStatus = SpannableString(status)
        // Both spans cover the whole string, from 0 to its length, with no flags.
        currentStatus.setSpan(ForegroundColorSpan(App.getClr(R.color.green)), 0, currentStatus.length, 0)
        currentStatus.setSpan(StyleSpan(Typeface.BOLD), 0, currentStatus.length, 0)
        return currentStatus
    }
}
