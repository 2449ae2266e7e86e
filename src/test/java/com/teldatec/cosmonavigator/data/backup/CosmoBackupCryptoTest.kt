/*
 * Checks CosmoBackupCrypto on bytes in memory. A password round trip returns the same bytes. A
 * wrong password, a copy one byte short and a too-short password are each refused.
 */
package com.teldatec.cosmonavigator.data.backup

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CosmoBackupCryptoTest {
    private val data = "{\"profile\":\"Asha\"}".toByteArray()

    @Test
    fun encryptThenDecryptGivesTheDataBack() {
        val sealed = CosmoBackupCrypto.encrypt(data, "correct horse".toCharArray())
        assertArrayEquals(data, CosmoBackupCrypto.decrypt(sealed, "correct horse".toCharArray()))
    }

    @Test
    fun wrongPasswordAndDamagedFilesAreRefused() {
        val sealed = CosmoBackupCrypto.encrypt(data, "correct horse".toCharArray())
        val wrong = assertThrows(CosmoBackupCrypto.InvalidBackupException::class.java) {
            CosmoBackupCrypto.decrypt(sealed, "wrong horse!".toCharArray())
        }
        assertEquals("Incorrect password or corrupted backup file.", wrong.message)
        val truncated = assertThrows(CosmoBackupCrypto.InvalidBackupException::class.java) {
            // Dropping the last byte gives a different message from a wrong password, so the two
            // failures are reported apart.
            CosmoBackupCrypto.decrypt(sealed.copyOf(sealed.size - 1), "correct horse".toCharArray())
        }
        assertEquals("Backup file is incomplete or corrupted.", truncated.message)
        // The five-character password is refused at encryption, while the thirteen-character one
        // passes.
        assertThrows(IllegalArgumentException::class.java) {
            CosmoBackupCrypto.encrypt(data, "short".toCharArray())
        }
    }
}
