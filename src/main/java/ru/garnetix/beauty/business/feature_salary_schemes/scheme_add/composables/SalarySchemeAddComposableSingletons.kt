/*
 * Keeps a ready-made composable for the copy-scheme label, typed as a ColumnScope extension so it
 * can fill a column content slot.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_salary_schemes.R

/**
 * Singletons for composables.
 */
public object SalarySchemeAddComposableSingletons {
  /**
   * As a stored val, one lambda instance is shared by all callers. It uses margin_16dp horizontal
   * and margin_8dp vertical padding, and copies textNormal16 to change only its colour to blue.
   */
  internal val copySchemeLabel: @Composable ColumnScope.() -> Unit = {
    Text(
      text = stringResource(R.string.copy_scheme),
      modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp),
          vertical = dimensionResource(R.dimen.margin_8dp)),
      style = textNormal16().copy(
          color = colorResource(R.color.blue)))
  }
}
