package com.pelrolio.agentry.client.android;

import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.internal.AgentryManagedObject;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class AndroidJavaScriptEngine extends AgentryManagedObject {
	
	private static String TAG = "AndroidJavaScriptEngine";
	private static AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	
	
	public JavaScriptResult evaluateJavaScript(String script)
	{
        // The Rhino context is tied to the current thread and is left in the finally block below.
        Context context = Context.enter();
        
        // Disable optimization since optimization involves writing classes and we can't do that on Android
        context.setOptimizationLevel(-1);

        try {
	        // Initialize the standard objects (Object, Function, etc.).  This must be done before scripts can be
	        // executed. Returns a scope object that we use in later calls.
	        Scriptable scope = context.initStandardObjects();

	        Object result = context.evaluateString(scope, script, "Agentry JS Rule", 1, null);
	        
	        if (result != null)
	        {
	            // One result is converted three ways by JavaScript rules. For example, "abc" gives
	            // the number NaN and boolean true.
	            return new JavaScriptResult(true, Context.toString(result), Context.toBoolean(result), Context.toNumber(result));
	        }
        } catch (RuntimeException e) {
        	LOGGER.w(TAG, "Failed to execute JS rule", e);
        } finally {
	        Context.exit(); // Don't forget to exit!
        }
        
        // A script error or null result gives this failed result with an empty string, false and
        // 0.0.
        return new JavaScriptResult(false, null, false, 0.0);
	}
}
