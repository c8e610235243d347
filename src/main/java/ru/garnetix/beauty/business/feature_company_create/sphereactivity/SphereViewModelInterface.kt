/*
 * Lets the view model act as the SphereAdapter's click callback.
 */
package ru.garnetix.beauty.business.feature_company_create.sphereactivity

import ru.garnetix.beauty.business.feature_company_create.sphereactivity.adapter.SphereCallback

interface SphereViewModelInterface : SphereCallback {
}
