/*
 * Takes a loader's boolean outcome and, when it is true, initialises the question database for a
 * course and language. It then reports any referenced sign images that lack a drawable. The result
 * is false when the loader failed, null when the context is gone, and otherwise DbManager.init's
 * result.
 */
package eu.brilavel.quizpatente.manager

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import eu.brilavel.quizpatente.utils.exceptions.MissingAssetException
import java.lang.ref.WeakReference

internal class DbInitAction(private val weakContext:WeakReference<Context>,
						   private val course:String,
						   private val courseDetail:String?,
						   private val language:String) : (Boolean)->Boolean? {

	override fun invoke(loaderResult: Boolean): Boolean? {
		return if (loaderResult) {
			val ctx = weakContext.get()
			if (ctx != null) {
				var result = DbManager.init(ctx, course, courseDetail, language)
				if (result) {
					// This yields, for example, "(12,40)". An empty sequence joins to "()", which
					// means nothing is missing.
					val missingSignIds = SqlQuestion.getDistinctImagesSequence().filter(MissingSignFilter(ctx)).joinToString(",", "(", ")", transform = SignIdToString)
					if (missingSignIds != "()") {
						Log.e("missingSignAssets", "Missing Sign assets for db course = $course language = $language : $missingSignIds")
						FirebaseCrashlytics.getInstance().recordException(MissingAssetException("Missing Sign assets for db course = $course language = $language : $missingSignIds"))
					}
				}
				result
			} else {
				null
			}
		} else {
			false
		}
	}

}
