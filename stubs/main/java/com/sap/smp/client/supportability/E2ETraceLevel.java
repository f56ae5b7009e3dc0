package com.sap.smp.client.supportability;

/**
 * Stand-in for the supportability library: how much an end-to-end trace records.
 */
public enum E2ETraceLevel {
    NONE, LOW, MEDIUM, HIGH
}
