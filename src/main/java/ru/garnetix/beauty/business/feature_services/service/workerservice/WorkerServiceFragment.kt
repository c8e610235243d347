/*
 * Shows and edits one worker's settings for a service: price and whether it is floating, duration,
 * online booking and the free flag. The ViewModel holds the state and exposes it as LiveData. The
 * fragment observes that data to draw the screen and forwards clicks and price edits back to the
 * ViewModel. The WorkerServiceView methods implemented here open other screens or post fragment
 * results and leave. Arguments reach the ViewModel and result listeners are registered in
 * onCreate, before any view exists. Saving starts from the toolbar menu.
 */
package ru.garnetix.beauty.business.feature_services.service.workerservice

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Time
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.databinding.FragmentWorkerServiceBinding
import ru.garnetix.beauty.business.feature_services.service.AddEditServiceFragment

class WorkerServiceFragment : BaseAppFragment(), WorkerServiceView, ErrorView.ErrorListener, View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentWorkerServiceBinding? = null
    private val binding get() = _binding!!

    /**
     * Resolved on first access and scoped to this fragment; the override hands the same instance
     * to the base class.
     */
    private val lazyViewModel: WorkerServiceViewModel by lazy { ViewModelProvider(this)[WorkerServiceViewModel::class.java] }
    override val viewModel: WorkerServiceViewModel get() = lazyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Forwarded before the view is created, so the observers set up later see state already
        // built from these arguments.
        arguments?.let { viewModel.setArguments(it) }
        // Registered once per fragment instance with this fragment as lifecycle owner, so
        // recreating the view adds no duplicate listeners.
        setResultListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWorkerServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(getString(R.string.service))

        // Sends a screen-view event each time the fragment resumes.
        AnalyticsHelper.sendView("\u041f\u0440\u0438\u0432\u0430\u0442\u043d\u0430\u044f \u0443\u0441\u043b\u0443\u0433\u0430 \u0440\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0441\u043e\u0442\u0440\u0443\u0434\u043d\u0438\u043a\u0430", this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()

        // A null service shows the worker info block and hides both the service block and the
        // remove button; a non-null service does the reverse.
        viewModel.providerService.observe(viewLifecycleOwner) { service: Service? ->
            binding.clWorkerInfo.visibility = if (service == null) View.VISIBLE else View.GONE
            binding.clService.visibility = if (service != null) View.VISIBLE else View.GONE
            binding.tvService.text = service?.title
            binding.tvCategory.text = service?.categoryName
            binding.cvRemoveWorkerService.visibility = if (service == null) View.GONE else View.VISIBLE
        }

        viewModel.providerWorker.observe(viewLifecycleOwner) { worker: Worker? -> binding.tvWorkerName.text = worker?.username }

        // setText below also fires the TextWatcher from setListeners, so an empty or null cost is
        // sent back as updateServiceCost(0f).
        viewModel.providerCost.observe(viewLifecycleOwner) { cost: Cost? ->
            val isFloatingCost = cost?.isFloating == true
            // A floating cost gives the label a blue tint with white text; otherwise it gets a
            // gray tint with gray text.
            binding.tvServiceCostFrom.background?.colorFilter = PorterDuffColorFilter(
                if (isFloatingCost) App.getClr(R.color.blue) else App.getClr(R.color.gray_7), PorterDuff.Mode.SRC_IN
            )
            binding.tvServiceCostFrom.setTextColor(if (isFloatingCost) App.getClr(R.color.white) else App.getClr(R.color.gray_2))
            binding.etServiceCost.setText(cost?.value?.toString())
        }

        viewModel.providerTime.observe(viewLifecycleOwner) { time: Time? ->
            binding.tvDuration.text = if (time?.value == 0) App.getStr(R.string.check) else DateUtil.getUiTime(time?.value ?: 0, false)
        }

        viewModel.providerIsOnlineRecord.observe(viewLifecycleOwner) { isOnlineRecord: Boolean -> binding.swOnlineEntry.isChecked = isOnlineRecord }
        // The free flag swaps which of the two cost blocks is visible.
        viewModel.providerIsForFree.observe(viewLifecycleOwner) { isForFree: Boolean -> binding.apply {
            freeCostSetting.isVisible = isForFree
            clCostSettings.isVisible = !isForFree
        } }
    }

    @SuppressLint("CheckResult")
    override fun setWorkerIcon(worker: Worker) {
        // Reads the nullable binding and context so a call made after the view is gone loads
        // nothing instead of throwing.
        val ivWorker = _binding?.ivWorker
        val context = context
        if (ivWorker != null && context != null) {
            // Casts the context to FragmentActivity, crops the image to a circle and falls back to
            // the default avatar on a load error.
            Glide.with(context as FragmentActivity)
                .load(worker.icon)
                .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_user_ava))
                .into(ivWorker)
        }
    }

    override fun openAddEditServiceFragment(service: Service?, workerId: Int) {
        parent?.replaceFragment(AddEditServiceFragment.newInstance(service, workerId))
    }

    override fun openTimePickerDialog(time: Int?, requestCode: String) {
        // The duration is in minutes, so 95 gives 1 h 35 min; with no value the picker starts at
        // 1:00.
        val hour = if (time != null) (time / 60) else 1
        val min = if (time != null) (time % 60) else 0

        // Steps of 5 minutes within 0:00 to 23:55, set up as a length rather than a clock time.
        val timePickerDialog = CustomTimePickerDialog.Builder()
            .setTimeInterval(5)
            .setSelectableTimeRange(TimeRange(TimeValue(0, 0), TimeValue(23, 55)))
            .setPreselectedTime(TimeValue(hour, min))
            .showTimeFormat(0)
            .setIsLength(true)
            .build()
        // The request code is stored only if the built dialog already has an arguments Bundle. It
        // is shown on childFragmentManager, where the "duration_time" listener is registered.
        timePickerDialog.arguments?.putString("request_code", requestCode)
        timePickerDialog.show(childFragmentManager, "")
    }

    /**
     * Posts the edited values and the current worker on the activity's fragment manager under
     * "UPDATE_SERVICE_WORKER", then leaves this screen.
     */
    override fun sendArgsToService(cost: Cost?, time: Time?, isOnlineRecord:Boolean) {
        val bundle = Bundle()
        bundle.putParcelable("cost", cost)
        bundle.putParcelable("time", time)
        bundle.putBoolean("is_online_record", isOnlineRecord)
        bundle.putParcelable("worker", viewModel.worker)
        requireActivity().supportFragmentManager.setFragmentResult("UPDATE_SERVICE_WORKER", bundle)
        parent?.popBackStack()
    }

    override fun onEditSuccess() {
        // The empty Bundle is only a signal that services changed.
        requireActivity().supportFragmentManager.setFragmentResult("update_services", Bundle())
        parent?.popBackStack()
    }

    private fun setListeners() {
        binding.clService.setOnClickListener(this)
        binding.tvServiceCostFrom.setOnClickListener(this)
        binding.swOnlineEntry.setOnClickListener(this)
        binding.clDuration.setOnClickListener(this)
        binding.cvRemoveWorkerService.setOnClickListener(this)
        binding.etServiceCost.filters = arrayOf<InputFilter>(MoneyValueFilter())
        binding.etServiceCost.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Empty text sends 0f. Text that parses to zero or does not parse, such as "0",
                // sends nothing. "12.5" sends 12.5f.
                when {
                    s.isNullOrEmpty() -> viewModel.updateServiceCost(0f)
                    (s.toString().toFloatOrNull() ?: 0f) == 0f -> return
                    else -> viewModel.updateServiceCost(s.toString().toFloat())
                }
            }
        })
        binding.etServiceCost.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Returning false below keeps the editor's default Done handling after the
                // keyboard is hidden.
                App.hideKeyboard(context as Activity?)
                binding.etServiceCost.clearFocus()
            }
            false
        }
    }

    private fun setResultListeners() {
        childFragmentManager.setFragmentResultListener("duration_time", this) { _, result: Bundle ->
            val hourText = result.getInt("hourText")
            val minuteText = result.getInt("minuteText")
            viewModel.updateDuration(hourText, minuteText)
        }
        // Registered on the activity's fragment manager, so other screens can replace the worker;
        // getParcelable may yield null.
        requireActivity().supportFragmentManager.setFragmentResultListener("update_worker", this) { _, result: Bundle ->
            viewModel.worker = result.getParcelable("worker")

        }
    }

    companion object {
        /**
         * Opens with an optional existing service for the worker.
         */
        fun newInstance(service: Service?, worker: Worker): WorkerServiceFragment =
            WorkerServiceFragment().apply { arguments = Bundle().also {
                it.putParcelable("service", service)
                it.putParcelable("worker", worker)
            } }

        /**
         * Opens without a service and carries the free flag instead.
         */
        fun newInstance(worker: Worker, isServiceFree: Boolean): WorkerServiceFragment =
            WorkerServiceFragment().apply { arguments = Bundle().also {
                it.putParcelable("worker", worker)
                it.putBoolean("BUNDLE_KEY_IS_SERVICE_FREE", isServiceFree)
            } }

        /**
         * Takes a prepared Bundle, which reaches the ViewModel unchanged in onCreate.
         */
        fun newInstance(args: Bundle): WorkerServiceFragment = WorkerServiceFragment().apply { arguments = args }
    }

    /**
     * Retry from the error view runs the ViewModel's init again.
     */
    override fun onReloadView() {
        viewModel.init()
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.clService -> viewModel.sendAddEditFragmentArgs()
            R.id.tvServiceCostFrom -> viewModel.updateCostFloating()
            // A switch toggles before its click listener runs, so isChecked already holds the new
            // state.
            R.id.swOnlineEntry -> viewModel.updateOnlineRecord(_binding?.swOnlineEntry?.isChecked == true)
            R.id.cvRemoveWorkerService -> viewModel.deleteService()
            // Opens the picker on the current duration in minutes; the "duration_time" code pairs
            // with the listener in setResultListeners.
            R.id.clDuration -> openTimePickerDialog(viewModel.time?.value, "duration_time")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Menu clicks arrive through the shared toolbar, which calls onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Saves only when the worker passes validation; any menu item triggers this, and it always
        // reports the click as unhandled.
        if (viewModel.isValidWorker()) viewModel.saveSettings()
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not retained while the fragment
        // lives on.
        _binding = null
    }
}
