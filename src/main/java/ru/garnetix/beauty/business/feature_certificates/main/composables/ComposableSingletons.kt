/*
 * Holds shared composable lambdas for the certificates list: two spacer items for lazy list
 * content and an image that shows the current layout type. Each one is stored as a val in a nested
 * object, so it is created once and reused rather than rebuilt on every recomposition. Callers
 * invoke them directly as item content or as a plain composable that takes a flag.
 */
package ru.garnetix.beauty.business.feature_certificates.main.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import ru.garnetix.beauty.business.common.utils.NavigationBarSpacing
import ru.garnetix.beauty.business.feature_certificates.R

@Suppress("ktlint:standard:function-naming")
object ComposableSingletons {

    internal object CertificatesComposablesKt {

        /**
         * Adds vertical space equal to the margin_16dp dimension; the value is read at composition
         * time, so it follows the current resource configuration.
         */
        internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        R.dimen.margin_16dp
                    )
                ),
            )
        }

        /**
         * Passes the margin_8dp dimension as the height argument to NavigationBarSpacing.
         */
        internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
            NavigationBarSpacing(
                height = dimensionResource(
                    R.dimen.margin_8dp
                ),
            )
        }

        /**
         * When list is false the list-type icon is drawn, and when it is true the pager-type icon
         * is drawn. Both use the same 32 by 14 dp modifier and have a null content description, so
         * accessibility services treat them as decorative.
         */
        internal val lambda_3: @Composable (list: Boolean) -> Unit = { list ->
            val imageModifier = Modifier
                .width(32.dp)
                .height(14.dp)

            if (!list) {
                Image(
                    painter = painterResource(
                        id = R.drawable.ic_list_type,
                    ),
                    contentDescription = null,
                    modifier = imageModifier,
                )
            } else {
                Image(
                    painter = painterResource(
                        id = R.drawable.ic_pager_type,
                    ),
                    contentDescription = null,
                    modifier = imageModifier,
                )
            }
        }
    }
}
