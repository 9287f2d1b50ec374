// Stand-in for the device's Android key store, which Robolectric lacks: a plain JCA provider named
// "AndroidKeyStore" so SessionStore's MasterKey and EncryptedSharedPreferences work in tests.
package com.zenvitro.stubs

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/** Registers the provider; call it in each test's @Before, since each Robolectric sandbox has its own classes. */
object AndroidKeyStoreStandIn {
    // Keys live as long as this sandbox's classes, like keys on a device outlive the app process.
    private val keys = mutableMapOf<String, SecretKey>()

    fun install() {
        // The provider left by an earlier sandbox holds that sandbox's classes, so it is replaced.
        Security.removeProvider(NAME)
        Security.addProvider(StandInProvider())
    }

    private const val NAME = "AndroidKeyStore"

    /** Offers the two services the security library asks this provider for. */
    class StandInProvider : Provider(NAME, "1.0", "In-memory stand-in for the Android key store") {
        init {
            put("KeyStore.$NAME", KeyStoreStandIn::class.java.name)
            put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
        }
    }

    /** Key store over the in-memory map; it holds secret keys only, never certificates. */
    class KeyStoreStandIn : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineGetKey(alias: String, password: CharArray?): Key? = synchronized(keys) { keys[alias] }
        override fun engineContainsAlias(alias: String) = synchronized(keys) { alias in keys }
        override fun engineAliases(): java.util.Enumeration<String> = synchronized(keys) { Collections.enumeration(keys.keys.toList()) }
        override fun engineSize() = synchronized(keys) { keys.size }
        override fun engineIsKeyEntry(alias: String) = engineContainsAlias(alias)
        override fun engineDeleteEntry(alias: String) = synchronized(keys) { keys.remove(alias); Unit }
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
            synchronized(keys) { keys[alias] = key as SecretKey }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCreationDate(alias: String): Date? = null
    }

    /** Makes a random AES key of the spec's size and keeps it under the spec's alias. */
    class AesKeyGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()

        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
            random?.let { this.random = it }
        }
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()

        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec)
            // The Android key store keeps key bytes inside and enforces the spec's purposes, block
            // modes and paddings. This stub gives a plain SecretKeySpec whose bytes are readable
            // and ignores all of the spec but size and alias.
            val key = SecretKeySpec(ByteArray(spec.keySize / 8).also(random::nextBytes), "AES")
            synchronized(keys) { keys[spec.keystoreAlias] = key }
            return key
        }
    }
}
