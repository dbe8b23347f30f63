// Stands in for MPAndroidChart's BarChart (version 2), which no registry here serves: a View that
// draws one bar for each entry of its data set, its height the entry's value out of 100, with the
// label that the data set's ValueFormatter makes, and tells its listener which bar a tap hit.
// Calls that only tune looks are kept without effect.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private BarData data;
    private OnChartValueSelectedListener listener;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * This setter and the four after it do nothing here, whereas MPAndroidChart draws the grid
     * background and the description and switches double-tap zoom, pinch zoom and scaling as told.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDescription(String description) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * The bars are drawn at once here, whereas MPAndroidChart grows them along Y over the given
     * milliseconds.
     */
    public void animateY(int durationMillis) {
    }

    /** Where the bar of the given entry stands, within the offsets. */
    private RectF barBounds(BarDataSet set, int index) {
        float slot = (getWidth() - offsetLeft - offsetRight) / set.getEntryCount();
        float bottom = getHeight() - offsetBottom;
        float top = bottom - (bottom - offsetTop) * set.getEntryForIndex(index).getVal() / 100f;
        float left = offsetLeft + slot * index + slot / 10;
        return new RectF(left, top, left + slot * 8 / 10, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        BarDataSet set = data.getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            RectF bar = barBounds(set, i);
            paint.setColor(set.getColor(i));
            canvas.drawRect(bar, paint);
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().density);
                paint.setTypeface(set.getValueTypeface());
                paint.setTextAlign(Paint.Align.CENTER);
                float value = set.getEntryForIndex(i).getVal();
                String label = set.getValueFormatter().getFormattedValue(value, set.getEntryForIndex(i), 0, viewPortHandler);
                canvas.drawText(label, bar.centerX(), bar.top - paint.descent() - 4, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null) {
            return true;
        }
        BarDataSet set = data == null ? null : data.getDataSetByIndex(0);
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            if (barBounds(set, i).contains(event.getX(), event.getY())) {
                listener.onValueSelected(set.getEntryForIndex(i), 0, new Highlight());
                return true;
            }
        }
        listener.onNothingSelected();
        return true;
    }
}
