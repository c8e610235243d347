/*
 * Lets the phone-code view model act as the list's click listener.
 */
package ru.garnetix.beauty.business.common.base.phone

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface PhoneCheckVMInterface: SimpleItemClickListener {
}
