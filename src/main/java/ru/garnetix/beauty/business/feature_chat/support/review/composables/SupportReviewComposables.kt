/*
 * Draws the support rating screen as one composable that keeps no state of its own except the
 * comment text. Everything shown comes from SupportReviewState, and every tap is only passed out
 * through nullable callbacks, so the caller must feed updated state back for the screen to change.
 * The comment text is held locally so typing shows at once, while onTextChange reports each
 * accepted edit. The layout is a full-height column: the upper part scrolls and holds the title,
 * stars, low-rating hint, options, comment card, character counter and user avatars, while the
 * send button stays below it. Two shared text lambdas supply the comment placeholder and the
 * button label.
 */
package ru.garnetix.beauty.business.feature_chat.support.review.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.compose.RatingBarCard
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.entity.Feedback
import ru.garnetix.beauty.business.feature_chat.R
import ru.garnetix.beauty.business.feature_chat.support.review.mvi.SupportReviewState

/**
 * Stored as a lambda value so it can be handed straight to the comment TextField as its
 * placeholder slot, showing the comment string in gray while the field is empty.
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
 * The RowScope receiver matches the content slot of the Material3 Button, so this lambda is passed
 * as is to the send button at the bottom of the screen.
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

/**
 * The opt-in is needed for imeNestedScroll. Each callback defaults to null and is called with
 * ?.invoke, so a missing handler turns that tap into a no-op, which is how the preview renders
 * without handlers. Option and user taps pass the tapped list element back unchanged.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SupportReview(
    state: SupportReviewState,
    onRatingChange: ((Int) -> Unit)? = null,
    onOptionClick: ((Feedback.Option) -> Unit)? = null,
    onTextChange: ((String) -> Unit)? = null,
    onSendClick: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null,
    onUserClick: ((Feedback.User) -> Unit)? = null,
) {
    // This is the local copy of the comment text, seeded from state.userText. The TextField reads
    // and writes this value, but the remaining-characters counter reads state.userText, so the
    // counter only moves once the caller stores the text reported through onTextChange.
    var userText by rememberSaveableWithVolatileInitialValue(state.userText)

    // Remembered so the scroll position of the upper column survives recompositions caused by
    // state changes.
    val scrollState = rememberScrollState()
    // Fills the height and pads for the status bar, navigation bar and keyboard, so an open
    // keyboard shrinks the content instead of covering it. SpaceBetween together with the weighted
    // inner column keeps the send button at the bottom.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .windowInsetsPadding(WindowInsets.statusBars)
            .navigationBarsPadding()
            .imePadding()
            .imeNestedScroll(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this column all the height left after the button, and only this part
        // scrolls, so a long option list or user list never pushes the button out of view.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Заголовок и кнопка закрытия
            Box(modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp))) {
                // The title spans the full width and is centered, so the close icon overlaid at
                // TopEnd does not pull it off center.
                Text(
                    text = stringResource(R.string.rate_support),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    color = colorResource(R.color.color_text),
                    fontFamily = googleSansFamily,
                    fontWeight = FontWeight.Bold,
                    fontSize = textSizeResource(R.dimen.text_size_18sp),
                    textAlign = TextAlign.Center
                )
                // Drawn over the right end of the title; tapping it only calls onCloseClick, and
                // closing is left to the caller.
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(30.dp)
                        .padding(8.dp)
                        .clickable { onCloseClick?.invoke() },
                    tint = colorResource(R.color.gray_2)
                )
            }

            // Звезды оценки
            RatingBarCard(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                rating = state.rating,
                ratingText = stringResource(id = state.getRatingText()),
                onRangeChange = onRatingChange,
                tintFilled = state.getRatingTint(state.rating)
            )

            // Сообщение при низкой оценке
            if (state.rating < 5) {
                // Shown for any rating below 5, such as the preview's rating of 1. At 5 the hint
                // disappears, but the option list below is still drawn because it sits outside
                // this condition.
                Text(
                    text = stringResource(R.string.bad_message).uppercase(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(R.dimen.margin_24dp),
                            top = dimensionResource(R.dimen.margin_16dp),
                            bottom = dimensionResource(R.dimen.margin_4dp)
                        ),
                    color = colorResource(R.color.gray_2),
                    fontFamily = googleSansFamily,
                    fontSize = textSizeResource(R.dimen.text_size_12sp)
                )
            }

            // Список опций
            state.options.forEachIndexed { index, _ ->
                AnimatedVisibility(
                    visible = true,
                    exit = fadeOut(
                        animationSpec = tween(durationMillis = 200, delayMillis = 200, easing = FastOutLinearInEasing),
                        targetAlpha = 0f
                    )
                ) {
                    Column {
                    // A divider goes above every option except the first, so n options get n-1
                    // separators between the rows.
                    if (state.options.isNotEmpty() && index != 0) {
                        Separator(
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                        )
                    }
                    // Picks the corners so the rows read as one card. With three options, index 0
                    // gets rounded top corners, index 1 a plain rectangle and index 2 rounded
                    // bottom corners. The index 0 branch is tested first, so a single option,
                    // where 0 is also size-1, gets all four corners rounded rather than only the
                    // bottom ones.
                    val shape = when (index) {
                        0 -> {
                            if (state.options.size == 1)
                                RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                            else
                                RoundedCornerShape(topStart = dimensionResource(R.dimen.card_corner_radius_12dp),
                                    topEnd = dimensionResource(R.dimen.card_corner_radius_12dp))
                        }

                        state.options.size - 1 -> {
                            RoundedCornerShape(bottomStart = dimensionResource(R.dimen.card_corner_radius_12dp),
                                bottomEnd = dimensionResource(R.dimen.card_corner_radius_12dp)
                               )
                        }

                        else -> {
                            if (state.options.size == 1)
                                RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                            else RectangleShape
                        }
                    }

                    // Padding comes before clip and background, so the fill and the bounded ripple
                    // are clipped to the shape inside the 16dp side margins. The whole row is the
                    // tap target and reports the option at this index to onOptionClick. The
                    // checkbox has onCheckedChange = null, so it only mirrors
                    // options[index].checked and does not take taps of its own.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                            .clip(shape)
                            .background(colorResource(R.color.white_or_gray_06))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(
                                    bounded = true,
                                    color = colorResource(R.color.gray_2)
                                ),
                                onClick = { onOptionClick?.invoke(state.options[index]) }
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Чекбокс
                        Checkbox(
                            checked = state.options[index].checked,
                            onCheckedChange = null,
                            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_12dp)),
                            colors = CheckboxDefaults.colors(
                                checkedColor = colorResource(R.color.blue),
                                uncheckedColor = colorResource(R.color.gray_5),
                            )
                        )

                        // A null label shows as empty text. weight(1f) gives the label the rest of
                        // the row after the checkbox, so long labels wrap inside the card.
                        Text(
                            text = state.options[index].label ?: "",
                            modifier = Modifier
                                .weight(1f)
                                .padding(
                                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                                    vertical = dimensionResource(id = R.dimen.margin_12dp),
                                ),
                            fontFamily = googleSansFamily,
                            fontSize = textSizeResource(R.dimen.text_size_16sp),
                            color = colorResource(R.color.color_text)
                        )
                    }
                    }
                }
            }

            // Карточка с текстовым полем
            Card(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.margin_16dp))
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                ),
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(R.color.white_or_gray_06),
                    contentColor = colorResource(R.color.white_or_gray_06)
                )
            ) {
                // Bound to the local userText rather than state.userText, so each keystroke shows
                // without waiting for the caller. The field shows between 3 and 5 lines and
                // scrolls its text beyond that.
                TextField(
                    value = userText,
                    onValueChange = { text ->
                        // Текст длиннее 400 символов не принимается
                        if (text.length <= 400) {
                            // An edit is accepted only if the whole new value is 400 characters or
                            // fewer, and a longer value is dropped, not cut. For example, 390
                            // characters plus a pasted 20 gives 410, so the field keeps the
                            // original 390 and onTextChange is not called.
                            userText = text
                            // Called after the local update, so the caller receives the same text
                            // that is now on screen.
                            onTextChange?.invoke(userText)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = SupportReviewRatingOptionsTitle,
                    textStyle = TextStyle(
                        fontFamily = googleSansFamily,
                        fontSize = textSizeResource(R.dimen.text_size_16sp),
                    ),
                    maxLines = 5,
                    minLines = 3,
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = colorResource(R.color.color_text),
                        focusedContainerColor = colorResource(R.color.white_or_gray_06),
                        unfocusedContainerColor = colorResource(R.color.white_or_gray_06),
                        cursorColor = colorResource(R.color.blue),
                        focusedIndicatorColor = colorResource(R.color.white_or_gray_06),
                        unfocusedIndicatorColor = colorResource(R.color.white_or_gray_06),
                        unfocusedLabelColor = colorResource(R.color.color_text),
                    )
                )
            }

            // Счетчик оставшихся символов
            Text(
                text = stringResource(
                    R.string.remain_symbols,
                    400 - state.userText.length
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(R.dimen.margin_16dp)),
                color = colorResource(R.color.gray_2),
                fontFamily = googleSansFamily,
                fontSize = textSizeResource(R.dimen.text_size_12sp),
            )

            // Горизонтальный список пользователей
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = dimensionResource(R.dimen.margin_16dp)),
            ) {
                // Makes one avatar cell per user, looked up by index, and the row scrolls sideways
                // when the cells are wider than the screen. The name under each avatar is held to
                // the same 64dp width, kept to one line and ended with an ellipsis.
                items(
                    count = state.users.size,
                ) { index ->
                    Column(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen.margin_16dp)
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // This is the same element as state.users[index], which the click handler
                        // and the star tint read directly.
                        val userState = state.users[index]
                        // Аватар пользователя со звездой
                        Box(
                            modifier = Modifier
                                .size(64.dp)
                                .background(
                                    color = colorResource(R.color.gray_4),
                                    shape = CircleShape
                                )
                                .clickable { onUserClick?.invoke(state.users[index]) },
                        ) {
                            // Coil loads userState.icon into the avatar, and the gray circle of
                            // the Box stays visible behind it until an image is drawn.
                            val context = LocalContext.current
                            val imageRequest =
                                ImageRequest
                                    .Builder(context)
                                    .data(userState.icon)
                                    .build()

                            // The 2dp padding comes before clip and border, so the 2dp ring stays
                            // inside the 64dp box. Crop fills the circle without stretching the
                            // picture.
                            AsyncImage(
                                model = imageRequest,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier
                                    .size(64.dp)
                                    .align(alignment = Alignment.Center)
                                    .padding(2.dp)
                                    .clip(CircleShape)
                                    .border(
                                        width = 2.dp,
                                        color = colorResource(R.color.gray_07_or_gray_06),
                                        shape = CircleShape
                                    ),
                                contentDescription = null,
                            )

                            // A 28dp badge with 8dp padding leaves a 12dp star on a gray circle at
                            // the bottom right of the avatar. It is tinted from that user's own
                            // rating through getRatingTint, whose result is used here as a color
                            // resource id.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_star_32),
                                contentDescription = "",
                                tint = colorResource(state.getRatingTint(state.users[index].rating)),
                                modifier = Modifier
                                    .background(
                                        color = colorResource(R.color.gray_4),
                                        shape = CircleShape
                                    )
                                    .size(28.dp)
                                    .align(alignment = Alignment.BottomEnd)
                                    .padding(8.dp)
                            )
                        }
                        // Имя пользователя
                        Text(
                            text = userState.name ?: "",
                            modifier = Modifier
                                .width(64.dp)
                                .padding(top = dimensionResource(R.dimen.margin_2dp)),
                            color = colorResource(R.color.black_or_white),
                            fontFamily = googleSansFamily,
                            fontSize = textSizeResource(R.dimen.text_size_14sp),
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
        // Кнопка отправки
        Button(
            onClick = { onSendClick?.invoke() },
            modifier = Modifier
                .padding(dimensionResource(R.dimen.margin_16dp))
                .fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.blue),
            ),
            shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
            content = SupportReviewSubmitButtonText
        )
    }
}

/**
 * Preview компонента
 */
@Preview
@Composable
fun SupportReviewPreview() {
    // Three sample options with only the first checked, so the preview shows both checkbox states
    // and the first, middle and last corner shapes.
    val options = listOf(
        Feedback.Option(
            id = 1,
            label = "Длинная переписка",
            checked = true
        ),
        Feedback.Option(
            id = 2,
            label = "Долго отвечали",
            checked = false
        ),
        Feedback.Option(
            id = 3,
            label = "Решили не полностью",
            checked = false
        )
    )
    // Sample users rated 4, 3 and 0, so the preview shows the star badge for several ratings.
    val users = listOf(
        Feedback.User(
            id = 1,
            name = "Анна К.",
            rating = 4
        ),
        Feedback.User(
            id = 1,
            name = "Сергей.",
            rating = 3
        ),
        Feedback.User(
            id = 1,
            name = "Марина.",
            rating = 0
        )
    )
    // A rating of 1 is below 5, so the low-rating hint appears. Empty text gives the counter its
    // full 400, and with no callbacks passed, taps in the preview do nothing.
    SupportReview(
        state = SupportReviewState(
            rating = 1,
            options = options,
            users = users,
            userText = ""
        )
    )
}
