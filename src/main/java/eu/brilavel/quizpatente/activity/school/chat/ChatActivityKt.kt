package eu.brilavel.quizpatente.activity.school.chat

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Works from any Context, not just an Activity.
 */
fun Context.startChatActivity() {
  val intent = Intent(this, ChatActivity::class.java)

  // A non-Activity context can only start an activity in a new task
  if (this !is Activity) {
    // REORDER_TO_FRONT brings an existing ChatActivity forward rather than stacking another.
    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
  }

  this.startActivity(intent)
}
