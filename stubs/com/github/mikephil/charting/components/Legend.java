// Stands in for MPAndroidChart's Legend, which no registry here serves. The results chart draws
// no legend, so these settings are only kept.
package com.github.mikephil.charting.components;

public class Legend {
    public void setTextSize(float size) {
    }

    public void setEnabled(boolean enabled) {
    }
}
