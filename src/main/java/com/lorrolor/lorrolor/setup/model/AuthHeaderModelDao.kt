package com.lorrolor.lorrolor.setup.model

interface AuthHeaderModelDao {
    /**
     * The name may be null, and the result is null when nothing matches.
     */
    fun getByUsername(name: String?): AuthHeaderModel?

    fun insert(mdl: AuthHeaderModel)

    fun update(mdl: AuthHeaderModel)
}
