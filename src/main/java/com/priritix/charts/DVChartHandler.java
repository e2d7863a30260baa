/*
 * Builds and styles a chart on a DataChartView, with subclasses supplying the axes and series.
 * createChart sets zoom, creates and adds the category and value axes, and sizes the value-axis
 * interval. It also installs label formatters into static fields, lets the subclass add series,
 * and applies a trend line and a tap listener. chartApplyClassDefinition,
 * ChartApplyPropertyChanged and UpdateChart find the axes again only through the chart's series,
 * so they change nothing until series exist. The static formatter fields are shared by every
 * handler and replaced on each createChart call.
 */
package com.priritix.charts;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.genexus.android.core.base.utils.Strings;
import com.genexus.android.core.controllers.ViewData;
import com.lorvotor.controls.charts.AnchoredCategorySeries;
import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.CategoryAxisBase;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.HorizontalAnchoredCategorySeries;
import com.lorvotor.controls.charts.HorizontalRangeCategorySeries;
import com.lorvotor.controls.charts.MarkerSeries;
import com.lorvotor.controls.charts.NumericAxisBase;
import com.lorvotor.controls.charts.Series;
import com.lorvotor.controls.charts.StraightNumericAxisBase;
import com.lorvotor.controls.charts.TrendLineType;
import com.lorvotor.controls.charts.VerticalAnchoredCategorySeries;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.SolidColorBrush;
import com.lorvotor.system.Point;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Subclasses supply the category axis, value axis and series; this class fixes the order they are
 * built in and styles the result.
 */
abstract class DVChartHandler {
    /**
     * Shared by all instances; each createChart call replaces these formatters, so the latest
     * chart built wins.
     */
    protected static DVCategoryAxisFormatter sXLabelFormatter;
    protected static DVValueAxisFormatter sYLabelFormatter;

    protected static ValueFormatHelper sChartValueMarkerFormatter;

    protected static int sAnimationDuration = 1000;

    /**
     * Returns true when the text starts with a date in yyyy-MM-dd form. DateFormat.parse(String)
     * needs only a leading match and the format is lenient by default, so trailing text or an
     * out-of-range day is still accepted.
     */
    protected final boolean isValidDate(String date) {
        String format = "yyyy-MM-dd";
        DateFormat df = new SimpleDateFormat(format);
        try {
            df.parse(date);
        } catch (ParseException ex) {
            return false;
        }
        return true;
    }

    /**
     * A vertical series keeps its categories on the Y axis and a horizontal one on the X axis. The
     * loop keeps the axis of the last matching series. It returns null when no series is of these
     * three types.
     */
    private static final CategoryAxisBase getCategoryScale(DataChartView cvChart) {
        CategoryAxisBase axis = null;

        for (int i = 0; i < cvChart.getSeriesCount(); i++) {
            if (cvChart.getSeriesAt(i) instanceof VerticalAnchoredCategorySeries)
                axis = ((VerticalAnchoredCategorySeries) cvChart.getSeriesAt(i)).getYAxis();
            else if (cvChart.getSeriesAt(i) instanceof HorizontalAnchoredCategorySeries)
                axis = ((HorizontalAnchoredCategorySeries) cvChart.getSeriesAt(i)).getXAxis();
            else if (cvChart.getSeriesAt(i) instanceof HorizontalRangeCategorySeries)
                axis = ((HorizontalRangeCategorySeries) cvChart.getSeriesAt(i)).getXAxis();
        }

        return axis; //assuming all have the same axis.
    }

    /**
     * Mirror of getCategoryScale: returns the other axis of the same series types, again from the
     * last match, or null when none match.
     */
    private static final NumericAxisBase getValueScale(DataChartView cvChart) {
        StraightNumericAxisBase axis = null;

        for (int i = 0; i < cvChart.getSeriesCount(); i++) {
            if (cvChart.getSeriesAt(i) instanceof VerticalAnchoredCategorySeries)
                axis = ((VerticalAnchoredCategorySeries) cvChart.getSeriesAt(i)).getXAxis();
            else if (cvChart.getSeriesAt(i) instanceof HorizontalAnchoredCategorySeries)
                axis = ((HorizontalAnchoredCategorySeries) cvChart.getSeriesAt(i)).getYAxis();
            else if (cvChart.getSeriesAt(i) instanceof HorizontalRangeCategorySeries)
                axis = ((HorizontalRangeCategorySeries) cvChart.getSeriesAt(i)).getYAxis();
        }

        return axis; //assuming all have the same axis.
    }

