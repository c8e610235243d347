/*
 * Start screen for getting a project: create a new one, join an existing one, or reach another app
 * and its store pages. onViewCreated loads an image through Glide, shows the RuStore icon only for
 * a Russian app language, and sends every click to onClick. onClick maps each view id to a
 * navigation step or an external launch. Create and join replace the parent's content with
 * ChooseTypeFragment or AccessFragment. The Google Play icon opens the "ru.garnetix" app when it
 * is installed and otherwise shows GarnetixDialog, while the Huawei and RuStore icons open store
 * pages in a browser tab.
 */
package ru.garnetix.beauty.business.feature_company_create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.ImageResourceMapper
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_company_create.databinding.FragmentChooseProjectBinding
import ru.garnetix.beauty.business.feature_company_create.dialog.GarnetixDialog

class CreateProjectFragment : BaseAppFragment(), View.OnClickListener {

    private var binding: FragmentChooseProjectBinding? = null
    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // The drawer is enabled only while Repository holds no projects; once at least one exists,
        // it is disabled on each resume.
        if (Repository.getInstance().getAll().isNotEmpty()) {
            disableDrawer()
        } else {
            enableDrawer()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentChooseProjectBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.cvAddition?.applyNavigationBarMargin(App.getDimen(R.dimen.margin_16dp))
        binding?.ivPhoneBottom?.setUpImage("add_project")
        // Visible only when the app language is exactly "ru"; GONE also removes the icon from
        // layout, so it takes no space.
        binding?.icRuStore?.visibility = if (Preferences.getInstance().getAppLang() == "ru") View.VISIBLE else View.GONE
        binding?.cvCreateProject?.setOnClickListener(this)
        binding?.ivRocket?.setOnClickListener(this)
        binding?.cvAccess?.setOnClickListener(this)
        binding?.ivLock?.setOnClickListener(this)
        binding?.ivGooglePlay?.setOnClickListener(this)
        binding?.icHuawei?.setOnClickListener(this)
        binding?.icRuStore?.setOnClickListener(this)
    }

    /**
     * Extension on the target ImageView that looks the image up by key. It does nothing when the
     * fragment has no context, for example once it is detached. noTransformation stops Glide from
     * adding a crop or fit based on the view's scale type.
     */
    private fun ImageView.setUpImage(name: String) {
        this@CreateProjectFragment.context?.let {
            Glide
                .with(it)
                .load(ImageResourceMapper.getImageFromKey(name))
                .apply(RequestOptions.noTransformation())
                .into(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(args: Bundle): Fragment {
            return CreateProjectFragment().apply {
                arguments = args
            }
        }
    }

    override fun onClick(view: View) {
        // Each card and its icon trigger the same action, and all ids differ, so a click runs only
        // one branch.
        if (view.id == R.id.cvCreateProject || view.id == R.id.ivRocket) {
            parent?.replaceFragment(ChooseTypeFragment.newInstance())
        }
        if (view.id == R.id.cvAccess || view.id == R.id.ivLock) {
            AnalyticsHelper.sendEvent("join_project")
            parent?.replaceFragment(AccessFragment.newInstance())
        }
        if (view.id == R.id.ivGooglePlay) {
            // Even with the app installed, getLaunchIntentForPackage can return null, for example
            // when the app has no launcher activity; the click then does nothing.
            if (App.isAppInstalled("ru.garnetix")) {
                val intent: Intent? = context?.packageManager?.getLaunchIntentForPackage("ru.garnetix")
                if (intent != null) {
                    startActivity(intent)
                }
            } else {
                val fragment = GarnetixDialog()
                // Shown through the child fragment manager under a fixed tag.
                fragment.show(childFragmentManager, "GarnetixDialog")
            }
        }
        if (view.id == R.id.icHuawei) {
            context?.let {
                // Casts the context to Activity, so a non-Activity host would throw
                // ClassCastException here and in the RuStore branch below.
                GoogleTabsUtils.openGoogleTabs(it as Activity, "https://appgallery.huawei.com/#/app/C107051581")
            }
        }
        if (view.id == R.id.icRuStore) {
            context?.let {
                GoogleTabsUtils.openGoogleTabs(it as Activity, "https://apps.rustore.ru/app/ru.garnetix")
            }
        }
    }
}
