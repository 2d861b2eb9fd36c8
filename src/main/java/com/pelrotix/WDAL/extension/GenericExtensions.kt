package com.pelrotix.WDAL.extension

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Observing(KVO)를 구현하는 함수
 *
 *
 * Usage
 * ---
 *
 * + define
 * ```
 * class A {
 *     var aProperty: Int by observing(5, {
 *          println("aProperty willSet")
 *     }, {
 *          println("aProperty didSet")
 *     })
 * }
 * ```
 *
 * + use
 * ```
 * class B {
 *     fun action() {
 *          val a = A()
 *          a.aProperty = 10
 *          // Console output
 *          // aProperty willSet
 *          // aProperty didSet
 *     }
 * }
 * ```
 *
 * @param <T>
 * @param initialValue
 * @param willSet
 * @param didSet
</T> */
fun <T> observing(
    initialValue: T,
    willSet: () -> Unit = {},
    didSet: () -> Unit = {}
): ObservableProperty<T> {
    // willSet runs before the new value is stored and didSet after; neither callback receives the
    // old or new value.
    return object : ObservableProperty<T>(initialValue) {
        /**
         * Returning true means an assignment is never vetoed.
         */
        override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T) = true.also { willSet() }

        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) = didSet()
    }
}
