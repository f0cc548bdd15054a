/*
 * Gson model of the categories response, holding the categories in server order.
 */
package com.lorrolor.lorrolor.categories

import com.google.gson.annotations.SerializedName

data class TabCategoriesItem(
    @SerializedName("categories")
    var categories: List<CategoriesList>
)
