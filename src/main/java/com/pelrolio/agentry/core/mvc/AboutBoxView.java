package com.pelrolio.agentry.core.mvc;

/**
 * The UI of the about box.
 */
public interface AboutBoxView extends View
{
}
