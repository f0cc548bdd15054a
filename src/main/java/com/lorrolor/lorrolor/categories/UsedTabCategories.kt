/*
 * One row of the category list: category id and name, both empty by default, and Serializable.
 */
package com.lorrolor.lorrolor.categories

data class UsedTabCategories(
    var categoryid: String = "",
    var category: String = "",
) : java.io.Serializable
