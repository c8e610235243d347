/*
 * Holds reusable Compose content lambdas, each run in a ColumnScope to draw one centred Text in
 * the Google Sans family with a string resource, padding and a resource colour. Because they live
 * in a Kotlin object, each lambda is built once and every caller shares the same instance. The
 * log-out and delete-profile labels are red textNormal16 text, the privacy-policy text is blue
 * textNormal14, and lambda_4 and lambda_5 draw the same white save text. None of the lambdas take
 * parameters, so any change to text or colour goes through the resources.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_drawer.R

object ProfileSingletons {
    /**
     * fillMaxWidth combined with TextAlign.Center places the text in the middle of the column,
     * with 12dp of padding on every side. The red colour is applied through copy on the
     * textNormal16 result, so the style's other fields stay as that function returns them.
     */
    internal val logOutLabel: @Composable ColumnScope.() -> Unit = {
        Text(
            stringResource(R.string.logout),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    all = dimensionResource(R.dimen.margin_12dp)
                ),
            fontFamily = googleSansFamily,
            textAlign = TextAlign.Center,
            style = textNormal16().copy(
                color = colorResource(R.color.red)
            ),
        )
    }

    /**
     * Same modifier chain, font and red 16 style as logOutLabel; only the string resource differs.
     */
    internal val deleteProfileLabel: @Composable ColumnScope.() -> Unit = {
        Text(
            stringResource(R.string.delete_profile),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    all = dimensionResource(R.dimen.margin_12dp)
                ),
            fontFamily = googleSansFamily,
            textAlign = TextAlign.Center,
            style = textNormal16().copy(
                color = colorResource(R.color.red)
            ),
        )
    }

    /**
     * Uses the smaller textNormal14 style in blue, with 12dp horizontal and 8dp vertical padding,
     * which is less vertical space than the two red labels.
     */
    internal val privacyPolicyLink: @Composable ColumnScope.() -> Unit = {
        Text(
            stringResource(R.string.view_privacy_policy),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_12dp),
                    vertical = dimensionResource(R.dimen.margin_8dp)
                ),
            fontFamily = googleSansFamily,
            textAlign = TextAlign.Center,
            style = textNormal14().copy(
                color = colorResource(R.color.blue)
            ),
        )
    }

    /**
     * Applies padding before fillMaxWidth, the reverse of the labels above, and uses a white 16
     * style.
     */
    internal val lambda_4: @Composable ColumnScope.() -> Unit = {
        Text(
            stringResource(R.string.save),
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_12dp),
                    vertical = dimensionResource(R.dimen.margin_8dp)
                )
                .fillMaxWidth(),
            fontFamily = googleSansFamily,
            textAlign = TextAlign.Center,
            style = textNormal16().copy(
                color = colorResource(R.color.white)
            ),
        )
    }

    /**
     * Matches lambda_4 in string, modifier order, padding and white colour.
     */
    internal val lambda_5: @Composable ColumnScope.() -> Unit = {
        Text(
            stringResource(R.string.save),
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_12dp),
                    vertical = dimensionResource(R.dimen.margin_8dp)
                )
                .fillMaxWidth(),
            fontFamily = googleSansFamily,
            textAlign = TextAlign.Center,
            style = textNormal16().copy(
                color = colorResource(R.color.white)
            ),
        )
    }
}
