/*
 * Wraps a Resource so that subclasses expose it through invoke(), called as state().
 */
package com.lorrolor.lorrolor.data

/**
 * Keeps
 * state
 */
sealed class BVState<out T>(val resource: Resource<T>) {
    operator fun invoke(): Resource<T> = resource
}
