/*
 * Wraps a Kotlin lambda as a java.util.function.Predicate whose test calls that lambda.
 */
package com.evlevel.wechatarticlesaver

import java.util.function.Predicate

class PredicateAdapter<T>(private val function: (T) -> Boolean) : Predicate<T> {

    override fun test(t: T): Boolean {
        return function(t)
    }
}
