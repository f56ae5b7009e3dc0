/*
 * Constants run from Off to High, so ordinals rise with detail.
 */
package com.pelrolio.agentry.core.supportability;

/**
 * How much an E2E trace records, from nothing to the most detail.
 */
public enum AgentryE2ETraceLevel {
    Off,
    Low,
    Medium,
    High
}
