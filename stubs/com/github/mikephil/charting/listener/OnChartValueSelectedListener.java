// Stands in for MPAndroidChart's OnChartValueSelectedListener (version 2), which no registry here
// serves: told what a tap on the chart chose.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
