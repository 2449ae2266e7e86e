/*
 * A thin layer over the DAO that passes reads, inserts and deletes straight through.
 */
package com.teldatec.cosmonavigator.data.testperformance

class TestPerformanceRepository(private val dao: TestPerformanceDao) {

    fun observeAll(year: Int) = dao.observeAll(year)
    fun observeSubject(year: Int, subjectId: Int) = dao.observeSubject(year, subjectId)

    suspend fun insert(record: TestPerformanceEntity) = dao.insert(record)

    suspend fun update(record: TestPerformanceEntity) {
        // Stamps the edit time, so this row ranks first among tests sharing a date and time.
        dao.update(record.copy(updatedAt = System.currentTimeMillis()))
    }

    suspend fun delete(record: TestPerformanceEntity) = dao.delete(record)
}
