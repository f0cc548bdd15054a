/*
 * Holds LiveData that the activity and TabsListFragment share, because both get this view model
 * through the activity: the login, the progress bar view, the last tabs response and an icon list.
 * Each holder is created lazily on first access.
 */
package com.lorrolor.lorrolor.tabsandcontent

import android.widget.ProgressBar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorrolor.lorrolor.data.login.LoginEntity

class TabsAndContentViewModel : ViewModel() {

    val loginEntity by lazy {
        MutableLiveData<LoginEntity>()
    }

    val progressBar by lazy {
        MutableLiveData<ProgressBar>()
    }

    val tabsAndContentResponse by lazy {
        MutableLiveData<TabResponse?>()
    }

    val tabIconList by lazy {
        MutableLiveData<MutableList<TabIcon>?>()
    }


}
