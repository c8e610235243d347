/*
 * Landing screen for adding a project: it shows an illustration, hides one store icon unless the
 * app language is "ru", and routes taps from paired views to the same action. The card and the
 * rocket both open ChooseTypeFragment through parent, and the access card and the lock both open
 * AccessFragment. The three store icons either launch the app in the checked package, show
 * GarnetixDialog, or open a store page in a browser tab via GoogleTabsUtils. Drawer handling in
 * onResume mirrors CreateProjectContainer and reads the same "drawer_state" argument the container
 * copies in.
 */
package ru.garnetix.beauty.business.module.auth.profile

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

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.ImageResourceMapper
import ru.garnetix.beauty.business.databinding.FragmentChooseProjectBinding
import ru.garnetix.beauty.business.feature_permission.edit.AccessFragment
import ru.garnetix.beauty.business.legacy.dialog.GarnetixDialog

class CreateProjectFragment : BaseAppFragment(), View.OnClickListener {

    companion object {
        fun newInstance(args: Bundle?): Fragment {
            val fragment = CreateProjectFragment()
            fragment.arguments = args
            return fragment
        }
    }


    private val lazyViewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun getViewModel(): BlankViewModel {
        return lazyViewModel
    }

    /**
     * Valid only between onCreateView and onDestroyView; every use goes through ?. so calls made
     * after the view is gone do nothing.
     */
    private var binding: FragmentChooseProjectBinding? = null

    override fun onResume() {
        super.onResume()

        if (arguments?.getBoolean("drawer_state", false) == true) {
            enableDrawer()
        }
        else {
            disableDrawer()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChooseProjectBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.ivPhoneBottom?.let { setUpImage(it, "add_project") }

        // Compared with == on the stored language string, so any value other than exactly "ru",
        // including null, hides the icon.
        binding?.icRuStore?.visibility =
            if (Preferences.getInstance().appLang == "ru") View.VISIBLE else View.GONE

        binding?.cvCreateProject?.setOnClickListener(this)
        binding?.ivRocket?.setOnClickListener(this)

        binding?.cvAccess?.setOnClickListener(this)
        binding?.ivLock?.setOnClickListener(this)

        binding?.ivGooglePlay?.setOnClickListener(this)
        binding?.icHuawei?.setOnClickListener(this)
        binding?.icRuStore?.setOnClickListener(this)
    }

    /**
     * Loads the drawable that ImageResourceMapper returns for the key, with noTransformation so
     * Glide applies no crop or scale transformation; when the fragment has no context, nothing is
     * loaded.
     */
    private fun setUpImage(ivImage: ImageView, imageName: String) {
        context?.let {
            Glide.with(it)
                .load(ImageResourceMapper.getImageFromKey(imageName))
                .apply(RequestOptions.noTransformation())
                .into(ivImage)
        }
    }

    override fun onClick(view: View) {
        // The checks are separate ifs, but each view id matches only one of them, so one tap
        // triggers one action.
        if (view.id == R.id.cvCreateProject || view.id == R.id.ivRocket) {
            parent?.replaceFragment(ChooseTypeFragment.newInstance())
        }

        if (view.id == R.id.cvAccess || view.id == R.id.ivLock) {
            parent?.replaceFragment(AccessFragment.newInstance())
        }

        if (view.id == R.id.ivGooglePlay) {
            // If the app is installed, open it, doing nothing if it has no launch intent. If it is
            // not installed, show GarnetixDialog instead.
            if (Beauty.isAppInstalled("ru.garnetix")) {
                val launchIntent: Intent? =
                    context?.packageManager?.getLaunchIntentForPackage("ru.garnetix")
                if (launchIntent != null) {
                    startActivity(launchIntent)
                }
            } else {
                GarnetixDialog().show(childFragmentManager, GarnetixDialog::class.java.simpleName)
            }
        }

        // Both store links open through GoogleTabsUtils with the hosting context as the Activity,
        // and only while the fragment has a context.
        if (view.id == R.id.icHuawei) {
            context?.let {
                GoogleTabsUtils.openGoogleTabs(it as Activity, "https://appgallery.huawei.com/#/app/C107051581")
            }
        }

        if (view.id == R.id.icRuStore) {
            context?.let {
                GoogleTabsUtils.openGoogleTabs(it as Activity, "https://apps.rustore.ru/app/ru.garnetix")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
