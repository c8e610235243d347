/*
 * Defines the closed set of intents for the main MVI flow: requests without input are singleton
 * objects, and requests with input are data classes that compare by value. Because the hierarchy
 * is sealed, a `when` over MainIntent can be exhaustive without an else branch, so adding a
 * subtype makes every such `when` handle it.
 */
package ru.garnetix.beauty.business.activity.main.mvi

import android.os.Bundle
import ru.garnetix.beauty.business.common.base.push.message.Push
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.utils.json.JSON

sealed class MainIntent {
    object NewProject : MainIntent()
    /**
     * Unlike the plain objects beside it, this data object gets a generated toString that prints
     * its name instead of a hash-based identity.
     */
    data object OpenReviews : MainIntent()
    data class LoadProjects(val needSelectProject: Boolean = true) : MainIntent()
    object GetProjectsFromDB : MainIntent()
    object DeviceSend : MainIntent()
    object LoadHistory : MainIntent()
    object LoadStatic : MainIntent()
    object LoadBadges : MainIntent()
    object LoadBanners : MainIntent()
    data class PostSilentPush(val json: JSON, val message: String?) : MainIntent()
    data class SelectProjectByPosition(val position: Int, val forcedSelection: Boolean = false) : MainIntent()
    /**
     * Only the project is required: SelectProjectById(project) leaves forcedSelection and wasPromo
     * false and pushArgs null.
     */
    data class SelectProjectById(val project: Project, val forcedSelection: Boolean = false, val pushArgs: Bundle? = null, val wasPromo: Boolean = false) : MainIntent()
    data class RemoveProject(val projectId: Int) : MainIntent()
    data class CheckNotifications(val forcedSending: Boolean = false, val start: String? = null, val end: String? = null) : MainIntent()
    data class AddCreatedProject(val project: Project, val wasPromo: Boolean) : MainIntent()
    data class OpenLink(val link: String?) : MainIntent()
    data class OpenAppointment(val args: Bundle) : MainIntent()
    data class OpenChat(val args: Bundle) : MainIntent()
    data class ApplyPushArgsFromSnack(val project: Project, val push: Push) : MainIntent()
    data class LoadWorkers(val project: Project, val pushArgs: Bundle?) : MainIntent()
    data class StartApp(val isPush: Boolean = false) : MainIntent()
    data class UpdateProfile(val projectId: Int) : MainIntent()
}
