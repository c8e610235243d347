/*
 * Renders the worker picker for salary schemes: a search field above a scrollable card that lists
 * workers with avatar, name, category and checkbox. SalarySelectWorker holds its own saved copy of
 * the search text and forwards every edit upward. WorkersList lays out the rows with separators
 * between them, and each WorkerItem keeps its own saved checkbox state seeded from the worker's
 * isSelected flag. A row tap and a checkbox toggle both report the worker through the same
 * onWorkerClick callback, so the caller decides what selection means. Two preview functions render
 * the screen with fixed sample data.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.worker_select.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.SearchInput
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi.SalarySelectWorkerState
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi.SchemeWorkerUi

@Composable
fun SalarySelectWorker(
	state: SalarySelectWorkerState,
	onWorkerClick: (SchemeWorkerUi) -> Unit,
	onSearchQueryChanged: (String) -> Unit,
) {
	// The field reads this local state, seeded from state.searchQuery, so typed text does not
	// depend on the caller pushing a new state back.
	val searchQueryState = rememberSaveableWithVolatileInitialValue(state.searchQuery)

	Box(modifier = Modifier) {
		Column(modifier = Modifier
			.fillMaxSize()
			.background(color = colorResource(id = R.color.color_window))
			.padding(top = dimensionResource(R.dimen.margin_8dp)),
			verticalArrangement = Arrangement.SpaceBetween,
			horizontalAlignment = Alignment.Start) {
			Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
				// The local value is set before the callback, so the keystroke shows even if the
				// caller's state lags behind.
				SearchInput(
					modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
					text = searchQueryState.value,
					onTextChanged = {
						searchQueryState.value = it
						onSearchQueryChanged(it)
					},
					hint = stringResource(R.string.search)
				)
			}

			Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))

			// weight(1f) gives the list whatever height is left after the search block and spacer,
			// and verticalScroll lets it scroll inside that space. The padding is applied after
			// the scroll, so it sits inside the scrolling content together with the card
			// background that WorkersList adds.
			WorkersList(modifier = Modifier
				.weight(1f)
				.verticalScroll(rememberScrollState())
				.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
				list = state.workerList,
				onWorkerClick = onWorkerClick)
		}
	}
}

@Composable
fun WorkersList(
	modifier: Modifier = Modifier,
	list: List<SchemeWorkerUi>,
	onWorkerClick: (SchemeWorkerUi) -> Unit
) {
	Box(modifier = modifier.background(color = colorResource(R.color.color_card),
		shape = RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp))))) {
		Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			// Iterating by index lets a Separator go only between rows. With three workers,
			// separators appear before the second and third rows and none before the first. An
			// empty list draws just the empty card.
			list.indices.forEach {
				if (it != 0) {
					Separator()
				}
				// The whole row reports list[it] on tap. The same callback is also passed down so
				// the checkbox can report through it.
				WorkerItem(modifier = Modifier
					.rippleClickable(onClick = { onWorkerClick.invoke(list[it]) })
					.padding(vertical = dimensionResource(R.dimen.margin_4dp)),
					ui = list[it],
					onWorkerClick = onWorkerClick)
			}
		}
	}
}

@Composable
fun WorkerItem(
	modifier: Modifier = Modifier,
	ui: SchemeWorkerUi,
	onWorkerClick: (SchemeWorkerUi) -> Unit
) {
	// Each row keeps its own check state. A row tap calls onWorkerClick without touching this
	// value, so only the checkbox itself flips it locally.
	val selectedState = rememberSaveableWithVolatileInitialValue(ui.isSelected)

	Box(modifier = Modifier) {
		Row(modifier = modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically) {
			Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_16dp)))
			// Falls back to the default staff picture when the worker has no icon
			AsyncImage(model = ui.icon.ifEmpty { Api.main +"/assets/images/staff.png" },
				contentDescription = "",
				modifier = Modifier
					.size(36.dp)
					.clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))))

			Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
			// Weight 1 gives the text column the width left between the avatar and the checkbox.
			Column(modifier = Modifier.weight(1f),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start) {
				// A null name or category shows as empty text. Each is kept to one line with an
				// ellipsis, so long values cannot push the checkbox out of the row.
				Text(text = ui.name ?: "",
					style = textNormal16(),
					overflow = TextOverflow.Ellipsis,
					softWrap = false,
					maxLines = 1)
				Text(text = ui.category ?: "",
					fontSize = textSizeResource(R.dimen.text_size_12sp),
					style = textNormal16().copy(color = colorResource(R.color.gray_2)),
					overflow = TextOverflow.Ellipsis,
					softWrap = false,
					maxLines = 1)
			}
			// Toggling updates the local check first and then reports this worker. The three
			// colours are passed by position as the checked, unchecked and checkmark colours.
			Checkbox(checked = selectedState.value,
				onCheckedChange = {
					selectedState.value = it
					onWorkerClick.invoke(ui)
				},
				colors = CheckboxDefaults.colors(colorResource(R.color.blue),
					colorResource(R.color.gray_2),
					colorResource(R.color.white_or_black)))
		}
	}
}

@Composable
fun WorkerItemPreview() {
	// A single unselected sample worker, so the checkbox starts unchecked.
	WorkerItem(ui = SchemeWorkerUi(7523L, "Jane Sample", "deterruisset", "vivendo", false),
		onWorkerClick = {})
}

@Composable
fun SalarySelectWorkerPreview() {
	// With an empty worker list, only the search field and an empty card are drawn.
	SalarySelectWorker(state = SalarySelectWorkerState(searchQuery = "honestatis", workerList = emptyList()),
		onWorkerClick = {},
		onSearchQueryChanged = {})
}
