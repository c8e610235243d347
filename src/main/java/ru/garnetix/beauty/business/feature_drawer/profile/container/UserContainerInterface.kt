/*
 * Marker interface with no members, implemented by UserContainerViewModel.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.container

interface UserContainerInterface
