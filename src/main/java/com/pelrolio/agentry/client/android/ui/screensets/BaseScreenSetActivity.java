/*
 * Provides what the screen set activities share between the core's model controller and their
 * widgets. The core pushes state in: the screen bitmask, the button press gate and validation
 * messages. Subclasses and widgets read it back through isScreenEnabled and
 * isButtonPressesEnabled. Resume registers the alternate input receiver and resumes the listening
 * widgets. Pause unregisters the receiver, pauses the widgets, and ends them when the activity is
 * finishing. One callback slot carries the result of the activity last started for a result.
 */
package com.pelrolio.agentry.client.android.ui.screensets;

import android.content.Intent;

import com.pelrolio.agentry.client.android.ui.AgentryActivityWithModelController;
import com.pelrolio.agentry.client.android.ui.AgentryDialogFragment;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.Widget;
import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.mvc.screensets.ScreenSetModelController;
import com.pelrolio.agentry.core.mvc.screensets.ScreenSetView;
import com.sap.mobile.platform.core.openui.ResultCallback;

import java.util.ArrayList;

/**
 * Base of the screen set activities (tabbed and tile, wizard, overlay). It keeps what every screen
 * set shares: the core's enabled states of the screens, whether button presses are taken, the
 * core's validation messages, the end of the set on back, and the result of an activity a widget
 * started for a result.
 */
