package ru.garnetix.beauty.business.activity.main

import kotlinx.coroutines.CoroutineScope
import ru.garnetix.beauty.business.activity.main.mvi.MainIntent

internal class MainViewModelProcessIntents1(
        private val intent: MainIntent,
        private val viewModel: MainViewModel) {

    /**
     * Routes one intent to the MainViewModel handler of the same kind, passing along only the
     * fields that handler needs.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        when (intent) {
            is MainIntent.StartApp -> viewModel.processStartApp(intent.isPush)
            is MainIntent.GetProjectsFromDB -> viewModel.processIntentFromDB()
            is MainIntent.LoadProjects -> viewModel.processLoadProjects()
            // LoadBanners, DeviceSend and LoadBadges are matched by equality rather than by type.
            // Only an intent equal to that value reaches these branches, and none of them passes
            // any data to its handler.
            MainIntent.LoadBanners -> viewModel.processLoadBanners()
            MainIntent.DeviceSend -> viewModel.processSendToken()
            is MainIntent.LoadHistory -> viewModel.processLoadHistory()
            is MainIntent.CheckNotifications -> viewModel.processCheckNotifications(
                intent.forcedSending,
                intent.start,
                intent.end
            )
            is MainIntent.LoadWorkers -> viewModel.processWorkers(intent.project, intent.pushArgs)
            MainIntent.LoadBadges -> viewModel.processLoadBadges()
            is MainIntent.UpdateProfile -> viewModel.processUpdateProfile(intent.profile)
            is MainIntent.NewProject -> viewModel.processCreateProject()
            is MainIntent.AddCreatedProject -> viewModel.processCreatedProject(
                intent.project,
                intent.wasPromo
            )
            is MainIntent.RemoveProject -> viewModel.processRemoveProject(intent.projectId)
            is MainIntent.SelectProjectByPosition -> viewModel.processSelectProjectPosition(
                intent.position,
                intent.forcedSelection
            )
            is MainIntent.SelectProjectById -> viewModel.processSelectProjectId(
                intent.project,
                intent.forcedSelection,
                intent.pushArgs
            )
            is MainIntent.PostSilentPush -> viewModel.processSilentPush(intent.json, intent.message)
            is MainIntent.ApplyPushArgsFromSnack -> viewModel.processSnackPushAction(
                intent.project,
                intent.push
            )
            is MainIntent.OpenAppointment -> viewModel.openAppointment(intent.args)
            is MainIntent.OpenReviews -> viewModel.openReviews()
            is MainIntent.OpenChat -> viewModel.openChat(intent.args)
            is MainIntent.LoadStatic -> viewModel.processLoadStatic()
            is MainIntent.OpenLink -> viewModel.processOpenLink(intent.link)
        }
    }

}
