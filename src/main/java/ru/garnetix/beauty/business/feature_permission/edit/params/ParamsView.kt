/*
 * The screen contract for the params fragment; it adds nothing to BaseView.
 */
package ru.garnetix.beauty.business.feature_permission.edit.params

import ru.garnetix.beauty.business.common.core.BaseView

interface ParamsView: BaseView {
}
