/*
 * Pairs an integer media type with a username that can be changed.
 */
package com.lorrolor.lorrolor.setup.model

class ProfileSiteInfo(
        var mediaType: Int,
        var username: String)
