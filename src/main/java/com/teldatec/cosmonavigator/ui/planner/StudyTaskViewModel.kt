/*
 * Exposes the repository's task list to the UI as a StateFlow and forwards each edit to the
 * repository inside viewModelScope, so writes don't block the caller and end with the ViewModel.
 * The daily count and minute flows are passed through unchanged, so each caller collects its own
 * copy.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teldatec.cosmonavigator.data.studytask.StudyTaskEntity
import com.teldatec.cosmonavigator.data.studytask.StudyTaskRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class StudyTaskViewModel(
    private val repository: StudyTaskRepository
) : ViewModel() {

    /**
     * Upstream collection stays alive for 5000 ms after the last subscriber leaves, so a short gap
     * such as a screen rotation doesn't restart it; before the first emission, readers see an
     * empty list.
     */
    val tasks: StateFlow<List<StudyTaskEntity>> = repository.getAllTasks()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    fun addTask(task: StudyTaskEntity) {
        viewModelScope.launch {
            repository.addTask(task)
        }
    }

    fun updateTask(task: StudyTaskEntity) {
        viewModelScope.launch {
            repository.updateTask(task)
        }
    }

    fun toggleTaskCompletion(task: StudyTaskEntity) {
        viewModelScope.launch {
            // The new value comes from the passed object's flag, so a task holding isCompleted =
            // false is written as true.
            repository.setTaskCompletion(task.id, !task.isCompleted)
        }
    }

    fun deleteTask(taskId: Int) {
        viewModelScope.launch {
            repository.deleteTask(taskId)
        }
    }

    fun getDailyCompletedCount(date: String): Flow<Int> {
        return repository.getCompletedTaskCount(date)
    }

    fun getDailyTotalCount(date: String): Flow<Int> {
        return repository.getTotalTaskCount(date)
    }

    fun getDailyPlannedMinutes(date: String): Flow<Int?> {
        return repository.getPlannedMinutes(date)
    }
}
