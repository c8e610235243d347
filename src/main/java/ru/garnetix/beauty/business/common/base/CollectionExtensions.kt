/*
 * Copy-returning list helpers: each one builds a new list from the receiver and leaves the
 * receiver itself unchanged, replacing, inserting or removing elements by equality, predicate or
 * index.
 */
package ru.garnetix.beauty.business.common.base

/**
 * Keeps the elements for which the predicate is false.
 */
fun <T> Iterable<T>.removeIf(predicate: (T) -> Boolean): List<T> {
    val destination = ArrayList<T>()
    for (element in this) {
        if (!predicate(element)) destination.add(element)
    }
    return destination
}

/**
 * Replaces every element equal to old, not just the first one.
 */
fun <T> Iterable<T>.update(old: T, new: T): List<T> {
    return map {
        if (it == old) {
            new
        } else {
            it
        }
    }
}

fun <T> Iterable<T>.update(new: T, predicate: (T) -> Boolean): List<T> {
    return map {
        if (predicate(it)) {
            new
        } else {
            it
        }
    }
}


/**
 * An index outside the list causes no error; the result is then an unchanged copy.
 */
fun <T> Iterable<T>.update(index: Int, new: T): List<T> {
    val destination = mutableListOf<T>()
    for ((currentIndex, value) in this.withIndex()) {
        if (currentIndex == index) {
            destination.add(new)
        } else {
            destination.add(value)
        }
    }
    return destination
}

fun <T> Iterable<T>.insert(value: T): List<T> {
    val arrayList = this.toMutableList()
    arrayList.add(value)
    return arrayList.toList()
}

fun <T> Iterable<T>.insertAll(
    index: Int,
    elements: List<T>
): List<T> {
    val arrayList = this.toMutableList()
    // An index equal to size is allowed and appends the elements at the end.
    if (index < 0 || index > arrayList.size) {
        throw IndexOutOfBoundsException("Index: $index, Size: ${arrayList.size}")
    }
    arrayList.addAll(index, elements)
    return arrayList.toList()

}

fun <T> Iterable<T>.insertAt(
    index: Int,
    element: T
): List<T> {
    val arrayList = this.toMutableList()
    if (index < 0 || index > arrayList.size) {
        throw IndexOutOfBoundsException("Index: $index, Size: ${arrayList.size}")
    }
    arrayList.add(index, element)
    return arrayList.toList()
}

fun <T> Iterable<T>.removeAllInstances(value: T): List<T> {
    val destination = ArrayList<T>()
    for (element in this) {
        if (element != value) destination.add(element)
    }
    return destination
}

/**
 * Drops only the first element equal to value; with no match the copy is unchanged.
 */
fun <T> Iterable<T>.removeFirst(value: T): List<T> {
    return this.toMutableList().apply { remove(value) }.toList()
}
