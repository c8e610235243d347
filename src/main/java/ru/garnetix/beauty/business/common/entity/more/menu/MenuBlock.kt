/*
 * Marker interface with no members; the banner and partition-list types implement it so one menu
 * can hold both kinds.
 */
package ru.garnetix.beauty.business.common.entity.more.menu

interface MenuBlock
