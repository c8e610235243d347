/*
 * Holds a picker's selected string in Compose state, so assigning it recomposes whatever reads it.
 */
package ru.garnetix.beauty.business.common.compose.pickers.time_picker

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class PickerState(value: String) {
    var selectedItem: String by mutableStateOf(value)
}
