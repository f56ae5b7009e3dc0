package com.pelrolio.agentry.core.mvc;

/**
 * The UI of the idle timeout screen.
 */
public interface IdleTimeoutView extends View
{
}
