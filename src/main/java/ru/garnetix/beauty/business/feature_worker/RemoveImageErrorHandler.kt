/*
 * Wraps a receiver as a one-argument function that forwards a Throwable to that receiver's
 * BlankViewModel.onError.
 */
package ru.garnetix.beauty.business.feature_worker

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.garnetix.beauty.business.common.base.BlankViewModel

internal class RemoveImageErrorHandler(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    BlankViewModel::class.java,
    "onError",
    "onError(Ljava/lang/Throwable;)V",
    0
), Function1<Throwable, Unit> {
    /**
     * The receiver is cast here, so a non-BlankViewModel receiver throws ClassCastException when
     * invoked.
     */
    override fun invoke(p0: Throwable) {
        (receiver as BlankViewModel).onError(p0)
    }
}
