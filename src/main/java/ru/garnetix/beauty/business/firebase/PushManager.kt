/*
 * Routes push payloads to data updates, snack bars and project screens of the hosting activity.
 * Each payload is a JSON object with the project id under `p` and the push type under `t`.
 * `postSilentPush` first updates shared state by type (project access, project list, online status
 * timer, badges). It can then show a snack whose button later runs `buttonAction`, and finally
 * passes a `PushFactory` push to the project's fragment. `performStartAction` handles a push that
 * opens the app: it stores the project as checked, selects it in the drawer and hands the fragment
 * its start arguments. Most branches compare the payload's project with the checked project id in
 * `Preferences`, and look up fragments by project id in `activity.fragments`.
 */
package ru.garnetix.beauty.business.firebase

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.push.PushFactory
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.service.BadgesService
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.feature_menu.settings.SettingsFragment
import ru.garnetix.beauty.business.module.NavigationFragment

/**
 * Calls on `activity` are null-safe, so with a null activity the navigation steps do nothing while
 * the `Preferences` and repository writes still run.
 */
class PushManager(val activity: BeautyActivity?) {

    /**
     * One factory is reused for every push. `createPush` may return null, and the callers treat
     * null as nothing to deliver.
     */
    private val pushFactory = PushFactory()

    fun postSilentPush(params: JSON, message: String?) {
        val projectId = params.getInt("p")
        // A payload without a type returns here, before any update, snack or delivery.
        val pushType = params.getString("t") ?: return

        // update data for tabs
        when (pushType) {
            // Project updated
            "up" -> updateProjectAccess(params)
            // Project deleted
            "dp" -> deleteProjectAccess(params)
            // Project list updated
            "ip" -> updateProjectsList()
            // Online entry touched
            "ob" -> updateOnlineEntry(params)
            else -> {
                // update badges
                if (pushType == "ir" || pushType == "msg" || pushType == "rvn") {
                    // Of the types not matched above, only `ir`, `msg` and `rvn` refresh badges.
                    // The work is enqueued with the activity as its context, so it is skipped when
                    // there is no activity.
                    activity?.let {
                        BadgesService.enqueueWork(it, Intent(it, BadgesService::class.java))
                    }
                }
            }
        }

        // show snack
        if (PushFactory.isNeedSnack(pushType) && !message.isNullOrEmpty() && activity != null) {
            // The button captures the same `params`, so a tap later routes through `buttonAction`
            // with this payload.
            activity.showSnack(message, Beauty.getStr(R.string.go_to_entry)) {
                buttonAction(params)
            }
        }

        // send to screens
        val fragment = activity?.fragments?.get(projectId!!) as BaseAppFragment?
        if (fragment != null && !fragment.isDetached) {
            // Only the checked project's fragment gets the push. A push for another project can
            // still refresh badges or show a snack, but it never reaches a screen.
            val checkedProjectId = Preferences.getInstance().checkedProjectID
            if (projectId == checkedProjectId) {
                val push = pushFactory.createPush(params)
                push?.send(fragment as Fragment?)
            }
        }
    }

    private fun updateOnlineEntry(params: JSON) {
        val projectId = params.getInt("p")
        val checkedProjectId = Preferences.getInstance().checkedProjectID
        if (projectId != null && projectId == checkedProjectId) {
            // Pushes for any project other than the checked one leave the repository's online
            // status timer untouched.
            RepositoryImpl.getInstance().onlineStatusTimer = -1
        }
    }

    private fun updateProjectsList() {
        activity?.updateListOfProjects()
    }

    private fun updateProjectAccess(params: JSON) {
        val projectId = params.getInt("p")
        val checkedProjectId = Preferences.getInstance().checkedProjectID
        // For example, `p=5` while project 3 is checked returns here without building a push.
        if (projectId == null || projectId != checkedProjectId) {
            return
        }

        val push = pushFactory.createPush(params)
        if (push == null) {
            return
        }

        val fragment =
            activity?.fragments?.get(projectId) as NavigationFragment?
        if (fragment != null && fragment.isDetached) {
            // A detached fragment stops the redirect. A missing fragment skips the block below as
            // well.
            return
        }

        if (fragment != null) {
            // The back stack is cleared even when the fragment is not visible. In that case no
            // start arguments are set.
            activity?.clearBackStack()
            if (fragment.isVisible) {
                // `startArgs` is assigned before the `onActivityResult` call. The call uses
                // `TO_JOURNAL`, the same request code as in `buttonAction` and
                // `goToJournalOrNewProject`.
                fragment.startArgs = push.args
                fragment.onActivityResult(TO_JOURNAL, 8181, push.params)
            }
        }
    }

    private fun deleteProjectAccess(params: JSON) {
        // Check whether the current project was deleted
        val projectId = params.getInt("p")
        val checkedProjectId = Preferences.getInstance().checkedProjectID
        // The flag is computed before deletion starts, so the callback decides on the checked id
        // as it was when the push arrived.
        var isCurrentProjectDeleted = false
        if (projectId != null && projectId == checkedProjectId) {
            isCurrentProjectDeleted = true
        }

        // deleteProject returns before the deletion finishes, so the next step runs once it has.
        deleteProject(projectId!!) {
            if (isCurrentProjectDeleted) {
                goToJournalOrNewProject(params)
            }
        }
    }

