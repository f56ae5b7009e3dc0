package com.pelrolio.agentry.core;

/**
 * How an embedded image marks itself when highlighted or hovered.
 */
public enum HighlightType {
    /** No highlight is drawn. */
    HT_None,
    /** The cell is covered by the highlight (or hover) colour, half transparent. */
    HT_Mask
}