public abstract class BaseScreenSetActivity<MC extends ScreenSetModelController> extends AgentryActivityWithModelController<MC>
		implements ScreenSetView {

	/** One bit per screen, the first screen in the lowest bit. All screens are enabled until the core says otherwise. */
	private long _screenEnabledStates = -1L;

	/**
	 * While this is false, DetailScreen.onActionBarButtonClicked does not execute buttons.
	 */
	private boolean _buttonPressesEnabled = true;

	/** Receives the result of the activity started for a result, once. */
	private ResultCallback _onActivityResult;

	/**
	 * Back ends the screen set, unless the core reports the current action as not cancelable.
	 */
	@Override
	public void onBackPressed() {
		// When the action is not cancelable, back does nothing at all. super.onBackPressed is
		// never called, so back never finishes the activity directly from here.
		if (_modelController != null && _modelController.isCurrentActionCancelable()) {
			_modelController.end(ScreenResult.UI_CANCEL);
		}
	}

	/**
	 * All screens are added. The screen sets that lay their screens out at once override this.
	 */
	@Override
	public void screenCreationComplete() {
	}

	@Override
	public void setScreenEnabledStates(long screenStates) {
		_screenEnabledStates = screenStates;
		// The hook runs after the field is stored, so isScreenEnabled already reports the new mask
		// inside it.
		onScreenEnabledStatesChanged();
	}

	/**
	 * Called after the core set the enabled states; the screen sets that show all screens override
	 * it.
	 */
	protected void onScreenEnabledStatesChanged() {
	}

	/**
	 * @return whether the core enabled the screen at the index (0 is the first added screen)
	 */
	public boolean isScreenEnabled(int index) {
		return isScreenEnabled(_screenEnabledStates, index);
	}

	/**
	 * Whether the core's bitmask of screen states enables the screen at the index; screens past
	 * the mask's 64 bits are enabled.
	 */
	public static boolean isScreenEnabled(long screenEnabledStates, int index) {
		// Example: mask 0b101 enables screens 0 and 2 and disables screen 1. The index >= 64 test
		// comes first because Java shifts a long by the index modulo 64, so index 64 would
		// otherwise read bit 0 again.
		return index >= Long.SIZE || ((screenEnabledStates >> index) & 1L) != 0;
	}

	@Override
	public void setButtonPressesEnabled(boolean buttonPressesEnabled) {
		_buttonPressesEnabled = buttonPressesEnabled;
	}

	/**
	 * Buttons of the screen set run their action only while this is true.
	 */
	public boolean isButtonPressesEnabled() {
		return _buttonPressesEnabled;
	}

	/**
	 * The core's validation failure, shown over the screen set until OK.
	 */
	@Override
	public void displayValidationFailure(String caption, String message, String logMessage) {
		// Only the log message is logged; the caption and message go to the user.
		LOGGER.i(TAG, "Validation failure: " + logMessage);
		showInputRefused(caption, message);
	}

	/**
	 * The core's validation warning. It waits for the user's answer.
	 *
	 * @return true if the user accepted the warning
	 */
	@Override
	public boolean displayValidationWarning(String caption, String message, String okText, String cancelText) {
		AgentryDialogFragment dialog = new AgentryDialogFragment();
		dialog.setupDialog(caption, message, okText, cancelText, 0);
		showDialogFragment(dialog);
		// Only a UI_OK result from modal() accepts the warning; any other result counts as a
		// refusal.
		return dialog.modal() == ScreenResult.UI_OK;
	}

	/**
	 * Widgets that hear the activity's pause, resume and end (registerWidgetListener).
	 */
	private final ArrayList<Widget<?>> _widgetListeners = new ArrayList<Widget<?>>();

	/**
	 * The widget hears the activity's pause, resume and end (Widget.onPause, onResume,
	 * onActivityEnding). Registering twice changes nothing.
	 */
	public void registerWidgetListener(Widget<?> widget) {
		// contains compares with equals, so a widget equal to one already listed is not added
		// again.
		if (!_widgetListeners.contains(widget)) {
			_widgetListeners.add(widget);
		}
	}

	/**
	 * @return true once the activity is finishing or destroyed; widgets skip redrawing then
	 */
	public boolean isActivityEnding() {
		return isFinishing() || isDestroyed();
	}

	/** Set when the activity is re-created from its saved state rather than started. */
	private boolean _restart;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		// Recorded before super.onCreate, so it is already set if anything asks during that call.
		_restart = savedInstanceState != null;
		super.onCreate(savedInstanceState);
	}

	/**
	 * @return true when the activity was re-created (e.g. after a configuration change); widgets
	 *         then apply their styles again
	 */
	public boolean isRestart() {
		return _restart;
	}

	@Override
	public void onPause() {
		super.onPause();
		alternateInputChannel(false);
		// A copy is iterated so that a widget may change the list from its callback without a
		// ConcurrentModificationException.
		for (Widget<?> widget : new ArrayList<Widget<?>>(_widgetListeners)) {
			widget.onPause();
			// When finishing, each widget gets onPause and then onActivityEnding, and the list is
			// emptied so that no widget hears a later resume.
			if (isFinishing()) {
				widget.onActivityEnding();
			}
		}
		if (isFinishing()) {
			_widgetListeners.clear();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered from resume until pause, so alternate input is accepted only
		// while this activity is in front.
		alternateInputChannel(true);
		for (Widget<?> widget : new ArrayList<Widget<?>>(_widgetListeners)) {
			widget.onResume();
		}
	}

	/**
	 * The alternate input channel (a scanner) hands its input to the core while a screen set is in
	 * front: it is registered with this activity from resume to pause.
	 */
	private void alternateInputChannel(boolean register) {
		com.pelrolio.agentry.client.android.AgentryAndroidAlternateInputChannelManager channel =
				com.pelrolio.agentry.client.android.AgentryAndroidClient.getInstance().getAlternateInputChannelManager();
		// The configured adapter must be a BroadcastReceiver, or this cast throws.
		android.content.BroadcastReceiver receiver = (android.content.BroadcastReceiver) channel.getAdapter();
		if (register) {
			channel.registerAlternateInputChannel(receiver, this);
		} else {
			channel.unregisterAlternateInputChannel(receiver, this);
		}
	}

	/**
	 * Sets who receives the result of the next activity this screen set starts for a result.
	 */
	public void setOnActivityResult(ResultCallback callback) {
		_onActivityResult = callback;
	}

	/**
	 * Starts the intent for a result, which goes to the callback (an extension field's adapter).
	 */
	public void launchActivity(Intent intent, int requestCode, ResultCallback callback) {
		// The callback is set before the start, so it is in place when the result arrives. A
		// second launch before that result replaces the first callback.
		setOnActivityResult(callback);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The slot is cleared before the call, so each callback runs at most once. A callback that
		// launches another activity can set a new callback without it being wiped afterwards.
		ResultCallback callback = _onActivityResult;
		_onActivityResult = null;
		if (callback != null) {
			callback.onActivityResult(requestCode, resultCode, data);
		}
	}
}
