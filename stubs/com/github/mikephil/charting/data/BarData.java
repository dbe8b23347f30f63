// Stands in for MPAndroidChart's BarData (version 2), which no registry here serves: the data set
// that a BarChart draws.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
    private final BarDataSet dataSet;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * index is ignored and the single set returned, unlike the library.
     */
    public BarDataSet getDataSetByIndex(int index) {
        return dataSet;
    }
}
