/*
 * Shows the phone-confirmation SMS settings screen, with one card for the link or social channel
 * and one for the site widget, each labelled from the settings LiveData of
 * ConfirmPhoneSmsSettingViewModel. A card tap goes to the view model, which works out the current
 * status and calls back openDialog. A menu pick goes back through onUpdateStatus, which edits the
 * settings and reposts them, and that refreshes the labels. When the screen pauses, the edited
 * settings are sent back to SmsSettingsFragment.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.confirmationPhoneSetting

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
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
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse.SmsSettingsData
import ru.garnetix.beauty.business.databinding.FragmentConfirmPhoneSettingBinding
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.settings.SmsSettingsFragment

class ConfirmPhoneSmsSettingFragment : BaseAppFragment(),
  ConfirmPhoneSmsSettingView,
  ErrorView.ErrorListener,
  View.OnClickListener {

  /**
   * Non-null only between onCreateView and onDestroyView; every use goes through ?. so calls
   * outside that window do nothing.
   */
  private var binding: FragmentConfirmPhoneSettingBinding? = null
  private lateinit var smsSettings: SmsSettingsData

  companion object {
    /**
     * Stores the settings under the "settings" key, the same key that onCreate and the view
     * model's init read back.
     */
    fun newInstance(smsSettings: SmsSettingsData): Fragment {
      val arg = Bundle()
      arg.putParcelable("settings", smsSettings)

      val fragment = ConfirmPhoneSmsSettingFragment()
      fragment.arguments = arg

      return fragment
    }

    fun newInstance(): Fragment {
      val arg = Bundle()
      val fragment = ConfirmPhoneSmsSettingFragment()
      fragment.arguments = arg

      return fragment
    }
  }

  override val viewModel: ConfirmPhoneSmsSettingViewModel by lazy {
    ViewModelProvider(this)[ConfirmPhoneSmsSettingViewModel::class.java]
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The view model keeps this bundle, and its init reads the settings from it.
    viewModel.readArguments(arguments)
    smsSettings = arguments?.getParcelable<SmsSettingsData>("settings")!!
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    binding = FragmentConfirmPhoneSettingBinding.inflate(inflater, container, false)

    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setListeners()

    // Runs on every post from the view model, including after each status change, so the labels
    // follow the latest settings; a null color leaves the previous color in place.
    viewModel.providerData.observe(viewLifecycleOwner) {
      binding?.titleLinkOrSocialIndicator?.text =
        it.onlineRecordSetting?.checkPhoneSetting?.linkSettingText

      val texColor = it.onlineRecordSetting?.checkPhoneSetting?.linkSettingTextColor
      texColor?.let { txtColor ->
        binding?.titleLinkOrSocialIndicator?.setTextColor(txtColor)
      }

      binding?.titleSiteSettingsIndicator?.text =
        it.onlineRecordSetting?.checkPhoneSetting?.widgetSettingText

      val siteClr = it.onlineRecordSetting?.checkPhoneSetting?.widgetSettingTextColor
      siteClr?.let { siteColor ->
        binding?.titleSiteSettingsIndicator?.setTextColor(siteColor)
      }
    }
  }

  /**
   * Both cards share this fragment as their listener, and onClick tells them apart by view id.
   */
  fun setListeners() {
    binding?.cvLinkOrSocial?.setOnClickListener(this)
    binding?.cvSiteSettings?.setOnClickListener(this)
  }

  override fun onResume() {
    super.onResume()
    // Repeated on every resume, not only the first, so coming back to this screen restores the
    // title and the drawer state.
    disableDrawer()
    context?.setCurrentTitle(Beauty.getStr(R.string.text_title_phone_confirm_setting))
  }

  /**
   * position is the status number from the view model (0 off, 1 all clients, 2 new clients) and
   * picks which menu item is highlighted as current.
   */
  override fun openDialog(view: View, position: Int, settingType: String) {
    val wrapper = ContextThemeWrapper(context, R.style.PopupMenuStyle)
    val popupMenu = PopupMenu(wrapper, view, Gravity.END)
    val inflater = popupMenu.menuInflater
    inflater.inflate(R.menu.menu_sms_setting, popupMenu.menu)

    val curItem = popupMenu.menu.getItem(position)
    // The title becomes a SpannableString here; the click handler turns it back into plain text
    // through string interpolation, so getPositionByValue still matches it.
    curItem.title = setMarkedStatus("${curItem.title}")

    // All three items make the same call; the status number comes from the item's title, not from
    // its id.
    popupMenu.setOnMenuItemClickListener { item ->
      when (item.itemId) {
        R.id.status_all_clients -> {
          viewModel.onUpdateStatus(
            getPositionByValue("${item.title}"),
            settingType
          )
        }
        R.id.status_new_clients -> {
          viewModel.onUpdateStatus(
            getPositionByValue("${item.title}"),
            settingType
          )
        }
        R.id.status_off -> {
          viewModel.onUpdateStatus(
            getPositionByValue("${item.title}"),
            settingType
          )
        }
      }
      false
    }
    popupMenu.show()
  }

  /**
   * Maps a localized menu title to the status number used by onUpdateStatus: the all-clients text
   * gives 1, the new-clients text gives 2, and any other title, such as the off item, gives 0.
   */
  private fun getPositionByValue(title: String): Int {
    return when (title) {
      Beauty.getStr(R.string.text_status_all_clients) -> 1
      Beauty.getStr(R.string.text_status_new_clients) -> 2
      else -> 0
    }
  }

  /**
   * Colors the whole title green and bold, spanning from 0 to its length with no flags.
   */
  override fun setMarkedStatus(title: String): SpannableString {
    val statusMarked = SpannableString(title)
    statusMarked.setSpan(
      ForegroundColorSpan(Beauty.getClr(R.color.green)),
      0,
      statusMarked.length,
      0
    )
    statusMarked.setSpan(
      StyleSpan(Typeface.BOLD),
      0,
      statusMarked.length,
      0
    )
    return statusMarked
  }

  /**
   * Uses the same green span as setMarkedStatus but with bold italic.
   */
  override fun setDefaultStatus(title: String): SpannableString {
    val defaultMarked = SpannableString(title)
    defaultMarked.setSpan(
      ForegroundColorSpan(Beauty.getClr(R.color.green)),
      0,
      defaultMarked.length,
      0
    )
    defaultMarked.setSpan(
      StyleSpan(Typeface.BOLD_ITALIC),
      0,
      defaultMarked.length,
      0
    )
    return defaultMarked
  }

  override fun onReloadView() {}

  /**
   * The string sent with each card is its setting type; the view model treats "linkSetting" as the
   * link card and any other value as the widget card.
   */
  override fun onClick(v: View?) {
    if (v != null) {
      when (v.id) {
        R.id.cv_link_or_social ->
          viewModel.onSettingClicked(v, "linkSetting")
        R.id.cv_site_settings ->
          viewModel.onSettingClicked(v, "siteSetting")
      }
    }
  }

  override fun onPause() {
    super.onPause()

    // Runs on every pause, so the view model's current settings go back to SmsSettingsFragment
    // under "settings" with STATUS_UPDATE and RESULT_OK; the parent's back stack is then cleared.
    val replyIntent = Intent()
    replyIntent.putExtra("settings", viewModel.smsSettings)
    this.parent?.sendResultToTarget(
      SmsSettingsFragment::class.java,
      SmsSettingsFragment.STATUS_UPDATE,
      Activity.RESULT_OK,
      replyIntent
    )
    this.parent?.clearBackStack()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the binding so the destroyed view isn't held; the observer is tied to
    // viewLifecycleOwner, so it stops with the view as well.
    binding = null
  }

}
