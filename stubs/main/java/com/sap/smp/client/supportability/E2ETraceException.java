package com.sap.smp.client.supportability;

/**
 * Stand-in for the supportability library: a trace that cannot be read.
 */
public class E2ETraceException extends Exception {
    public E2ETraceException(String message) {
        super(message);
    }
}
