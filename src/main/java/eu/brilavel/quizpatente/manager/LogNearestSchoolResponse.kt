/*
 * Logs the nearest-school response body's object string at error level and returns the body
 * unchanged.
 */
package eu.brilavel.quizpatente.manager

import android.util.Log
import okhttp3.ResponseBody

internal object LogNearestSchoolResponse:(ResponseBody) -> ResponseBody {
	override fun invoke(res: ResponseBody): ResponseBody {
		Log.e("school_nearestSchool",res.toString())
		return res
	}
}
