package ru.garnetix.beauty.business.feature_chat.support.review.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_chat.R

/**
 * Stored as a lambda to pass into a slot; fillMaxWidth stretches the label across the slot.
 */
internal val SupportReviewRatingOptionsTitle: @Composable () -> Unit = {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.comment),
        color = colorResource(R.color.gray_2),
        fontSize = textSizeResource(R.dimen.text_size_16sp),
        fontFamily = googleSansFamily
    )
}

/**
 * The RowScope receiver matches a Material3 Button content slot, so this can be passed directly as
 * the button's content.
 */
internal val SupportReviewSubmitButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.send),
        color = colorResource(id = R.color.white),
        fontSize = textSizeResource(R.dimen.text_size_14sp),
        fontWeight = FontWeight.Bold,
        fontFamily = googleSansFamily
    )
}
