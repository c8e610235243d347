/*
 * Shows a bottom sheet announcing an app update, backed by UpdateVersionViewModel. The
 * HistoryVersion given to newInstance travels through the fragment arguments into the view model
 * in onCreate. Clicks go to the view model, which calls back through UpdateVersionView methods
 * such as openTab, expandDescription and dismissDialog. Name, date and the more/collapse label
 * follow the view model's LiveData, while the description and platform warning are filled by
 * setTextToTextView.
 */
package ru.garnetix.beauty.business.module.update

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.HistoryVersion
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.DialogUpdateVersionBinding

class UpdateVersionDialog : BaseBottomDialog(), UpdateVersionView, ErrorView.ErrorListener {

    private var binding: DialogUpdateVersionBinding? = null

    override var isToolbar: Boolean = true

    override val title: String = ""

    /**
     * Scoped to this fragment and created on first access.
     */
    override val viewModel: UpdateVersionViewModel by lazy {
        ViewModelProvider(this).get(UpdateVersionViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments without a HistoryVersion give a default one, while no arguments at all leave
        // the view model's current value.
        arguments?.let { viewModel.updateVersion = it.getParcelable(HISTORY_VERSION) ?: HistoryVersion() }
        setCurrentState(BottomSheetBehavior.STATE_EXPANDED)
        setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogUpdateVersionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding?.ivClose?.setOnClickListener { viewModel.onCloseClicked() }
        binding?.tvMore?.setOnClickListener { viewModel.onExpandClicked() }
        binding?.tvUpdate?.setOnClickListener { viewModel.onViewClicked() }

        // Runs for each posted HistoryVersion, and the label shows collapse while
        // expandDescription is true.
        viewModel.providerUpdateVersion.observe(viewLifecycleOwner, {
            binding?.tvVersionName?.text = it.getVersionTextUI()
            binding?.tvVersionDate?.text = it.releaseDate
            binding?.tvMore?.text =
                if (it.expandDescription) Beauty.getStr(R.string.collapse) else Beauty.getStr(R.string.repeat_visit_more)
        })
    }

    override fun onResume() {
        super.onResume()
        setupBackPressListener()
    }

    private fun setupBackPressListener() {
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        // Back resets the update-dialog flag to false and returns true so the event counts as
        // handled here, while other keys return false.
        view?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                RepositoryImpl.instance.setUpdateDialogShow(false)
                true
            } else {
                false
            }
        }
    }

    override fun onReloadView() = viewModel.init()

    override fun show(fragmentManager: FragmentManager) {
        // Allowing state loss lets the add commit after the host saved its state, and an
        // IllegalStateException is swallowed, leaving the dialog unshown.
        try {
            val fmTransaction = fragmentManager.beginTransaction()
            fmTransaction.add(this, this.javaClass.simpleName)
            fmTransaction.commitAllowingStateLoss()
        } catch (exception: IllegalStateException) {
            // the dialog is simply not shown
        }
    }

    override fun openTab(historyVersion: HistoryVersion) {
        // Incompatible with a nonzero versionCodeFromSDK shows an alert. Incompatible with zero
        // sets the flag, logs and opens the store. Compatible logs and opens the store without the
        // flag. For example, false and 0 takes the second path.
        if (!historyVersion.isVersionCompatible && historyVersion.versionCodeFromSDK != 0) {
            showAlertDialog(historyVersion)
        } else if (!historyVersion.isVersionCompatible && historyVersion.versionCodeFromSDK == 0) {
            RepositoryImpl.instance.setUpdateDialogShow(true)

            AnalyticsHelper.sendUpdate()

            activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.garnetix.beauty.business")))
        } else {
            AnalyticsHelper.sendUpdate()

            activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.garnetix.beauty.business")))
        }
    }

    private fun showAlertDialog(historyVersion: HistoryVersion) {
        OneButtonDialog.Builder()
                .title(
                        Beauty.getStr(
                                R.string.update_available_with_version,
                                historyVersion.versionCodeFromSDK.toString()
                        )
                )
                .description(
                        Beauty.getStr(
                                R.string.update_your_app_with_version,
                                historyVersion.versionCodeFromSDK.toString()
                        )
                )
                .btnText(Beauty.getStr(R.string.ok))
                .btnAction {
                    // OK only sets the flag and opens no store page.
                    RepositoryImpl.instance.setUpdateDialogShow(true)
                }
                .build()
                .show(childFragmentManager, OneButtonDialog::class.java.simpleName)
    }

    override fun dismissDialog() = dismiss()

    override fun setTextToTextView(historyVersion: HistoryVersion) {
        // Returns early once binding is null, and needMore is read only after both text setters
        // run.
        with(binding ?: return) {
            tvDescription.setOriginalText(historyVersion.description.toString())
            tvDescription.text = historyVersion.description
            tvMore.isVisible = tvDescription.needMore

            // Shown for a nonzero versionCodeFromSDK on a device below minPlatform, for example
            // SDK 23 with minPlatform 26.
            tvActualVersion.isVisible =
                Build.VERSION.SDK_INT < historyVersion.minPlatform && historyVersion.versionCodeFromSDK != 0
            tvActualVersion.text = historyVersion.getVersionAlertTextUI()
        }
    }

    override fun expandDescription() {
        // The text toggles first, then the view model flips expandDescription and reposts, which
        // relabels tvMore through the observer.
        binding?.tvDescription?.toggle()
        viewModel.updateShowDescription()
    }

    override fun closeDialog(code: Int) {}

    override fun onDestroy() {
        super.onDestroy()
        // Every access uses safe calls, so later callbacks do nothing.
        binding = null
    }

    companion object {
        private const val HISTORY_VERSION = "history_version"

        /**
         * Stores the version under the key that onCreate reads back.
         */
        fun newInstance(historyVersion: HistoryVersion) = UpdateVersionDialog().apply {
            arguments = Bundle().apply {
                putParcelable(HISTORY_VERSION, historyVersion)
            }
        }
    }
}
