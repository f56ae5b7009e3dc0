package com.sap.mobile.platform.core.openui;

import android.content.Intent;

/**
 * Receives the result of an activity that was started for a result on its behalf.
 */
public interface ResultCallback
{
  /**
   * Called with the result of the started activity.
   * 
   * @param requestCode
   * The request code the activity was started with.
   * @param resultCode
   * The result code returned by the activity.
   * @param data
   * The data returned by the activity.
   */
  void onActivityResult(int requestCode, int resultCode, Intent data);
}
