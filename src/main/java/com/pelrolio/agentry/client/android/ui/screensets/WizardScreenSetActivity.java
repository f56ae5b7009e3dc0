/*
 * Hosts a wizard of detail screens in one container, showing one screen at a time and sending
 * back, next, finish and cancel clicks to the wizard model controller. Screens arrive through
 * addScreen, which shows only the first one added; later screens appear when the controller calls
 * activateScreen. The controller also supplies captions and enabled flags, which
 * refreshButtonStates copies onto the four buttons on create, on resume and on updateScreenSetUI.
 * Before a back, next or finish click reaches the controller, the keyboard is dismissed and the
 * active screen processes its focused input, so the controller sees the latest entry.
 */
package com.pelrolio.agentry.client.android.ui.screensets;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.client.android.ui.helpers.StackableTabToolbar;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.ListWidget;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.Widget;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.WidgetHelpers;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenModelController;
import com.pelrolio.agentry.core.mvc.screensets.WizardScreenSetModelController;
import com.pelrolio.agentry.core.mvc.screensets.WizardScreenSetView;

import java.util.Vector;

public class WizardScreenSetActivity extends BaseScreenSetActivity<WizardScreenSetModelController> implements
		WizardScreenSetView {

	/** The TAG. */
	private static final String TAG = "WizardScreenSetActivity";

	/** The LOGGER. */
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

	/**
	 * Every screen added so far, kept so onDestroy can destroy each one, while the container holds
	 * only the active screen's view; it is created at the end of onCreate, so addScreen relies on
	 * onCreate having completed.
	 */
	private Vector<DetailScreen> _screens;

	private ViewGroup _screenContainer;
	private Button _backButton;
	private Button _nextButton;
	private Button _finishButton;
	private Button _cancelButton;

	/**
	 * The screen whose view is in the container, set only by showScreen; the click handlers use it
	 * and so assume a screen has been shown before any button is pressed.
	 */
	DetailScreen _activeScreen;

	@Override
	public void onBackPressed() {
		// The cancelable check and the default back handling are posted to a later pass of the
		// main loop; back is ignored while the controller reports the current action as not
		// cancelable.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (_modelController.isCurrentActionCancelable()) {
					WizardScreenSetActivity.super.onBackPressed();
				}
			}

		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the base class has already started finishing, no layout or buttons are set up and
		// _screens stays null, which is why onDestroy checks it.
		if (isFinishing()) {
			LOGGER.d(TAG, getClass().getName() + " is finishing in onCreate(...)");
			return;
		}
		setContentView(R.layout.wizard_screenset);

		setUpTopToolbar((StackableTabToolbar) findViewById(R.id.topToolbar));

		_screenContainer = (ViewGroup) findViewById(R.id.screenContainer);

		_backButton = (Button) findViewById(R.id.wizard_screen_back_button);
		_backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissKeyboard();
				processInputWithCurrentFocus();
				getModelController().handleBackButtonClick();
			}
		});

		_nextButton = (Button) findViewById(R.id.wizard_screen_next_button);
		_nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissKeyboard();
				// Focus is captured before input is processed, since processing may move it; if
				// the controller refuses to advance, that widget is refocused so the user stays on
				// the field being edited.
				Widget currentFocus = _activeScreen.getCurrentFocusWidget();
				processInputWithCurrentFocus();
				if (!getModelController().handleNextButtonClick()) {
					_activeScreen.setCurrentFocusWidget(currentFocus);
				}
			}
		});

		_finishButton = (Button) findViewById(R.id.wizard_screen_finish_button);
		_finishButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissKeyboard();
				Widget currentFocus = _activeScreen.getCurrentFocusWidget();
				processInputWithCurrentFocus();
				if (!getModelController().handleFinishButtonClick()) {
					_activeScreen.setCurrentFocusWidget(currentFocus);
				}
			}
		});

		_cancelButton = (Button) findViewById(R.id.wizard_screen_cancel_button);
		_cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Focus is sent out of the focused widget's parent unless it is a list widget;
				// unlike back, next and finish, cancel does not process pending input.
				if (_activeScreen.getCurrentFocusWidget() != null
						&& !(_activeScreen.getCurrentFocusWidget() instanceof ListWidget)) {
					WidgetHelpers.sendOutFocus(_activeScreen.getCurrentFocusWidget().getParent());

				}
				dismissKeyboard();
				getModelController().handleCancelButtonClick();
			}
		});

		// The dimension is truncated to int, and each drawable gets square bounds because
		// setCompoundDrawables draws with the bounds as set.
		int iconSize = (int) getResources().getDimension(R.dimen.wizard_screen_button_icon_size);
		Drawable backDrawable = getResources().getDrawable(R.drawable.wizard_screen_back_icon_selector);
		Drawable nextDrawable = getResources().getDrawable(R.drawable.wizard_screen_next_icon_selector);
		Drawable cancelDrawable = getResources().getDrawable(R.drawable.wizard_screen_cancel_icon_selector);
		Drawable finishDrawable = getResources().getDrawable(R.drawable.wizard_screen_finish_icon_selector);
		backDrawable.setBounds(0, 0, iconSize, iconSize);
		nextDrawable.setBounds(0, 0, iconSize, iconSize);
		cancelDrawable.setBounds(0, 0, iconSize, iconSize);
		finishDrawable.setBounds(0, 0, iconSize, iconSize);
		_backButton.setCompoundDrawables(backDrawable, null, null, null);
		_nextButton.setCompoundDrawables(nextDrawable, null, null, null);
		_cancelButton.setCompoundDrawables(cancelDrawable, null, null, null);
		_finishButton.setCompoundDrawables(finishDrawable, null, null, null);

		// Buttons take their state from the controller here; onResume repeats this only when a
		// controller is present.
		refreshButtonStates();

		_screens = new Vector<DetailScreen>();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (_screens != null) {
			for (DetailScreen screen : _screens) {
				screen.onDestroy();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (_modelController != null) {
			refreshButtonStates();
		}
	}

	@Override
	public void addScreen(DetailScreenModelController screenModelController) {
		LOGGER.i("WizardScreenSetActivity add Screen", "running");
		DetailScreen screen = (DetailScreen) screenModelController.getUI();
		_screens.add(screen);
		// Only the first screen is shown automatically; with three screens added, the second and
		// third wait for activateScreen.
		if (_screens.size() == 1) {
			showScreen(screen);
		}
	}

	public void showScreen(DetailScreen detailScreen) {
		// Clearing first keeps exactly one screen view in the container, and the window title then
		// follows that screen's caption.
		_screenContainer.removeAllViews();
		_screenContainer.addView(detailScreen.getView());

		_activeScreen = detailScreen;
		setTitle(_activeScreen.getCaption());
	}

	@Override
	public void activateScreen(DetailScreenModelController screenModelController) {
		((AgentryAndroidClient) getApplicationContext()).getToastManager().cancel();
		showScreen((DetailScreen) screenModelController.getUI());
		_modelController.onScreenActivated(screenModelController);
		
	}

	void refreshButtonStates() {
		LOGGER.i(TAG, "refresh button states");
		_backButton.setText(_modelController.getBackButtonCaption());
		_backButton.setEnabled(_modelController.getBackButtonEnabled());

		_nextButton.setText(_modelController.getNextButtonCaption());
		_nextButton.setEnabled(_modelController.getNextButtonEnabled());

		_finishButton.setText(_modelController.getFinishButtonCaption());
		_finishButton.setEnabled(_modelController.getFinishButtonEnabled());

		_cancelButton.setText(_modelController.getCancelButtonCaption());
		_cancelButton.setEnabled(_modelController.getCancelButtonEnabled());
	}

	void dismissKeyboard() {
		// The container's focused direct child may be null when nothing inside it has focus.
		WidgetHelpers.dismissKeyboard(this, _screenContainer.getFocusedChild());
	}

	void processInputWithCurrentFocus() {
		if (_activeScreen != null) {
			_activeScreen.processInputWithCurrentFocus();
		}
	}

	@Override
	public void updateScreenSetUI() {
		refreshButtonStates();
	}
}
