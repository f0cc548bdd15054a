/*
 * Declares an empty class that Original builds as a default.
 */
package com.lorrolor.lorrolor.setup.model

class Iptcdata
