/*
 * Holds the project being edited and runs its load, save and delete on the IO dispatcher. Each
 * outcome is posted to one shared LiveData that the edit screen observes. edit must run first,
 * because it sets currentProject, which save and delete both send to the repository.
 */
package com.lorrolor.lorrolor.projects

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.projects.model.Project
import com.lorrolor.lorrolor.projects.model.ProjectsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProjectEditViewModel : ViewModel() {

    /**
     * Set only by edit; saving or deleting before the load finishes throws because it is still
     * uninitialized.
     */
    lateinit var currentProject: Project

    private val projectsRepository = ProjectsRepository.projectRepo

    val mutableLiveData = MutableLiveData<Resource<Project>>()

    private val editLiveData: LiveData<Resource<Project>> = mutableLiveData


    /**
     * Each call starts a new load but returns the same LiveData.
     */
    fun edit(id: Int): LiveData<Resource<Project>> {
        viewModelScope.launch(Dispatchers.IO) {
            val currentProject = projectsRepository.getProjectById(id)
            // fall back to an empty project when none exists for the id
            this@ProjectEditViewModel.currentProject = currentProject ?: Project()
            mutableLiveData.postValue(Resource.success(this@ProjectEditViewModel.currentProject))
        }
        return editLiveData
    }

    fun saveProject() {
        viewModelScope.launch(Dispatchers.IO) {
            // Every value the repository emits is posted to the same LiveData that carried the
            // load.
            projectsRepository.saveProject(currentProject).collect {
                mutableLiveData.postValue(it)
            }
        }
    }

    fun deleteProject() {
        viewModelScope.launch(Dispatchers.IO) {
            projectsRepository.deleteProject(currentProject).collect {
                mutableLiveData.postValue(it)
            }
        }
    }



}
