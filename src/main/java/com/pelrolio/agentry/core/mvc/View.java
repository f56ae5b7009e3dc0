package com.pelrolio.agentry.core.mvc;

/**
 * The UI side of a model controller. Model controller interops and the platform screens implement
 * this interface.
 */
public interface View
{
    /**
     * Tear down the UI element.
     */
    void destroyUI();
}
