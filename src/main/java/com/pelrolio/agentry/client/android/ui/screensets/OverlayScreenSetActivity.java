/*
 * Hosts an overlay screen set. Screens arrive through addScreen, and the first one is put into the
 * container at once. activateScreen swaps the container to another screen and then reports the
 * change to the model controller. onCreate and updateScreenSetUI read the caption, width and
 * height from the controller and convert the size from dp to pixels for the window. onDestroy
 * passes destruction on to every screen that was added.
 */
package com.pelrolio.agentry.client.android.ui.screensets;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.StackableTabToolbar;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenModelController;
import com.pelrolio.agentry.core.mvc.screensets.OverlayScreenSetModelController;
import com.pelrolio.agentry.core.mvc.screensets.OverlayScreenSetView;

import java.util.Vector;

/**
 * Overlay screen set: a window on top of the screen beneath it, sized to the core's width and
 * height (in dp; 0 or less lets the window wrap its content). It shows one screen at a time, the
 * first added until the core activates another, under the screen set's caption.
 */
public class OverlayScreenSetActivity extends BaseScreenSetActivity<OverlayScreenSetModelController> implements
		OverlayScreenSetView {

	/**
	 * Every screen that was added, in order. Only the active one is attached to the container, but
	 * all of them are kept so each can be destroyed with the activity.
	 */
	private final Vector<DetailScreen> _screens = new Vector<DetailScreen>();

	private ViewGroup _screenContainer;

	DetailScreen _activeScreen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An activity that finishes during the base creation gets no views, so the rest of the
		// setup is skipped.
		if (isFinishing()) {
			return;
		}
		setContentView(R.layout.overlay_screenset);
		setUpTopToolbar((StackableTabToolbar) findViewById(R.id.topToolbar));
		_screenContainer = (ViewGroup) findViewById(R.id.screenContainer);
		// A touch outside would close the window without the core knowing: only back ends it.
		setFinishOnTouchOutside(false);
		updateScreenSetUI();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (DetailScreen screen : _screens) {
			screen.onDestroy();
		}
	}

	/**
	 * The core's width of the overlay.
	 */
	@Override
	public int getWidth() {
		// The controller is cast to the view interface to read its size, so it must also implement
		// OverlayScreenSetView.
		return ((OverlayScreenSetView) _modelController).getWidth();
	}

	/**
	 * The core's height of the overlay.
	 */
	@Override
	public int getHeight() {
		return ((OverlayScreenSetView) _modelController).getHeight();
	}

	@Override
	public void addScreen(DetailScreenModelController screenModelController) {
		DetailScreen screen = (DetailScreen) screenModelController.getUI();
		_screens.add(screen);
		// Only the first screen added is shown automatically. Later screens stay detached until
		// the core activates them.
		if (_screens.size() == 1) {
			showScreen(screen);
		}
	}

	@Override
	public void activateScreen(DetailScreenModelController screenModelController) {
		((AgentryAndroidClient) getApplicationContext()).getToastManager().cancel();
		showScreen((DetailScreen) screenModelController.getUI());
		_modelController.onScreenActivated(screenModelController);
	}

	void showScreen(DetailScreen detailScreen) {
		// Clearing before adding keeps exactly one screen in the container. It also detaches the
		// screen's view if it is already shown, because adding a view that still has a parent
		// would throw.
		_screenContainer.removeAllViews();
		_screenContainer.addView(detailScreen.getView());
		_activeScreen = detailScreen;
	}

	/**
	 * Reads the caption and the size from the core again.
	 */
	@Override
	public void updateScreenSetUI() {
		setTitle(_modelController.getCaption());
		getWindow().setLayout(toPixels(getWidth()), toPixels(getHeight()));
	}

	private int toPixels(int dp) {
		// 0 or a negative size gives WRAP_CONTENT. For example, 300 dp on a display with density
		// 2.0 gives 600 px.
		if (dp <= 0) {
			return ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
	}
}
