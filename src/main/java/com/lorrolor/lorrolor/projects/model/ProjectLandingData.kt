/*
 * Pairs the greeting options with a list of projects in one object.
 */
package com.lorrolor.lorrolor.projects.model

class ProjectLandingData(
        val options: GreetMsg,
        val projects: List<Project>
)
