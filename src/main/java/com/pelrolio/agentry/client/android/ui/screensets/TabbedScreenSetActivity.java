/*
 * Collects screens through addScreen and turns them into tabs or tiles only in
 * screenCreationComplete, which must run after onCreate has found the container and tab bar and
 * after every addScreen. _screens and _screenButtons share indices, so a click handler needs only
 * its index to reach both the screen and its button. A choice goes through onScreenChosen, which
 * validates the screen being left before activateScreen shows the new one and tells the model
 * controller. The tiles flag read from the intent picks the layout, decides whether the container
 * holds one screen or all of them, and controls dimming and caption handling.
 */
package com.pelrolio.agentry.client.android.ui.screensets;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.AndroidUIManager;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.StackableTabToolbar;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.WidgetHelpers;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenModelController;
import com.pelrolio.agentry.core.mvc.screensets.TabbedScreenSetModelController;
import com.pelrolio.agentry.core.mvc.screensets.TabbedScreenSetView;

import java.util.Vector;

/**
 * Tabbed screen set, and tile screen set when started with {@link AndroidUIManager#EXTRA_TILES}.
 * As tabs, a tab per screen sits under the toolbar and the container shows the active screen; as
 * tiles, every screen is shown at once, one tile each. Choosing a tab or a tile activates that
 * screen and tells the model controller; the core's enabled states enable or disable the tabs
 * and tiles.
 */
public class TabbedScreenSetActivity extends BaseScreenSetActivity<TabbedScreenSetModelController> implements
		TabbedScreenSetView {

	private final Vector<DetailScreen> _screens = new Vector<DetailScreen>();

	/** One tab, or one tile, per screen, in the order of _screens. */
	private final Vector<View> _screenButtons = new Vector<View>();

	private boolean _tiles;
	private ViewGroup _screenContainer;
	private ViewGroup _tabBar;

	DetailScreen _activeScreen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A finishing base activity has no controller, so no views are made.
		if (isFinishing()) {
			return;
		}
		// A missing extra means tabs.
		_tiles = getIntent().getBooleanExtra(AndroidUIManager.EXTRA_TILES, false);
		setContentView(_tiles ? R.layout.tile_screenset : R.layout.tabbed_screenset);
		setUpTopToolbar((StackableTabToolbar) findViewById(R.id.topToolbar));
		_screenContainer = (ViewGroup) findViewById(R.id.screenContainer);
		// _tabBar is used only in tab mode; no tile-mode path ever reads it.
		_tabBar = (ViewGroup) findViewById(R.id.screenset_tabs);
		setTitle(_modelController.getCaption());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (DetailScreen screen : _screens) {
			screen.onDestroy();
		}
	}

	@Override
	public void addScreen(DetailScreenModelController screenModelController) {
		_screens.add((DetailScreen) screenModelController.getUI());
	}

	/**
	 * All screens are added: a tab or a tile is made for each. Captions are read now, once the
	 * core has set up every screen.
	 */
	@Override
	public void screenCreationComplete() {
		for (int i = 0; i < _screens.size(); i++) {
			DetailScreen screen = _screens.get(i);
			// The index is copied to a final local for the anonymous listener. It is the screen's
			// position in both _screens and _screenButtons.
			final int index = i;
			View.OnClickListener choose = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onScreenChosen(index);
				}
			};
			// A tile is the screen's own view, which shows its caption; a click on it outside its
			// fields chooses it.
			View button;
			if (_tiles) {
				button = screen.getView();
				_screenContainer.addView(button);
			} else {
				// The tab is inflated against the tab bar for its layout parameters but not
				// attached, and is then added explicitly.
				button = getLayoutInflater().inflate(R.layout.screenset_tab, _tabBar, false);
				_tabBar.addView(button);
			}
			button.setOnClickListener(choose);
			_screenButtons.add(button);
		}
		// Captions and enabled states are applied only once every button exists, because both walk
		// _screenButtons by index.
		refreshCaptions();
		onScreenEnabledStatesChanged();
	}

	@Override
	public void activateScreen(DetailScreenModelController screenModelController) {
		((AgentryAndroidClient) getApplicationContext()).getToastManager().cancel();
		showScreen((DetailScreen) screenModelController.getUI());
		_modelController.onScreenActivated(screenModelController);
	}

	/**
	 * As tabs, the container holds only the active screen; as tiles, the active tile is selected
	 * and brought into view.
	 */
	void showScreen(DetailScreen detailScreen) {
		_activeScreen = detailScreen;
		// indexOf returns -1 for a screen that was never added here, which leaves every button
		// unselected.
		int active = _screens.indexOf(detailScreen);
		if (!_tiles) {
			// In tab mode the container is cleared so that only the active screen's view stays
			// attached. In tile mode all views stay in place and only the selection changes.
			_screenContainer.removeAllViews();
			_screenContainer.addView(detailScreen.getView());
		}
		for (int i = 0; i < _screenButtons.size(); i++) {
			View button = _screenButtons.get(i);
			button.setSelected(i == active);
			if (_tiles && i == active) {
				// The rectangle is in the tile's own coordinates and covers the whole tile, so
				// scrolling parents bring all of it into view.
				button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()));
			}
		}
	}

	/**
	 * The user chose the screen at the index. A disabled or already active screen stays as it is;
	 * otherwise the screen being left hands its fields to the core first, and stays when the core
	 * rejects them.
	 */
	void onScreenChosen(int index) {
		DetailScreen screen = _screens.get(index);
		// A choice made while the base class has button presses disabled is also ignored.
		if (screen == _activeScreen || !isScreenEnabled(index) || !isButtonPressesEnabled()) {
			return;
		}
		dismissKeyboard();
		// With no active screen yet, nothing is validated and the chosen screen is activated
		// directly.
		if (_activeScreen != null && !_activeScreen.validateAndSetFields()) {
			return;
		}
		activateScreen(screen.getModelController());
	}

	@Override
	protected void onScreenEnabledStatesChanged() {
		for (int i = 0; i < _screenButtons.size(); i++) {
			boolean enabled = isScreenEnabled(i);
			View button = _screenButtons.get(i);
			button.setEnabled(enabled);
			if (_tiles) {
				// Tiles stay visible as whole screens, so disabled ones are also dimmed to half
				// opacity. Tabs show only the enabled state.
				button.setAlpha(enabled ? 1f : 0.5f);
			}
		}
	}

	@Override
	public void updateScreenSetUI() {
		setTitle(_modelController.getCaption());
		refreshCaptions();
	}

	/**
	 * Tabs show the screens' captions; tiles show their own.
	 */
	private void refreshCaptions() {
		if (_tiles) {
			return;
		}
		for (int i = 0; i < _screenButtons.size(); i++) {
			// In tab mode every button was inflated from screenset_tab, so that layout's root must
			// be a TextView for this cast to hold.
			TextView caption = (TextView) _screenButtons.get(i);
			caption.setText(_screens.get(i).getCaption());
			if (_tabStyles != null && !_tabStyles.isDefaultStyle()) {
				_tabStyles.apply(caption);
			}
		}
	}

	void dismissKeyboard() {
		// WidgetHelpers needs the focused view, and with no focus there is none to pass.
		View focus = getCurrentFocus();
		if (focus != null) {
			WidgetHelpers.dismissKeyboard(this, focus);
		}
	}
}
