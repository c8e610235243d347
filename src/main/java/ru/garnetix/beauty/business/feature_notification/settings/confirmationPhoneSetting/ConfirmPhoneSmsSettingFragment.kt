/*
 * Shows the phone confirmation settings for two channels, link/social and site, and lets the user
 * pick a status for each from a popup menu. The "settings" argument seeds the view model, and its
 * providerData fills the two indicator labels. Card clicks go to the view model with a setting
 * type string, and openDialog maps a menu choice back to a status index for onUpdateStatus. On
 * every pause, the view model's settings are sent to SmsSettingsFragment as STATUS_UPDATE and the
 * parent's back stack is cleared.
 */
package ru.garnetix.beauty.business.feature_notification.settings.confirmationPhoneSetting

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse.SmsSettingsData
import ru.garnetix.beauty.business.feature_notification.settings.settings.SmsSettingsFragment
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.FragmentConfirmPhoneSettingBinding

class ConfirmPhoneSmsSettingFragment : BaseAppFragment(),
    ConfirmPhoneSmsSettingView,
    ErrorView.ErrorListener, View.OnClickListener {
    private var _binding: FragmentConfirmPhoneSettingBinding? = null
    /**
     * This is null between onDestroyView and the next onCreateView, so code outside onCreateView
     * reaches views through ?. calls.
     */
    private val binding get() = _binding
    override val viewModel: ConfirmPhoneSmsSettingViewModel
            by lazy { ViewModelProvider(this)[ConfirmPhoneSmsSettingViewModel::class.java] }
    private lateinit var smsSettings: SmsSettingsData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.readArguments(arguments)
        // The !! requires a "settings" entry in the arguments. The no-argument newInstance
        // supplies none, so a fragment built that way throws here.
        smsSettings = arguments?.getParcelable<SmsSettingsData>("settings")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConfirmPhoneSettingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        // The text is always replaced, possibly with null, but a color is applied only when
        // present, so a missing color keeps the label's previous color.
        viewModel.providerData.observe(viewLifecycleOwner, { settings ->
            binding?.titleLinkOrSocialIndicator?.text = settings.onlineRecordSetting?.checkPhoneSetting?.linkSettingText
            settings.onlineRecordSetting?.checkPhoneSetting?.linkSettingTextColor?.let { color ->
                binding?.titleLinkOrSocialIndicator?.setTextColor(color)
            }

            binding?.titleSiteSettingsIndicator?.text = settings.onlineRecordSetting?.checkPhoneSetting?.widgetSettingText
            settings.onlineRecordSetting?.checkPhoneSetting?.widgetSettingTextColor?.let { color ->
                binding?.titleSiteSettingsIndicator?.setTextColor(color)
            }
        })
    }

    fun setListeners() {
        binding?.cvLinkOrSocial?.setOnClickListener(this)
        binding?.cvSiteSettings?.setOnClickListener(this)
    }

    override fun openDialog(view: View, position: Int, settingType: String) {
        PopupMenu(
            ContextThemeWrapper(context, R.style.PopupMenuStyle),
            view,
            Gravity.END,
        ).apply {

            this.menuInflater.inflate(R.menu.menu_sms_setting, this.menu)
            // Only the item at position gets the marked styling. Position must be a valid index
            // into menu_sms_setting, or getItem throws.
            this.menu.getItem(position).title =
                setMarkedStatus(this.menu.getItem(position).title.toString())

            // All three branches do the same thing: the chosen title is mapped to an index and
            // sent with settingType. Any other id is ignored.
            this.setOnMenuItemClickListener { item ->
                when (item?.itemId) {
                    R.id.status_off -> {
                        viewModel.onUpdateStatus(
                            getPositionByValue(
                                item.title.toString()
                            ), settingType
                        )
                    }
                    R.id.status_all_clients -> {
                        viewModel.onUpdateStatus(
                            getPositionByValue(
                                item.title.toString()
                            ), settingType
                        )
                    }
                    R.id.status_new_clients -> {
                        viewModel.onUpdateStatus(
                            getPositionByValue(
                                item.title.toString()
                            ), settingType
                        )
                    }
                }
                false
            }
            this.show()
        }
    }

    /**
     * This compares against the localized status strings, so titles must match them exactly. For
     * example, the new-clients title gives 2, the all-clients title gives 1, and the off title or
     * any other text gives 0. A marked title still matches because toString drops its spans.
     */
    private fun getPositionByValue(values: String): Int {
        return when (values) {
            App.getStr(R.string.text_status_all_clients) -> 1
            App.getStr(R.string.text_status_new_clients) -> 2
            else -> 0
        }
    }

    override fun setMarkedStatus(title: String): SpannableString {
        return SpannableString(title).apply {
            setSpan(ForegroundColorSpan(App.getClr(R.color.green)), 0, this.length, 0)
            setSpan(StyleSpan(Typeface.BOLD), 0, this.length, 0)
        }
    }

    /**
     * This differs from setMarkedStatus only in using BOLD_ITALIC instead of BOLD.
     */
    override fun setDefaultStatus(title: String): SpannableString {
        return SpannableString(title).apply {
            setSpan(ForegroundColorSpan(App.getClr(R.color.green)), 0, this.length, 0)
            setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, this.length, 0)
        }
    }

    /**
     * Each card id maps to its setting type string. A null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.cv_link_or_social -> viewModel.onSettingClicked(v, "linkSetting")

            R.id.cv_site_settings -> viewModel.onSettingClicked(v, "siteSetting")
        }
    }

    override fun onReloadView() {
    }


    /**
     * This runs on every resume. A null context skips setting the title, while a host that is not
     * a BaseActivity makes the cast throw.
     */
    override fun onResume() {
        super.onResume()
        disableDrawer()
        (context as BaseActivity?)?.setCurrentTitle(App.getStr(R.string.text_title_phone_confirm_setting))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * This runs on every pause, not only when leaving the screen. Each pause sends
     * viewModel.smsSettings under the "settings" key to SmsSettingsFragment, and the back stack is
     * cleared only after the result is sent.
     */
    override fun onPause() {
        super.onPause()
        val intent = Intent()
        intent.putExtra("settings", viewModel.smsSettings as Parcelable?)
        parent?.sendResultToTarget(
            SmsSettingsFragment::class.java,
            SmsSettingsFragment.STATUS_UPDATE,
            Activity.RESULT_OK,
            intent
        )
        parent?.clearBackStack()
    }

    companion object {
        /**
         * The settings are stored under "settings", the key that onCreate and the view model read.
         */
        fun newInstance(smsSettings: SmsSettingsData): Fragment {
            val bundle = Bundle()
            bundle.putParcelable("settings", smsSettings)
            return ConfirmPhoneSmsSettingFragment().apply { arguments = bundle }
        }

        fun newInstance(): Fragment {
            val bundle = Bundle()
            return ConfirmPhoneSmsSettingFragment().apply { arguments = bundle }
        }
    }
}
