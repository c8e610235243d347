/*
 * Defines four Text labels used as button content inside a RowScope. Each label is built once
 * through composableLambdaInstance and kept in the object, so every caller reuses the same
 * instance. Each one is cast to Function3 of RowScope, Composer and Int, so a caller invokes it as
 * a plain function of those three values; the suppression covers these unchecked casts.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource

// Button contents of the profile screen, kept as shared composable lambda instances.
@Suppress("UNCHECKED_CAST")
internal object ProfileSingletons {

  /**
   * Uses the Color.White constant and sets no weight or font family, unlike the other three
   * labels.
   */
  internal val selectAnotherProjectLabel = composableLambdaInstance(
    -1041408045,
    false,
    @Composable { _: RowScope ->
      Text(
        text = stringResource(R.string.select_another_project),
        color = Color.White,
        fontSize = textSizeResource(R.dimen.text_size_14sp),
      )
    },
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * This is the smallest label: 12sp, white from a color resource, and bold Google Sans.
   */
  internal val changeLabel = composableLambdaInstance(
    288487474,
    false,
    @Composable { _: RowScope ->
      Text(
        text = stringResource(R.string.change),
        color = colorResource(R.color.white),
        fontSize = textSizeResource(R.dimen.text_size_12sp),
        fontWeight = FontWeight.Bold,
        fontFamily = googleSansFamily,
      )
    },
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Blue bold text, taken from a string of its own rather than the shared add_photo string.
   */
  internal val addPhotoLabel = composableLambdaInstance(
    -1288772625,
    false,
    @Composable { _: RowScope ->
      Text(
        text = stringResource(R.string.profile_add_photo_btn_text),
        color = colorResource(R.color.blue),
        fontSize = textSizeResource(R.dimen.text_size_14sp),
        fontWeight = FontWeight.Bold,
        fontFamily = googleSansFamily,
      )
    },
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * fillMaxWidth together with TextAlign.Start puts the red text at the start of the full button
   * width.
   */
  internal val deleteProjectLabel = composableLambdaInstance(
    1084659859,
    false,
    @Composable { _: RowScope ->
      Text(
        text = stringResource(R.string.delete_project),
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.red),
        fontSize = textSizeResource(R.dimen.text_size_16sp),
        fontFamily = googleSansFamily,
        textAlign = TextAlign.Start,
      )
    },
  ) as Function3<RowScope, Composer, Int, Unit>
}
