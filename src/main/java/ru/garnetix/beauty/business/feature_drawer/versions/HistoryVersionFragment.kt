/*
 * Shows the app version screen, with the installed version, the latest version and its expandable
 * description, and buttons to update or browse past versions. Clicks are forwarded to the view
 * model, and four LiveData streams drive text and visibility. The view model calls back through
 * HistoryVersionView to navigate, to update or to change the description. Views are reached only
 * through the nullable binding, which lives from onCreateView to onDestroyView.
 */
package ru.garnetix.beauty.business.feature_drawer.versions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.HistoryVersion
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.databinding.FragmentHistoryVersionBinding
import ru.garnetix.beauty.business.feature_drawer.versions.list.HistoryVersionListFragment

class HistoryVersionFragment : BaseAppFragment(), HistoryVersionView {

    /**
     * Created on first access and scoped to this fragment, so it survives configuration changes;
     * viewModel just returns it.
     */
    private val lazyViewModel: HistoryVersionViewModel by lazy {
        ViewModelProvider(this)[HistoryVersionViewModel::class.java]
    }

    companion object {
        /**
         * Attaches an empty arguments bundle; the fragment reads no arguments.
         */
        fun newInstance(): Fragment {
            val fragment = HistoryVersionFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: FragmentHistoryVersionBinding? = null
    override val viewModel get() = lazyViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHistoryVersionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            tvMore.setOnClickListener {
                viewModel.onExpandClicked()
            }
            btnUpdate.setOnClickListener {
                viewModel.onVersionUpdateClicked()
            }

            cvHistoryVersions.setOnClickListener {
                viewModel.onHistoryVersionsClicked()
            }


        }
        viewModel.providerData.observe(viewLifecycleOwner) {
            // Hides the main layout only for a non-null empty list; a null list leaves it visible,
            // since null == 0 is false.
            binding?.clMain?.visibility = if (it.list?.size == 0) View.GONE else View.VISIBLE
        }

        // True means the installed version is current, so only the up-to-date label shows; false
        // shows the current-version card, new-version badge and update button.
        viewModel.providerIsActual.observe(viewLifecycleOwner) {
            binding?.cvCurrentVersion?.visibility = if (it) View.GONE else View.VISIBLE
            binding?.ivNewVersion?.visibility = if (it) View.GONE else View.VISIBLE
            binding?.tvActualVersion?.visibility = if (it) View.VISIBLE else View.GONE
            binding?.btnUpdate?.visibility = if (it) View.GONE else View.VISIBLE
        }

        viewModel.providerCurrentVersion.observe(viewLifecycleOwner) {
           binding?.apply {
               tvCurrentVersion.text = it.currentVersionTextUI
               tvCurrentVersionDate.text = it.releaseDate
           }
        }
        viewModel.providerActualVersion.observe(viewLifecycleOwner) {
            binding?.tvVersionName?.text = it.versionTextUI
            binding?.tvVersionAccessAlert?.text = it.versionAlertTextUI
            binding?.tvVersionDate?.text = it.releaseDate

            // The label offers the opposite of the current state: collapse while expanded, more
            // while collapsed.
            binding?.tvMore?.text =
                if (it.expandDescription) App.getStr(R.string.collapse) else App.getStr(R.string.repeat_visit_more)

            // Shown only when the version is marked incompatible and its SDK code is nonzero; a
            // zero code keeps it hidden.
            binding?.tvVersionAccessAlert?.visibility =
                if (!it.isVersionCompatible && it.getVersionCodeFromSDK() != 0) View.VISIBLE else View.GONE
        }

    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Версия приложения", this)
        // Runs on every resume, so the drawer is disabled and the title is set each time the
        // screen returns.
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.version_app))
    }

    override fun openListVersions(actualVersion: Int) {
        parent?.replaceFragment(HistoryVersionListFragment.newInstance(actualVersion))
    }

    override fun openUpdateLink(historyVersion: HistoryVersion) {
        // Same test as the warning label: in that case a dialog naming the SDK code replaces
        // opening the store.
        if (!historyVersion.isVersionCompatible && historyVersion.getVersionCodeFromSDK() != 0) {
            showAlertDialog(historyVersion)
        } else {
            AnalyticsHelper.sendUpdate()
            (context as DrawerImpl?)?.openStore()
        }

    }

    private fun showAlertDialog(historyVersion: HistoryVersion) {
        OneButtonDialog.Builder()
            .title(
                App.getStr(
                    R.string.update_available_with_version,
                    historyVersion.getVersionCodeFromSDK().toString()
                )
            )
            .description(App.getStr(R.string.update_your_app_with_version,historyVersion.getVersionCodeFromSDK().toString()))
            .btnText(App.getStr(R.string.ok))
            .build()
            .show(childFragmentManager, OneButtonDialog::class.java.simpleName)
    }

    override fun expandDescription() {
        // The view toggles itself, then the view model updates its own flag; both must change
        // together or the tvMore label and the text fall out of step.
        binding?.tvDescription?.toggle()
        viewModel.updateExpandDescription()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view tree reference; observers are tied to viewLifecycleOwner, so none run
        // after this.
        binding = null
    }

    override fun updateDescription(description: String) {
        binding?.tvDescription?.setOriginalText(description)
        binding?.tvDescription?.visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
        // needMore is read after setOriginalText so it reflects the new text; tvMore shows only
        // when the text needs expanding.
        binding?.tvMore?.visibility = if (binding?.tvDescription?.needMore == true) View.VISIBLE else View.GONE
    }
}
