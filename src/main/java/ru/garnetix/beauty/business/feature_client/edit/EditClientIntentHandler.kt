/*
 * Routes one edit-client intent to the matching EditClientViewModel method, passing the intent's
 * fields as arguments. Each handler wraps a single intent, and each call to run dispatches it
 * again.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.feature_client.edit.mvi.EditClientIntent

internal class EditClientIntentHandler(
  private val intent: EditClientIntent,
  private val viewModel: EditClientViewModel,
) {

  /**
   * Because this when is the expression body and has no else branch, every EditClientIntent
   * subtype needs its own branch here for the code to compile.
   */
  suspend fun run() = when (intent) {

    is EditClientIntent.SetName -> viewModel.setName(intent.name)
    is EditClientIntent.ChangeName -> viewModel.changeName(intent.name)
    is EditClientIntent.ChangeSurname -> viewModel.changeSurname(intent.surname)
    is EditClientIntent.ChangeBirthday -> viewModel.changeBirthday(intent.date)
    is EditClientIntent.ChangeAvatar -> viewModel.changeAvatar(intent.photoId, intent.photoUrl)
    is EditClientIntent.ClearBirthDay -> viewModel.clearBirthDay()
    is EditClientIntent.ChangeNotification -> viewModel.changeNotification(intent.client)
    is EditClientIntent.OnCountryCodeClick -> viewModel.processOnCountryCodeClick(intent.countryCode)
    is EditClientIntent.ChangePhone -> viewModel.changePhone(intent.phone)
    is EditClientIntent.ChangeEmail -> viewModel.changeEmail(intent.email)
    is EditClientIntent.ChangeSourceAttraction -> viewModel.changeSource(intent.source)
    is EditClientIntent.ChangePercent -> viewModel.changePercent(intent.text)
    is EditClientIntent.ChangeNotes -> viewModel.changeNotes(intent.notes)
    is EditClientIntent.DeleteAvatar -> viewModel.deleteAvatar()
    is EditClientIntent.ChangeSex -> viewModel.changeSex(intent.sex)
    is EditClientIntent.InitParam -> viewModel.processInitParameters(intent.client, intent.value)
    is EditClientIntent.SetPhoneUi -> viewModel.setPhoneUi(intent.phone)
    is EditClientIntent.UpdateLinks -> viewModel.updateLinks(intent.links!!)
    is EditClientIntent.AddPhotoGallery -> viewModel.addPhotoGallery(intent.images)
    is EditClientIntent.DeletedPhotoGallery -> viewModel.deletedPhotoGallery(intent.id)
    is EditClientIntent.DeletedClient -> {
      // Wraps the intent's onSuccess callback in a plain (Int) -> Unit lambda that forwards
      // whatever Int it receives.
      val function: (Int) -> Unit = {
        intent.onSuccess(it)
      }
      // Only the wrapper reaches the view model, so onSuccess runs only when deleteClient invokes
      // it, with the Int that deleteClient supplies.
      viewModel.deleteClient(function)
    }
    is EditClientIntent.Save -> viewModel.saveClient(intent.addAction,intent.editAction)

  }

}
