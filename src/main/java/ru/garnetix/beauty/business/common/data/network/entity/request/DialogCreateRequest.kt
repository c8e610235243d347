/*
 * Builds the string parameter maps used to create a chat dialog, either from a first message sent
 * to a concept or as a named group with listed members. Both factories read the token and the
 * selected project id from the shared Preferences instance, so those values must be set before a
 * request is built. The companion constants hold the concept values and the favorite key.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.preferences.Preferences

class DialogCreateRequest: HashMap<String, String?>() {
    companion object {
        const val SUPPORT = "support"
        const val PERSONAL = "personal"
        const val GARNETIX = "garnetix"
        const val FAVORITE = "favorite"
        const val GROUP = "group"

        @JvmStatic
        fun createFromMessage(
            concept: String, dialog: Dialog?, message: Message
            , user: ChatUser?
        ): DialogCreateRequest {
            return DialogCreateRequest().apply {
                put("token", Preferences.getInstance().token)
                put("project", "beauty")
                put("v", "3")
                put("concept", concept)

                // The favorite flag is added only when a dialog is given and marked favorite, so a
                // null dialog leaves the key out.
                if (dialog?.isFavorite == true)
                    put(FAVORITE, "1")

                put("company", Preferences.getInstance().checkedProjectID.toString())

                // Null or empty text leaves out the text key entirely rather than sending an empty
                // value.
                if(!message.text.isNullOrEmpty())
                    put("text", message.text ?: "")

                // Each attachment gets its own indexed key, so two files give files[0] and
                // files[1]; a null list adds nothing.
                message.files?.forEachIndexed { index, file: ServerFile? ->
                    put("files[$index]", file?.id.toString())
                }

                // The user key is added only when a user is given.
                user?.let {
                    put("user", user.id.toString())
                }
            }
        }
        /**
         * Always uses the group concept and sends a name, and unlike createFromMessage it puts no
         * v key.
         */
        @JvmStatic
        fun createManual(name: String, users: ArrayList<ChatUser>): DialogCreateRequest {
            return DialogCreateRequest().apply {
                put("project", "beauty")
                put("concept", GROUP)
                put("token", Preferences.getInstance().token)
                put("company", Preferences.getInstance().checkedProjectID.toString())
                put("name", name)
                users.forEachIndexed { index, _user -> put("users[\$$index]", _user.id.toString()) }
            }
        }
    }

}
