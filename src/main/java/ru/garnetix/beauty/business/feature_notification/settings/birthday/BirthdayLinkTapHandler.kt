/*
 * Turns taps on laid-out text into a browser tab: each tap point is mapped to a character offset
 * through the shared layout holder, and a LINK annotation at that offset opens a page built from
 * the API base address and the saved app language.
 */
package ru.garnetix.beauty.business.feature_notification.settings.birthday

import android.app.Activity
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import kotlin.jvm.internal.Ref
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils

class BirthdayLinkTapHandler(
    private val layoutResult: Ref.ObjectRef<TextLayoutResult?>,
    private val annotatedString: AnnotatedString,
    private val fragment: BirthdayNotificationFragment
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // A tap that arrives before the holder's element has been set leaves it null and is
        // ignored.
        detectTapGestures { offset ->
            layoutResult.element?.let {
                // getOffsetForPosition returns the nearest character index, and the zero-length
                // range at that index matches the annotations covering that character.
                val position = it.getOffsetForPosition(offset)
                // A tap on text annotated as "LINK" opens the loyalty program page
                annotatedString
                    .getStringAnnotations("LINK", position, position)
                    .firstOrNull()
                    ?.let {
                        // A fragment with no context takes no action, and the context must be an
                        // Activity for the cast.
                        fragment.context?.let {
                            GoogleTabsUtils.openGoogleTabs(
                                it as Activity,
                                "${Api.main}${Preferences.getInstance().appLang}/link/loyaltyprogram"
                            )
                        }
                    }
            }
        }
    }
}
