/*
 * Shows the side drawer's content (user avatar, project list and menu buttons) and connects it to
 * the host activity's DrawerLayout and toolbar toggle. The host must call setUp after its layout
 * exists: until then open, close and isDrawerOpen do nothing or return null. Badge changes come
 * from BadgesHolder from onCreate until onDestroy and refresh the adapter, the toggle badge and
 * the version row. Project taps and the add button go to the DrawerImpl set through setListener,
 * while the menu buttons replace the activity's fragment and then close the drawer.
 */
package ru.garnetix.beauty.business.feature_drawer

import ru.garnetix.beauty.business.common.base.BadgeDrawerToggle
import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.applyNavigationBarInset
import ru.garnetix.beauty.business.common.utils.applyStatusBarInset
import ru.garnetix.beauty.business.feature_drawer.databinding.FragmentNavigationDrawerBinding
import ru.garnetix.beauty.business.feature_drawer.dialog.GarnetixDialog
import ru.garnetix.beauty.business.feature_drawer.partner.PartnerProgramContainer
import ru.garnetix.beauty.business.feature_drawer.profile.UserFragment
import ru.garnetix.beauty.business.feature_drawer.versions.container.HistoryVersionContainer

class NavigationDrawerFragment : BaseAppFragment() {

	/**
	 * Receives project selection and new-project requests; while it is null, a project tap only
	 * closes the drawer.
	 */
	private var listener: DrawerImpl? = null
	/**
	 * This view and drawerLayout are looked up on the activity in setUp and stay null before that
	 * call.
	 */
	private var fragmentContainerView: View? = null
	private var drawerLayout: DrawerLayout? = null
	private var drawerToggle: BadgeDrawerToggle? = null
	private var binding: FragmentNavigationDrawerBinding? = null

	/**
	 * The only state written to the saved Bundle; enable and disable also change the lock mode and
	 * toggle icon next to it.
	 */
	private var drawerEnabled: Boolean = true
	/**
	 * Created with the fragment, not the view, so its list and badges outlive view recreation.
	 */
	private var adapter: ProjectsAdapter = ProjectsAdapter(createProjectClick())

	var isEnabled: Boolean
		get() = drawerEnabled
		set(enabled) {
			drawerEnabled = enabled
		}

	private val blankViewModel: BlankViewModel by lazy {
		ViewModelProvider(this).get(BlankViewModel::class.java)
	}

	override val viewModel: BlankViewModel
		get() = blankViewModel

	/**
	 * Can fire while the view is destroyed, so every binding access below is null-safe.
	 */
	private val allBadgesCallback: BadgesHolder.AllBadgesCallback = object : BadgesHolder.AllBadgesCallback {
		override fun onBadgesUpdated(badgesData: Map<Int, Badges>) {
			adapter.setBadgesData(badgesData)
			setupToggleBadge()
			renderHistoryVersion()
		}
	}

	/**
	 * Null means setUp has not found the views yet, which callers can tell apart from a closed
	 * drawer.
	 */
	private val drawerOpenState: Boolean?
		get() = if (fragmentContainerView != null && drawerLayout != null) {
			drawerLayout!!.isDrawerOpen(fragmentContainerView!!)
		} else {
			null
		}

	/**
	 * The badge text shows the total from getAll, but the badge itself appears only when the
	 * burger count is nonzero.
	 */
	private fun setupToggleBadge() {
		if (drawerToggle != null) {
			drawerToggle!!.setBadgeText(BadgesHolder.getAll())
		}
		if (drawerToggle != null) {
			drawerToggle!!.setBadgeEnabled(BadgesHolder.getBurgerCount() != 0)
		}
	}

	private fun createProjectClick(): ProjectClickListener {
		return object : ProjectClickListener {
			override fun onProjectClick(project: Project) {
				closeDrawerWithDelay()
				listener?.onProjectSelected(project)
			}
		}
	}

	/**
	 * Launches the installed package through its launch intent and does nothing if no intent
	 * exists; otherwise it shows the dialog in the child fragment manager.
	 */
	private fun startGarnetix() {
		if (App.isAppInstalled("ru.garnetix")) {
			val context = context as BaseActivity?
			val intent = context?.packageManager?.getLaunchIntentForPackage("ru.garnetix")
			if (intent != null) {
				startActivity(intent)
			}
		} else {
			val garnetixDialog = GarnetixDialog()
			garnetixDialog.show(childFragmentManager, "GarnetixDialog")
		}
	}

	private fun startSettings() {
		(context as BaseActivity?)?.replaceFragment(UserFragment.newInstance())
		close()
	}

	private fun openHistoryVersions() {
		(context as BaseActivity?)?.replaceFragment(HistoryVersionContainer.newInstance())
		close()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Subscribing here, not in onViewCreated, lets badge updates reach the adapter even while
		// no view exists.
		BadgesHolder.subscribeToAll(allBadgesCallback)
	}

	interface ProjectClickListener {
		fun onProjectClick(project: Project)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		binding = FragmentNavigationDrawerBinding.inflate(inflater, container, false)
		return binding?.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Restores the flag and reloads projects before the click handlers below are attached.
		savedInstanceState?.apply { restore(this) }

		binding?.topMenu?.applyStatusBarInset()
		binding?.btnHistoryVersions?.applyNavigationBarInset()

