/*
 * Declares a class that has no properties or methods.
 */
package com.lorrolor.lorrolor.setup.model

class Exifdata
