/*
 * View model for the container with an empty init, since the fragment starts its own request
 * through executeQuery and repository.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.container

import ru.garnetix.beauty.business.common.core.BaseViewModel

class CertificatesContainerViewModel : BaseViewModel<CertificatesContainerView>() {
    override fun init() {
    }
}
