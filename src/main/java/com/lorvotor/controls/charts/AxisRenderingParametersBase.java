/*
 * Stores the values used to render an axis: range and interval numbers, flags, three geometry
 * collections paired with PathRenderingInfo objects, strips, tickmark values, range infos and two
 * rectangles. Nothing here computes anything. Each getter returns the stored value, and each
 * setter stores its argument and returns that same argument, so fields can be filled and read in
 * any order. On a new instance the RangeInfo list is the only reference field that is not null;
 * numbers start at zero and flags at false.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * Does not override equals or hashCode, so two instances holding equal values are still distinct
 * objects.
 */
public class AxisRenderingParametersBase
{
    public AxisRenderingParametersBase()
    {
        // Building the list with a TypeInfo for RangeInfo gives it an element type at run time.
        // This call is why getRangeInfos returns a list instead of null on a fresh instance,
        // unless null is later passed to setRangeInfos.
        setRangeInfos(new List__1<RangeInfo>(new TypeInfo(RangeInfo.class)));
    }

    private double _actualMaximumValue;
    public double getActualMaximumValue()
    {
        return _actualMaximumValue;
    }
    /**
     * Returns the argument rather than re-reading the field, so x = p.setActualMaximumValue(y)
     * acts like a chained assignment; every setter below follows the same pattern.
     */
    public double setActualMaximumValue(double value)
    {
        _actualMaximumValue = value;
        return value;
    }

    private double _actualMinimumValue;
    public double getActualMinimumValue()
    {
        return _actualMinimumValue;
    }
    /**
     * Nothing ties the minimum to the maximum: a minimum of 10 with a maximum of 5 is stored as
     * given, so callers must keep any ordering themselves.
     */
    public double setActualMinimumValue(double value)
    {
        _actualMinimumValue = value;
        return value;
    }

    private GeometryCollection _axisGeometry;
    public GeometryCollection getAxisGeometry()
    {
        return _axisGeometry;
    }
    /**
     * Stores the reference itself, so later changes a caller makes to that collection are seen
     * through getAxisGeometry.
     */
    public GeometryCollection setAxisGeometry(GeometryCollection value)
    {
        _axisGeometry = value;
        return value;
    }

    private PathRenderingInfo _axisRenderingInfo;
    public PathRenderingInfo getAxisRenderingInfo()
    {
        return _axisRenderingInfo;
    }
    public PathRenderingInfo setAxisRenderingInfo(PathRenderingInfo value)
    {
        _axisRenderingInfo = value;
        return value;
    }

    private double _crossingValue;
    public double getCrossingValue()
    {
        return _crossingValue;
    }
    public double setCrossingValue(double value)
    {
        _crossingValue = value;
        return value;
    }

    private RangeInfo _currentRangeInfo;
    public RangeInfo getCurrentRangeInfo()
    {
        return _currentRangeInfo;
    }
    /**
     * Set independently of the range info list; nothing checks that this value is one of its
     * elements.
     */
    public RangeInfo setCurrentRangeInfo(RangeInfo value)
    {
        _currentRangeInfo = value;
        return value;
    }

    private PathRenderingInfo _currentRenderingInfo;
    public PathRenderingInfo getCurrentRenderingInfo()
    {
        return _currentRenderingInfo;
    }
    /**
     * Holds its own reference. Setting it does not change the axis, major or minor rendering
     * infos, and setting those does not change this.
     */
    public PathRenderingInfo setCurrentRenderingInfo(PathRenderingInfo value)
    {
        _currentRenderingInfo = value;
        return value;
    }

    private boolean _hasUserInterval;
    public boolean getHasUserInterval()
    {
        return _hasUserInterval;
    }
    public boolean setHasUserInterval(boolean value)
    {
        _hasUserInterval = value;
        return value;
    }

    private boolean _hasUserMax;
    public boolean getHasUserMax()
    {
        return _hasUserMax;
    }
    /**
     * Independent of setActualMaximumValue: storing a maximum leaves this flag false until it is
     * set explicitly.
     */
    public boolean setHasUserMax(boolean value)
    {
        _hasUserMax = value;
        return value;
    }

    private double _interval;
    public double getInterval()
    {
        return _interval;
    }
    /**
     * Zero or negative intervals are accepted unchecked, and setHasUserInterval is not updated
     * here; after setInterval(2), getHasUserInterval still returns false.
     */
    public double setInterval(double value)
    {
        _interval = value;
        return value;
    }

    private Object _label;
    public Object getLabel()
    {
        return _label;
    }
    public Object setLabel(Object value)
    {
        _label = value;
        return value;
    }

    private GeometryCollection _major;
    public GeometryCollection getMajor()
    {
        return _major;
    }
    public GeometryCollection setMajor(GeometryCollection value)
    {
        _major = value;
        return value;
    }

    private PathRenderingInfo _majorRenderingInfo;
    public PathRenderingInfo getMajorRenderingInfo()
    {
        return _majorRenderingInfo;
    }
    public PathRenderingInfo setMajorRenderingInfo(PathRenderingInfo value)
    {
        _majorRenderingInfo = value;
        return value;
    }

    private GeometryCollection _minor;
    public GeometryCollection getMinor()
    {
        return _minor;
    }
    public GeometryCollection setMinor(GeometryCollection value)
    {
        _minor = value;
        return value;
    }

    private PathRenderingInfo _minorRenderingInfo;
    public PathRenderingInfo getMinorRenderingInfo()
    {
        return _minorRenderingInfo;
    }
    public PathRenderingInfo setMinorRenderingInfo(PathRenderingInfo value)
    {
        _minorRenderingInfo = value;
        return value;
    }

    private List__1<RangeInfo> _rangeInfos;
    /**
     * Returns the live list, so adding or removing elements through it changes this object's
     * state.
     */
    public List__1<RangeInfo> getRangeInfos()
    {
        return _rangeInfos;
    }
    public List__1<RangeInfo> setRangeInfos(List__1<RangeInfo> value)
    {
        _rangeInfos = value;
        return value;
    }

    private double _relativeCrossingValue;
    public double getRelativeCrossingValue()
    {
        return _relativeCrossingValue;
    }
    /**
     * Not derived from the crossing value; both fields are stored separately and can disagree.
     */
    public double setRelativeCrossingValue(double value)
    {
        _relativeCrossingValue = value;
        return value;
    }

    private boolean _shouldRenderMinorLines;
    public boolean getShouldRenderMinorLines()
    {
        return _shouldRenderMinorLines;
    }
    /**
     * Starts false, so on a new instance this reads false until it is set.
     */
    public boolean setShouldRenderMinorLines(boolean value)
    {
        _shouldRenderMinorLines = value;
        return value;
    }

    private GeometryCollection _strips;
    public GeometryCollection getStrips()
    {
        return _strips;
    }
    public GeometryCollection setStrips(GeometryCollection value)
    {
        _strips = value;
        return value;
    }

    private TickmarkValues _tickmarkValues;
    public TickmarkValues getTickmarkValues()
    {
        return _tickmarkValues;
    }
    public TickmarkValues setTickmarkValues(TickmarkValues value)
    {
        _tickmarkValues = value;
        return value;
    }

    private Rect _viewportRect;
    public Rect getViewportRect()
    {
        return _viewportRect;
    }
    /**
     * The Rect reference is stored as given, the same as for the window rectangle below.
     */
    public Rect setViewportRect(Rect value)
    {
        _viewportRect = value;
        return value;
    }

    private Rect _windowRect;
    public Rect getWindowRect()
    {
        return _windowRect;
    }
    public Rect setWindowRect(Rect value)
    {
        _windowRect = value;
        return value;
    }

}
