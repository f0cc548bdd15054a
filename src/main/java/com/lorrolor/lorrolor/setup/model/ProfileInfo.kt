/*
 * Maps each named site property onto a fixed slot in one of four lists, and reads or writes the
 * username of the ProfileSiteInfo stored there. The lists hold the caller's objects, so a setter
 * changes the same ProfileSiteInfo instances that any other holder of those lists sees. Each
 * accessor needs its list to be long enough: socialInfo needs four entries, videoInfo three,
 * musicInfo six and radioInfo one. A shorter list throws IndexOutOfBoundsException only when an
 * accessor past its end is used.
 */
package com.lorrolor.lorrolor.setup.model

class ProfileInfo(var website: String,
                  var phone_number: String,
                  var socialInfo: List<ProfileSiteInfo>,
                  var videoInfo: List<ProfileSiteInfo>,
                  var musicInfo: List<ProfileSiteInfo>,
                  var radioInfo: List<ProfileSiteInfo>) {

    /**
     * The lists are read-only List types, yet setters still work because they change a field on
     * the element, not the list.
     */
    var facebook: String
        get() = socialInfo[0].username
        set(value) {
            socialInfo[0].username = value
        }

    var twitter: String
        get() = socialInfo[1].username
        set(value) {
            socialInfo[1].username = value
        }

    var instagram: String
        get() = socialInfo[2].username
        set(value) {
            socialInfo[2].username = value
        }

    var periscope: String
        get() = socialInfo[3].username
        set(value) {
            socialInfo[3].username = value
        }

    var youtube: String
        get() = videoInfo[0].username
        set(value) {
            videoInfo[0].username = value
        }

    var vimeo: String
        get() = videoInfo[1].username
        set(value) {
            videoInfo[1].username = value
        }

    var flickr: String
        get() = videoInfo[2].username
        set(value) {
            videoInfo[2].username = value
        }

    var audiomack: String
        get() = musicInfo[0].username
        set(value) {
            musicInfo[0].username = value
        }

    var soundcloud: String
        get() = musicInfo[1].username
        set(value) {
            musicInfo[1].username = value
        }

    var mixcloud: String
        get() = musicInfo[2].username
        set(value) {
            musicInfo[2].username = value
        }

    var podomatic: String
        get() = musicInfo[3].username
        set(value) {
            musicInfo[3].username = value
        }

    /**
     * This reads musicInfo slot 4, not radioInfo.
     */
    var blogtalkradio: String
        get() = musicInfo[4].username
        set(value) {
            musicInfo[4].username = value
        }

    /**
     * This is the only accessor that reads radioInfo.
     */
    var radioStream: String
        get() = radioInfo[0].username
        set(value) {
            radioInfo[0].username = value
        }

    /**
     * Slot 5 of musicInfo, so this accessor alone needs musicInfo to have six entries.
     */
    var podcastRss: String
        get() = musicInfo[5].username
        set(value) {
            musicInfo[5].username = value
        }
}
