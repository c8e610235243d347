/*
 * When a chat dialog has been created, puts a text built from the fragment's entry into the
 * arguments and switches the activity to a chat screen.
 */
package ru.garnetix.beauty.business.module.entry

import ru.garnetix.beauty.business.feature_appointment.EntryPreviewFragment
import android.os.Bundle
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.OpenClientChatService
import ru.garnetix.beauty.business.feature_chat.ChatWrapper

class EntryPreviewDialogCreateListener(
    private val fragment: EntryPreviewFragment,
) : OpenClientChatService.DialogCreateListener {
    override fun onDialogCreated(args: Bundle?) {
        // `entry` must be non-null here. When args is null, no message is added and the chat opens
        // with null arguments.
        args?.putString("message", BusinessUtils.generateText(fragment.entry!!))
        (fragment.context as BaseActivity?)?.replaceFragment(
            ChatWrapper.newInstance(args)
        )
    }
}
