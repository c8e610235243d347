/*
 * Builds one add-contacts request from local contacts and sends it through the repository,
 * returning the repository's result unchanged. Each contact gives at most one item, built from its
 * first phone number.
 */
package ru.garnetix.beauty.business.common._domain._contacts

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsArrayResponse
import ru.garnetix.beauty.business.common.entity.client.Contact
import ru.garnetix.beauty.business.core_network.contacts.AddContactItemNM
import ru.garnetix.beauty.business.core_network.contacts.AddContactsRequest

class AddContactsUseCase(private val repository: Repository) {
    /**
     * Only the first phone is sent. For example, an unnamed contact with phones [a, b] becomes one
     * item named a with phone a. An empty or entirely phoneless list still sends a request with no
     * items.
     */
    suspend operator fun invoke(contacts: List<Contact>): Result<ClientsArrayResponse> = run {
        // Contacts without a phone are skipped; the phone stands in for a missing name
        val contactItems = contacts.mapNotNull { contact ->
            contact.phones?.firstOrNull()?.let { phone ->
                AddContactItemNM(
                    name = contact.fullName ?: phone,
                    phone = phone,
                    email = contact.email,
                    birthday = contact.birthday
                )
            }
        }
        repository.apiAddContacts(
            AddContactsRequest(
                contactItems
            )
        )
    }
}
