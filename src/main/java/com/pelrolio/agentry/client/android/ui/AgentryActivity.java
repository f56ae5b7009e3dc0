/*
 * Base activity that applies the screen-share setting on each resume and reports resume and pause
 * to the application. It also shows dialog fragments one at a time under a shared tag, with screen
 * orientation locked.
 */
package com.pelrolio.agentry.client.android.ui;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.ClientAppManagerInterop;

public class AgentryActivity extends AppCompatActivity {
    final static AGLogger LOGGER = AgentryAndroidClient.LOGGER;

    public AgentryActivity() {
        super();
    }

    @Override
    public void onResume() {
        // Checked on every resume, so a changed setting takes effect the next time the activity
        // comes to the front. The secure flag is applied before super.onResume runs.
        if (!ClientAppManagerInterop.getInstance().allowScreenShare()) {
            LOGGER.i(this.getClass().getName(),
                    "Allow Screen Sharing is not enabled.");
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        super.onResume();

        AgentryAndroidClient.getInstance().setActivityResume(this);
    }

    @Override
    public void onPause() {
        // Pending toasts and tasks are cancelled whenever the activity leaves the foreground.
        super.onPause();
        ((AgentryAndroidClient) this.getApplicationContext()).getToastManager().cancel();
        ((AgentryAndroidClient) this.getApplicationContext()).getTaskManager().cancel();
    }

    public void showDialogFragment(DialogFragment newFragment) {
        // The dialog's OK and Cancel click handlers release this lock by requesting sensor
        // orientation.
        AgentryAndroidClient.getInstance().lockScreenOrientation(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // Removing any fragment under the same tag keeps at most one dialog shown. The back stack
        // entry lets Back pop it.
        Fragment previous = fragmentManager.findFragmentByTag("Dialog");
        if (previous != null) {
            fragmentTransaction.remove(previous);
        }
        fragmentTransaction.addToBackStack(null);

        newFragment.show(fragmentTransaction, "Dialog");
    }
}