    private fun deleteProject(pushProjectId: Int, onDeleted: () -> Unit) {
        // The repository deletion runs on the IO dispatcher. Reading the remaining projects,
        // updating the activity and the callback then run on the Main dispatcher, in that order.
        // The callback therefore runs after the activity has the new list.
        CoroutineScope(Dispatchers.IO).launch {
            RepositoryImpl.getInstance().deleteProjectById(pushProjectId)
            withContext(Dispatchers.Main) {
                val projects = RepositoryImpl.getInstance().all
                activity?.onProjectsReceived(projects)
                onDeleted()
            }
        }
    }

    /**
     * This picks the first stored project, if any. An empty list opens the add-project flow.
     */
    private fun goToJournalOrNewProject(params: JSON) {
        val push = pushFactory.createPush(params)
        if (push != null) {
            // The deleted project is already gone from the repository, so the first project is
            // taken from the remaining list.
            val fragment =
                RepositoryImpl.getInstance().all.firstOrNull()?.let { activity?.fragments?.get(it.id) } as NavigationFragment?
            if (fragment != null && fragment.isDetached) {
                return
            }

            if (fragment != null) {
                activity?.clearBackStack()
                if (fragment.isVisible) {
                    fragment.startArgs = push.args
                    fragment.onActivityResult(TO_JOURNAL, 8181, push.params)
                }
            }
        }

        val projects = RepositoryImpl.getInstance().all
        when {
            projects.isEmpty() -> {
                activity?.onAddProject()
            }
            else -> {
                // The checked id is written before the drawer is notified, so the stored id
                // matches the project being selected.
                Preferences.getInstance().setCheckedProjectId(projects[0].id)
                (activity as DrawerImpl?)?.onProjectSelected(projects[0])
            }
        }
    }

    private fun buttonAction(params: JSON) {
        // This runs when the snack button is tapped. The action depends on the fragment's
        // visibility and on its current page.
        val pushType = params.getString("t") ?: return

        val projectId = params.getInt("p")
        val push = pushFactory.createPush(params)
        if (push == null) {
            return
        }

        val fragment =
            activity?.fragments?.get(projectId!!) as NavigationFragment?

        if (fragment != null) {
            activity?.clearBackStack()
            // The project is selected in the drawer before any page switch below.
            selectProjectById(projectId!!, false)

            if (fragment.isVisible) {
                // If the target page is already shown, content opens directly: a review on
                // `nav_control` opens in `SettingsFragment`, and an entry on `nav_book` opens
                // through the view model. Other pages route through `onActivityResult`.
                val currentPage = fragment.viewModel.currentPage

                if (PushFactory.isReview(pushType)) {
                    if (currentPage == R.id.nav_control) {
                        (activity?.findFragmentByClass(
                            SettingsFragment::class.java
                        ) as SettingsFragment?)?.openReview()
                    } else {
                        fragment.startArgs = push.args
                        fragment.onActivityResult(TO_REVIEWS, 8739, push.params)
                    }
                }

                if (PushFactory.isEntry(pushType)) {
                    if (currentPage == R.id.nav_book) {
                        fragment.viewModel.openEntry(push.args)
                    } else {
                        fragment.startArgs = push.args
                        fragment.onActivityResult(TO_JOURNAL, 8181, push.params)
                    }
                }
            } else {
                // When the fragment is not visible, only `startArgs` is stored and no navigation
                // call is made.
                if (PushFactory.isReview(pushType)) {
                    fragment.startArgs = push.args
                }

                if (PushFactory.isEntry(pushType)) {
                    fragment.startArgs = push.args
                }
            }
        }
    }

    fun performStartAction(params: JSON?) {
        if (params != null) {
            // A null `params` does nothing.
            val projectId = params.getInt("p")
            // The checked id is stored even when the project has no fragment.
            Preferences.getInstance().setCheckedProjectId(projectId!!)
            val fragment =
                activity?.fragments?.get(projectId) as NavigationFragment?
            if (fragment != null) {
                selectProjectById(projectId, true)
                selectPartition(fragment, params)
            }
        }
    }

    private fun selectPartition(projectFragment: NavigationFragment, params: JSON) {
        val pushType = params.getString("t")
        val push = pushFactory.createPush(params)
        if (push != null) {
            // Message, dialog, review and entry pushes all only set `startArgs` and return. Just
            // the manual type goes on to the activity.
            if (PushFactory.isMessage(pushType!!) || PushFactory.isDialog(pushType)) {
                projectFragment.startArgs = push.args
                return
            }
            if (PushFactory.isReview(pushType)) {
                projectFragment.startArgs = push.args
                return
            }
            if (PushFactory.isEntry(pushType)) {
                projectFragment.startArgs = push.args
                return
            }
            if (PushFactory.isManual(pushType)) {
                val intent = Intent()
                // The manual type builds a result Intent in which `start_time` and `end_time` both
                // come from the current time. It is passed to the activity with request code 1251
                // and `RESULT_OK`.
                intent.putExtra("start_time", DateUtil.createDate(System.currentTimeMillis()))
                intent.putExtra("end_time", DateUtil.createDate(System.currentTimeMillis()))
                activity?.onActivityResult(1251, Activity.RESULT_OK, intent)
            }
        }
    }

    private fun selectProjectById(projectId: Int, fromPush: Boolean) {
        // This does nothing when the activity or its drawer fragment is missing.
        if (activity != null) {
            val drawer = activity.drawerFragment
            if (drawer != null) {
                drawer.selectProjectById(projectId)
            }
        }
    }

    companion object {

        /**
         * Request codes passed as the first argument to project fragments' `onActivityResult`.
         * Only `TO_JOURNAL` and `TO_REVIEWS` appear in this class.
         */
        const val TO_JOURNAL = 8481
        const val TO_ONLINE_RECORD = 8722
        const val TO_CHAT = 9005
        const val TO_REVIEWS = 4050
    }
}
