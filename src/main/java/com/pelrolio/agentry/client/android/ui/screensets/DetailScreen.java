/*
 * Runs one detail screen for the core. The view is inflated at once, and fields and buttons arrive
 * as the core creates them. Model data such as the caption, background, button setup and record
 * state is read only after screenElementCreationComplete. Toolbar items follow the view's
 * attachment: attaching registers the focus listener and shows the buttons on the top toolbar, and
 * detaching removes both. Screens sharing a toolbar are collected in a ToolbarButtons kept as a
 * tag on it, which routes menu clicks by item ID. Focus is cleared before a button runs or the
 * record changes.
 */
package com.pelrolio.agentry.client.android.ui.screensets;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.client.android.ui.helpers.AgentryImageDrawable;
import com.pelrolio.agentry.client.android.ui.helpers.StackableTabToolbar;
import com.pelrolio.agentry.client.android.ui.screensets.helpers.AgentryActionBarButton;
import com.pelrolio.agentry.client.android.ui.screensets.helpers.IActionBarButton;
import com.pelrolio.agentry.client.android.ui.screensets.helpers.OnEnabledListener;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.Widget;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.WidgetHelpers;
import com.pelrolio.agentry.core.mvc.screensets.AgentryButtonModelController;
import com.pelrolio.agentry.core.mvc.screensets.AgentryButtonView;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenModelController;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenView;
import com.pelrolio.agentry.core.mvc.screensets.WidgetFocusReason;
import com.pelrolio.agentry.core.mvc.screensets.widgets.WidgetView;
import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ImagePresentation;

import java.util.ArrayList;

/**
 * A detail screen of a screen set, built inside the screen set's activity. Its fields are laid out
 * one under the other in a scroll view over the screen's background image; its buttons are shown
 * on the activity's top toolbar while the screen is on the window (buttons on the button menu go
 * under the screen's popup-menu button, or to the toolbar's overflow when it has none); previous
 * and next buttons move through the records when the core allows it. The fields are handed to the
 * core (focus leaves the focused field, then validateAndSetFields) before the screen leaves its
 * record.
 */
public class DetailScreen implements DetailScreenView, OnEnabledListener {
	static final String TAG = "DetailScreen";
	static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

	protected final BaseScreenSetActivity<?> _activity;
	protected final DetailScreenModelController _modelController;

	/** The screen's view, inflated from the layout given to the constructor. */
	protected final View _view;

	/** The fields, in the order the core added them. */
	protected final ArrayList<Widget<?>> _widgets = new ArrayList<Widget<?>>();

	/** The buttons, in the order the core created them. */
	protected final ArrayList<AgentryActionBarButton> _buttons = new ArrayList<AgentryActionBarButton>();

	/** The ID of each button's toolbar item, in the order of _buttons. */
	private final ArrayList<Integer> _buttonItemIds = new ArrayList<Integer>();

	/**
	 * addWidget adds to _fieldsLayout without a null check, so every layout passed to the
	 * constructor needs detail_screen_fields. The background, caption and navigation container are
	 * checked for null before use.
	 */
	private final ViewGroup _fieldsLayout;
	private final ImageView _backgroundView;
	private final TextView _captionView;
	private final View _recordNavigation;
	private final View _previousRecordButton;
	private final View _nextRecordButton;

	/**
	 * Owned by this screen, which decodes it with getBitmapForAgentryImage, and recycled when
	 * replaced and in onDestroy.
	 */
	private Bitmap _backgroundBitmap;
	/**
	 * The last field of this screen to gain focus. It is not cleared when focus moves to a view
	 * outside every field.
	 */
	private Widget<?> _currentFocusWidget;
	/**
	 * False until screenElementCreationComplete. Before then showActionBarButtons does nothing,
	 * because button text, state and images are not yet read from the model.
	 */
	private boolean _elementsComplete;
	/**
	 * The toolbar whose menu holds this screen's items, or null. hideActionBarButtons uses it to
	 * remove exactly those items.
	 */
	private StackableTabToolbar _shownOnToolbar;

