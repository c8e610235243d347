/*
 * Marker interface that extends BaseView and adds no members of its own.
 */
package ru.garnetix.beauty.business.feature_finance.filter;

import ru.garnetix.beauty.business.common.core.BaseView;

public interface FilterView extends BaseView {
}
