/*
 * Renders a worker's salary accrual screen from an AccrualState and reports user actions through
 * the onIntent callback as AccrualIntent values. Accrual lays out the worker header, the
 * salary-scheme link, the payroll total and the date, then up to four payroll blocks, and shows
 * each block only when its accruals list is non-empty. AccrualsBlock, FixedBlock and
 * GuaranteedBlock share one header layout and stack their rows with separators between them,
 * handing each row to AccrualItem, FixedAccrualItem or GuaranteedAccrualItem. Access rights flow
 * down from the state: only ADMIN gets the arrow icons, and only ADMIN gets the sale-opening
 * clicks. Nothing here holds state of its own; every value is read from the state passed in.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import ru.garnetix.beauty.business.common.base.toDecimalCostString
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textMedium28
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.AccessRights
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.AccrualIntent
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.AccrualItem
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.AccrualState
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.FixedAccrualItem
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.FixedPayroll
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.GuaranteedAccrualItem
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.GuaranteedPayroll
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.SalaryScheme
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.ServicesAndGoodsPayroll
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.WorkTimePayroll
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.Worker
import ru.garnetix.beauty.business.feature_salary_schemes.R

/**
 * Top-level screen. It is stateless apart from the remembered scroll position, so the caller must
 * supply a fresh AccrualState to change what is shown, and must handle every intent sent through
 * onIntent.
 */
@Composable
fun Accrual(state: AccrualState, onIntent: (AccrualIntent) -> Unit) {
    // Modifier order matters here. The background is applied before verticalScroll, so it fills
    // the whole viewport. Both paddings come after the scroll, so they pad the scrolling content,
    // and they add up. The navigation-bar insets are added last, so the bottom block can scroll
    // clear of the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.color_window))
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_8dp)
            )
            .padding(WindowInsets.navigationBars.asPaddingValues()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //worker
        AsyncImage(
            model = state.worker.icon,
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                .height(72.dp)
                .width(72.dp)
        )
        // The clip is applied before the fixed 72dp size, so the rounded corners are cut on that
        // 72x72 box. The 12dp gap separates the avatar from the worker's name.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_12dp)))
        Text(text = state.worker.name, style = textMedium18())
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_4dp)))
        //scheme
        Row(
            modifier = Modifier.rippleClickable { onIntent(AccrualIntent.OpenSalaryScheme) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is always shown. The Row around it sends OpenSalaryScheme on click
            // whatever the access rights are.
            Text(
                text = stringResource(id = R.string.salary_schemes),
                style = textNormal16().copy(color = colorResource(id = R.color.gray_2))
            )
            // Only the arrow hint depends on ADMIN. Non-admin users see the label without the
            // arrow, but the row's click still fires.
            if (state.accessRights == AccessRights.ADMIN) {
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.margin_4dp))
                )
            }
        }
        // The payroll total and the date are formatted from the state's strings. The total goes
        // through toDecimalCostString. The date goes through DateUtil.getMillis and then
        // DateUtil.createUIDate.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
        //payroll
        Text(
            text = state.payrollTotal.toDecimalCostString(),
            style = textMedium28()
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
        //date
        Text(
            text = DateUtil.createUIDate(DateUtil.getMillis(state.date)),
            style = textNormal16().copy(color = colorResource(id = R.color.gray_2))
        )
        // Each block below is skipped entirely, header included, when its accruals list is empty.
        // Every block except the last brings its own trailing 16dp spacer, so a skipped block
        // leaves no extra gap.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
        //services and goods block
        if (state.servicesAndGoodsPayroll.accrualsList.isNotEmpty()) {
            // Tapping a row here passes that row's saleId up as OpenSale. AccrualsBlock only
            // forwards the tap for ADMIN.
            AccrualsBlock(
                title = state.servicesAndGoodsPayroll.title,
                sum = state.servicesAndGoodsPayroll.sum.toDecimalCostString(),
                accrualsList = state.servicesAndGoodsPayroll.accrualsList,
                accessRights = state.accessRights,
                onItemClick = { onIntent(AccrualIntent.OpenSale(it)) },
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
        }
        //work time block
        if (state.workTimePayroll.accrualsList.isNotEmpty()) {
            // Work-time rows use the same AccrualItem type and the same OpenSale intent, keyed by
            // each row's saleId, as the services-and-goods rows.
            AccrualsBlock(
                title = state.workTimePayroll.title,
                sum = state.workTimePayroll.sum.toDecimalCostString(),
                accrualsList = state.workTimePayroll.accrualsList,
                accessRights = state.accessRights,
                onItemClick = { onIntent(AccrualIntent.OpenSale(it)) },
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
        }
        //fixed block
        if (state.fixedPayroll.accrualsList.isNotEmpty()) {
            // Fixed accruals take no access rights and no click handler, so their rows never send
            // intents.
            FixedBlock(
                title = state.fixedPayroll.title,
                sum = state.fixedPayroll.sum.toDecimalCostString(),
                accrualsList = state.fixedPayroll.accrualsList,
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
        }
        //guaranteed block
        if (state.guaranteedPayroll.accrualsList.isNotEmpty()) {
            // The guaranteed block is last, so no spacer follows it. The navigation-bar padding on
            // the parent column supplies the bottom space.
            GuaranteedBlock(
                title = state.guaranteedPayroll.title,
                sum = state.guaranteedPayroll.sum.toDecimalCostString(),
                accrualsList = state.guaranteedPayroll.accrualsList,
            )
        }
    }
}

/**
 * Titled section of clickable accrual rows: an uppercase header with the block's sum on the right,
 * then a rounded card of rows. Taps are forwarded as saleId values, and only when accessRights is
 * ADMIN.
 */
@Composable
fun AccrualsBlock(
    modifier: Modifier = Modifier,
    title: String,
    sum: String,
    accrualsList: List<AccrualItem>,
    accessRights: AccessRights,
    onItemClick: (Long) -> Unit,
) {
    // The modifier parameter applies only to this outer column. The header and the card inside it
    // use their own fixed modifiers.
    Column(modifier = modifier) {
        //header
        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) takes all the width the sum does not need, which pushes the sum to the
            // right edge. The header's 16dp horizontal padding matches the rows' inner padding, so
            // the title lines up with the row text.
            Text(
                text = title.uppercase(),
                modifier = Modifier.weight(1f),
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
            )
            Text(
                text = sum,
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
            )
        }
        // The rows sit in a Column that is clipped to a 12dp rounded shape before the card colour
        // is drawn. The clip comes first, so the background does not show past the corners.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
        //block
        Column(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                    )
                )
                .background(color = colorResource(id = R.color.color_card)),
            horizontalAlignment = Alignment.Start,
        ) {
            // A separator is drawn before every row except the first, so n rows get n - 1
            // separators; for example, 3 rows give 2 separators. An empty list draws only the
            // header and an empty card, but Accrual never calls this with an empty list.
            accrualsList.forEachIndexed { index, item ->
                if (index != 0) Separator()
                // The row is always given a click lambda. The ADMIN check inside it turns the tap
                // into a no-op for other access rights, while the arrow inside AccrualItem is
                // hidden by the same check.
                AccrualItem(
                    item = item,
                    accessRights = accessRights,
                    onItemClick = {
                        if (accessRights == AccessRights.ADMIN) onItemClick(item.saleId)
                    }
                )
            }
        }
    }
}

