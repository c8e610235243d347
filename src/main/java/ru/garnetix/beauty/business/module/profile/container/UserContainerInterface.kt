/*
 * Empty contract implemented by UserContainerViewModel; it declares no methods.
 */
package ru.garnetix.beauty.business.module.profile.container

interface UserContainerInterface {

}