    // "Protected" methods
    protected final static boolean isInteger(String s) {
        // Accepts only what Integer.parseInt accepts: an optional sign and decimal digits within
        // int range. Null, empty text, "1.0" or an overflowing value give false.
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * A null color gives a null brush, so callers must either check for null or accept passing
     * null on.
     */
    protected final static Brush getSolidBrush(Integer color) {
        Brush brush = null;

        if (color != null) {
            SolidColorBrush solidBrush = new SolidColorBrush();
            solidBrush.setColor(color);
            brush = solidBrush;
        }
        return brush;
    }

    protected final static Brush getGradientBrush(Integer color, Integer gradientColor) {
        // The gradient color is ignored; a solid brush of the main color is used.
        return getSolidBrush(color);
    }

    /**
     * Colors each MarkerSeries from the theme by position and logs and skips any other series. For
     * stacked charts the palette index is reversed: with 3 series, series 0 takes theme and
     * outline color 2, and series 2 takes color 0.
     */
    private void seriesApplyClassDefinition(DataChartView chart, DVChartThemeClass classDefinition, boolean stackedChart) {
        int maxIndex = chart.getSeriesCount() - 1;

        for (int i = 0; i < chart.getSeriesCount(); i++) {
            if (chart.getSeriesAt(i) instanceof MarkerSeries) {
                MarkerSeries series = (MarkerSeries) chart.getSeriesAt(i);
                // Read for index i here, then replaced with the reversed index when the chart is
                // stacked.
                Integer outlineColor = classDefinition.getOutlineColor(i);

                int themeBrush;
                if (stackedChart) {
                    themeBrush = classDefinition.getThemeColor(maxIndex - i);
                    outlineColor = classDefinition.getOutlineColor(maxIndex - i);
                } else {
                    themeBrush = classDefinition.getThemeColor(i);
                }
                // The gradient is looked up from the theme color value itself, not from the series
                // index.
                int gradientBrush = classDefinition.getGradientColor(themeBrush);
                Brush outlineBrush = getSolidBrush(outlineColor);

                // A null outline color leaves the series' current outline as it is.
                if (outlineBrush != null)
                    series.setOutline(outlineBrush);

                series.setBrush(getGradientBrush(themeBrush, gradientBrush));
            } else
                ChartLogHelper.logDebug("Could not apply chart colors. Invalid serie type");
        }
    }

    /**
     * Names are matched case-insensitively, and any other name is ignored. When the definition
     * holds no limit, the bound falls back to the provider's data minimum or maximum.
     */
    protected void ChartApplyPropertyChanged(String propertyName, View chart, DVChartsControlDefinition definition, DVChartBaseDataProvider dataProvider) {
        if (chart != null) {
            DataChartView chartView = ((DataChartView) chart);
            if (propertyName.equalsIgnoreCase("ValuesAxisMinimum")) {
                Double limit = definition.getValuesAxisMinimum().getValue();
                NumericAxisBase scale = getValueScale(chartView);
                scale.setMinimumValue(limit != null ? limit : dataProvider.dataMinValue);
            } else if (propertyName.equalsIgnoreCase("ValuesAxisMaximum")) {
                Double limit = definition.getValuesAxisMaximum().getValue();
                NumericAxisBase scale = getValueScale(chartView);
                scale.setMaximumValue(limit != null ? limit : dataProvider.dataMaxValue);
            }
        }
    }

    /**
     * The values axis, as getValueScale finds it for horizontal and vertical series, is reset to
     * the data range.
     */
    protected void UpdateChart(View chart, DVChartsControlDefinition definition, DVChartBaseDataProvider dataProvider) {
        // With zero series the lookup never runs, yAxis stays null, and the axis bounds are left
        // unchanged.
        DataChartView chartView = ((DataChartView) chart );
        NumericAxisBase yAxis = null;
        for (int i=0; i<chartView.getSeriesCount(); i++) {
            yAxis = getValueScale(chartView);
        }
        if (yAxis != null) {
            yAxis.setMinimumValue(dataProvider.dataMinValue);
            yAxis.setMaximumValue(dataProvider.dataMaxValue);
        }
    }

    /**
     * Needs the series added by createChart, because both axes are found through them.
     */
    protected void chartApplyClassDefinition(View chart, DVChartsControlDefinition definition, DVChartBaseDataProvider dataProvider) {
        if (chart != null) {
            CategoryAxisBase categoryScale = null;
            Axis valuesScale = null;

            DVChartThemeClass classDefinition = definition.getChartClassDefinition();
            Brush categoryFont = getSolidBrush(classDefinition.getCategoryLabelsColor());

            DataChartView cvChart = (DataChartView) chart;

            // Both Stacked and Stacked100 count as stacked, matching the test in createChart.
            boolean stackedChart = ((definition.getChartDataMode() == ChartDataMode.Stacked) || (definition.getChartDataMode() == ChartDataMode.Stacked100));

            Brush categoryMinorLine = getSolidBrush(classDefinition.getCategoryMinorLineColor());
            Brush categoryMajorLine = getSolidBrush(classDefinition.getCategoryMajorLineColor());
            Brush categoryStrip = getSolidBrush(classDefinition.getCategoryStripColor());

            Brush valuesFont = getSolidBrush(classDefinition.getValueLabelsColor());
            Brush valuesMinorLine = getSolidBrush(classDefinition.getValueMinorLineColor());
            Brush valuesMajorLine = getSolidBrush(classDefinition.getValueMajorLineColor());
            Brush valuesStrip = getSolidBrush(classDefinition.getValueStripColor());

            // A value of -1 means no gap was defined; see the check below.
            float gap = definition.getColumnsGap();

            // With zero series both scales stay null, so only series styling runs, and it also
            // finds nothing.
            for (int i = 0; i < cvChart.getSeriesCount(); i++) {
                valuesScale = getValueScale(cvChart);
                categoryScale = getCategoryScale(cvChart);
            }

            if (categoryScale != null) {
                categoryScale.setLabelTextColor(categoryFont);
                categoryScale.setLabelTextSize(TypedValue.COMPLEX_UNIT_DIP, classDefinition.getCategoryLabelsSize());
                categoryScale.setMinorStroke(categoryMinorLine);
                categoryScale.setMajorStroke(categoryMajorLine);
                // The strip is only set when a color exists, while the label and line brushes are
                // passed even when null.
                if (categoryStrip != null)
                    categoryScale.setStrip(categoryStrip);

                ChartType chartType = definition.getChartType();
                // Column and Bar apply the defined gap and overlap, and stacked charts then force
                // overlap 1 over the defined value. Line charts get overlap 0, and other chart
                // types keep their overlap.
                if ((chartType == ChartType.Column) || (chartType == ChartType.Bar)) {
                    // -1 means no explicit gap was set
                    if (gap != -1.0f)	{
                        categoryScale.setGap(gap);
                    }
                    categoryScale.setOverlap(definition.getOverlap());
                    if (stackedChart) {
                        categoryScale.setOverlap(1);
                    }
                }
                else if (chartType == ChartType.Line) {
                    categoryScale.setOverlap(0);
                }
            }
            if (valuesScale != null) {
                valuesScale.setLabelTextColor(valuesFont);
                valuesScale.setLabelTextSize(TypedValue.COMPLEX_UNIT_DIP, classDefinition.getValueLabelsSize());
                valuesScale.setMinorStroke(valuesMinorLine);
                valuesScale.setMajorStroke(valuesMajorLine);
                if (valuesStrip != null)
                    valuesScale.setStrip(valuesStrip);
            }
            // Series are colored last, after both axes.
            seriesApplyClassDefinition(cvChart, classDefinition, stackedChart);
        }
    }

    abstract protected void createCategorySeries(DataChartView cvChart, DVChartBaseDataProvider dataProvider, Axis categoryScale, Axis valuesScale, DVChartsControlDefinition definition, boolean stackedChart);

    abstract protected NumericAxisBase createValueAxis(DVChartsControlDefinition definition, DVChartBaseDataProvider dataProvider);

    abstract protected CategoryAxisBase createCategoryAxis(DVChartsControlDefinition definition, DVChartBaseDataProvider dataProvider);

    /**
     * The default ignores definition and data and always returns a new DVSimpleChartControl;
     * subclasses may override it.
     */
    protected DVChartBaseDataProvider createChartDataProvider(DVChartsControlDefinition definition, ViewData data) {
        return new DVSimpleChartControl();
    }

    /**
     * Steps run in a fixed order: zoom, category axis, value axis, series, trend line, then touch
     * handling. Series creation receives both axes already added to the chart.
     */
    protected void createChart(View chart, DVChartsControlDefinition definition, DVChartBaseDataProvider dataProvider, IChartActionHelper actionsHelper) {
        DataChartView cvChart = (DataChartView) chart;
        ZoomDirection zoom = definition.getZoom();

        // Each of the four zoom values maps to a pair of flags; any other value leaves both flags
        // as they were.
        if (zoom == ZoomDirection.None) {
            cvChart.setHorizontalZoomable(false);
            cvChart.setVerticalZoomable(false);
        } else if (zoom == ZoomDirection.Horizontal) {
            cvChart.setHorizontalZoomable(true);
            cvChart.setVerticalZoomable(false);
        } else if (zoom == ZoomDirection.Vertical) {
            cvChart.setHorizontalZoomable(false);
            cvChart.setVerticalZoomable(true);
        } else if (zoom == ZoomDirection.Both) {
            cvChart.setHorizontalZoomable(true);
            cvChart.setVerticalZoomable(true);
        }

        // Create the axes.
        CategoryAxisBase categoryScale = createCategoryAxis(definition, dataProvider);
        categoryScale.setDataSource(dataProvider.getData());
        categoryScale.setLabel("Label");
        categoryScale.setIsInverted(definition.getCategoryAxisInvertDirection());
        sXLabelFormatter = new DVCategoryAxisFormatter();
        categoryScale.setOnFormatLabelListener(sXLabelFormatter);
        // Grid strokes start cleared; chartApplyClassDefinition sets them later from the theme.
        categoryScale.setMinorStroke(null);
        categoryScale.setMajorStroke(null);
        cvChart.addAxis(categoryScale);

        NumericAxisBase valuesScale = createValueAxis(definition, dataProvider);
        valuesScale.setIsInverted(definition.getValuesAxisInvertDirection());
        valuesScale.setMinimumValue(dataProvider.dataMinValue);
        valuesScale.setMaximumValue(dataProvider.dataMaxValue);

        // Example: a range of 950 with 4 intervals gives 237. The first loop reduces it to 2 with
        // factor 100, rounding down gives 200, and 200*4 < 950 steps it to 300. The axis interval
        // is then 300.
        double diffMinMax = Math.abs(dataProvider.dataMaxValue - dataProvider.dataMinValue);
        int maxIntCount = definition.getMaxIntervalCount();

        // Round the interval to its leading digit's power of ten so it fits within maxIntCount steps
        if (diffMinMax > 1d && maxIntCount >0) {
            int calcInterval = (int) (diffMinMax / maxIntCount);
            int calcIntervalOriginal = calcInterval;
            int baseNumber = 10;
            int factor = 1;
            // The test is > rather than >=, so 10 stays with factor 1. A range below maxIntCount
            // truncates to 0 and then grows by 1 until it covers the range, for example range 3
            // over 5 intervals gives 1.
            while (calcInterval > baseNumber) {
                calcInterval = calcInterval / baseNumber;
                factor = factor * baseNumber;
            }
            calcInterval = (calcIntervalOriginal / factor) * factor;
            // Rounding down can undershoot, so the interval grows one factor at a time until
            // maxIntCount intervals cover the range.
            while (calcInterval * maxIntCount < diffMinMax) {
                calcInterval = calcInterval + factor;
            }
            valuesScale.setInterval(calcInterval);
        }

        // Cleared first so that a chart with no marker picture does not inherit the formatter from
        // a previously built chart.
        sChartValueMarkerFormatter=null;
        if (Strings.hasValue(definition.getMarkerValuePicture()) )
            sChartValueMarkerFormatter = new ValueFormatHelper(definition.getMarkerValuePicture(),dataProvider.hasDecimalValues);

        // The values formatter is always created, using the display format and whether the
        // provider reported decimal values.
        sYLabelFormatter = new DVValueAxisFormatter(new ValueFormatHelper(definition.getValuesAxisDisplayFormat(),dataProvider.hasDecimalValues));
        valuesScale.setOnFormatLabelListener( sYLabelFormatter);
        cvChart.addAxis(valuesScale);
        valuesScale.setMinorStroke(null);
        valuesScale.setMajorStroke(null);


        // Series are created after both axes are added, so the subclass can bind the series to
        // them.
        createCategorySeries(cvChart, dataProvider, categoryScale, valuesScale, definition, (definition.getChartDataMode() == ChartDataMode.Stacked) || (definition.getChartDataMode() == ChartDataMode.Stacked100));

        String trendline = definition.getTrendline();

        // Upper-casing with Locale.US keeps the name stable under locale-specific casing rules. An
        // unknown name makes valueOf throw, and the empty catch then leaves all series without a
        // trend line.
        if (!trendline.toUpperCase(Locale.US).equals("NONE")) {
            try {
                TrendLineType trendlineType = TrendLineType.valueOf(trendline.toUpperCase(Locale.US));
                for (int i = 0; i < cvChart.getSeriesCount(); i++) {
                    // Only anchored category series take a trend line; other series are skipped.
                    if (cvChart.getSeriesAt(i) instanceof AnchoredCategorySeries)
                        ((AnchoredCategorySeries) cvChart.getSeriesAt(i)).setTrendLineType(trendlineType);
                }
            } catch (Exception ex) {}
        }

        if (!definition.getAnimation()) {
            cvChart.clearAnimation();
        }
        // The tap listener is attached only to non-zoomable charts and only when a helper is
        // given.
        if ((zoom == ZoomDirection.None) && actionsHelper != null)
            cvChart.setOnTouchListener( new ChartTouchListener(actionsHelper));
    }

    /**
     * Treats a DOWN followed by an UP within twice the system tap timeout as a tap. It then
     * reports the first ChartDataItem that a MarkerSeries finds under the touch point.
     */
    class ChartTouchListener implements View.OnTouchListener {
        private long mStartClickTime;
        private final long mTapTimeout;
        private final IChartActionHelper mActionsHelper;

        ChartTouchListener(IChartActionHelper actionsHelper) {
            mActionsHelper = actionsHelper;
            // getTapTimeout is in milliseconds, so taps of up to twice that length still count.
            mTapTimeout = (long) (ViewConfiguration.getTapTimeout()*2);
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every touch, so the view's own onTouchEvent does not receive
            // these events.
            boolean eventConsumed = true;
            long endTime = System.currentTimeMillis();
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mStartClickTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // An UP with no earlier DOWN measures against zero, so the duration is
                        // huge and nothing is selected.
                        long clickDuration = endTime - mStartClickTime;
                        if (clickDuration <=  (mTapTimeout) && (v instanceof DataChartView)) {
                            DataChartView chart = (DataChartView) v;

                            for (int i = 0; i < chart.getSeriesCount(); i++) {
                                if (chart.getSeriesAt(i) instanceof MarkerSeries) {
                                    MarkerSeries series = (MarkerSeries) chart.getSeriesAt(i);

                                    // These are view-relative coordinates, passed to the series as
                                    // its pixel position.
                                    double eventX = event.getX();
                                    double eventY = event.getY();

                                    Point eventP = new Point();
                                    eventP.setX(eventX);
                                    eventP.setY(eventY);

                                    Object selectedItem = series.getImplementation().getItemFromSeriesPixel(eventP);
                                    // The instanceof test alone already rejects null, and
                                    // non-ChartDataItem hits are ignored.
                                    if ((selectedItem != null) && (selectedItem instanceof ChartDataItem)) {
                                        mActionsHelper.onItemSelected(((ChartDataItem) selectedItem));
                                        // This break leaves the series loop after the first hit,
                                        // so later series are not tested; the break below leaves
                                        // the switch.
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            } catch (Exception ex) {}

            // Even when an exception was swallowed above, the event is still reported as consumed.
            return eventConsumed;
        }
    }

}