/**
 * Same header layout as AccrualsBlock. The rows sit in a Material3 Card tinted with the card
 * colour and have no click handling.
 */
@Composable
fun FixedBlock(
    modifier: Modifier = Modifier,
    title: String,
    sum: String,
    accrualsList: List<FixedAccrualItem>,
) {
    Column(modifier = modifier) {
        //header
        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title.uppercase(),
                modifier = Modifier.weight(1f),
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
            )
            Text(
                text = sum,
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
        //block
        Card(
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.color_card)
            )
        ) {
            // Separator placement is the same as in AccrualsBlock: one between each pair of
            // adjacent rows and none before the first.
            accrualsList.forEachIndexed { index, item ->
                if (index != 0) Separator()
                FixedAccrualItem(item = item)
            }
        }
    }
}

/**
 * Same header and Card layout as FixedBlock, for guaranteed accrual rows that show only a title
 * and an amount.
 */
@Composable
fun GuaranteedBlock(
    modifier: Modifier = Modifier,
    title: String,
    sum: String,
    accrualsList: List<GuaranteedAccrualItem>,
) {
    Column(modifier = modifier) {
        //header
        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title.uppercase(),
                modifier = Modifier.weight(1f),
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
            )
            Text(
                text = sum,
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
        //block
        Card(
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.color_card)
            )
        ) {
            // One separator between adjacent rows, none before the first.
            accrualsList.forEachIndexed { index, item ->
                if (index != 0) Separator()
                GuaranteedAccrualItem(item = item)
            }
        }
    }
}

/**
 * One accrual row: title, description and client name on the left, the payment on the right. The
 * arrow appears only for ADMIN. The click runs onItemClick, whose gating is decided by the caller.
 */
