/*
 * Keeps one shared list of User records: setResponse replaces and returns it, getResponse reads
 * it, and clearCache resets it to empty.
 */
package com.lorrolor.lorrolor.changerequest

object UserResponse {

    private var userRespose:List<User> = listOf()
    fun setResponse(response:List<User>):List<User>{
        this.userRespose = response
        return this.userRespose
    }

    fun getResponse():List<User>{
        return this.userRespose
    }

    fun clearCache(){
        userRespose = listOf()
    }
}
