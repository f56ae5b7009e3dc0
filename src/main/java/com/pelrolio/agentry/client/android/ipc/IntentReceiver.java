/*
 * An activity that another app starts for a result: it runs one request against the local core and
 * finishes at once, answering only through its result code and an optional result intent. onCreate
 * first refuses the request when the core has not started or no module name extra was given. It
 * then picks evaluateRule, runAction or executeTransaction by the intent action. Each handler
 * reads its own name extra, calls the matching ClientAppManagerInterop IPC method and maps the
 * outcome to setResult, with a null answer reported as not logged in. finish runs on every path,
 * so a handler only sets the result and returns.
 */
package com.pelrolio.agentry.client.android.ipc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.core.ClientAppManagerInterop;
import com.pelrolio.agentry.core.IPCResult;
import com.pelrolio.agentry.core.IPCRuleResult;

/**
 * Receives processing intents from other apps and processes them locally.
 */
public class IntentReceiver extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_intent_receiver);

    Intent intent = getIntent();
    
    // This is checked before any extra is read, so a caller gets RESULT_NOT_LOGGED_IN even when
    // its intent is also malformed.
    if (!AgentryAndroidClient.getInstance().getStartedCore()) {
      setResult(IPCResult.RESULT_NOT_LOGGED_IN.getResultCode());
      finish();
      return;
    }
    
    String moduleName = intent.getStringExtra("com.pelrolio.agentry.client.android.ipc.extra.MODULE_NAME");
    if (moduleName == null) {
      setResult(IPCResult.RESULT_INVALID_MODULE.getResultCode());
      finish();
      return;
    }
    
    ClientAppManagerInterop managerInterop = ClientAppManagerInterop.getInstance();
    
    // An action matching none of the three names sets no result, so the caller gets the activity's
    // default RESULT_CANCELED with no data.
    if ("com.pelrolio.agentry.client.android.ipc.action.EVALUATE_RULE".equals(intent.getAction())) {
      evaluateRule(moduleName, managerInterop, intent);
    }
    else if ("com.pelrolio.agentry.client.android.ipc.action.RUN_ACTION".equals(intent.getAction())) {
      runAction(moduleName, managerInterop, intent);
    }
    else if ("com.pelrolio.agentry.client.android.ipc.action.EXECUTE_TRANSACTION".equals(intent.getAction())) {
      executeTransaction(moduleName, managerInterop, intent);
    }
    
    finish();
  }

  private void evaluateRule(String moduleName, ClientAppManagerInterop managerInterop, Intent intent) {
    String ruleName = intent.getStringExtra("com.pelrolio.agentry.client.android.ipc.extra.RULE_NAME");
    if (ruleName == null) {
      setResult(IPCResult.RESULT_INVALID_RULE.getResultCode());
      return;
    }
    
    IPCRuleResult result = managerInterop.evaluateRuleIPC(moduleName, ruleName);
    if (result == null) {
      // The core is not ready (its app manager has no peer): no user is logged in.
      setResult(IPCResult.RESULT_NOT_LOGGED_IN.getResultCode());
    }
    else if (result.getResult() != IPCResult.RESULT_OK) {
      // Return the error code.
      setResult(result.getResult().getResultCode());
    }
    else {
      // Return the rule result.
      String ruleResult = result.getData();
      // Only success carries data: the rule's string goes in the RULE_RESULT extra under the
      // standard RESULT_OK code, while errors carry just an IPCResult code.
      Intent resultIntent = new Intent();
      resultIntent.putExtra("com.pelrolio.agentry.client.android.ipc.extra.RULE_RESULT", ruleResult);
      setResult(Activity.RESULT_OK, resultIntent);
    }
  }

  private void runAction(String moduleName, ClientAppManagerInterop managerInterop, Intent intent) {
    String actionName = intent.getStringExtra("com.pelrolio.agentry.client.android.ipc.extra.ACTION_NAME");
    if (actionName == null) {
      setResult(IPCResult.RESULT_INVALID_ACTION.getResultCode());
      return;
    }
    
    IPCResult result = managerInterop.runActionIPC(moduleName, actionName);
    // A null from runActionIPC means the same as in evaluateRule, so it is reported as
    // RESULT_NOT_LOGGED_IN.
    setResult(result != null ? result.getResultCode() : IPCResult.RESULT_NOT_LOGGED_IN.getResultCode());
  }
  
  private void executeTransaction(String moduleName, ClientAppManagerInterop managerInterop, Intent intent) {
    String transactionName = intent.getStringExtra("com.pelrolio.agentry.client.android.ipc.extra.TRANSACTION_NAME");
    if (transactionName == null) {
      setResult(IPCResult.RESULT_INVALID_TRANSACTION.getResultCode());
      return;
    }
    
    Bundle bundle = intent.getBundleExtra("com.pelrolio.agentry.client.android.ipc.extra.TRANSACTION_PROPERTIES");
    // Without a properties bundle, empty arrays are passed instead of null, so the interop always
    // gets two arrays of equal length.
    String[] properties = new String[] { };
    String[] values = new String[] { };
    
    // Loop over the bundle, and copy the key-value pairs into two separate string arrays.
    if (bundle != null) {
      properties = new String[bundle.size()];
      values = new String[bundle.size()];
      int index = 0;
      // Keys and values share one index, so properties[i] pairs with values[i] in keySet order;
      // for example {"a":"1","b":"2"} can give ["a","b"] and ["1","2"]. A value stored as a
      // non-String type reads back as null from getString.
      for (String key : bundle.keySet()) {
        properties[index] = key;
        values[index] = bundle.getString(properties[index]);
        index++;
      }
    }
    
    IPCResult result = managerInterop.executeTransactionIPC(moduleName, transactionName, properties, values);
    setResult(result != null ? result.getResultCode() : IPCResult.RESULT_NOT_LOGGED_IN.getResultCode());
  }
}