@Composable
fun AccrualItem(
    item: AccrualItem,
    accessRights: AccessRights,
    onItemClick: () -> Unit,
) {
    // rippleClickable is applied before the padding, so the whole padded row area, not only its
    // text, responds to taps.
    Row(
        modifier = Modifier
            .rippleClickable { onItemClick() }
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_8dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The two weights split the row's width left after padding 3:2. For example, 300dp gives
        // 180dp to the text column and 120dp to the amount side. Long titles wrap within their
        // share instead of pushing the amount off screen.
        Column(
            modifier = Modifier.weight(3f),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = item.title, style = textNormal16())
            // The description and the client name are always laid out, even when empty, so every
            // row keeps three text lines.
            Text(
                text = item.description,
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
            )
            Text(
                text = item.clientName,
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
            )
        }
        // Arrangement.End keeps the amount and the optional arrow packed against the right edge of
        // its 2/5 share.
        Row(
            modifier = Modifier.weight(2f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = item.payment.toDecimalCostString(), style = textNormal16())
            // Same ADMIN check as in AccrualsBlock, so the arrow shows exactly when taps are
            // forwarded.
            if (accessRights == AccessRights.ADMIN) {
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                    contentDescription = null,
                    modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_4dp))
                )
            }
        }
    }
}

/**
 * Row for a fixed accrual. It uses the same 3:2 split and padding as AccrualItem, but it has no
 * click, no client name and no arrow.
 */
@Composable
fun FixedAccrualItem(item: FixedAccrualItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_8dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(3f),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = item.title, style = textNormal16())
            // An empty description is left out, so the row shrinks to the title line alone.
            // AccrualItem, by contrast, always renders its description.
            if (item.description.isNotEmpty()) {
                Text(
                    text = item.description,
                    style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
                )
            }
        }
        // The amount is right-aligned inside its weighted share, so amounts line up with those in
        // the other block types.
        Row(
            modifier = Modifier.weight(2f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = item.payment.toDecimalCostString(), style = textNormal16())
        }
    }
}

@Composable
fun GuaranteedAccrualItem(item: GuaranteedAccrualItem) {
    // Row for a guaranteed accrual: only a title and a payment, split 3:2 like the other rows.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_8dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.title,
            modifier = Modifier.weight(3f),
            style = textNormal16(),
        )
        // This Text fills its whole weighted width, so TextAlign.End is what places the amount at
        // the right edge. Without it the amount would start at the left of its 2/5 share.
        Text(
            text = item.payment.toDecimalCostString(),
            modifier = Modifier.weight(2f),
            style = textNormal16().copy(textAlign = TextAlign.End)
        )
    }
}

/**
 * Design-time preview that renders Accrual with a hand-built state.
 */
@Preview(showBackground = true)
@Composable
fun AutoAccrualPreview() {
    // accessRights is ADMIN, so the arrows appear. Every accruals list holds two items, so all
    // four blocks render and each shows one separator.
    val state = AccrualState(
        accessRights = AccessRights.ADMIN,
        worker = Worker(
            id = 8640,
            name = "Jane Sample",
            icon = "euismod"
        ),
        salaryScheme = SalaryScheme(
            id = 8934,
            title = "eius",
            date = "wisi"
        ),
        payrollTotal = "molestie",
        date = "doming",
        servicesAndGoodsPayroll = ServicesAndGoodsPayroll(
            title = "suas",
            sum = "necessitatibus",
            accrualsList = listOf(
                AccrualItem(
                    title = "convallis",
                    saleId = 5571L,
                    description = "maximus",
                    clientName = "John Example",
                    payment = "mollis",
                ),
                AccrualItem(
                    title = "convallis",
                    saleId = 5571L,
                    description = "maximus",
                    clientName = "John Example",
                    payment = "mollis",
                )
            )
        ),
        workTimePayroll = WorkTimePayroll(
            title = "aliquid",
            sum = "ex",
            accrualsList = listOf(
                AccrualItem(
                    title = "convallis",
                    saleId = 5571L,
                    description = "maximus",
                    clientName = "John Example",
                    payment = "mollis",
                ),
                AccrualItem(
                    title = "convallis",
                    saleId = 5571L,
                    description = "maximus",
                    clientName = "John Example",
                    payment = "mollis",
                )
            )
        ),
        fixedPayroll = FixedPayroll(
            title = "arcu",
            sum = "nihil",
            accrualsList = listOf(
                FixedAccrualItem(
                    title = "ei",
                    description = "facilisi",
                    payment = "recteque"
                ),
                FixedAccrualItem(
                    title = "ei",
                    description = "facilisi",
                    payment = "recteque"
                )
            )
        ),
        guaranteedPayroll = GuaranteedPayroll(
            title = "reque",
            sum = "egestas",
            accrualsList = listOf(
                GuaranteedAccrualItem(
                    title = "idque",
                    payment = "commune",
                ),
                GuaranteedAccrualItem(
                    title = "idque",
                    payment = "commune",
                )
            )
        )
    )
    // The no-op onIntent means taps in the preview send nowhere.
    Accrual(state = state, onIntent = {})
}
