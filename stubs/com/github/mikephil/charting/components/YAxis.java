// Stands in for MPAndroidChart's YAxis, which no registry here serves. The results chart draws
// no axes and its bars always start at zero, so these settings are only kept.
package com.github.mikephil.charting.components;

public class YAxis {
    public void setEnabled(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setStartAtZero(boolean startAtZero) {
    }

    public void setTextSize(float size) {
    }
}
