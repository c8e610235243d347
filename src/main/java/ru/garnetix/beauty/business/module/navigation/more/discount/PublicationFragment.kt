/*
 * Shows the discount publication screen, with a requirements text built from an HTML string
 * resource and three clickable views that send the user onward. The creation arguments are copied
 * into args in onViewCreated and passed unchanged to DiscountPeriodFragment when activation is
 * chosen, so the next step gets the same bundle. On each resume the screen is reported to
 * analytics, the drawer is turned off when the host supports it, and the activity title is set.
 * The binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.module.navigation.more.discount

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.web.WebFragment
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.legacy.adapter.extension.PublicationAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentPublicationPagerBinding

class PublicationFragment : BaseAppFragment(), View.OnClickListener {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    private var binding: FragmentPublicationPagerBinding? = null
    /**
     * Set in onViewCreated and read by the click handler, which can only run after the view
     * exists.
     */
    private lateinit var args:Bundle

    companion object {
        /**
         * Keeps the bundle as fragment arguments so it survives recreation and can be read back in
         * onViewCreated.
         */
        fun newInstance(args: Bundle): Fragment {
            return PublicationFragment().apply {
                arguments = args
            }
        }

    }
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Публикация акции", this)
        // The drawer is disabled only when the host context implements DrawerImpl; other hosts
        // keep their drawer state.
        if (context is DrawerImpl)
            (context as? DrawerImpl)?.disableDrawer()
        (context as? BaseActivity)?.apply {
            setCurrentTitle(Beauty.getStr(R.string.discount_title_public))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPublicationPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become an empty bundle, so args is always initialized before any click
        // can reach onClick.
        args = arguments?: Bundle()
        binding?.emptyList?.apply {
            layoutManager = LinearLayoutManager(this@PublicationFragment.context)
            adapter = PublicationAdapter()
        }
        initViews()
        setupView()
    }

    private fun initViews() {
        binding?.requirements?.setOnClickListener(this)
        binding?.activateButton?.setOnClickListener(this)
        binding?.cancelButton?.setOnClickListener(this)
    }

    private fun setupView() {
        // The colour code goes to Beauty.getStr along with the resource, and the returned markup
        // is parsed as HTML before it is shown.
        binding?.requirements?.text = Html.fromHtml(Beauty.getStr(R.string.publication_discount_requirements_public,"#007AFF"), Html.FROM_HTML_MODE_LEGACY)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.requirements -> {
                // The requirements open a web page for the DISCOUNT_PUBLICATION constant, which
                // replaces this fragment through the parent.
                parent?.replaceFragment(WebFragment.newInstance(Constants.DISCOUNT_PUBLICATION))
            }
            R.id.activate_button -> {
                parent?.replaceFragment(DiscountPeriodFragment.newInstance(args))
            }
            R.id.cancel_button -> {
                parent?.popBackStack()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references after destruction, and since every access
        // uses ?., later calls do nothing.
        binding = null
    }
}
