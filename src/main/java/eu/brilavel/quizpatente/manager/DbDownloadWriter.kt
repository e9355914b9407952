/*
 * Copies a downloaded response body into the database file that DbManager.dbFileFor picks for the
 * course and language, and reports success as a Boolean.
 */
package eu.brilavel.quizpatente.manager

import android.content.Context
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.ResponseBody

internal class DbDownloadWriter(
    private val context: Context, private val course: String,
    private val language: String
) : Function1<ResponseBody, Boolean> {

    /**
     * An IOException from opening, reading or writing is caught and turned into false instead of
     * propagating; use closes both streams either way.
     */
    override fun invoke(response: ResponseBody) = try {
        FileOutputStream(DbManager.dbFileFor(context, course, language)).use { fos ->
            response.byteStream().use { bis ->
                val buffer = ByteArray(BUFFER_SIZE)
                while (true) {
                    // read gives the number of bytes filled, at most 4096, or -1 at end of stream;
                    // only that many bytes are written.
                    val read = bis.read(buffer)
                    if (read == -1) {
                        fos.flush()
                        break
                    }
                    fos.write(buffer, 0, read)
                }
            }
        }
        true
    } catch (e: IOException) {
        false
    }

    companion object {
        private const val BUFFER_SIZE = 4096
    }
}
