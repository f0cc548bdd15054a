/*
 * Bundles two metadata objects, each built empty when the caller omits it.
 */
package com.lorrolor.lorrolor.setup.model

data class Original(val exifdata: Exifdata = Exifdata(),
                    val iptcdata: Iptcdata = Iptcdata())
