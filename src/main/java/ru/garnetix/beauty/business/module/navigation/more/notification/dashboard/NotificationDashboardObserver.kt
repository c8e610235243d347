/*
 * Adapts a plain function into a LiveData Observer and forwards each value to it. Equality and
 * hash use the wrapped function, so two wrappers around the same function instance compare equal.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class NotificationDashboardObserver(
  private val function: (Any?) -> Unit,
): Observer<Any?>, FunctionAdapter {
  override fun onChanged(value: Any?) {
    function.invoke(value)
  }
  override fun equals(other: Any?): Boolean {
    if (other is Observer<*> && other is FunctionAdapter)
      return this.functionDelegate == other.functionDelegate
    return false
  }
  override fun hashCode(): Int = functionDelegate.hashCode()
  override val functionDelegate: Function<*>
    get() = function
}
