/*
 * Marker item for the trailing loading row in the blogs list.
 */
package com.lorrolor.lorrolor.blogs

class LoadingItemContent :
    BlogListItemContent()
