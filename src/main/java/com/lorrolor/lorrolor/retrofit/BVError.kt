/*
 * Failure kinds for unauthorized and network errors, thrown as exceptions.
 */
package com.lorrolor.lorrolor.retrofit

sealed class BVError: Exception() {
    object UnauthorizedError: BVError()
    object NetworkError: BVError()
}
