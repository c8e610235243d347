/*
 * An empty interface implemented by ParamsViewModel; it declares no members.
 */
package ru.garnetix.beauty.business.feature_permission.edit.params

interface ParamsVMInterface {
}
