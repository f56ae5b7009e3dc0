package com.sap.mobile.platform.client.openui.adapters;

import android.content.Intent;
import android.view.View;

import com.sap.mobile.platform.core.openui.AutosizeBehavior;

/**
 * Only getView is abstract; every other hook has an empty or fixed default, so subclasses override
 * just what they support.
 */
public abstract class FieldAdapter
{
    public AutosizeBehavior getAutosizeBehavior()
    {
        // Default opts out of autosizing; a subclass that enables it should also override
        // getContentHeightForAutosizing.
        return AutosizeBehavior.Autosize_None;
    }

    public int getContentHeightForAutosizing(int width)
    {
        // Returns 0 for any width, so this default provides no content height.
        return 0;
    }

    public void updateLabel(String labelText)
    {
        // Default implementation - override in the subclass if label needs to change.
        return;
    }

    /**
     * A null result means this field supports no extension of that name.
     */
    public String getExtensionString(String extensionName)
    {
        // Default implementation - override in the subclass if field supports extensions.
        return null;
    }

    public void setVisible(boolean visible)
    {
        // Default implementation - sub-classes should override to set visibility on the
        // individual Views for the controls represented by their adapter
    }

    public void setEnabled(boolean enabled)
    {
        // Default implementation - sub-classes should override to set enabled state on the
        // individual Views for the controls represented by their adapter
    }

    public void setValid(boolean isValid, String validationMessage)
    {
        // Default implementation - does nothing.
    }
    
    /**
     * Default true goes with the empty setValid: the adapter itself shows no validation state.
     */
    public boolean isAgentryDisplayingValidationFailure()
    {
        return true;
    }
    
    /**
     * Default false; updateLabel is also empty by default, so override both together.
     */
    public boolean isAgentryDisplayingLabel()
    {
        return false;
    }
    
    public void onResume()
    {
        // Default implementation - does nothing.
    }
    
    public void onPause()
    {
        // Default implementation - does nothing.
    }
    
    public void onActivityEnding()
    {
        // Default implementation - does nothing.
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Default implementation - does nothing.
    }
    
    public void setHyperlinkEnabled(boolean isHyperlinkEnabled)
    {
        // Default implementation - does nothing.
    }
    
    /**
     * Every subclass must supply the view that represents its field.
     */
    public abstract View getView();


    /**
     * Lets a caller ask whether a touch is on the top or bottom edge.
     */
    public interface TouchQueryHandler
    {
        public boolean isOnTopEdge();
        public boolean isOnBottomEdge();
    }
}
