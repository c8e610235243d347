/*
 * Builds one row of the paged salary-schemes list as a swipe-to-reveal item: the scheme card is
 * the draggable layer, and copy and delete icons sit beneath it. The scheme is looked up by index
 * in the LazyPagingItems, and each click handler looks it up again when tapped. A null entry,
 * which is what Paging returns for a placeholder, leaves the card empty and makes both icons send
 * nothing.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.paging.compose.LazyPagingItems
import ru.garnetix.beauty.business.common.compose.SwipeToRevealContainer
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesIntent
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SchemeUi

/**
 * Per-index item content for LazyItemScope, called by the list as item content. It looks up the scheme in the paging items by that index.
 */
internal class SwipeableSchemeItem(
    private val schemes: LazyPagingItems<SchemeUi>,
    private val onIntent: (SalarySchemesIntent) -> Unit,
) {

    /**
     * The index must lie within the current item count of schemes, because every lookup reads
     * schemes[index] directly.
     */
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        SwipeToRevealContainer(draggableContent = {
            val scheme = schemes[index]
            scheme?.let {
                // The click lambda is remembered per onIntent, so SchemeItem keeps the same
                // instance across recompositions while the callback is unchanged.
                SchemeItem(
                    salaryScheme = it,
                    onSchemeClick = remember(onIntent) {
                        { clickedScheme: SchemeUi ->
                            onIntent.invoke(
                                SalarySchemesIntent.OnSchemeClick(clickedScheme)
                            )
                        }
                    }
                )
            }
        }, content = {
            Row(verticalAlignment = Alignment.Top) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_promo_copy),
                    contentDescription = null,
                    modifier = Modifier
                        .rippleClickable {
                            // The item is read again at tap time rather than captured during
                            // composition, so the intent carries whatever scheme is at this index
                            // when the icon is tapped.
                            schemes[index]?.let {
                                onIntent.invoke(SalarySchemesIntent.OnCopyClick(it))
                            }
                        }
                        .background(color = colorResource(R.color.orange))
                        .padding(dimensionResource(R.dimen.margin_24dp)),
                    tint = colorResource(R.color.white)
                )
                // Delete works like copy but on a red background. In both icons the padding comes
                // after the background in the modifier chain, so the coloured area includes the
                // 24dp padding.
                Icon(painter = painterResource(R.drawable.ic_delete_white_19dp_x_22dp),
                    contentDescription = null,
                    modifier = Modifier
                        .rippleClickable {
                            schemes[index]?.let {
                                onIntent.invoke(SalarySchemesIntent.OnDeleteClick(it))
                            }
                        }
                        .background(color = colorResource(R.color.red))
                        .padding(dimensionResource(R.dimen.margin_24dp)),
                    tint = colorResource(R.color.white))
            }
        })
    }
}
