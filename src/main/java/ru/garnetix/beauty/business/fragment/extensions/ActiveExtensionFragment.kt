/*
 * Lets the user pick a packet from a list and opens a payment page for it. The packets come from
 * the "packet" parcelable list in the fragment arguments. On click, several values are
 * concatenated into a payment URL: the checked project's id, the adapter's selected packet id, the
 * default locale's language and the stored token. That URL is opened in ExtensionPayFragment.
 * fragmentView is set in onCreateView and must exist before onActivityCreated runs the listener
 * and list setup.
 */
package ru.garnetix.beauty.business.fragment.extensions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.extension.PacketsAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.preferences.Preferences
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

class ActiveExtensionFragment : ChildFragment(), View.OnClickListener {

    private lateinit var fragmentView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PacketsAdapter
    /**
     * ISO language code of the default locale at construction time, used as a path segment of the
     * payment URL.
     */
    private val locale = Locale.getDefault().language
    /**
     * The checked project is read once when the fragment is constructed, so a later change in the
     * DAO is not seen by this instance.
     */
    private var project: Project = ProjectsDao.getInstance().checkedProject

    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Подключение премиум размещения")
        if (context is BeautyActivity) {
            (context as BeautyActivity).disableDrawer()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_active_extension, container, false)
        return fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupListeners()
        setupRecyclerView()
    }

    private fun setupListeners() {
        // view that opens the payment page
        fragmentView.findViewById<View>(2131297473).setOnClickListener(this)
    }

    private fun setupRecyclerView() {
        recyclerView = fragmentView.findViewById(R.id.packets_list)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Throws if arguments are missing; the list stored under "packet" goes straight to the
        // adapter.
        adapter = PacketsAdapter(arguments!!.getParcelableArrayList("packet"))
        recyclerView.adapter = adapter
    }

    override fun onClick(v: View) {
        if (v.id == 2131297473) {
            // adapter.idPacket is read at click time, so it reflects the adapter's selection at
            // that moment.
            openExtensionPayFragment(project.id, adapter.idPacket)
        }
    }

    private fun openExtensionPayFragment(projectId: Int, packetId: Int) {
        val token = Preferences.getInstance().token
        // For project 12, packet 3 and language "ru" the path becomes
        // /ru/payment/?company=12&packet=3&token= followed by the stored token.
        val url = "https://salon.example/" + locale.toString() + "/payment/?company=" + projectId.toString() + "&packet=" + packetId.toString() + "&token=" + token
        // No bundle is passed because the URL and title are already in the new fragment's own
        // arguments.
        wrapper.setFragment(ExtensionPayFragment.newInstance(url, getString(R.string.the_pay)), null, true)
    }
}
