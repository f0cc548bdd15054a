package com.lorrolor.lorrolor.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.lorrolor.lorrolor.data.Resource

/**
 * Class for representing each page of setup.
 */
open class PageViewModel : ViewModel() {
    /**
     * Subclasses must assign this in their init block, because reading it before then throws.
     */
    lateinit var mainViewModel: LiveData<out Resource<Any?>>
        protected set
    var dirty = false
}
