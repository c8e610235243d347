/*
 * Shows the screen that follows project creation. It fills the layout with the name of the
 * repository's checked project and hides the staff block for freelancer projects. The "promo_code"
 * flag that newInstance stores is read back in onViewCreated. That flag decides what the start
 * button does: it either opens GiftsDialog, or pops back and re-enables bottom navigation on
 * BeautyActivity. The binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.module.auth.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentProjectSuccessfulBinding
import ru.garnetix.beauty.business.module.auth.GiftsDialog

class ProjectCreatedFragment : BaseAppFragment(), View.OnClickListener {

    companion object {
        /**
         * The flag is stored under "promo_code", the same key that onViewCreated reads back. For
         * example, newInstance(true) makes the start button open the gifts dialog instead of
         * leaving the screen.
         */
        fun newInstance(wasPromo: Boolean): Fragment {
            val fragment = ProjectCreatedFragment()
            val args = Bundle()
            args.putBoolean("promo_code", wasPromo)
            fragment.arguments = args
            return fragment
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists and
     * must be used through safe calls.
     */
    private var binding: FragmentProjectSuccessfulBinding? = null

    /**
     * Stays false when the fragment has no arguments, which sends the start button down the
     * back-stack path.
     */
    private var wasPromo: Boolean = false

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first time the screen appears.
        AnalyticsHelper.sendView("Проект создан", this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProjectSuccessfulBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val project = RepositoryImpl.getInstance().checkedProject
        binding?.apply {
            // rlStuff is hidden for freelancer projects and shown for all others.
            rlStuff.visibility = if (project.isFreelancer) View.GONE else View.VISIBLE
            // The fragment itself is the click listener, so the button is handled by onClick.
            btnStart.setOnClickListener(this@ProjectCreatedFragment)
            textView5.text = project.projectName
        }
        arguments?.let {
            wasPromo = it.getBoolean("promo_code")
        }
    }

    /**
     * With a promo, the dialog goes on childFragmentManager and this screen stays in place.
     * Without one, the screen pops back and re-enables bottom navigation. That step casts context,
     * so the host must be a BeautyActivity.
     */
    override fun onClick(view: View) {
        if (wasPromo) {
            val dialog: GiftsDialog = GiftsDialog.newInstance()
            dialog.show(childFragmentManager, GiftsDialog::class.simpleName)
        } else {
            context?.popBackStack()
            (context as BeautyActivity).setBottomNavigationEnabled(true)
        }
    }

    /**
     * Runs the same closing steps as the non-promo branch of onClick.
     */
    fun onClose() {
        context?.popBackStack()
        (context as BeautyActivity).setBottomNavigationEnabled(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive by the fragment.
        binding = null
    }

}
