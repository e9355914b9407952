package eu.brilavel.quizpatente.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Activity callbacks that tell when the app goes to the background (no activity started) and when
 * an activity is resumed, saying whether the app was in the background until then (the first
 * resume counts as coming from the background). Keeps the last resumed activity.
 */
public abstract class ForegroundAppChecker implements Application.ActivityLifecycleCallbacks {

    private int started = 0;
    private boolean inBackground = true;
    private WeakReference<Activity> lastDisplayed = new WeakReference<>(null);

    public void _onAppGoBackground(Context applicationContext) { }

    public void _onActivityResumed(Activity activity, boolean fromBackground) { }

    public boolean isInBackground() { return inBackground; }

    public Activity getLastDisplayedActivity() { return lastDisplayed.get(); }

    @Override public void onActivityStarted(Activity activity) { started++; }

    @Override public void onActivityResumed(Activity activity) {
        lastDisplayed = new WeakReference<>(activity);
        boolean fromBackground = inBackground;
        inBackground = false;
        _onActivityResumed(activity, fromBackground);
    }

    @Override public void onActivityStopped(Activity activity) {
        if (--started <= 0) {
            started = 0;
            inBackground = true;
            _onAppGoBackground(activity.getApplicationContext());
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
