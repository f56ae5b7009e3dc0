package com.pelrolio.agentry.core.mvc;

/**
 * The UI of the login screen.
 */
public interface LoginView extends View
{
}
