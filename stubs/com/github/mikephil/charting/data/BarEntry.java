// Stands in for MPAndroidChart's BarEntry (version 2), which no registry here serves: one bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    /**
     * data is dropped here; the library keeps it for getData().
     */
    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex);
    }
}
