package com.lorrolor.lorrolor.projects

/**
 * Keys for passing a project's id and title. The writing and reading sides must use these same
 * constants.
 */
const val PRJ_ID = "prj_id"

const val PRJ_TITLE = "prj_title"
