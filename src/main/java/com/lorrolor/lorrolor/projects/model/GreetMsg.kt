/*
 * Greeting text plus a default project id, -1 when none is given.
 */
package com.lorrolor.lorrolor.projects.model

class GreetMsg(
        var message: String,
        var default_projectid: Int = -1
)