		// TOP
		binding?.btnGarnetixOnline?.setOnClickListener { startGarnetix() }
		binding?.userIcon?.setOnClickListener { startSettings() }
		binding?.btnPartnerProgram?.setOnClickListener {
			val context = context as BaseActivity?
			context?.replaceFragment(PartnerProgramContainer.newInstance())
			close()
		}
		binding?.btnHistoryVersions?.setOnClickListener { openHistoryVersions() }

		// ADD
		binding?.addProjectButton?.setOnClickListener {
			// With no projects, the add button only closes the drawer; with any project, it asks
			// the listener for a new one.
			if (adapter.projects.isEmpty()) {
				closeDrawerWithDelay()
			} else {
				listener?.onNewProject()
			}
		}

		// Init Profile
		val user = Preferences.getInstance().user
		// A null user or icon link makes Glide fall back to the error drawable, still
		// circle-cropped.
		binding?.userIcon?.let { imageView ->
			val context = context as BaseActivity?
			if (context != null) {
				Glide.with(context)
					.load(user?.icon?.link)
					.apply(RequestOptions.circleCropTransform())
					.error(R.drawable.ic_user_ava)
					.into(imageView)
			}
		}

		// Init List Projects
		binding?.projectList?.adapter = adapter
	}

	private fun restore(savedState: Bundle) {
		// Bundle.getByte returns 0 for a missing key, so a bundle without this entry restores the
		// drawer as disabled.
		drawerEnabled = savedState.getByte("enabled").toInt() != 0
		val repository = Repository.instance
		adapter.projects = ArrayList(repository.getAll())
	}

	override fun onSaveInstanceState(outState: Bundle) {
		// Stored as 1 or 0, the same encoding restore reads back.
		outState.putByte("enabled", if (drawerEnabled) 1.toByte() else 0.toByte())
	}

	fun setListener(listener: DrawerImpl?) {
		this.listener = listener
	}

	fun open() {
		if (fragmentContainerView != null && drawerLayout != null) {
			drawerLayout!!.openDrawer(fragmentContainerView!!)
		}
	}

	fun close() {
		if (fragmentContainerView != null && drawerLayout != null) {
			drawerLayout!!.closeDrawer(fragmentContainerView!!)
		}
	}

	/**
	 * Locks the drawer shut and swaps the hamburger for a back arrow; enable unlocks it and shows
	 * the drawer indicator again.
	 */
	fun disable() {
		drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
		drawerToggle?.isDrawerIndicatorEnabled = false
		drawerToggle?.setHomeAsUpIndicator(R.drawable.ic_arrow_navigation)
		isEnabled = false
	}

	fun enable() {
		drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
		drawerToggle?.isDrawerIndicatorEnabled = true
		isEnabled = true
	}

	val isDrawerOpen: Boolean?
		get() = drawerOpenState

	/**
	 * Must run after the activity has inflated navigation_drawer and root_view, or every drawer
	 * call stays a no-op.
	 */
	fun setUp() {
		fragmentContainerView = activity?.findViewById(R.id.navigation_drawer)
		drawerLayout = activity?.findViewById(R.id.root_view)

		drawerLayout?.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START)

		setupDrawerToggle()
		// Posting defers syncState until the layout pass, when the drawer's real open state is
		// known.
		drawerLayout?.post { drawerToggle?.syncState() }
		// Without a toggle (context not a BaseActivity), the drawer gets no listener and no badge.
		if (drawerToggle != null) {
			drawerLayout?.addDrawerListener(drawerToggle!!)
		}
	}

	private fun setupDrawerToggle() {
		val context = context as BaseActivity?
		drawerToggle = if (context != null) {
			// The toolbar from BaseActivity hosts the toggle icon; both description resources are
			// 0.
			object : BadgeDrawerToggle(context as Activity?, drawerLayout, context.toolbar, 0, 0) {
				override fun onDrawerOpened(drawerView: View) {
					super.onDrawerOpened(drawerView)
					// The keyboard is hidden each time the drawer finishes opening.
					App.hideKeyboard(activity)
				}

				// A fixed offset keeps the toggle icon from animating while the drawer slides.
				override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
					super.onDrawerSlide(drawerView, 0f)
				}
			}
		} else {
			null
		}

		// Applies the current badges right away, because the callback only fires on later updates.
		setupToggleBadge()
	}

	private fun closeDrawerWithDelay() {
		if (fragmentContainerView != null && drawerLayout != null) {
			drawerLayout!!.closeDrawer(fragmentContainerView!!)
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// Lets the toggle update its indicator after rotation or other configuration changes.
		drawerToggle?.onConfigurationChanged(newConfig)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Cleared so that callbacks arriving after this skip view updates.
		binding = null
	}

	override fun onDestroy() {
		super.onDestroy()
		// Unsubscribing keeps BadgesHolder from holding this fragment after it is destroyed.
		BadgesHolder.unsubscribeOutAll(allBadgesCallback)
	}

	fun setProjects(projects: MutableList<Project>) {
		adapter.projects = projects

		// The header is hidden whenever the list is empty.
		binding?.projectsHeader?.isVisible = projects.isNotEmpty()
	}

	private fun renderHistoryVersion() {
		binding?.tvNameVersion?.text = App.getStr(R.string.app_version, "6.8.0")
		// The version badge shows only while the repository reports that an update is needed.
		binding?.badgeVersion?.isVisible = Repository.instance.isNeedUpdateVersion
	}

}
