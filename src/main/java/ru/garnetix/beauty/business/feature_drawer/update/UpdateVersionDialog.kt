/*
 * Shows an available app version in a bottom-sheet dialog. The dialog reads a HistoryVersion from
 * its arguments and hands it to UpdateVersionViewModel. Clicks on close, more and update go to the
 * view model. The UpdateVersionView overrides render the results: openTab, setTextToTextView,
 * expandDescription and dismissDialog. providerUpdateVersion feeds the labels. Create the dialog
 * with newInstance so the "history_version" argument exists before onCreate reads it.
 */
package ru.garnetix.beauty.business.feature_drawer.update

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.HistoryVersion
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.databinding.DialogUpdateVersionBinding
import ru.garnetix.beauty.business.module.drawer.update.UpdateVersionView
import ru.garnetix.beauty.business.module.drawer.update.UpdateVersionViewModel

class UpdateVersionDialog : BaseBottomDialog(), UpdateVersionView,
    ErrorView.ErrorListener {


    private var binding: DialogUpdateVersionBinding? = null

    override val viewModel by lazy {
        ViewModelProvider(this)[UpdateVersionViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // With no arguments, updateVersion keeps its default. With arguments but no parcel
            // under the key, a blank HistoryVersion is used.
            viewModel.updateVersion = it.getParcelable("history_version") ?: HistoryVersion()
        }

        setCurrentState(3)

        setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogUpdateVersionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding?.ivClose?.setOnClickListener {
            viewModel.onCloseClicked()
        }

        binding?.tvMore?.setOnClickListener {
            viewModel.onExpandClicked()
        }

        binding?.tvUpdate?.setOnClickListener {
            viewModel.onViewClicked()
        }

        viewModel.providerUpdateVersion.observe(viewLifecycleOwner) {
            binding?.tvVersionName?.text = it.versionTextUI
            binding?.tvVersionDate?.text = it.releaseDate
            // The link label follows expandDescription in the observed state, switching between
            // the collapse and "more" strings.
            binding?.tvMore?.text = if(it.expandDescription) App.getStr(R.string.collapse) else App.getStr(
                            R.string.repeat_visit_more
                        )

        }
    }

    override fun onResume() {
        super.onResume()
        setupBackPressListener()
    }

    private fun setupBackPressListener() {
        // This runs on every resume so the view takes focus again. Without focus, the key listener
        // would not receive the back key.
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The key action is not checked, so both down and up events of back run this.
                    // Returning true consumes the key, so back does not dismiss the dialog.
                    Repository.getInstance().setUpdateDialogShow(false)

                    return@setOnKeyListener true
                }

                return@setOnKeyListener false
            }
        }
    }


    override fun onReloadView() {
        viewModel.init()
    }

    override fun show(fragmentManager: FragmentManager) {
        // commitAllowingStateLoss lets the dialog be added after the host has saved its state. An
        // IllegalStateException from the transaction is caught and ignored, so nothing is shown.
        try {
            val transaction = fragmentManager.beginTransaction()
            transaction.add(this, this::class.java.simpleName)
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException){

        }
    }

    override fun openTab(historyVersion: HistoryVersion) {
        when {
            // incompatible with a known version code: explain which version is needed
            !historyVersion.isVersionCompatible && historyVersion.versionCodeFromSDK != 0 -> {
                showAlertDialog(historyVersion)
            }
            // The version is incompatible and versionCodeFromSDK is 0. The update-dialog flag is
            // set to true, then the same store path as the compatible case runs.
            !historyVersion.isVersionCompatible && historyVersion.versionCodeFromSDK == 0 -> {
                Repository.getInstance().setUpdateDialogShow(true)
                AnalyticsHelper.sendUpdate()
                (context as DrawerImpl?)?.openStore()
            }
            else -> {
                // The nullable cast gives null only when context is null. A context that is not a
                // DrawerImpl throws.
                AnalyticsHelper.sendUpdate()
                (context as DrawerImpl?)?.openStore()
            }
        }
    }

    private fun showAlertDialog(historyVersion: HistoryVersion) {
        // The title and description embed versionCodeFromSDK as text. Pressing OK sets the
        // update-dialog flag to true. The child manager ties this alert to this dialog.
        OneButtonDialog.Builder()
            .title(App.getStr(R.string.update_available_with_version, historyVersion.versionCodeFromSDK.toString()))
            .description(App.getStr(R.string.update_your_app_with_version, historyVersion.versionCodeFromSDK.toString()))
            .btnText(App.getStr(R.string.ok))
            .btnAction {
                Repository.getInstance().setUpdateDialogShow(true)
            }
            .build()
            .show(childFragmentManager, OneButtonDialog::class.java.simpleName)

    }

    override fun dismissDialog() {
        this.dismiss()
    }

    override fun setTextToTextView(historyVersion: HistoryVersion) {
        binding?.apply {
            // The original text is passed in before text is set. needMore is read afterwards to
            // decide whether the "more" link is visible.
            tvDescription.setOriginalText(historyVersion.description.toString())
            tvDescription.text = historyVersion.description
            tvMore.isVisible = (tvDescription.needMore)
            // The warning shows only when the device SDK is below minPlatform and the version code
            // is nonzero. For example, SDK 26, minPlatform 28 and code 5 show it; code 0 hides it.
            tvActualVersion.isVisible = Build.VERSION.SDK_INT < historyVersion.minPlatform && historyVersion.versionCodeFromSDK != 0
            tvActualVersion.text = historyVersion.versionAlertTextUI
        }
    }

    override fun expandDescription() {
        binding?.apply {
            // The text view toggles first, then updateShowDescription notifies the view model.
            tvDescription.toggle()
        }
        viewModel.updateShowDescription()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared in onDestroy, not onDestroyView, so it outlives the view between
        // those callbacks. Every use goes through safe calls.
        binding = null
    }


    companion object {

        /**
         * Stores the version under the "history_version" key that onCreate reads.
         */
        fun newInstance(historyVersion: HistoryVersion): UpdateVersionDialog {
            val args = Bundle()
            args.putParcelable(
                "history_version", historyVersion
            )
            val dialog = UpdateVersionDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
