/*
 * Edits one worker's online booking settings. The fragment receives the worker as a parcelable
 * argument and hands it to OnlineSettingsViewModel in onCreate. It then redraws its switches,
 * labels and descriptions each time the view model's providerWorker emits. Button and toolbar
 * clicks are forwarded to the view model. The OnlineSettingsView methods the fragment implements
 * show the minimum-time popup, open the fixed-time screen or help article, and return the edited
 * worker to the target "EditWorkerFragment" under request code 1231 before popping the back stack.
 */
package ru.garnetix.beauty.business.module.navigation.more.workers

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentWorkerOnlineBinding
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.FixTimeFragment

class OnlineSettingsFragment : BaseAppFragment(), OnlineSettingsView, View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance and its worker
     * survive configuration changes; created on first access.
     */
    override val viewModel: OnlineSettingsViewModel by lazy {
        ViewModelProvider(this).get(OnlineSettingsViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.online_settings)
    }
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every use goes through ?.
     * and silently does nothing outside that window.
     */
    private var binding: FragmentWorkerOnlineBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When arguments exist they must hold a "worker" parcelable, or the !! throws; with no
            // arguments at all, setWorker is never called.
            viewModel.setWorker(it.getParcelable("worker")!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWorkerOnlineBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.discounts_menu, menu)
        // The save item is handled by registering on the activity toolbar, not through
        // onOptionsItemSelected.
        context?.toolbar?.setOnMenuItemClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set once here from the view model; later changes come from the popup listener writing
        // the chosen title directly.
        binding?.btnCheckMinTime?.text = viewModel.currentMinTime
        binding?.btnOnlineBook?.setOnClickListener(this)
        binding?.btnCheckMinTime?.setOnClickListener(this)
        binding?.btnOptimalTime?.setOnClickListener(this)
        binding?.btnFixedTime?.setOnClickListener(this)
        binding?.tvFixMore?.setOnClickListener(this)
        viewModel.providerWorker.observe(viewLifecycleOwner) {
            // Both the switch icon and the container follow onlineRecord.isEnabled, so turning
            // booking off hides all the nested settings.
            binding?.btnOnlineBook?.setImageDrawable(if (it.onlineRecord.isEnabled) Beauty.getDrwbl(R.drawable.ic_switch_active) else Beauty.getDrwbl(R.drawable.ic_switch_no_active))
            binding?.llOnlineRecordContainer?.visibility = if (it.onlineRecord.isEnabled) View.VISIBLE else View.GONE

            binding?.minTimeDescription?.text = it.minTimeDescription

            // optimal is an int flag where only 1 means on; any other value shows the off icon and
            // hides the separator and description.
            binding?.btnOptimalTime?.setImageDrawable(if (it.optimal == 1) Beauty.getDrwbl(R.drawable.ic_switch_active) else Beauty.getDrwbl(R.drawable.ic_switch_no_active))
            val dis = it.optimal == 1
            binding?.separatorOptimal?.visibility = if (dis) View.VISIBLE else View.GONE
            binding?.optimalValue?.text = it.optimalValue

            binding?.tvFixMore?.text = it.staticTimeDescription
            binding?.descriptionOptimalTime?.text = it.optimalDescription
            binding?.descriptionOptimalTime?.visibility = if (it.optimal != 1) View.GONE else View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnCheckMinTime -> viewModel.onMinTimeClicked()
            R.id.btnFixedTime -> viewModel.onFixedTimeClicked()
            R.id.btnOnlineBook -> viewModel.onOnlineBookClicked()
            R.id.btnOptimalTime -> viewModel.onOptimalTimeClicked()
            R.id.tvFixMore -> openWebFixTime()
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            viewModel.onSaveClicked()
        }
        // Returning false leaves the event unconsumed even after save.
        return false
    }

    override fun openWebFixTime() {
        // Language "ru" picks the Russian article; any other language falls back to the English
        // one, appended to the support base URL.
        val url = Api.getSupport() + if (GlobalScope.language == "ru") "/ru/knowledge-bases/4/articles/223-fiksirovannoe-vremya-dlya-zapisi" else "/en/knowledge-bases/6/articles/647-fixed-booking-time"
        context?.let { GoogleTabsUtils.openGoogleTabs(it, url) }
    }

    override fun openFixedTimeSettings(id: Int) {
        val arg = Bundle()
        arg.putInt("worker_id", id)
        parent?.replaceFragment(FixTimeFragment.newInstance(arg))
    }

    /**
     * Each MinTime becomes an item whose id is its value and order its index, so the clicked
     * itemId is exactly the value passed to onMinTimeSelected. For values 30 and 60 with mintime
     * 60, the second item is drawn green and bold. If binding is null, no popup is built or shown.
     */
    override fun showMinTimePopup(mintime: Int, minTimes: List<OnlineSettingsViewModel.MinTime>) {
        val wrapper = ContextThemeWrapper(context, R.style.PopupMenuStyle)
        val menu = binding?.btnCheckMinTime?.let { PopupMenu(wrapper, it, Gravity.END) }

        minTimes.forEachIndexed { index, values ->
            val menuItem = menu?.menu?.add(0, values.value, index, values.label)
            if (values.value == mintime && menuItem != null) {
                menuItem.title = setMarkedStatus(menuItem.title.toString())
            }
        }
        menu?.setOnMenuItemClickListener {
            viewModel.onMinTimeSelected(it.itemId)
            // Copies the title, including spans if the marked item was picked, so the button then
            // shows green bold text.
            binding?.btnCheckMinTime?.text = it.title
            false
        }
        menu?.show()
    }

    /**
     * Spans cover the whole string with flags 0, styling the entire item.
     */
    private fun setMarkedStatus(option: String): SpannableString {
        val spf = SpannableString(option)
        val color = ForegroundColorSpan(Beauty.getClr(R.color.green))
        spf.setSpan(color, 0, spf.length, 0)
        spf.setSpan(StyleSpan(Typeface.BOLD), 0, spf.length, 0)
        return spf
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun goBack(worker: Worker) {
        val intent = Intent()
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("worker", worker as Parcelable)
        parent?.sendResultToTarget("EditWorkerFragment", 1231, Activity.RESULT_OK, intent)
        parent?.popBackStack()
    }

    companion object {

        /**
         * Counterpart of onCreate: the worker must be stored under the same "worker" key.
         */
        fun newInstance(worker: Worker): Fragment {
            val bundle = Bundle()
            bundle.putParcelable("worker", worker)
            val fragment = OnlineSettingsFragment()
            fragment.arguments = bundle
            return fragment
        }

    }
}
