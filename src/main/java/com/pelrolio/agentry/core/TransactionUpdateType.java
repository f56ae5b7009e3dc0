package com.pelrolio.agentry.core;

/**
 * How a screen set's open transactions are to be processed, passed to
 * ScreenSetModelController.processOpenTransactions.
 */
public enum TransactionUpdateType {
}
