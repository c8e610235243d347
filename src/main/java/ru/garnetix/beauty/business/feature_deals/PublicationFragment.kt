/*
 * Shows the screen for publishing a deal: a fixed list of publication points, an HTML requirements
 * link and two buttons. onCreateView inflates the view through view binding. onViewCreated then
 * reads the arguments, attaches PublicationAdapter to the list and routes the clicks to this
 * fragment's onClick. When the activate button is pressed, the arguments bundle is passed
 * unchanged to DiscountPeriodFragment; the requirements text opens a WebFragment and cancel pops
 * the back stack. onDestroyView clears the binding, so every access to it goes through a null-safe
 * call.
 */
package ru.garnetix.beauty.business.feature_deals

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.web.WebFragment
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.feature_deals.adapter.PublicationAdapter
import ru.garnetix.beauty.business.feature_deals.databinding.FragmentPublicationPagerBinding

class PublicationFragment : BaseAppFragment(), View.OnClickListener {

    /**
     * Lazily fetches a BlankViewModel scoped to this fragment; nothing in this fragment reads it.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    companion object {
        /**
         * The bundle given here is the one later forwarded to DiscountPeriodFragment from the
         * activate button.
         */
        fun newInstance(args: Bundle): Fragment {
            return PublicationFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Set in onViewCreated before any click listener is attached, so onClick can read it without
     * an uninitialised-property error.
     */
    private lateinit var args: Bundle
    private var binding: FragmentPublicationPagerBinding? = null

    /**
     * Runs on every return to the screen, so the drawer is disabled again and the title restored
     * after coming back from the web or period screens; the as? casts skip hosts that do not
     * implement DrawerImpl or extend BaseActivity.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Публикация акции", this)
        (context as? DrawerImpl)?.disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.discount_title_public))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPublicationPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty Bundle when the fragment was created without arguments, so the
        // period screen still receives a bundle.
        args = arguments ?: Bundle()
        binding?.emptyList?.apply {
            layoutManager = LinearLayoutManager(this@PublicationFragment.context)
            adapter = PublicationAdapter()
        }
        initViews()
        setupView()
    }

    private fun initViews() {
        binding?.apply {
            //Список условий публикации
            requirements.setOnClickListener(this@PublicationFragment)
            //Кнопка перехода к выбору периода акции
            activateButton.setOnClickListener(this@PublicationFragment)
            //Отмена
            cancelButton.setOnClickListener(this@PublicationFragment)
        }
    }

    private fun setupView() {
        // The second argument fills the string resource's format placeholder before the HTML is
        // parsed; flag 0 selects the legacy parsing mode.
        binding?.requirements?.text = Html.fromHtml(
            App.getStr(R.string.publication_discount_requirements_public, "#007AFF"),
            0
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            // parent is reached through a null-safe call, so with no parent these clicks do
            // nothing.
            R.id.requirements -> parent?.replaceFragment(
                WebFragment.newInstance(
                    Constants.DISCOUNT_PUBLICATION
                )
            )
            R.id.activate_button -> parent?.replaceFragment(
                DiscountPeriodFragment.newInstance(args)
            )
            R.id.cancel_button -> parent?.popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy;
        // later binding?. calls see null and skip their work.
        binding = null
    }
}
