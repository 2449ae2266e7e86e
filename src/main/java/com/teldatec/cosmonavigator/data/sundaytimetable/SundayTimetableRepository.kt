/*
 * Sunday timetable activities are kept here on top of a DAO, with a rule that no two enabled
 * activities may overlap. Saving checks the title and times, moves an end time that wraps past
 * midnight onto the next day, then checks overlaps and inserts or updates. Enabling an activity
 * runs the same overlap check, and failed checks throw IllegalArgumentException.
 */
package com.teldatec.cosmonavigator.data.sundaytimetable

import kotlinx.coroutines.flow.Flow

class SundayTimetableRepository(
    private val dao: SundayTimetableDao,
) {
    fun observeActivities(): Flow<List<SundayTimetableEntity>> = dao.observeActivities()

    suspend fun getAllActivities(): List<SundayTimetableEntity> = dao.getAllActivities()

    suspend fun saveActivity(activity: SundayTimetableEntity): Long {
        require(activity.title.isNotBlank()) { "Activity title cannot be empty." }
        // Times are minutes since midnight, so input must lie within one day.
        require(activity.startTimeMinutes in 0..1439) { "Enter a valid start time." }
        require(activity.endTimeMinutes in 0..1439) { "Enter a valid end time." }

        // An end time at or before the start time wraps past midnight.
        val endTime = if (activity.endTimeMinutes <= activity.startTimeMinutes) {
            activity.endTimeMinutes + (24 * 60)
        } else {
            activity.endTimeMinutes
        }
        // Example: start 1380 and end 60 become end 1500, a 120-minute span; equal start and end
        // gives a full 1440.
        val duration = endTime - activity.startTimeMinutes
        require(duration in 1..(24 * 60)) {
            "Activity duration must be between 1 minute and 24 hours."
        }

        // The stored end may exceed 1439, and the overlap check relies on that.
        val normalized = activity.copy(
            title = activity.title.trim(),
            endTimeMinutes = endTime,
            updatedAt = System.currentTimeMillis(),
        )
        validateNoOverlap(normalized)
        // An id of 0 means a new row; an update returns the caller's own id.
        return if (activity.id == 0) {
            dao.insertActivity(normalized)
        } else {
            dao.updateActivity(normalized)
            activity.id.toLong()
        }
    }

    suspend fun setActivityEnabled(activityId: Int, enabled: Boolean) {
        val existing = dao.getActivityById(activityId)
            ?: throw IllegalArgumentException("Sunday activity not found.")
        // Only enabling can create a conflict, so disabling skips the check.
        if (enabled) {
            validateNoOverlap(existing.copy(isEnabled = true))
        }
        dao.setActivityEnabled(activityId, enabled)
    }

    suspend fun deleteActivity(activityId: Int) {
        dao.deleteActivityById(activityId)
    }

    suspend fun deleteAllActivities() {
        dao.deleteAllActivities()
    }

    private suspend fun validateNoOverlap(activity: SundayTimetableEntity) {
        if (!activity.isEnabled) return
        // Comparisons are strict, so back-to-back activities pass. Example: stored 1380..1500
        // shifted by -1440 is -60..60, which overlaps a new 30..90.
        val conflict = dao.getAllActivities()
            .asSequence()
            .filter { it.isEnabled && it.id != activity.id }
            .firstOrNull { other ->
                // Compare against the previous, same and next day to catch wrap-around overlaps.
                listOf(-1440, 0, 1440).any { offset ->
                    activity.startTimeMinutes < other.endTimeMinutes + offset &&
                        activity.endTimeMinutes > other.startTimeMinutes + offset
                }
            }
        conflict?.let { throw IllegalArgumentException("This activity overlaps with ${it.title}.") }
    }
}
