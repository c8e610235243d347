/*
 * Marker interface implemented by PayerViewModel; it declares no members.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers

interface PayersVMInterface
