/*
 * Declares what a widget's model supplies on a detail screen: display texts and JSON style
 * strings, the special-value option, wrapping flags, a hyperlink action, an autosize handshake and
 * hooks for an extension class. Actions come back as an ActionResult. For autosizing, canAutoSize
 * says whether the widget may take its content's height, requestLayoutHeight passes a height in,
 * and extensionAutosizeBehavior tells the model how an extension joins in. The extension hooks
 * take action names and string keys and expose the screen's main object.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.dataapi.AgentryData;
import com.sap.mobile.platform.core.openui.ActionEnableType;
import com.sap.mobile.platform.core.openui.ActionResult;
import com.sap.mobile.platform.core.openui.AutosizeBehavior;

/**
 * Model side of a widget on a detail screen: its caption, label, display text, styles, special
 * value and extension support. Every widget model controller extends it.
 */
public interface WidgetModelController
{
	/**
	 * @return the caption of the widget
	 */
	String getCaption();

	/**
	 * @return the label text shown with the widget
	 */
	String getLabel();

	/**
	 * @return the widget's value as text for display
	 */
	String getDisplayText();

	/**
	 * @return the JSON style string for the widget's label
	 */
	String getLabelStyleJSONString();

	/**
	 * @return the JSON style string for the widget's field
	 */
	String getFieldStyleJSONString();

	/**
	 * @return the text shown when the field holds no selection
	 */
	String getPlaceholderText();

	/**
	 * Labels for the done and cancel buttons of the widget's pop-ups.
	 */
	String doneButtonText();

	String cancelButtonText();

	/**
	 * @return whether the widget offers a special value
	 */
	boolean hasSpecialValue();

	/**
	 * @return whether the widget currently holds its special value
	 */
	boolean isSpecialValue();

	/**
	 * @return the special value, as text
	 */
	String getSpecialValue();

	/**
	 * @return the label of the button that picks the special value
	 */
	String getSpecialValueButtonLabel();

	/**
	 * Whether displayed text wraps, and whether it may contain line breaks.
	 */
	boolean useWordWrap();

	/**
	 * Independent of useWordWrap: one flag governs wrapping, this one whether line breaks may
	 * appear in the text.
	 */
	boolean allowCarriageReturn();

	/**
	 * Runs the action of the widget's hyperlink.
	 */
	ActionResult executeHyperlinkAction();

	/**
	 * @return whether the widget can size its height to its content
	 */
	boolean canAutoSize();

	/**
	 * Asks for the widget to be laid out with the given height.
	 */
	void requestLayoutHeight(int height);

	/**
	 * @return the name of the extension class, relative to the extensions package
	 */
	String extensionClassName();

	/**
	 * Tells the model how the extension takes part in autosizing.
	 */
	void extensionAutosizeBehavior(AutosizeBehavior behavior);

	/**
	 * Enable state and execution of an Agentry action named by an extension.
	 */
	ActionEnableType extensionAgentryActionEnableState(String actionName);

	/**
	 * Runs the action whose enable state extensionAgentryActionEnableState reports for the same
	 * name, returning its outcome as executeHyperlinkAction does.
	 */
	ActionResult executeExtensionAgentryAction(String actionName);

	/**
	 * @return the Agentry string for the given key, for use by an extension
	 */
	String getAgentryString(String key);

	/**
	 * @return the main object of the screen, for use by an extension
	 */
	AgentryData getMainObject();
}
