/*
 * Edits a client's social links in a list where each row is either an existing link or an empty
 * slot for a link type the client lacks. On view creation the client's non-empty links are merged
 * with one placeholder per remaining code from the global static catalogue and handed to
 * LinksAdapter. Tapping a row opens EditValueDialog; its result returns through onActivityResult
 * under request code 77777 and is written to the row saved in lastClickedPosition. Removing a link
 * empties the row but keeps its code. The save menu item writes back only the non-empty links,
 * passes the client to the parent only when something changed, and then pops back.
 */
package ru.garnetix.beauty.business.feature_client

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.dialog.EditValueDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.LinkUi
import ru.garnetix.beauty.business.common.utils.ClientsSignals
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_client.adapter.LinksAdapter
import ru.garnetix.beauty.business.feature_client.adapter.LinksClickListener
import ru.garnetix.beauty.business.feature_client.databinding.FragmentEditClientLinksBinding

class EditClientLinksFragment: BaseAppFragment(), Toolbar.OnMenuItemClickListener {
  override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
  /**
   * Set by a removal or a dialog result and never reset, so it decides whether saving sends a
   * result to the parent.
   */
  private var linksUpdated = false
  private var client: Client? = null
  private var isEditing = false
  private var binding: FragmentEditClientLinksBinding? = null
  private var linksAdapter: LinksAdapter? = null
  private var clientLinks: List<LinkUi> = arrayListOf()
  /**
   * Working list for the adapter, edited in place by index, with notifyItemChanged refreshing the
   * affected row.
   */
  private var links: ArrayList<LinkUi> = arrayListOf()
  /**
   * Holds the row whose dialog is open, so onActivityResult knows which entry to update; only one
   * pending edit is tracked at a time.
   */
  private var lastClickedPosition = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    client = arguments?.let { Extensions.getParcelableExtra(it, "client", Client::class.java) }
    isEditing = arguments?.getBoolean("edit") ?: false
    // The adapter is built before any view exists; it gets its list and is attached in
    // onViewCreated.
    linksAdapter = LinksAdapter(callback = createLinksClick())
  }

  override fun onResume() {
    super.onResume()
    (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.links))
    if (context is DrawerImpl) {
      (context as? DrawerImpl)?.disableDrawer()
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding = FragmentEditClientLinksBinding.inflate(inflater, container, false)

    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.rvLinks.let {
      it?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }
    // The !! throws when the fragment has no client or the client has no links list. Blank links
    // are dropped here so their types reappear as empty slots in createSocialList.
    clientLinks = client?.links?.filter { it.link.isNotEmpty() }!!

    createSocialList()
    linksAdapter?.links = links
    binding?.rvLinks?.adapter = linksAdapter
  }

  private fun createLinksClick() = object : LinksClickListener {
    override fun onLinkClick(position: Int) {
      showLink(links[position], position)
    }

    override fun onRemoveClick(position: Int) {
      linksUpdated = true
      // A fresh LinkUi with only the code leaves an empty slot of the same type, which the save
      // filter later drops.
      links[position] = LinkUi(code = links[position].code)
      linksAdapter?.notifyItemChanged(position)
    }
  }

  /**
   * Existing links come first, then placeholders for catalogue codes not yet used. For example,
   * catalogue codes [a, b, c] and a client link for b give [b with its link, empty a, empty c];
   * null codes are skipped.
   */
  private fun createSocialList() {
    links.addAll(clientLinks)
    val socialTypes = GlobalScope.static?.clientLinks?.map { it.code } ?: listOf()
    val linksTypes = clientLinks.map { it.code }
    val filtered = socialTypes.minus(linksTypes)
    filtered.forEach {
      if (it != null) {
        links.add(LinkUi(code = it))
      }
    }
  }

  @Suppress("DEPRECATION")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Matches the request code put into the dialog bundle in showLink.
    if (requestCode == 77777) {
      linksUpdated = true
      // Missing data or a missing value becomes an empty string, which clears the link and still
      // counts as an update.
      val updatedValue = data?.getStringExtra("value") ?: ""
      links[lastClickedPosition].link = updatedValue
      linksAdapter?.notifyItemChanged(lastClickedPosition)
    }
  }

  private fun showLink(link: LinkUi, position: Int) {
    lastClickedPosition = position
    val editValueDialog = EditValueDialog()
    val bundle = Bundle()
    bundle.putString("hint", App.getStr(R.string.url))
    bundle.putString("value", link.link)
    // The dialog title comes from the link's value field, not its code.
    bundle.putString("title", link.value)
    bundle.putInt("request_code", 77777)
    editValueDialog.arguments = bundle
    editValueDialog.show(childFragmentManager, editValueDialog::class.java.simpleName)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onMenuItemClick(item: MenuItem?): Boolean {
    if (item?.itemId == R.id.save) {
      if (linksUpdated) {
        // Replaces the client's links on the same object that is then put into the result intent.
        client?.links = ArrayList(links.filter { it.link.isNotEmpty() })
        val intent = Intent()
        intent.putExtra("client", client)
        intent.putExtra("edit", true)
        parent?.sendResultToChilds(ClientsSignals.EDIT_LINKS, Activity.RESULT_OK, intent)
      }
      // Leaves the screen whether or not anything changed, so unsaved edits are discarded only
      // when linksUpdated is false.
      parent?.popBackStack()
    }
    return false
  }

  override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
    (context as? BaseActivity)?.let { activity ->
      activity.toolbar?.setOnMenuItemClickListener(this@EditClientLinksFragment)
    }
    menuInflater.inflate(R.menu.client_menu, menu)
  }

  companion object {
    @JvmStatic
    fun newInstance(client: Client): Fragment = EditClientLinksFragment().apply {
      arguments = Bundle().apply {
        putParcelable("client", client)
        putBoolean("edit", true)
      }
    }
  }

}
