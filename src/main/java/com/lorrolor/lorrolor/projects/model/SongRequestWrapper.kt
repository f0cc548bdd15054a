/*
 * Wraps a list of SongRequest objects in one value object.
 */
package com.lorrolor.lorrolor.projects.model

class SongRequestWrapper(val requests : List<SongRequest>)
