package com.pelrolio.agentry.standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the host example: plays Android's part under Robolectric. It launches the manifest's
 * launcher activity, opens each activity the client starts, and pauses, resumes and destroys them
 * as Android would when one covers another or finishes.
 */
public final class Device {
    private final List<ActivityController<? extends Activity>> _stack = new ArrayList<>();
    private final List<Intent> _pending = new ArrayList<>();

    /**
     * Starts the app the way the launcher does and returns the launcher activity.
     */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        main.setClassName(app, launchers.get(0).activityInfo.name);
        return open(main);
    }

    /**
     * Opens the next activity the app started, or returns null when it started none.
     */
    public Activity next() {
        settle();
        // Robolectric hands out the latest start first; Android opens them in the order made.
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        _pending.addAll(started);
        return _pending.isEmpty() ? null : open(_pending.remove(0));
    }

    /**
     * Opens every activity the app started and returns the one in front.
     */
    public Activity front() {
        while (next() != null) {
        }
        return current();
    }

    /**
     * The activity in front, after the finished ones are gone.
     */
    public Activity current() {
        settle();
        return _stack.isEmpty() ? null : _stack.get(_stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        ShadowLooper.idleMainLooper();
        if (!_stack.isEmpty()) {
            ActivityController<? extends Activity> top = _stack.get(_stack.size() - 1);
            if (!top.get().isFinishing()) {
                // The covered activity stops here, before the new one starts; Android stops it
                // only after the new one has resumed.
                top.pause().stop();
                // An activity the manifest keeps out of the history ends once it is covered.
                if ((activityInfo(top.get()).flags & ActivityInfo.FLAG_NO_HISTORY) != 0) {
                    top.get().finish();
                }
            }
        }
        try {
            // Each intent builds a new activity, whatever its flags or launch mode, unlike
            // Android, where FLAG_ACTIVITY_CLEAR_TOP or a singleTop or singleTask activity can
            // reuse one already open.
            Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
            _stack.add(controller);
            controller.setup();
            ShadowLooper.idleMainLooper();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ActivityInfo activityInfo(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Destroys finished activities and resumes the one left in front.
     */
    private void settle() {
        ShadowLooper.idleMainLooper();
        boolean removed = false;
        for (int i = _stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = _stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == _stack.size() - 1;
                if (wasTop) {
                    controller.pause();
                }
                // A finished activity is stopped and destroyed before the one below it resumes;
                // Android resumes that one first and destroys the finished one after.
                controller.stop().destroy();
                _stack.remove(i);
                removed |= wasTop;
            }
        }
        if (removed && !_stack.isEmpty()) {
            _stack.get(_stack.size() - 1).restart().resume();
        }
        ShadowLooper.idleMainLooper();
    }
}
