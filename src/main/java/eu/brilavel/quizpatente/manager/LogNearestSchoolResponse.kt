package eu.brilavel.quizpatente.manager

import android.util.Log
import okhttp3.Response

internal object LogNearestSchoolResponse:(Response) -> Response {
	override fun invoke(res: Response): Response {
		// Logs the response at error level, then returns it unchanged.
		Log.e("school_nearestSchool",res.toString())
		return res
	}
}
