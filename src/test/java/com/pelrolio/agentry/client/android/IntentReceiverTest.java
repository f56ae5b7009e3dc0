/*
 * Acts as another app sending intents to the client. ask builds an intent whose action and extra
 * keys carry the IPC prefix, checks that the package manager resolves it to IntentReceiver, and
 * runs that activity through setup. The activity must finish at once, and ask returns its shadow
 * so the result code and result intent can be read. Every test logs in with Flow.login first,
 * except the not-logged-in check at its start. The tests compare both the result and the line
 * StandInCore recorded.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.pelrolio.agentry.client.android.ipc.IntentReceiver;
import com.pelrolio.agentry.core.IPCResult;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * J35 and J37: another app asks the client, through the IntentReceiver its manifest offers, to
 * evaluate a rule (run by the JavaScript engine), run an action or execute a transaction, and gets
 * the result or the error code back.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentReceiverTest {
    /**
     * The prefix is shared by action names and extra keys. For example, EVALUATE_RULE becomes this
     * prefix followed by action.EVALUATE_RULE.
     */
    private static final String IPC = "com.pelrolio.agentry.client.android.ipc.";

    /**
     * Sends another app's request as Android delivers it: to the activity the manifest names for
     * the action; extras are name/value pairs. Returns the finished receiver.
     */
    private static ShadowActivity ask(String action, Bundle properties, String... extras) {
        Intent intent = new Intent(IPC + "action." + action);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // extras alternate name and value, so an odd count throws on the last name; each name gets
        // the extra. prefix.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(IPC + "extra." + extras[i], extras[i + 1]);
        }
        if (properties != null) {
            // Transaction properties travel as one Bundle extra, which is left out when properties
            // is null.
            intent.putExtra(IPC + "extra.TRANSACTION_PROPERTIES", properties);
        }
        ResolveInfo receiver = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Fails if the manifest sends this action to any activity other than IntentReceiver.
        assertEquals(IntentReceiver.class.getName(), receiver.activityInfo.name);
        // setup runs create, start and resume; by then the receiver must have set its result and
        // called finish.
        Activity activity = Robolectric.buildActivity(IntentReceiver.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity);
    }

    private static ShadowActivity rule(String module, String rule) {
        return ask("EVALUATE_RULE", null, "MODULE_NAME", module, "RULE_NAME", rule);
    }

    @Test
    public void aRuleIsEvaluatedWithTheJavaScriptEngine() {
        Flow.login(new Device());

        ShadowActivity answer = rule("Work Orders", "OpenOrderCount");
        assertEquals(Activity.RESULT_OK, answer.getResultCode());
        // Rule results come back as strings in the RULE_RESULT extra, so the count 5 is compared
        // as text.
        assertEquals("5", answer.getResultIntent().getStringExtra(IPC + "extra.RULE_RESULT"));
        assertEquals("Urgent", rule("Work Orders", "PriorityLabel").getResultIntent().getStringExtra(IPC + "extra.RULE_RESULT"));
        assertTrue(StandInCore.current().received().contains("evaluateRule Work Orders OpenOrderCount true 5"));
    }

    @Test
    public void anActionAndATransactionAreCarriedOut() {
        Flow.login(new Device());

        assertEquals(Activity.RESULT_OK, ask("RUN_ACTION", null, "MODULE_NAME", "Work Orders", "ACTION_NAME", "OpenManual").getResultCode());
        // The action's effect shows up as an ACTION_VIEW intent for the manual's URI in the
        // application's queue of started activities.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://manuals.example/field-service"), opened.getData());

        Bundle properties = new Bundle();
        properties.putString("Note", "Gate code 1234");
        properties.putString("OrderID", "4711");
        assertEquals(Activity.RESULT_OK, ask("EXECUTE_TRANSACTION", properties,
                "MODULE_NAME", "Work Orders", "TRANSACTION_NAME", "AddNote").getResultCode());
        List<String> received = StandInCore.current().received();
        assertTrue(received.contains("runAction Work Orders OpenManual"));
        // The core's line lists OrderID before Note, though the bundle was filled with Note first.
        assertTrue(received.contains("executeTransaction Work Orders AddNote OrderID=4711 Note=Gate code 1234"));
    }

    @Test
    public void eachBadRequestGetsItsErrorCode() {
        // The client has not started its core.
        assertEquals(IPCResult.RESULT_NOT_LOGGED_IN.getResultCode(), rule("Work Orders", "OpenOrderCount").getResultCode());
        Flow.login(new Device());

        // A missing MODULE_NAME gives the same INVALID_MODULE code as an unknown name such as
        // Inventory.
        assertEquals(IPCResult.RESULT_INVALID_MODULE.getResultCode(), ask("RUN_ACTION", null, "ACTION_NAME", "Refresh").getResultCode());
        assertEquals(IPCResult.RESULT_INVALID_MODULE.getResultCode(), rule("Inventory", "OpenOrderCount").getResultCode());
        // A module that exists but lacks the rule, and a rule that fails, both give INVALID_RULE.
        // The failing one is still evaluated: the core records Broken with false and an empty
        // result.
        assertEquals(IPCResult.RESULT_INVALID_RULE.getResultCode(), rule("Equipment", "OpenOrderCount").getResultCode());
        assertEquals(IPCResult.RESULT_INVALID_RULE.getResultCode(), rule("Work Orders", "Broken").getResultCode());
        // A missing ACTION_NAME gives INVALID_ACTION; an unknown transaction name gives
        // INVALID_TRANSACTION.
        assertEquals(IPCResult.RESULT_INVALID_ACTION.getResultCode(),
                ask("RUN_ACTION", null, "MODULE_NAME", "Work Orders").getResultCode());
        assertEquals(IPCResult.RESULT_INVALID_TRANSACTION.getResultCode(),
                ask("EXECUTE_TRANSACTION", null, "MODULE_NAME", "Work Orders", "TRANSACTION_NAME", "DeleteOrder").getResultCode());
        assertTrue(StandInCore.current().received().contains("evaluateRule Work Orders Broken false "));

        // Once the core has ended, its app manager has no peer: the request is refused, not dropped.
        StandInCore.current().exit();
        assertEquals(IPCResult.RESULT_NOT_LOGGED_IN.getResultCode(), rule("Work Orders", "OpenOrderCount").getResultCode());
    }
}
