/*
 * Shows a mailing type's sending channels in two lists, one for available channels and one for
 * unavailable ones, and carries out what the view model asks through SendingChannelsView. onCreate
 * hands the type id to the view model and builds both adapters around it. onViewCreated attaches
 * the adapters and observes the two channel lists. The view model reloads on resume when its flag
 * is set, on retry and on the settings item, and it answers by saving a channel or opening a link.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.sendingchannels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.web_interceptor.WebFragment
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.massmailing.MailingTypeItem
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import androidx.appcompat.widget.Toolbar
import ru.garnetix.beauty.business.feature_mass_mailing.addedit.sendingchannels.adapter.AvailableChannelsAdapter
import ru.garnetix.beauty.business.feature_mass_mailing.addedit.sendingchannels.adapter.UnAvailableChannelsAdapter
import ru.garnetix.beauty.business.feature_mass_mailing.databinding.FragmentSendingChannelsBinding

class SendingChannelsFragment : BaseAppFragment(), ErrorView.ErrorListener, SendingChannelsView, Toolbar.OnMenuItemClickListener {

  override val viewModel: SendingChannelsViewModel by lazy {
    ViewModelProvider(this).get(SendingChannelsViewModel::class.java)
  }

  companion object {
    /**
     * A null typeId is stored as 0, so the type argument is always present.
     */
    fun newInstance(typeId: Int?): Fragment = SendingChannelsFragment().apply {
      arguments = Bundle().apply {
        putInt("type", typeId ?: 0)
      }
    }
  }

  private var binding: FragmentSendingChannelsBinding? = null

  private var availableChannelsAdapter: AvailableChannelsAdapter? = null
  private var unAvailableChannelsAdapter: UnAvailableChannelsAdapter? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    FragmentSendingChannelsBinding.inflate(inflater, container, false).also { binding = it }.root

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The fallback to 0 applies only when the fragment has no arguments.
    viewModel.typeId = arguments?.getInt("type") ?: 0

    // The adapters are built once per fragment instance, so they survive a view being rebuilt and
    // are attached again to each new RecyclerView in onViewCreated.
    availableChannelsAdapter = AvailableChannelsAdapter(viewModel)
    unAvailableChannelsAdapter = UnAvailableChannelsAdapter(viewModel)
  }

  override fun onResume() {
    super.onResume()

    AnalyticsHelper.sendView("Каналы отправки", this)

    disableDrawer()
    context?.setCurrentTitle(App.getStr(R.string.text_sending_channels))

    // The view model's flag decides whether returning to this screen reloads the channel lists.
    if (viewModel.checkAvailableChannels) {
      viewModel.init()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The adapters must be set before the observers run, because the observers cast each
    // RecyclerView's adapter to its concrete type.
    binding?.rvUnAvailableChannels?.adapter = unAvailableChannelsAdapter
    binding?.rvAvailableChannels?.adapter = availableChannelsAdapter

    // One non-empty check drives three views here, so for an empty list the connected-channels
    // header, its card and the available-channels label are all hidden.
    viewModel.providerAvailableChannels.observe(viewLifecycleOwner) { channels ->
      binding?.tvConnectedChannels?.isVisible = channels.isNotEmpty()
      binding?.cvConnectedChannels?.isVisible = channels.isNotEmpty()
      binding?.rvAvailableChannels?.apply {
        (adapter as AvailableChannelsAdapter).channels = channels
      }
      binding?.tvAvailableChannels?.isVisible = channels.isNotEmpty()
    }

    viewModel.providerUnAvailableChannels.observe(viewLifecycleOwner) { channels ->
      binding?.cvAvailableChannels?.isVisible = channels.isNotEmpty()
      binding?.rvUnAvailableChannels?.apply {
        (adapter as UnAvailableChannelsAdapter).channels = channels
      }
    }

  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    // Clicks on the toolbar obtained from context come back through onMenuItemClick.
    context?.toolbar?.setOnMenuItemClickListener(this)
    inflater.inflate(R.menu.menu_settings, menu)
  }

  override fun onMenuItemClick(item: MenuItem?): Boolean {
    if (item?.itemId == R.id.settings) {
      viewModel.onSettingsClicked()
      return true
    }
    return false
  }

  override fun onReloadView() {
    viewModel.init()
  }

  override fun saveChannel(id: Int, settings: ArrayList<MailingTypeItem>, isTypeChanged: Boolean) {

    // The result is posted to the activity's fragment manager under the key "type" only when the
    // type changed, while the back-stack pop below runs in both cases.
    if (isTypeChanged) {
      requireActivity().supportFragmentManager.apply {
        setFragmentResult("type",
                          Bundle().apply {
                            putInt("type_id", id)
                            putParcelableArrayList("settings", settings)
                          }
        )
      }
    }
    parent?.popBackStack()

  }

  override fun openLinkWithOutDomain(link: String) {
    // The URL is the API base, then the app language, then the link, with no separator added
    // before the link, so a link of "/help" with language "en" ends in "/en/help".
    parent?.replaceFragment(
      WebFragment.newInstance(
        "${Api.main}/${Preferences.getInstance().appLang}$link",
        " "
      )
    )
  }

  override fun openLinkMore(link: String) {
    // The tab opens only while the fragment is attached to a context.
    context?.let {
      GoogleTabsUtils.openGoogleTabs(it, link)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The binding is cleared here because the view is gone, and every binding access above is
    // null-safe for that reason.
    binding = null
  }

}
