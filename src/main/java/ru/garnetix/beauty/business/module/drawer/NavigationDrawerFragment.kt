/*
 * Runs the side navigation drawer: a badge-aware project list, the user avatar, and buttons that
 * open settings, the partner program, version history or an external app. The host has to call
 * setUp once the activity's views exist, because the drawer container, DrawerLayout and toggle are
 * looked up from the activity. Until then, open, close, disable and the inset handling do nothing.
 * Badge counts arrive through a BadgesHolder subscription that lasts from onCreate to onDestroy. A
 * project click goes from the adapter to selectProjectById and then selectProject, which updates
 * preferences, notifies the DrawerImpl listener and reorders the list.
 */
package ru.garnetix.beauty.business.module.drawer

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BadgeDrawerToggle
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.databinding.FragmentNavigationDrawerBinding
import ru.garnetix.beauty.business.legacy.dialog.GarnetixDialog
import ru.garnetix.beauty.business.legacy.fragment.partnerProgram.PartnerProgramContainer
import ru.garnetix.beauty.business.module.profile.container.UserContainer
import ru.garnetix.beauty.business.module.versions.container.HistoryVersionContainer

class NavigationDrawerFragment : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    private var binding: FragmentNavigationDrawerBinding? = null

    private var fragmentContainerView: View? = null
    private var drawerLayout: DrawerLayout? = null
    private var drawerToggle: BadgeDrawerToggle? = null
    private var listener: DrawerImpl? = null
    /**
     * The adapter is created with the fragment rather than the view, so its projects and selection
     * survive view recreation; its clicks are routed to selectProjectById.
     */
    private val adapter = ProjectsAdapter(createProjectClick())

    /**
     * Set by disable and enable, and saved as a byte across state restores.
     */
    var isEnabled: Boolean = true

    /**
     * Each badge update pushes the map into the adapter, then refreshes the toggle badge and the
     * version row; the version row is skipped while there is no view binding.
     */
    private val allBadgesCallback = object : BadgesHolder.AllBadgesCallback {

        override fun onBadgesUpdated(badgesData: Map<Int, Badges?>) {
            adapter.setBadgesData(badgesData)
            setupToggleBadge()
            renderHistoryVersion()
        }
    }

    /**
     * Null until setUp has found both the drawer container and the DrawerLayout; otherwise it
     * reports whether the drawer is open.
     */
    private val drawerOpenState: Boolean?
        get() = drawerLayout?.takeIf { fragmentContainerView != null }?.isDrawerOpen(fragmentContainerView!!)

    /**
     * The text always comes from BadgesHolder.all, but the badge is shown only when burgerCount is
     * non-zero; with burgerCount 0 it stays hidden whatever the text.
     */
    private fun setupToggleBadge() {

        drawerToggle?.setBadgeText(BadgesHolder.all)
        drawerToggle?.setBadgeEnabled(BadgesHolder.burgerCount != 0)
    }

    private fun createProjectClick(): ProjectClickListener = object : ProjectClickListener {

        override fun onProjectClick(projectId: Int) {
            selectProjectById(projectId)
        }
    }

    /**
     * Launches the external package when it is installed and shows GarnetixDialog otherwise; if no
     * launch intent is returned, nothing happens.
     */
    private fun startGarnetix() {

        if (Beauty.isAppInstalled("ru.garnetix")) {

            context?.packageManager?.getLaunchIntentForPackage("ru.garnetix")
                ?.let {
                    startActivity(it)
                }
        } else {
            GarnetixDialog().show(childFragmentManager, GarnetixDialog::class.java.simpleName)
        }
    }

    private fun startSettings() {

        context?.replaceFragment(UserContainer.newInstance())
        close()
    }

    private fun openHistoryVersions() {

        context?.replaceFragment(HistoryVersionContainer.newInstance())
        close()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        // The binding is released in onDestroyView, so every later access goes through the
        // null-safe binding?.
        binding = FragmentNavigationDrawerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription is tied to the fragment's lifetime, not the view's, and is matched by
        // unsubscribeOutAll in onDestroy.
        BadgesHolder.subscribeToAll(allBadgesCallback)
        setBottomNavigationEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Selection, the enabled flag and the project list are restored before the click handlers
        // are attached.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        }

        // drawerLayout is assigned only in setUp, so if setUp has not run before this point, no
        // inset listener is installed.
        drawerLayout?.let {

            // Applies the system bar insets as margins and consumes them
            ViewCompat.setOnApplyWindowInsetsListener(it) { view, windowInsets ->

                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).let { insets ->

                    (view.layoutParams as ViewGroup.MarginLayoutParams).let { mlp ->
                        mlp.leftMargin = insets.left
                        mlp.topMargin = insets.top
                        mlp.rightMargin = insets.right
                        mlp.bottomMargin = insets.bottom
                        view.layoutParams = mlp
                    }
                }
                // Consuming the insets stops them reaching child views, so they do not pad a
                // second time on top of these margins.
                WindowInsetsCompat.CONSUMED
            }
        }

        binding?.btnGarnetixOnline?.setOnClickListener {
            startGarnetix()
        }

        binding?.userIcon?.setOnClickListener {
            startSettings()
        }

        binding?.btnPartnerProgram?.setOnClickListener {
            context?.replaceFragment(PartnerProgramContainer.newInstance())
            close()
        }

        binding?.btnHistoryVersions?.setOnClickListener {
            openHistoryVersions()
        }

        binding?.addProjectButton?.setOnClickListener {
            // With no projects the button only closes the drawer; otherwise adding is handed to
            // the listener.
            if (adapter.projects.isEmpty()) {

                closeDrawerWithDelay()
            } else {
                listener?.onAddProject()
            }
        }

        val pref = Preferences.getInstance()
        val user = pref.user

        // The avatar comes from the stored user's icon link; a null user or link ends in the
        // ic_user_ava error image, cropped to a circle like a loaded one.
        binding?.userIcon?.let { userIcon ->
            context?.let { context ->
                Glide.with(context)
                    .load(user?.icon?.link)
                    .apply(RequestOptions.circleCropTransform())
                    .error(R.drawable.ic_user_ava)
                    .into(userIcon)
            }
        }

        binding?.projectList?.adapter = adapter
    }

    /**
     * Keys must match those written in onSaveInstanceState; the projects are reloaded from the
     * repository rather than from the bundle.
     */
    private fun restore(savedState: Bundle) {

        adapter.selection = savedState.getInt("drawer_state")
        // A byte of 0 means disabled and any other value means enabled.
        isEnabled = savedState.getByte("enabled") != 0.toByte()
        adapter.projects = RepositoryImpl.instance.all.toMutableList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // For example, isEnabled false is stored as byte 0, and restore reads that back as false.
        outState.putInt("drawer_state", adapter.selection)
        outState.putByte("enabled", (if (isEnabled) 1 else 0).toByte())
    }

    fun setListener(listener: DrawerImpl?) {
        this.listener = listener
    }

    fun open() {

        if (fragmentContainerView != null) {
            drawerLayout?.openDrawer(fragmentContainerView!!)
        }
    }

    fun close() {
        
        if (fragmentContainerView != null) {
            drawerLayout?.closeDrawer(fragmentContainerView!!)
        }
    }

    /**
     * Locks the drawer closed and replaces the burger with a back arrow; enable unlocks it and
     * brings the burger back.
     */
    fun disable() {

        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawerToggle?.isDrawerIndicatorEnabled = false
        drawerToggle?.setHomeAsUpIndicator(R.drawable.ic_arrow_navigation)

        isEnabled = false
    }

    override fun setUpWhiteDrawerToggle() {
        drawerToggle?.setHomeAsUpIndicator(R.drawable.ic_arrow_navigation_white)
    }

    fun showMenuIcon() {
        drawerToggle?.isDrawerIndicatorEnabled = true
    }

    fun enable() {

        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        showMenuIcon()
        isEnabled = true
    }

    fun isDrawerOpen(): Boolean? = drawerOpenState

    /**
     * The ids are resolved through the activity, so this must run after the activity's layout
     * contains them.
     */
    fun setUp() {
        fragmentContainerView = activity?.findViewById(R.id.navigation_drawer)
        drawerLayout = activity?.findViewById(R.id.root_view)

        drawerLayout?.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START)
        setupDrawerToggle()
        // syncState is posted to the layout's message queue, so it runs after this call returns
        // rather than immediately.
        drawerLayout?.post { drawerToggle?.syncState() }

        drawerToggle?.let {
            drawerLayout?.addDrawerListener(it)
        }
    }

    private fun setupDrawerToggle() {
        // Without an attached context the toggle stays null and every later drawerToggle?. call is
        // skipped.
        drawerToggle = context?.let { ctx ->
            object : BadgeDrawerToggle(
                ctx,
                drawerLayout,
                ctx.toolbar,
                0, 0) {

                override fun onDrawerOpened(drawerView: View) {
                    super.onDrawerOpened(drawerView)
                    // Hides the soft keyboard once the drawer is fully open.
                    Beauty.hideKeyboard(activity)
                }

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    // Always passes 0 so the toggle icon does not animate while sliding
                    super.onDrawerSlide(drawerView, 0f)

                }
            }
        }
        setupToggleBadge()
    }

    fun selectProject(position: Int) {

        // A negative position, such as the -1 from selectProjectById for an unknown id, is
        // ignored. The drawer still closes and the crash key is set even when the project is
        // already selected.
        if (position >= 0 && adapter.projects.isNotEmpty()) {

            closeDrawerWithDelay()
            FirebaseCrashlytics.getInstance().setCustomKey("project_id",
                adapter.projects[position].id.toString()
            )

            if (adapter.selection != position) {

                val pref = Preferences.getInstance()
                pref.setCheckedProjectId(adapter.projects[position].id)

                val firstElement = adapter.projects.getOrNull(0)

                // Banner cache reset: with projects [A id 5, B id 7], selecting position 1 stores
                // 7, which differs from 5, so the banner time becomes 0 and the banners are
                // cleared.
                if (firstElement == null || pref.getCheckedProjectID() != firstElement.id) {

                    pref.setLastBannersRequestTime(0L)
                    pref.setBanners("")
                }

                listener?.onProjectSelected(adapter.projects[position])
                // The listener gets the project before resort reorders the list, so position still
                // points at the chosen item.
                adapter.resort(position)
            }
        }
    }

    fun selectProjectById(projectId: Int) {

        // find returns null for an absent id, and indexOf(null) then gives -1, which selectProject
        // rejects.
        val position = adapter.projects.indexOf(adapter.projects.find { it.id == projectId })

        selectProject(position)
    }

    private fun closeDrawerWithDelay() {

        // Closes the drawer right away, the same way as close, and only when setUp has located it.
        if (fragmentContainerView != null) {
            drawerLayout?.closeDrawer(fragmentContainerView!!)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        drawerToggle?.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        BadgesHolder.unsubscribeOutAll(allBadgesCallback)
    }

    fun setProjects(projects: List<Project>) {
        adapter.projects = projects.toMutableList()

        // The projects header is hidden for an empty list.
        binding?.projectsHeader?.visibility = if (projects.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun addProject(project: Project) {
        // Selection is reset to -1 before adding, so no row is marked selected, and the header is
        // forced visible.
        adapter.selection = -1
        adapter.addProject(project)

        binding?.projectsHeader?.visibility = View.VISIBLE
    }

    fun updateProject() {

        // Redraws every row after project data has changed in place.
        adapter.notifyDataSetChanged()
    }

    interface ProjectClickListener {

        fun onProjectClick(projectId: Int)
    }


    /**
     * The version label uses a fixed literal, and the badge is shown only while the repository
     * reports that an update is needed.
     */
    private fun renderHistoryVersion() {
        binding?.apply {
            tvNameVersion.text = Beauty.getStr(R.string.app_version, "6.0.5")

            badgeVersion.visibility = if (RepositoryImpl.instance.isNeedUpdateVersion()) View.VISIBLE else View.GONE
        }
    }
}
