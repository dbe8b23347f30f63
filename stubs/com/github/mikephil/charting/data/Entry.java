// Stands in for MPAndroidChart's Entry (version 2), which no registry here serves: one value of a
// chart. Entries are drawn in the order of their data set.
package com.github.mikephil.charting.data;

public class Entry {
    private final float val;

    /**
     * xIndex is dropped here; the library keeps it for getXIndex().
     */
    public Entry(float val, int xIndex) {
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}
