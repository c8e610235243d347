/*
 * Renders a client's bonus balance as a centered two-line block: the number from
 * ClientState.bonus, then a fixed caption from string resources. Content extends ColumnScope, so
 * it must be called inside a Column's content lambda. The role id only decides the colour of the
 * number.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/**
 * Both the state and roleId are fixed for the instance's lifetime, so showing a new state or role
 * needs a new BonusRoleCardContent.
 */
class BonusRoleCardContent(
    private val state: ClientState,
    private val roleId: String
) {

    @Composable
    fun ColumnScope.Content() {
        // Padding comes first, so the width fill and the 8dp rounded clip act on the area inside
        // the margin, not on the margin itself.
        Column(
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.margin_8dp))
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The bonus passes through toInt() before becoming text, and maxLines 1 with an
            // ellipsis keeps a very long value on a single line.
            Text(
                text = state.bonus.toInt().toString(),
                color = colorResource(
                    id = if (roleId == "3" || roleId == "4") {
                        // This is an exact string match: only the ids "3" and "4" get color_text,
                        // and any other value, such as "2" or "03", takes the blue branch.
                        R.color.color_text
                    } else {
                        R.color.blue
                    }
                ),
                fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                fontWeight = FontWeight.Bold,
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                text = stringResource(R.string.text_bonuses),
                color = colorResource(id = R.color.gray_2),
                fontSize = textSizeResource(id = R.dimen.text_size_12sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
