/*
 * Shows an employee title beside a two-item segmented control that switches between the CLOSED and
 * EXPANDED modes. The caller owns the mode. A local state mirrors it so a tap shows at once, and
 * that state is rebuilt whenever the caller passes a different mode. Each tap updates the local
 * state and then reports the new mode through onModeChanged.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.SegmentedControl
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.feature_retention.main.mvi.EmployeeMode

@Composable
fun EmployeeModeSwitcher(
    modifier: Modifier = Modifier,
    mode: EmployeeMode,
    onModeChanged: (EmployeeMode) -> Unit
) {
    // This order sets the segment order: CLOSED with the list icon first, EXPANDED with the grid
    // icon second. It is remembered without a key, so SegmentedControl gets the same list instance
    // on every recomposition.
    val list = remember { listOf(EmployeeMode.CLOSED, EmployeeMode.EXPANDED) }
    // Remembered with mode as the key, so a new mode from the caller resets the selection.
    // first throws if mode is neither CLOSED nor EXPANDED.
    val selectedMode = remember(mode) { mutableStateOf(list.first { it == mode }) }
    Row(
        modifier = modifier
    ) {
        // weight(1f) gives the title all the width left over by the fixed-width control, which
        // pushes the control to the row's end.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.employee),
            style = textMedium20()
        )
        SegmentedControl(
            items = list,
            selectedItem = selectedMode.value,
            onItemSelection = {
                selectedMode.value = it
                onModeChanged(it)
            },
            modifier = Modifier.width(dimensionResource(R.dimen.size_64dp)),
            itemContent = {
                Icon(
                    painter = painterResource(
                        if (it == EmployeeMode.EXPANDED) R.drawable.ic_mode_grid else R.drawable.ic_mode_list
                    ),
                    modifier = Modifier.size(36.dp),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
        )
    }
}

/**
 * Uses a no-op callback, so taps here change only the local selection.
 */
@Composable
fun EmployeeModeSwitcherPreview() {
    EmployeeModeSwitcher(
        mode = EmployeeMode.CLOSED,
        onModeChanged = {}
    )
}
