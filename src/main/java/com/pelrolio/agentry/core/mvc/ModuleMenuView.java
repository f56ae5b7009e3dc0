package com.pelrolio.agentry.core.mvc;

/**
 * The UI of the module menu.
 */
public interface ModuleMenuView extends View
{
}
