/*
 * With a single constant, getButtonType can only yield Action_Button or null.
 */
package com.pelrolio.agentry.core.mvc.screensets;

/**
 * The kind of a button on a detail screen.
 */
public enum AgentryButtonType
{
    Action_Button
}
