// Stands in for MPAndroidChart's Highlight (version 2), which no registry here serves: handed on
// with the bar that a tap chose. MainActivity reads nothing from it.
package com.github.mikephil.charting.highlight;

/**
 * Holds no indices, unlike the library's, which names the chosen bar.
 */
public class Highlight {
}
