/*
 * Marker interface for the container screen's view; it adds nothing to BaseView.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.container

import ru.garnetix.beauty.business.common.core.BaseView

interface CertificatesContainerView : BaseView {}