	private final ViewTreeObserver.OnGlobalFocusChangeListener _focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
		@Override
		public void onGlobalFocusChanged(View oldFocus, View newFocus) {
			// Focus can land on a view nested inside a field, so widgetOf walks up to the field.
			// Focus outside this screen's fields leaves the recorded field as it was.
			Widget<?> widget = widgetOf(newFocus);
			if (widget != null) {
				_currentFocusWidget = widget;
			}
		}
	};

	public DetailScreen(BaseScreenSetActivity<?> activity, DetailScreenModelController model) {
		this(activity, model, R.layout.detail_screen);
	}

	/**
	 * The core creates the screen before it gives it its peer, so nothing is read from the model
	 * here: the screen reads it once all its elements are added (screenElementCreationComplete).
	 */
	protected DetailScreen(BaseScreenSetActivity<?> activity, DetailScreenModelController model, int layoutResId) {
		_activity = activity;
		_modelController = model;
		// Inflated without a parent. Attaching _view to the window later is what triggers the
		// attach listener below.
		_view = LayoutInflater.from(activity).inflate(layoutResId, null);

		_fieldsLayout = (ViewGroup) _view.findViewById(R.id.detail_screen_fields);
		_backgroundView = (ImageView) _view.findViewById(R.id.detail_screen_background);
		_captionView = (TextView) _view.findViewById(R.id.detail_screen_caption);
		_recordNavigation = _view.findViewById(R.id.detail_screen_record_navigation);
		_previousRecordButton = _view.findViewById(R.id.detail_screen_previous_record);
		_nextRecordButton = _view.findViewById(R.id.detail_screen_next_record);

		if (_previousRecordButton != null) {
			_previousRecordButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					navigateRecord(false);
				}
			});
		}
		if (_nextRecordButton != null) {
			_nextRecordButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					navigateRecord(true);
				}
			});
		}

		// The view may be attached and detached more than once, so the focus listener and toolbar
		// items are added on every attach and removed on every detach.
		_view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				v.getViewTreeObserver().addOnGlobalFocusChangeListener(_focusListener);
				// Before screenElementCreationComplete this returns at once, and
				// screenElementCreationComplete shows the buttons itself.
				showActionBarButtons();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				v.getViewTreeObserver().removeOnGlobalFocusChangeListener(_focusListener);
				hideActionBarButtons();
			}
		});
	}

	public View getView() {
		return _view;
	}

	public BaseScreenSetActivity<?> getScreenSetActivity() {
		return _activity;
	}

	@Override
	public DetailScreenModelController getModelController() {
		return _modelController;
	}

	public String getCaption() {
		return _modelController.getCaption();
	}

	public boolean backgroundImageObscuredByControls() {
		return _modelController.backgroundImageObscuredByControls();
	}

	/**
	 * A field of the screen; it is laid out under the fields added before it.
	 */
	@Override
	public void addWidget(WidgetView widgetView) {
		Widget<?> widget = (Widget<?>) widgetView;
		_widgets.add(widget);
		widget.setDetailScreen(this);
		_fieldsLayout.addView(widget);
	}

	/**
	 * The view of a button of the screen, shown on the action bar.
	 */
	@Override
	public AgentryButtonView createButton(AgentryButtonModelController modelController) {
		AgentryActionBarButton button = new AgentryActionBarButton(modelController);
		// The screen listens to each button so that onEnabled can keep its menu item in step.
		button.setOnEnabledListener(this);
		_buttons.add(button);
		// Each button gets a fresh generated view ID as its menu item ID, so items of screens
		// sharing a toolbar do not collide.
		_buttonItemIds.add(View.generateViewId());
		return button;
	}

	@Override
	public void setFocusOnWidget(int index, WidgetFocusReason reason) {
		// An index outside the added fields is ignored.
		if (index >= 0 && index < _widgets.size()) {
			setCurrentFocusWidget(_widgets.get(index));
		}
	}

	/**
	 * Every field and button is added: the screen reads its buttons, background and records.
	 */
	@Override
	public void screenElementCreationComplete() {
		// Set first, so the showActionBarButtons call below and any later attach go ahead.
		_elementsComplete = true;
		for (AgentryActionBarButton button : _buttons) {
			// Re-read now that the button has its peer; a bar button's image is a state list, a
			// menu entry's is plain
			button.setupButton();
			button.setupImage(_activity, button.isOnButtonMenu() && !button.isPopupMenu()
					? AgentryActionBarButton.ImageType.NormalImage : AgentryActionBarButton.ImageType.MultiStateImage);
		}
		setUpBackground();
		refresh();
		// If the view was attached before creation completed, the attach listener returned early,
		// so the buttons are shown here. A non-null window token means the view is attached.
		if (_view.getWindowToken() != null) {
			showActionBarButtons();
		}
	}

	@Override
	public int getMinimumLayoutRowHeight() {
		return _activity.getResources().getDimensionPixelSize(R.dimen.detail_screen_minimum_row_height);
	}

	/**
	 * The field that has (or last had) the focus, or null.
	 */
	public Widget<?> getCurrentFocusWidget() {
		return _currentFocusWidget;
	}

	/**
	 * Gives the focus to the field.
	 */
	public void setCurrentFocusWidget(Widget<?> widget) {
		_currentFocusWidget = widget;
		if (widget != null) {
			// If the focus actually moves, the global focus listener records the same field again.
			widget.requestFocus();
		}
	}

	/**
	 * Hands the focused field's input to the core: the field loses the focus, as when the user
	 * leaves it.
	 */
	public void processInputWithCurrentFocus() {
		// findFocus searches only this screen's view tree, so focus elsewhere in the activity is
		// left alone. With no focused view nothing happens.
		View focused = _view.findFocus();
		if (focused != null) {
			focused.clearFocus();
		}
	}

	/**
	 * Called when the user leaves the screen or its record: the input goes to the core, which
	 * validates and sets the fields.
	 *
	 * @return false when the core rejects the fields, so the user stays
	 */
	public boolean validateAndSetFields() {
		processInputWithCurrentFocus();
		// The focus is cleared before the core is asked, so the last typed value is part of what
		// it validates.
		return _modelController.validateAndSetFields();
	}

	public void dismissKeyboard() {
		WidgetHelpers.dismissKeyboard(_activity, _view);
	}

	/**
	 * The screen set is gone: the screen lets go of its toolbar and its bitmap.
	 */
	public void onDestroy() {
		// The toolbar items go first, so no menu item still leads to this screen.
		hideActionBarButtons();
		_currentFocusWidget = null;
		if (_backgroundView != null) {
			// The ImageView lets go of the bitmap before it is recycled, so it never draws a
			// recycled bitmap.
			_backgroundView.setImageDrawable(null);
		}
		if (_backgroundBitmap != null) {
			_backgroundBitmap.recycle();
			_backgroundBitmap = null;
		}
	}

	/**
	 * Shows the screen's caption and record navigation as the core has them now.
	 */
	protected void refresh() {
		if (_captionView != null) {
			_captionView.setText(getCaption());
		}
		if (_recordNavigation != null) {
			// When navigation is not allowed, the enabled states of previous and next are neither
			// read nor updated.
			boolean navigation = _modelController.allowRecordNavigation();
			_recordNavigation.setVisibility(navigation ? View.VISIBLE : View.GONE);
			if (navigation) {
				_previousRecordButton.setEnabled(_modelController.recordNavigationPreviousEnabled());
				_nextRecordButton.setEnabled(_modelController.recordNavigationNextEnabled());
			}
		}
	}

	/**
	 * Moves to the next or previous record once the core has taken the fields of this one.
	 */
	void navigateRecord(boolean next) {
		dismissKeyboard();
		// If the core rejects the fields, the record does not change and nothing is refreshed.
		if (!validateAndSetFields()) {
			return;
		}
		boolean moved = next ? _modelController.recordNavigationNext() : _modelController.recordNavigationPrevious();
		// refresh runs only when the core reports a move, updating the caption and which arrows
		// are enabled for the new record.
		if (moved) {
			refresh();
		}
	}

	private void setUpBackground() {
		if (_backgroundView == null) {
			return;
		}
		AgentryImage image = _modelController.getBackgroundImage();
		Bitmap bitmap = AgentryImageDrawable.getBitmapForAgentryImage(image);
		// A null or undecodable image gives a null bitmap, and the background view is hidden.
		if (bitmap == null) {
			_backgroundView.setVisibility(View.GONE);
			return;
		}
		// A bitmap from an earlier call is recycled, since this screen owns each one it decodes.
		if (_backgroundBitmap != null) {
			_backgroundBitmap.recycle();
		}
		_backgroundBitmap = bitmap;
		ImagePresentation presentation = image.getImagePresentation();
		// Only the presentation is mapped; the image's position is not used, and every scale type
		// chosen centres the image. Lock aspect ratio and any other value fall to FIT_CENTER.
		if (presentation == ImagePresentation.ImagePresentation_StretchToFit) {
			_backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else if (presentation == ImagePresentation.ImagePresentation_CropToFit) {
			_backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else if (presentation == ImagePresentation.ImagePresentation_FullSize) {
			_backgroundView.setScaleType(ImageView.ScaleType.CENTER);
		} else {
			_backgroundView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		_backgroundView.setImageBitmap(bitmap);
		_backgroundView.setVisibility(View.VISIBLE);
	}

	/**
	 * Puts the screen's buttons on the activity's top toolbar, next to the activity's own items
	 * and those of other screens shown at the same time (tiles).
	 */
	public void showActionBarButtons() {
		if (!_elementsComplete) {
			return;
		}
		StackableTabToolbar toolbar = _activity.getTopToolbar();
		if (toolbar == null) {
			return;
		}
		// Removing first means repeated calls never add duplicate items, and the items move if the
		// toolbar has changed.
		hideActionBarButtons();
		_shownOnToolbar = toolbar;
		Menu menu = toolbar.getMenu();

		AgentryActionBarButton popup = null;
		// popup is the first button flagged as a popup menu, if any.
		for (AgentryActionBarButton button : _buttons) {
			if (button.isPopupMenu()) {
				popup = button;
				break;
			}
		}

		for (int i = 0; i < _buttons.size(); i++) {
			AgentryActionBarButton button = _buttons.get(i);
			// With a popup present, button-menu entries are skipped here because they go inside
			// its submenu. Without one they are added in the else branch with
			// SHOW_AS_ACTION_NEVER, which puts them in the overflow.
			if (button.isOnButtonMenu() && popup != null && button != popup) {
				continue;
			}
			if (button == popup) {
				// The order argument is the button's index in _buttons, so items keep the core's
				// creation order among themselves.
				SubMenu subMenu = menu.addSubMenu(R.id.detail_screen_action_group, itemId(button), i, button.getText());
				setUpItem(subMenu.getItem(), button, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
				for (int j = 0; j < _buttons.size(); j++) {
					AgentryActionBarButton entry = _buttons.get(j);
					if (entry != popup && entry.isOnButtonMenu()) {
						setUpItem(subMenu.add(R.id.detail_screen_action_group, itemId(entry), j, entry.getText()), entry,
								MenuItem.SHOW_AS_ACTION_NEVER);
					}
				}
			} else {
				setUpItem(menu.add(R.id.detail_screen_action_group, itemId(button), i, button.getText()), button,
						button.isOnButtonMenu() ? MenuItem.SHOW_AS_ACTION_NEVER
								: MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			}
		}

		// Every screen shown on this toolbar joins the same ToolbarButtons, and the listener is
		// set again each time, so one listener serves all of them.
		ToolbarButtons shown = ToolbarButtons.of(toolbar);
		shown._screens.add(this);
		toolbar.setOnMenuItemClickListener(shown);
	}

	/**
	 * Takes the screen's buttons off the toolbar.
	 */
	public void hideActionBarButtons() {
		if (_shownOnToolbar != null) {
			Menu menu = _shownOnToolbar.getMenu();
			for (AgentryActionBarButton button : _buttons) {
				// removeItem works by ID and ignores IDs that are not present, so other screens'
				// items stay. Removing the popup item takes its submenu entries with it.
				menu.removeItem(itemId(button));
			}
			// Only this screen leaves the shared list; the listener stays on the toolbar for the
			// other screens.
			ToolbarButtons.of(_shownOnToolbar)._screens.remove(this);
			_shownOnToolbar = null;
		}
	}

	/**
	 * The screens whose buttons a toolbar shows, kept on the toolbar: a click on an item goes to
	 * the button of the screen that put it there.
	 */
	static final class ToolbarButtons implements android.support.v7.widget.Toolbar.OnMenuItemClickListener {
		final ArrayList<DetailScreen> _screens = new ArrayList<DetailScreen>();

		static ToolbarButtons of(StackableTabToolbar toolbar) {
			// The key for setTag(int, Object) must be a resource ID, so the menu group's ID is
			// reused as the key.
			ToolbarButtons shown = (ToolbarButtons) toolbar.getTag(R.id.detail_screen_action_group);
			if (shown == null) {
				shown = new ToolbarButtons();
				toolbar.setTag(R.id.detail_screen_action_group, shown);
			}
			return shown;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// A copy is iterated, so _screens may change while a button runs.
			for (DetailScreen screen : new ArrayList<DetailScreen>(_screens)) {
				AgentryActionBarButton button = screen.buttonOf(item);
				if (button != null) {
					// A click on the popup item is consumed without executing the popup button,
					// since the item's job is its submenu.
					if (!button.isPopupMenu()) {
						screen.onActionBarButtonClicked(button);
					}
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * A button of the screen was pressed: the focused field's input goes to the core first.
	 */
	void onActionBarButtonClicked(IActionBarButton button) {
		// The keyboard is hidden and the focus cleared even when the press is then ignored. The
		// button runs only if the activity accepts presses and the button is enabled.
		dismissKeyboard();
		processInputWithCurrentFocus();
		if (_activity.isButtonPressesEnabled() && button.isEnabled()) {
			button.execute();
		}
	}

	/**
	 * The core changed a button's enabled state: its menu item follows.
	 */
	@Override
	public void onEnabled(IActionBarButton source, boolean enabled) {
		// Before the buttons are shown there is no item to update. setUpItem reads isEnabled when
		// it creates the item, so a change made in the meantime still shows.
		if (_shownOnToolbar == null || !(source instanceof AgentryActionBarButton)) {
			return;
		}
		MenuItem item = _shownOnToolbar.getMenu().findItem(itemId((AgentryActionBarButton) source));
		if (item != null) {
			item.setEnabled(enabled);
		}
	}

	private static void setUpItem(MenuItem item, IActionBarButton button, int showAsAction) {
		item.setShowAsAction(showAsAction);
		item.setEnabled(button.isEnabled());
		// A button without an icon leaves the item's icon unset, so only its title is shown.
		if (button.getIcon() != null) {
			item.setIcon(button.getIcon());
		}
	}

	private int itemId(AgentryActionBarButton button) {
		// Relies on _buttons and _buttonItemIds staying parallel, which createButton keeps by
		// appending to both.
		return _buttonItemIds.get(_buttons.indexOf(button));
	}

	AgentryActionBarButton buttonOf(MenuItem item) {
		// The item's ID is looked up only among this screen's IDs. An item of another screen gives
		// null, so ToolbarButtons tries the next screen.
		int index = _buttonItemIds.indexOf(item.getItemId());
		return index >= 0 ? _buttons.get(index) : null;
	}

	/**
	 * The field of this screen that holds the view, or null.
	 */
	Widget<?> widgetOf(View view) {
		View current = view;
		// The walk stops at this screen's root. _widgets.contains rejects a Widget of another
		// screen, so only this screen's fields are matched.
		while (current != null && current != _view) {
			if (current instanceof Widget && _widgets.contains(current)) {
				return (Widget<?>) current;
			}
			ViewParent parent = current.getParent();
			current = parent instanceof View ? (View) parent : null;
		}
		return null;
	}
}
