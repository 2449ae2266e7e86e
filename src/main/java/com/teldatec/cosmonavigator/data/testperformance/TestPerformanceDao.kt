/*
 * Room access to the test_performance table: the observe queries return Flows that emit a year's
 * rows again as the table changes, the suspend methods write rows, and the last pair dumps and
 * reloads the whole table.
 */
package com.teldatec.cosmonavigator.data.testperformance

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface TestPerformanceDao {

    /**
     * Newest date first, then earliest time within a day, then the most recently edited; dates and
     * times are stored as text, so they sort as strings.
     */
    @Query(
        """
        SELECT * FROM test_performance
        WHERE target_exam_year = :year
        ORDER BY test_date DESC, test_time ASC, updated_at DESC
        """,
    )
    fun observeAll(year: Int): Flow<List<TestPerformanceEntity>>

    @Query(
        """
        SELECT * FROM test_performance
        WHERE target_exam_year = :year AND subject_id = :subjectId
        ORDER BY test_date DESC, test_time ASC, updated_at DESC
        """,
    )
    fun observeSubject(year: Int, subjectId: Int): Flow<List<TestPerformanceEntity>>

    @Insert
    suspend fun insert(record: TestPerformanceEntity): Long

    @Update
    suspend fun update(record: TestPerformanceEntity)

    @Delete
    suspend fun delete(record: TestPerformanceEntity)

    @Query("DELETE FROM test_performance")
    suspend fun deleteAll()

    @Query("SELECT * FROM test_performance ORDER BY target_exam_year ASC, test_date ASC, id ASC")
    suspend fun getAllForBackup(): List<TestPerformanceEntity>

    /**
     * Ids are kept as given, so with the default conflict strategy an id already in the table
     * aborts the insert.
     */
    @Insert
    suspend fun insertAll(records: List<TestPerformanceEntity>)
}
