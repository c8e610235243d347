/*
 * Status picker screen with two checkboxes, online and offline, whose result goes back to the
 * service filter screen. The start status comes in the arguments under "status" and is passed to
 * StatusViewModel as startArgs. User taps go to the view model, which posts both box states. The
 * observers write those states back into the checkboxes, and the isPressed check keeps those
 * writes from looping back. The ready item asks the view model for the result, which returns
 * through sendStatus.
 */
package ru.garnetix.beauty.business.feature_services.filter.statuses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_services.databinding.DialogServiceFilterStatusBinding
import ru.garnetix.beauty.business.feature_services.filter.ServiceFilterFragment

class StatusFragment : BaseAppFragment(), StatusView,
    CompoundButton.OnCheckedChangeListener,
    Toolbar.OnMenuItemClickListener,
    ErrorView.ErrorListener {

    companion object {
        fun newInstance(status: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("status", status)
            return StatusFragment().apply { arguments = bundle }
        }
    }

    private var binding: DialogServiceFilterStatusBinding? = null

    /**
     * Created on first access, which is in onCreate; viewModel below just forwards to it.
     */
    private val lazyViewModel: StatusViewModel by lazy {
        ViewModelProvider(this)[StatusViewModel::class.java]
    }

    override val viewModel: StatusViewModel
        get() = lazyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            viewModel.startArgs = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogServiceFilterStatusBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(R.string.status)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners are attached before the observers start writing into the boxes, so those
        // writes reach onCheckedChanged and are dropped there.
        setListeners()

        viewModel.providerOnlineStatus.observe(viewLifecycleOwner) {
            // it == true also turns a null value into unchecked.
            binding?.cbMenuOnline?.isChecked = it == true
        }

        viewModel.providerOfflineStatus.observe(viewLifecycleOwner) {
            binding?.cbMenuOffline?.isChecked = it == true
        }
    }

    fun setListeners() {
        binding?.cbMenuOnline?.setOnCheckedChangeListener(this)
        binding?.cbMenuOffline?.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Ignore programmatic changes made by the observers
        if (buttonView != null && !buttonView.isPressed) return

        // Any id other than the online box, including a null button, is handled as the offline
        // box.
        when (buttonView?.id) {
            R.id.cb_menu_online -> {
                viewModel.onOnlineStatusChecked(isChecked)
            }
            else -> {
                viewModel.onOfflineStatusChecked(isChecked)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.ready -> {
                viewModel.onReadyClicked()
            }
        }
        return false
    }

    /**
     * Receives the view model's selectedStatus and sends it under "status" with code 9912 to
     * ServiceFilterFragment, then pops this screen.
     */
    override fun sendStatus(status: Int) {
        val intent = Intent()
        intent.putExtra("status", status)
        parent?.sendResultToTarget(
            ServiceFilterFragment::class.java,
            9912,
            Activity.RESULT_OK,
            intent
        )
        parent?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; the binding?. calls above then do nothing.
        binding = null
    }

    override fun onReloadView() {
        // Re-reads the start arguments, so the selection returns to the passed-in status.
        viewModel.init()
    }
}
