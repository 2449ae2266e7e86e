/*
 * Thin layer over StudyTaskDao where every method forwards unchanged except completion, which
 * derives its timestamp here.
 */
package com.teldatec.cosmonavigator.data.studytask

import kotlinx.coroutines.flow.Flow

class StudyTaskRepository(private val taskDao: StudyTaskDao) {
    fun getAllTasks(): Flow<List<StudyTaskEntity>> = taskDao.getAllTasks()
    fun getTasksByDate(date: String): Flow<List<StudyTaskEntity>> = taskDao.getTasksByDate(date)
    suspend fun getTaskById(taskId: Int): StudyTaskEntity? = taskDao.getTaskById(taskId)
    suspend fun addTask(task: StudyTaskEntity): Long = taskDao.insertTask(task)
    suspend fun updateTask(task: StudyTaskEntity) = taskDao.updateTask(task)
    /**
     * Stamps completedAt with the current time when marking done and clears it when undoing,
     * keeping both columns consistent; e.g. setTaskCompletion(5, false) writes is_completed = 0
     * and completed_at = NULL for row 5.
     */
    suspend fun setTaskCompletion(taskId: Int, completed: Boolean) = taskDao.updateTaskCompletion(taskId, completed, if (completed) System.currentTimeMillis() else null)
    suspend fun deleteTask(taskId: Int) = taskDao.deleteTaskById(taskId)
    suspend fun deleteAllTasks() = taskDao.deleteAllTasks()
    fun getCompletedTaskCount(date: String): Flow<Int> = taskDao.getCompletedTaskCount(date)
    fun getTotalTaskCount(date: String): Flow<Int> = taskDao.getTotalTaskCount(date)
    fun getPlannedMinutes(date: String): Flow<Int?> = taskDao.getPlannedMinutes(date)
}
