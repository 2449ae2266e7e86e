/*
 * Room DAO for the daily_sleep_records table, looked up by a date string: Flow queries re-emit
 * whenever the table changes, suspend calls run once, and the backup/restore calls read all rows,
 * clear the table and bulk-insert.
 */
package com.teldatec.cosmonavigator.data.sleep

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface DailySleepRecordDao {

    /**
     * LIMIT 1 yields the first match, and the Flow emits null while no row exists for the date.
     */
    @Query("SELECT * FROM daily_sleep_records WHERE date = :date LIMIT 1")
    fun observeRecord(date: String): Flow<DailySleepRecordEntity?>

    @Query("SELECT * FROM daily_sleep_records WHERE date = :date LIMIT 1")
    suspend fun getRecord(date: String): DailySleepRecordEntity?

    @Query("SELECT * FROM daily_sleep_records ORDER BY date DESC")
    fun observeAllRecords(): Flow<List<DailySleepRecordEntity>>

    @Query("SELECT * FROM daily_sleep_records ORDER BY date DESC LIMIT 30")
    fun observeLast30Records(): Flow<List<DailySleepRecordEntity>>

    /**
     * Date filters and ordering compare strings, so they follow calendar order only for
     * fixed-width, year-first dates; both bounds are inclusive.
     */
    @Query(
        "SELECT * FROM daily_sleep_records " +
        "WHERE date >= :startDate AND date <= :endDate ORDER BY date ASC"
    )
    fun observeRecordsBetween(
        startDate: String,
        endDate: String
    ): Flow<List<DailySleepRecordEntity>>

    /**
     * REPLACE overwrites any row with a conflicting key, so saving acts as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveRecord(record: DailySleepRecordEntity)

    @Query("DELETE FROM daily_sleep_records WHERE date = :date")
    suspend fun deleteRecord(date: String)

    @Query("SELECT * FROM daily_sleep_records ORDER BY date DESC")
    suspend fun getAllRecordsForBackup(): List<DailySleepRecordEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecordsForRestore(records: List<DailySleepRecordEntity>)

    @Query("DELETE FROM daily_sleep_records")
    suspend fun deleteAllRecordsForRestore()
}
