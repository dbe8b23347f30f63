// Stands in for MPAndroidChart's ViewPortHandler, which no registry here serves. A BarChart hands
// its own to the value formatter, which has no use for it here.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
