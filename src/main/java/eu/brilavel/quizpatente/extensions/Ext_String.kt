package eu.brilavel.quizpatente.extensions

import eu.brilavel.quizpatente.utils.crypt.CryptUtils
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.hash(sha1: Boolean = false, sha256: Boolean = false, sha512: Boolean = false): String {
    var boolCount = sha1.as1or0 + sha256.as1or0 + sha512.as1or0

    // When several flags are set, the strongest wins (SHA-512, then SHA-256, then SHA-1); with
    // none set, NoSuchAlgorithmException is thrown.
    val algorithm = when {
        sha512 -> "SHA-512"
        sha256 -> "SHA-256"
        sha1 -> "SHA-1"
        else -> throw NoSuchAlgorithmException()
    }

    return hash(algorithm)
}

/**
 * The form in which passwords reach the server (e-mail login and registration, admin master
 * password): SHA-512 in lowercase hex (CryptUtils._CRYPT_SHA512), salted with the app's salt first.
 */
fun String.hash(salted: Boolean): String = CryptUtils._CRYPT_SHA512(if (salted) "quizpatente$this" else this)

@Throws(IOException::class, NoSuchAlgorithmException::class)
fun String.hash(algorithm: String): String {
    val bytes = MessageDigest.getInstance(algorithm).digest(this.toByteArray())
    // Each byte becomes two lowercase hex digits, so SHA-256 gives 64 characters.
    return bytes.joinToString("") {
        "%02x".format(it)
    }
}
