/*
 * Shows a feedback form whose header, hint and length limit follow the view model's selectedItem:
 * the value "yes" gives a 200-character limit with improvement prompts, and any other value gives
 * 400 with difficulty prompts. Typed text lives only in local remembered state. A counter under
 * the field shows the characters left. The send card passes the text to the send callback only
 * when it is non-empty.
 */
package ru.garnetix.beauty.business.common.view.question.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.view.question.QuestionViewModel

@Composable
fun Question(
    viewModel: QuestionViewModel,
    send: (String) -> Unit,
) {
    // Collected as Compose state, so each change of the selected item recomposes the form and
    // switches the header, hint, limit and counter together.
    val selectedItem by viewModel.selectedItem.collectAsState()
    // Held with remember, not rememberSaveable, so the typed text is lost when this composable
    // leaves composition or the activity is recreated.
    var text by remember { mutableStateOf("") }
    // Only the exact string "yes" selects 200; null or any other value falls to 400.
    val maxLength = if (selectedItem == "yes") 200 else 400

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val header = if (selectedItem == "yes") {
            stringResource(R.string.question_improvement)
        } else {
            stringResource(R.string.question_difficulty)
        }

        Text(
            text = header,
            fontFamily = googleSansFamily,
            textAlign = TextAlign.Center,
            style = textMedium20(),
        )
        Box(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_12dp))
                .fillMaxWidth()
                .fillMaxHeight(0.4f)
                .background(
                    color = colorResource(id = R.color.white_or_gray_06),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp))
                )
        ) {
            BasicTextField(
                value = text,
                onValueChange = remember(maxLength) {
                    { value ->
                        // Проверяем длину текста
                        if (value.length <= maxLength) {
                            // An edit that would pass the limit is dropped whole, not cut. Pasting
                            // 250 characters into an empty field with a 200 limit leaves the field
                            // unchanged.
                            text = value
                        }
                    }
                },
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_12dp),
                        top = dimensionResource(id = R.dimen.margin_12dp),
                        end = dimensionResource(id = R.dimen.margin_12dp),
                        bottom = dimensionResource(id = R.dimen.margin_46dp)
                    )
                    .fillMaxSize(),
                textStyle = textNormal16(),
                decorationBox = { innerTextField ->
                    if (text.isEmpty()) {
                        // Picked by the same "yes" test as the header, so the hint always matches
                        // the current prompt.
                        val hint = if (selectedItem == "yes") {
                            stringResource(R.string.question_feedback_request)
                        } else {
                            stringResource(R.string.question_online_issues)
                        }
                        // Показать текст-подсказку, если текст еще не был введен
                        Text(
                            text = hint,
                            style = textNormal16().copy(
                                color = colorResource(id = R.color.gray_2)
                            )
                        )
                    }
                    // Показать текстовое поле
                    innerTextField()
                }
            )

            // Passes maxLength minus the current length as the format argument. For example, with
            // a 400 limit and 15 characters typed, it shows 385.
            Text(
                text = stringResource(
                    id = R.string.remain_symbols,
                    maxLength - text.length
                ),
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.margin_12dp))
                    .align(Alignment.BottomStart),
                style = textNormal12().copy(
                    color = colorResource(id = R.color.gray_2)
                )
            )
        }
        Card(
            onClick = remember(send) {
                {
                    // An empty field makes the click do nothing. Whitespace-only text is still
                    // non-empty and is sent.
                    if (text.isNotEmpty()) {
                        send(text)
                    }
                }
            },
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_12dp))
                .fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = if (text.isEmpty()) colorResource(id = R.color.gray_6) else colorResource(id = R.color.blue),
            ),
        ) {
            val contentColor = if (text.isEmpty()) {
                colorResource(id = R.color.gray_2)
            } else {
                colorResource(id = R.color.white)
            }
            Text(
                text = stringResource(id = R.string.send),
                modifier = Modifier
                    .padding(vertical = dimensionResource(id = R.dimen.margin_12dp))
                    .fillMaxWidth(),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Center,
                style = textMedium16().copy(
                    color = contentColor
                ),
            )
        }
    }
}

@Preview
@Composable
fun QuestionPreview() {
}
