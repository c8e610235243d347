/*
 * Declares an empty marker interface that has no members to implement.
 */
package com.valtelor.eurocement.common.core

interface Container
