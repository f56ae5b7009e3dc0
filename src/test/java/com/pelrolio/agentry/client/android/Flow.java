/*
 * Shared steps that drive the client through a Device and read back what StandInCore recorded.
 * selectServer, toLogin, login and openModule build on one another: each launches or clicks, then
 * returns whatever device.front() reports, so a test gets the activity it lands on. login and
 * openModule take their inputs from the current core's definition sections. The other helpers read
 * views, dialogs and the core's received calls, or run the main looper until background work is
 * done or a dialog can be answered.
 */
package com.pelrolio.agentry.client.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps of the stand-in core's flow that several tests go through.
 */
public final class Flow {
    /**
     * toLogin always types this value; selectServer accepts any URL.
     */
    public static final String SERVER_URL = "https://server.example:8443";

    /**
     * No instances; every member is static.
     */
    private Flow() {}

    /**
     * Launches the app, types the server URL, confirms it and returns the server selection.
     */
    public static Activity selectServer(Device device, String url) {
        device.launch();
        // Read right after launch, before any click, so this first screen must hold the server URL
        // field and its OK button.
        Activity serverSelection = device.front();
        ((EditText) serverSelection.findViewById(R.id.server_url)).setText(url);
        serverSelection.findViewById(R.id.server_selection_ok).performClick();
        return serverSelection;
    }

    /**
     * Launches the app, types a server URL, confirms it and returns the login activity.
     */
    public static Activity toLogin(Device device) {
        selectServer(device, SERVER_URL);
        return device.front();
    }

    /**
     * Goes to login, types the definition's demo user ID and password, confirms them and returns
     * the activity in front afterwards.
     */
    public static Activity login(Device device) {
        Activity login = toLogin(device);
        // Credentials come from the login section's demoUserID and demoPassword; a missing key
        // gives optString's default instead of an exception.
        JSONObject definition = StandInCore.current().section("login");
        ((EditText) login.findViewById(R.id.login_user_id)).setText(definition.optString("demoUserID"));
        ((EditText) login.findViewById(R.id.login_password)).setText(definition.optString("demoPassword"));
        login.findViewById(R.id.login_ok).performClick();
        return device.front();
    }

    /**
     * Lets the app's background work (socket tasks and threads) run, running what it posts to the
     * main thread, until the condition holds; fails after ten seconds.
     */
    public static void await(java.util.function.BooleanSupplier condition) {
        // The deadline is ten seconds of wall clock from the first check; a condition already true
        // returns without idling the looper at all.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The app's background work did not finish");
            }
            // Each round runs the main looper's due messages, then sleeps briefly so background
            // threads can post more.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the runner before the test fails.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in, opens the module of the definition with that name and returns its screen set.
     */
    public static Activity openModule(Device device, String name) {
        ViewGroup modules = (ViewGroup) login(device).findViewById(R.id.module_menu_modules);
        org.json.JSONArray definition = StandInCore.current().list("modules");
        int index = 0;
        // The name must be in the definition's modules list, because past its end optJSONObject
        // gives null and the loop ends in an exception. The index found is used as the child
        // position in the module menu, so the menu must list modules in definition order.
        while (!definition.optJSONObject(index).optString("name").equals(name)) {
            index++;
        }
        modules.getChildAt(index).performClick();
        return device.front();
    }

    /**
     * The last call that reached the core.
     */
    public static String lastReceived() {
        List<String> received = StandInCore.current().received();
        // Throws an index exception if the core has received nothing yet.
        return received.get(received.size() - 1);
    }

    /**
     * The view and its descendants of the type, in layout order.
     */
    public static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        // Depth-first pre-order: a group comes before its children, and only ViewGroups are
        // descended. For example, a LinearLayout holding two TextViews, searched for View, gives
        // the layout, then the first text, then the second.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The message of the dialog the activity shows.
     */
    public static String dialogMessage(Activity activity) {
        // The activity must be an AppCompatActivity showing a DialogFragment under the tag
        // "Dialog"; otherwise a cast or a null lookup fails.
        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("Dialog");
        return ((TextView) dialog.getDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    /**
     * What a user does with a dialog.
     */
    public interface Answer {
        void on(Dialog dialog);
    }

    /**
     * The Answer clicks the view with this id inside the dialog it is given.
     */
    public static Answer click(final int buttonId) {
        return new Answer() {
            @Override
            public void on(Dialog dialog) {
                dialog.findViewById(buttonId).performClick();
            }
        };
    }

    /**
     * Answers the next dialog over the activity the way a user's tap arrives: as a message on the
     * UI thread while the dialog waits.
     */
    public static void answer(final AppCompatActivity activity, final Answer answer) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Until a fragment tagged "Dialog" exists and its dialog is showing, the runnable
                // posts itself again, so it waits without blocking the main thread. It runs only
                // while the main looper is run, and it has no time limit.
                DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog");
                Dialog dialog = fragment != null ? fragment.getDialog() : null;
                if (dialog == null || !dialog.isShowing()) {
                    handler.post(this);
                    return;
                }
                // The answer is applied once; after this the runnable is not posted again.
                answer.on(dialog);
            }
        });
    }
}
