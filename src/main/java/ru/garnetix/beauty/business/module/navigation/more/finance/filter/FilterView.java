/*
 * Marker view contract for the finance filter screen, adding nothing to BaseView.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.filter;

import ru.garnetix.beauty.business.common.core.BaseView;

public interface FilterView extends BaseView {
}
