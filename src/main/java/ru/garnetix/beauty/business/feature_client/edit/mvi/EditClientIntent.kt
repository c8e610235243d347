/*
 * Defines every action the client-editing screen can send: field edits, phone and country-code
 * choices, avatar and gallery changes, links, and the final save or delete. Because the class is
 * sealed, a `when` over it can cover every case without an `else` branch. Most variants carry only
 * the new value. Save and DeletedClient carry callbacks instead.
 */
package ru.garnetix.beauty.business.feature_client.edit.mvi

import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.LinkUi
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.entity.PhoneUi
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Source

sealed class EditClientIntent {
    data class InitParam(val client: Client, val value: String?) : EditClientIntent()

    data class ChangeSurname(val surname: String) : EditClientIntent()

    data class ChangeName(val name: String) : EditClientIntent()

    data class OnCountryCodeClick(val countryCode: MobileCode) : EditClientIntent()

    data class ChangePhone(val phone: String) : EditClientIntent()
    data class SetName(val name: String) : EditClientIntent()
    data class SetPhoneUi(val phone: PhoneUi) : EditClientIntent()


    data object DeleteAvatar : EditClientIntent()

    data class ChangeAvatar(val photoId: String, val photoUrl: String) : EditClientIntent()

    data class AddPhotoGallery(val images: List<ServerFile>) : EditClientIntent()

    data class ChangeEmail(val email: String) : EditClientIntent()
    data class ChangeSex(val sex: String) : EditClientIntent()
    data class ChangeBirthday(val date: String?) : EditClientIntent()

    data object ClearBirthDay : EditClientIntent()

    data class ChangeNotes(val notes: String) : EditClientIntent()

    /**
     * The percent arrives as raw text, so parsing and range checks happen wherever the intent is
     * handled.
     */
    data class ChangePercent(val text: String) : EditClientIntent()
    data class ChangeSourceAttraction(val source: Source?) : EditClientIntent()
    data class ChangeNotification(val client: Client) : EditClientIntent()

    data class DeletedPhotoGallery(val id: Long) : EditClientIntent()

    /**
     * Both callbacks take the resulting Client. Data-class equality compares lambdas by reference,
     * so two Save intents built with fresh lambdas are never equal.
     */
    data class Save(val addAction: (Client) -> Unit, val editAction: (Client) -> Unit) : EditClientIntent()
    data class DeletedClient(val onSuccess: (Int) -> Unit) : EditClientIntent()
    /**
     * The links list is nullable, so empty and absent are distinct values.
     */
    data class UpdateLinks(val links: ArrayList<LinkUi>?) : EditClientIntent()
}
