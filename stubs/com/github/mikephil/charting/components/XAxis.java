// Stands in for MPAndroidChart's XAxis, which no registry here serves. The results chart draws
// no axes, so these settings are only kept.
package com.github.mikephil.charting.components;

public class XAxis {
    public void setEnabled(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}
