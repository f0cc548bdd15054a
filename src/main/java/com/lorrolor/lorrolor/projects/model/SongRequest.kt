/*
 * Holds one song request; the lateinit strings throw if read before being assigned.
 */
package com.lorrolor.lorrolor.projects.model

class SongRequest {
    // Properties
    var srid = -1
    lateinit var name : String
    lateinit var email : String
    lateinit var song : String
    lateinit var amount : String
    lateinit var comments : String
    var status: String = ""
}
