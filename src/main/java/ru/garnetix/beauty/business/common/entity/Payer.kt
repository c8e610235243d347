/*
 * Describes a parcelable payer identified by id and type; the companion constants give the known
 * type strings.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcelable

interface Payer: Parcelable {
    val id: Int
    val secondary: String?
    val title: String?
    val type: String

    val typeName: String

    companion object {
        const val MASTERS = "masters"
        const val CLIENTS = "clients"
        const val COUNTERPARTIES = "counterparties"
    }
}
