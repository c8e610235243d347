/*
 * Callback contract for client actions: messages, calls, mail, chats, editing, entry creation and
 * popping the back stack.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

interface ClientClickListener {

    fun openSMSMessages()
    fun openCallDialog()
    fun clickChange()
    /**
     * This is the only action that takes an argument: the address to open.
     */
    fun openMail(email: String)
    fun openViberChat()
    fun openWhatsAppChat()
    fun openCallWhatsapp()
    fun openCallViber()
    fun openWhatsAppBusiness()
    fun openGarnetixChat()
    fun openTelegram()
    fun createEntryDialog()
    fun popBackStack()
}
