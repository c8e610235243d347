/*
 * Shows and edits one worker's settings for a service: price, floating price, duration, online
 * booking and removal. The arguments go to the view model in onCreate. The observers in
 * onViewCreated render its LiveData, and clicks, text edits and picker results are passed back
 * into it. The WorkerServiceView overrides open the service editor, show the duration picker, or
 * send results and pop back. Results move through the activity's fragment manager: duration and
 * worker updates arrive by key, and edits leave under "UPDATE_SERVICE_WORKER" or
 * "update_services".
 */
package ru.garnetix.beauty.business.module.navigation.more.services.workerservice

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
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Time
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.databinding.FragmentWorkerServiceBinding
import ru.garnetix.beauty.business.module.navigation.more.services.editservice.AddEditServiceFragment

class WorkerServiceFragment : BaseAppFragment(), WorkerServiceView, ErrorView.ErrorListener,
    View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access goes through ?. and
     * does nothing once the view is gone.
     */
    private var binding: FragmentWorkerServiceBinding? = null

    override val viewModel by lazy {
        ViewModelProvider(this)[WorkerServiceViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model gets the bundle built by newInstance before any observer or result
        // listener can reach it.
        viewModel.arguments = arguments
        // Registered once in onCreate with the fragment as lifecycle owner, so view recreation
        // does not add duplicate listeners.
        setResultListeners()
    }

    override fun onCreateView(
                               inflater: LayoutInflater,
                               container: ViewGroup?,
                               savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentWorkerServiceBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(getString(R.string.service))
        AnalyticsHelper.sendView("Приватная услуга редактирование сотрудника", this)
    }

    override fun onViewCreated(
                                view: View,
                                 savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()

        // With no service the worker info block shows instead of the service block, and the remove
        // button is only offered when a service exists.
        viewModel.providerService.observe(viewLifecycleOwner) {
            binding?.clWorkerInfo?.isVisible = it == null
            binding?.clService?.isVisible = it != null
            binding?.tvService?.text = it?.title
            binding?.tvCategory?.text = it?.categoryName
            binding?.cvRemoveWorkerService?.isVisible = it != null
        }

        viewModel.providerWorker.observe(viewLifecycleOwner) {
            binding?.tvWorkerName?.text = it?.username
        }

        // A floating cost tints the "from" badge blue with white text. Otherwise it is gray.
        viewModel.providerCost.observe(viewLifecycleOwner) {
            binding?.tvServiceCostFrom?.background?.setColorFilter(
                PorterDuffColorFilter(
                    if (it?.isFloating == true) Beauty.getClr(R.color.blue)
                    else Beauty.getClr(R.color.gray_7),
                    PorterDuff.Mode.SRC_IN
                )
            )
            binding?.tvServiceCostFrom?.setTextColor(
                if (it?.isFloating == true) Beauty.getClr(R.color.white)
                else Beauty.getClr(R.color.gray_2)
            )

            // setText fires the TextWatcher below, which passes the value back to
            // updateServiceCost. A null value empties the field, which sends 0f.
            binding?.etServiceCost?.setText(it?.value?.toString())
        }

        viewModel.providerTime.observe(viewLifecycleOwner) {
            // A null time is not equal to 0, so it takes the else branch and formats 0 minutes,
            // while an explicit 0 shows the check prompt.
            binding?.tvDuration?.text = if (it?.value == 0) {
                Beauty.getStr(R.string.check)
            } else {
                DateUtil.getUiTime(it?.value ?: 0, false)
            }
        }

        viewModel.providerIsOnlineRecord.observe(viewLifecycleOwner) {
            binding?.swOnlineEntry?.isChecked = it
        }

        // A free service hides the cost settings and shows the free panel instead.
        viewModel.providerIsForFree.observe(viewLifecycleOwner) {
            binding?.freeCostSetting?.isVisible = it
            binding?.clCostSettings?.isGone = it
        }
    }

    override fun setWorkerIcon(worker: Worker) {
        binding?.ivWorker?.let { ivWorker ->
            context?.let { context ->
                Glide.with(context).load(worker.icon)
                    .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_user_ava))
                    .into(ivWorker)
            }
        }
    }

    override fun openAddEditServiceFragment(service: Service, workerId: Int) {
        parent?.replaceFragment(
            AddEditServiceFragment.newInstance(
                service,
                workerId,
            )
        )
    }

    /**
     * time is in minutes and is split into hours and minutes: 95 preselects 1:35. The picker steps
     * by 5 minutes between 0:00 and 23:55, and requestCode is stored so the matching result
     * listener receives the choice.
     */
    override fun openTimePickerDialog(time: Int?, requestCode: String) {
        // Without a set duration the picker starts at 1 hour
        CustomTimePickerDialog.Builder()
            .setTimeInterval(5)
            .setSelectableTimeRange(TimeRange(TimeValue(0, 0), TimeValue(23, 55)))
            .setPreselectedTime(
                TimeValue(
                    if (time == null) 1 else time / 60,
                    if (time == null) 0 else time % 60
                )
            )
            .showTimeFormat(0)
            .setIsLength(true)
            .build()
            .apply { arguments?.putString("request_code", requestCode) }
            .show(childFragmentManager, "")
    }

    /**
     * The Time and Cost parcelables plus the view model's worker go out under
     * "UPDATE_SERVICE_WORKER" to whichever screen listens for it, and then this screen is popped.
     */
    override fun sendArgsToService(cost: Cost?, time: Time?, isOnlineRecord: Boolean) {
        val bundle = Bundle()
        bundle.putParcelable("cost", cost)
        bundle.putParcelable("time", time)
        bundle.putBoolean("is_online_record", isOnlineRecord)
        bundle.putParcelable("worker", viewModel.worker)
        requireActivity().supportFragmentManager.setFragmentResult(
            "UPDATE_SERVICE_WORKER", bundle
        )
        parent?.popBackStack()
    }

    override fun onEditSuccess() {
        // An empty bundle acts only as a signal for the services list to refresh.
        requireActivity().supportFragmentManager.setFragmentResult("update_services", Bundle())
        parent?.popBackStack()
    }

    private fun setListeners() {
        binding?.clService?.setOnClickListener(this)
        binding?.tvServiceCostFrom?.setOnClickListener(this)
        binding?.swOnlineEntry?.setOnClickListener(this)
        binding?.clDuration?.setOnClickListener(this)
        binding?.cvRemoveWorkerService?.setOnClickListener(this)

        binding?.etServiceCost?.filters = arrayOf<InputFilter>(MoneyValueFilter())
        binding?.etServiceCost?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only clearing the field sets the cost to 0.
                if (s.isNullOrEmpty()) {
                    viewModel.updateServiceCost(0f)
                } else {
                    // A typed zero is not forwarded, so the view model keeps its previous cost:
                    // "0" leaves it unchanged, while "150" sends 150f.
                    val value = s.toString().toFloat()
                    if (value != 0f) viewModel.updateServiceCost(value)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Returning false lets the default editor action run after the keyboard is hidden.
        binding?.etServiceCost?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Beauty.hideKeyboard(context)
                binding?.etServiceCost?.clearFocus()
            }
            false
        }
    }

    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "duration_time", this
        ) { _, bundle ->
            val hour = bundle.getInt("hourText")
            val minute = bundle.getInt("minuteText")
            viewModel.updateDuration(hour, minute)
        }

        // Replaces the worker in the view model. A bundle without "worker" passes null.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "update_worker", this
        ) { _, bundle ->
            viewModel.setWorker(bundle.getParcelable<Worker>("worker"))
        }
    }

    /**
     * The error view's retry runs the view model's init again.
     */
    override fun onReloadView() {
        viewModel.init()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clService -> viewModel.sendAddEditFragmentArgs()
            R.id.tvServiceCostFrom -> viewModel.updateCostFloating()
            R.id.swOnlineEntry -> {
                // The switch has already toggled when the click arrives, so isChecked is the new
                // state.
                viewModel.updateOnlineRecord(binding?.swOnlineEntry?.isChecked == true)
            }
            R.id.cvRemoveWorkerService -> viewModel.deleteService()
            R.id.clDuration -> {
                // The current duration in minutes. When it is null the picker opens at 1 hour.
                val time = viewModel.time
                openTimePickerDialog(time?.value, "duration_time")
            }
        }
    }

    override fun onCreateOptionsMenu(
                                      menu: Menu,
                                      inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        // Routes toolbar item clicks to onMenuItemClick below.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The item is not checked, so any menu item saves, and only when the view model reports a
        // valid worker.
        if (viewModel.isValidWorker) viewModel.saveSettings()
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Three factories fill the bundle that onCreate hands to the view model.
     */
    companion object {
        /**
         * service may be null. The bundle then carries a null "service" entry alongside the
         * worker.
         */
        fun newInstance(service: Service?, worker: Worker) =
            WorkerServiceFragment().apply {
                arguments = bundleOf("service" to service, "worker" to worker)
            }

        /**
         * Passes the free flag under "BUNDLE_KEY_IS_SERVICE_FREE" with the worker and no service.
         */
        fun newInstance(worker: Worker, isServiceFree: Boolean) =
            WorkerServiceFragment().apply {
                arguments = bundleOf(
                    "worker" to worker, "BUNDLE_KEY_IS_SERVICE_FREE" to isServiceFree
                )
            }

        /**
         * Uses a prepared bundle as is, so it must already carry the keys the view model reads.
         */
        fun newInstance(args: Bundle) = WorkerServiceFragment().apply {
            arguments = args
        }
    }
}
