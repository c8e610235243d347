/*
 * Renders the lost-clients screen from a LostClientsState and sends every user action back through
 * onIntent as a LostClientsIntent, so the caller owns all behaviour and state changes. The
 * optional paging flow in the state is collected into lazy paging items and laid out as ClientCard
 * rows inside a Scaffold with a TopBar. The title switches between two string resources depending
 * on state.isNew. A preview renders the pane with a default state.
 */
package ru.garnetix.beauty.business.feature_retention.lost.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.top_bars.TopBar
import ru.garnetix.beauty.business.feature_retention.lost.mvi.LostClientsIntent
import ru.garnetix.beauty.business.feature_retention.lost.mvi.LostClientsState

@Composable
fun LostClientsPane(
    state: LostClientsState,
    onIntent: (LostClientsIntent) -> Unit,
) {
    // When clientsList is null, lazyList is null and the row count falls back to 0, so the list
    // shows only the two 32dp spacers.
    val lazyList = state.clientsList?.collectAsLazyPagingItems()
    val showAllAdded = rememberSaveable { mutableStateOf(false) }

    // WindowInsets(0) stops the Scaffold from adding system-bar insets, so paddingValues carries
    // only the top bar's space, and the transparent colours let whatever lies behind the pane show
    // through.
    Scaffold(
        topBar = {
            TopBar(
                onBackClick = { onIntent.invoke(LostClientsIntent.OnBackClick) },
                title =
                    if (state.isNew) stringResource(id = R.string.new_lost_clients_title) else stringResource(
                        id = R.string.lost_clients_title
                    )
            )
        },
        containerColor = colorResource(id = R.color.transparent),
        contentColor = colorResource(id = R.color.transparent),
        contentWindowInsets = WindowInsets(0),
    ) { paddingValues ->
        LazyColumn(
            modifier =
            Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .padding(paddingValues)
        ) {
            item { Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_32dp))) }
            // Row keys come from each client's id, so rows keep their identity as pages load or
            // items shift; the content type is the same for every row, so row layouts can be
            // reused.
            items(
                count = lazyList?.itemCount ?: 0,
                key = lazyList?.itemKey { it.id },
                contentType = { "deal" }
            ) { index ->
                val lostClient = lazyList?.get(index)
                // get(index) yields null for a placeholder that has not loaded yet, and that row
                // then shows only its spacer; reading the item also tells the pager which index
                // was reached, which can start loading the next page.
                if (lostClient != null) {
                    // Each callback captures this row's lostClient, so the intent carries that
                    // exact client; servicesEnabled comes from isFreelancer and isEditable from
                    // messageAndPhoneEnabled.
                    ClientCard(
                        name = lostClient.fullName,
                        avatarUrl = lostClient.imageLink,
                        phone = lostClient.phone,
                        entriesCount = lostClient.appointmentsCount,
                        lastEntry = lostClient.lastAppointmentDate,
                        isRemoved = lostClient.isDeleted,
                        onEdit = { onIntent(LostClientsIntent.OnEditClient(lostClient)) },
                        onPhoneCall = { onIntent(LostClientsIntent.OnPhoneCall(lostClient)) },
                        onWhatsAppCall = { onIntent(LostClientsIntent.OnWhatsAppCall(lostClient)) },
                        onViberCall = { onIntent(LostClientsIntent.OnViberCall(lostClient)) },
                        onSmsClick = { onIntent(LostClientsIntent.OnSmsClick(lostClient)) },
                        onViberClick = { onIntent(LostClientsIntent.OnViberClick(lostClient)) },
                        onWhatsAppClicked = { onIntent(LostClientsIntent.OnWhatsAppClicked(lostClient)) },
                        onWhatsAppBusinessClick = { onIntent(LostClientsIntent.OnWhatsAppBusinessClicked(lostClient)) },
                        onStartAppointmentFromWorkers = {
                            onIntent(
                                LostClientsIntent.OnStartAppointmentFromWorker(
                                    lostClient
                                )
                            )
                        },
                        onStartAppointmentFromServices = {
                            onIntent(
                                LostClientsIntent.OnStartAppointmentFromService(
                                    lostClient
                                )
                            )
                        },
                        onDelete = { onIntent(LostClientsIntent.OnDeleteClient(lostClient)) },
                        servicesEnabled = state.isFreelancer,
                        isEditable = state.messageAndPhoneEnabled
                    )
                }
                // The spacer sits outside the null check, so even placeholder rows keep the 8dp
                // gap and the list spacing stays even while pages load.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
            }

            item { Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_32dp))) }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun LostClientsPanePreview() {
    // The no-op handler drops every intent, so the preview shows layout only.
    LostClientsPane(state = LostClientsState(), onIntent = {})
}
