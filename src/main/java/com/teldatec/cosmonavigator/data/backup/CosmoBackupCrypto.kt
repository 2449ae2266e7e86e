/*
 * Seals a byte payload under a password into a self-describing container and opens it again.
 * encrypt derives an AES-256 key with PBKDF2-HMAC-SHA256 from the password and a fresh salt,
 * encrypts with AES-GCM using the magic-plus-version header as associated data, then writes
 * header, iteration count, length-prefixed salt, IV and ciphertext. decrypt reads these fields in
 * the same order, rejects bad sizes and ranges before deriving any key, and lets the GCM tag
 * verify password and data. Every failure while opening surfaces as InvalidBackupException.
 */
package com.teldatec.cosmonavigator.data.backup

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.security.SecureRandom
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object CosmoBackupCrypto {
    private const val MAGIC = "COSMONAV"
    private const val FILE_VERSION = 1
    /**
     * Stored in each file, so decrypt uses the stored count; it must stay within the 100,000 to
     * 1,000,000 range decrypt accepts.
     */
    private const val PBKDF2_ITERATIONS = 210_000
    private const val SALT_SIZE = 16
    private const val IV_SIZE = 12
    private const val KEY_SIZE = 256
    /**
     * Tag length in bits; GCM appends 16 tag bytes, so the ciphertext is always the plaintext
     * length plus 16.
     */
    private const val GCM_TAG_SIZE = 128
    private const val MIN_PASSWORD_LENGTH = 8

    // Safety ceiling that keeps a corrupted or malicious file from causing
    // an unnecessarily large memory allocation.
    internal const val MAX_CIPHERTEXT_SIZE = 100 * 1024 * 1024

    /**
     * One shared generator supplies both the salt and the IV on every encrypt call.
     */
    private val secureRandom = SecureRandom()

    fun encrypt(
        plainData: ByteArray,
        password: CharArray
    ): ByteArray {
        require(password.size >= MIN_PASSWORD_LENGTH) {
            "Password must contain at least $MIN_PASSWORD_LENGTH characters."
        }
        require(plainData.isNotEmpty()) { "Backup data is empty." }
        require(plainData.size <= MAX_CIPHERTEXT_SIZE) { "Backup data is too large." }

        val salt = ByteArray(SALT_SIZE).also(secureRandom::nextBytes)
        val iv = ByteArray(IV_SIZE).also(secureRandom::nextBytes)
        val key = deriveKey(
            password = password,
            salt = salt,
            iterations = PBKDF2_ITERATIONS
        )

        try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(
                Cipher.ENCRYPT_MODE,
                key,
                GCMParameterSpec(GCM_TAG_SIZE, iv)
            )
            // Binds magic and version into the tag, so altering either in the stored file makes
            // decryption fail even though both are written in clear.
            cipher.updateAAD(createHeader())

            val ciphertext = cipher.doFinal(plainData)

            // The fixed fields take 12 + 4 + (4 + 16) + (4 + 12) + 4 = 56 bytes, so a 1,000-byte
            // payload becomes 1,000 + 16 + 56 = 1,072 bytes.
            return ByteArrayOutputStream().use { output ->
                DataOutputStream(output).use { data ->
                    data.write(createHeader())
                    data.writeInt(PBKDF2_ITERATIONS)
                    data.writeInt(SALT_SIZE)
                    data.write(salt)
                    data.writeInt(IV_SIZE)
                    data.write(iv)
                    data.writeInt(ciphertext.size)
                    data.write(ciphertext)
                }
                output.toByteArray()
            }
        } finally {
            key.encoded?.fill(0)
        }
    }

    fun decrypt(
        encryptedBackup: ByteArray,
        password: CharArray
    ): ByteArray {
        require(password.isNotEmpty()) { "Please enter your backup password." }
        // Leaves slack above the ciphertext ceiling for the fixed fields; the exact ciphertext
        // length is checked again below.
        if (encryptedBackup.size > MAX_CIPHERTEXT_SIZE + 1_024) {
            throw InvalidBackupException("Backup file is too large.")
        }

        try {
            return DataInputStream(
                ByteArrayInputStream(encryptedBackup)
            ).use { data ->

                val magic = ByteArray(MAGIC.length)
                data.readFully(magic)

                if (!magic.contentEquals(MAGIC.toByteArray(Charsets.UTF_8))) {
                    throw InvalidBackupException(
                        "This is not a valid CosmoNavigator backup."
                    )
                }

                val version = data.readInt()

                if (version != FILE_VERSION) {
                    throw InvalidBackupException(
                        "Unsupported backup file version: $version"
                    )
                }

                val iterations = data.readInt()

                // Bounds the PBKDF2 work an untrusted file can demand and rejects counts below the
                // floor.
                if (iterations !in 100_000..1_000_000) {
                    throw InvalidBackupException(
                        "Invalid backup encryption parameters."
                    )
                }

                val saltSize = data.readInt()

                if (saltSize != SALT_SIZE) {
                    throw InvalidBackupException("Invalid backup salt.")
                }

                val salt = ByteArray(saltSize)
                data.readFully(salt)

                val ivSize = data.readInt()

                if (ivSize != IV_SIZE) {
                    throw InvalidBackupException(
                        "Invalid backup initialization vector."
                    )
                }

                val iv = ByteArray(ivSize)
                data.readFully(iv)

                val ciphertextSize = data.readInt()

                // ByteArrayInputStream reports exactly the bytes left, so the stored length must
                // match the rest of the file: trailing or missing bytes are rejected, and at least
                // the 16-byte tag must be present.
                if (
                    ciphertextSize < GCM_TAG_SIZE / 8 ||
                    ciphertextSize > MAX_CIPHERTEXT_SIZE ||
                    ciphertextSize != data.available()
                ) {
                    throw InvalidBackupException(
                        "Backup file is incomplete or corrupted."
                    )
                }

                val ciphertext = ByteArray(ciphertextSize)
                data.readFully(ciphertext)

                // Runs only after every structural check, so malformed files never cost a PBKDF2
                // run.
                val key = deriveKey(
                    password = password,
                    salt = salt,
                    iterations = iterations
                )

                try {
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")

                    cipher.init(
                        Cipher.DECRYPT_MODE,
                        key,
                        GCMParameterSpec(GCM_TAG_SIZE, iv)
                    )

                    // Rebuilt from constants rather than from the bytes read; both are equal
                    // because magic and version were already checked.
                    cipher.updateAAD(createHeader())

                    return cipher.doFinal(ciphertext)
                } catch (error: AEADBadTagException) {
                    throw InvalidBackupException(
                        "Incorrect password or corrupted backup file.",
                        error
                    )
                } finally {
                    key.encoded?.fill(0)
                }
            }
        } catch (error: InvalidBackupException) {
            // Rethrown as is so the specific messages above are not replaced by the generic
            // wrapper.
            throw error
        } catch (error: Exception) {
            // Covers everything else, such as EOFException from readFully when the file is
            // truncated.
            throw InvalidBackupException(
                "Unable to read or decrypt this backup.",
                error
            )
        }
    }

    private fun deriveKey(
        password: CharArray,
        salt: ByteArray,
        iterations: Int
    ): SecretKeySpec {
        val keySpec = PBEKeySpec(
            password,
            salt,
            iterations,
            KEY_SIZE
        )

        try {
            val factory = SecretKeyFactory.getInstance(
                "PBKDF2WithHmacSHA256"
            )

            // SecretKeySpec copies the derived bytes, so zeroing the raw array afterwards leaves
            // the returned key usable.
            return factory
                .generateSecret(keySpec)
                .encoded!!
                .let { key ->
                    try {
                        SecretKeySpec(key, "AES")
                    } finally {
                        key.fill(0)
                    }
                }
        } finally {
            // Clears the spec's own copy of the password whether or not derivation succeeded; the
            // caller's array is not touched.
            keySpec.clearPassword()
        }
    }

    /**
     * Twelve bytes, the 8 UTF-8 magic bytes plus the 4-byte big-endian version, used both as the
     * file prefix and as associated data.
     */
    private fun createHeader(): ByteArray {
        return ByteArrayOutputStream().use { output ->
            DataOutputStream(output).use { data ->
                data.write(MAGIC.toByteArray(Charsets.UTF_8))
                data.writeInt(FILE_VERSION)
            }
            output.toByteArray()
        }
    }

    class InvalidBackupException(
        message: String,
        cause: Throwable? = null
    ) : Exception(message, cause)
}
