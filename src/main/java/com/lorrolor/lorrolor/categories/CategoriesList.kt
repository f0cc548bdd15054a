/*
 * Gson model of one category, pairing the server's category id with its name.
 */
package com.lorrolor.lorrolor.categories

import com.google.gson.annotations.SerializedName

data class CategoriesList(
    @SerializedName("categoryid")
    var categoryId: String,
    @SerializedName("category")
    var category: String,
)
