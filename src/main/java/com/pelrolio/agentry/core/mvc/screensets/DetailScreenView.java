/*
 * Builds a detail screen's UI. The model adds widget views, creates a button view for each button
 * model controller, and signals when creation is complete. It then sets focus by widget index with
 * a reason; getModelController leads back to the model side.
 */
package com.pelrolio.agentry.core.mvc.screensets;

import com.pelrolio.agentry.core.mvc.screensets.widgets.WidgetView;

/**
 * Interface that defines the UI side of a detail screen.
 */
public interface DetailScreenView
{
    void addWidget(WidgetView widget);

    /**
     * Create the view of a button for the given model controller.
     */
    AgentryButtonView createButton(AgentryButtonModelController modelController);

    /**
     * Set the widget that should have focus.
     */
    void setFocusOnWidget(int index, WidgetFocusReason reason);

    /**
     * All widgets and buttons of the screen have been added.
     */
    void screenElementCreationComplete();

    /**
     * Minimum height a widget row should ever be.
     */
    int getMinimumLayoutRowHeight();

    DetailScreenModelController getModelController();
}
