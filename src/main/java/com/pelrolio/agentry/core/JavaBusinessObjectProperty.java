package com.pelrolio.agentry.core;

/**
 * A business object property of the core as a list hands it out: the list's collection, or the
 * object shown in one of its rows. The client only passes it on to list adapters.
 */
public class JavaBusinessObjectProperty {
}
