/*
 * Contract the payers view model implements; it declares no members.
 */
package ru.garnetix.beauty.business.feature_finance.operation.payers

interface PayersVMInterface {

}
