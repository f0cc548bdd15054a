/*
 * Holds three LiveData values shared through the host activity: the latest categories response,
 * the signed-in login, and the progress bar view shown during requests.
 */
package com.lorrolor.lorrolor.categories

import android.widget.ProgressBar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorrolor.lorrolor.data.login.LoginEntity

class CategoriesContentViewModel : ViewModel() {
    val tabContentResponse by lazy { MutableLiveData<TabCategoriesItem>() }
    val loginEntity by lazy { MutableLiveData<LoginEntity>() }
    val progressBar by lazy { MutableLiveData<ProgressBar>() }
}
