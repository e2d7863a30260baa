/*
 * Holds one animation frame of a category chart: per-category value arrays (buckets), marker,
 * trend and error-bar points, error-bar sizes and a clip rectangle, each point set with an
 * optional list of per-item speed multipliers. interpolate blends two source frames at curTime
 * into this frame. It resizes the bucket list to the larger source count and, where one source has
 * fewer buckets, stands in that source's last bucket for the missing ones. Speed multipliers scale
 * curTime per item and are clamped at 1. Construction, clearFrame and interpolate each stamp a
 * fresh version from a static counter shared by every CategoryFrame.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

public class CategoryFrame extends Frame
{
    /**
     * Process-wide counter shared by every CategoryFrame; incrementFrameVersion advances it and
     * copies the new value into the instance's _frameVersion.
     */
    public static int _categoryFrameVersion;

    /**
     * One float array of length cnt per bucket; interpolate reuses existing arrays and overwrites
     * them in place, so callers holding an array see it change.
     */
    public List__1<float[]> buckets = new List__1<float[]>(new TypeInfo(float[].class));
    public List__1<Float> errorBuckets = new List__1<Float>(new TypeInfo(Float.class));
    public DoubleList errorSpeedModifiers = new DoubleList();
    public List__1<Point> markers = new List__1<Point>(new TypeInfo(Point.class));
    public DoubleList markerSpeedModifiers = new DoubleList();
    public List__1<Point> trend = new List__1<Point>(new TypeInfo(Point.class));
    public DoubleList trendSpeedModifiers = new DoubleList();
    public List__1<Point> errorBars = new List__1<Point>(new TypeInfo(Point.class));
    public DoubleList errorBarsSpeedModifiers = new DoubleList();
    public DoubleList errorBarSizes = new DoubleList();
    /**
     * Per-bucket multipliers applied to curTime during interpolation; 1.0 is neutral, and
     * reconcileSpeedModifiers pads with it.
     */
    public DoubleList speedModifiers = new DoubleList();
    /**
     * Stays null until a clip is set; interpolate treats a null clip on either input as _fullClip.
     */
    private Rect _customClip;
    /**
     * Unit rectangle used as the default clip; clearFrame stores this same instance rather than a
     * copy.
     */
    private Rect _fullClip = new Rect(0, 0, 1, 1);
    private int _frameVersion;
    /**
     * Number of values in each bucket array, fixed at construction and used for every new or
     * blended array.
     */
    private int cnt;
    public CategoryFrame(int categoryCount)
    {
        super();

        cnt = categoryCount;
        // A new frame gets a version distinct from every frame stamped before it, until the
        // counter wraps.
        incrementFrameVersion();
    }

    /**
     * When toIn is empty, fromIn's values are copied into output, replacing its previous entries.
     */
    private void reconcileSpeedModifiers(DoubleList output, float amount, DoubleList fromIn, DoubleList toIn, int requiredLen)
    {
        // When toIn is empty, fromIn is copied; otherwise the two lists are combined by the base
        // class interpolate. Either way the result is then padded, e.g. fromIn [2, 3], toIn empty
        // and requiredLen 4 give [2, 3, 1, 1].
        if (toIn.getCount() == 0)
        {
            output.clear();
            for (int i = 0; i < fromIn.getCount(); i++)
            {
                output.add(fromIn.getItem(i));
            }
        }
        else
        {
            Frame.interpolate(output, amount, fromIn, toIn);
        }

        // pad missing modifiers with the neutral speed
        if (output.getCount() < requiredLen)
        {
            // Padding only appends; a list already longer than requiredLen keeps its extra
            // entries.
            int reqModifs = requiredLen - output.getCount();
            for (int j = 0; j < reqModifs; j++)
            {
                output.add(1.0);
            }
        }
    }

    public void clearFrame()
    {
        incrementFrameVersion();
        clearSpeedModifiers();
        // Resetting the clip to the unit rectangle makes the next interpolation start from the
        // full area.
        setCustomClip(_fullClip);
    }

    public void clearSpeedModifiers()
    {
        speedModifiers.clear();
        trendSpeedModifiers.clear();
        markerSpeedModifiers.clear();
        errorSpeedModifiers.clear();
        errorBarsSpeedModifiers.clear();
    }

    public Rect getCustomClip()
    {
        return _customClip;
    }

    public int getFrameVersion()
    {
        return _frameVersion;
    }

    public void incrementFrameVersion()
    {
        // Pre-increment then wrap: from MAX_VALUE-2 the counter reaches MAX_VALUE-1 and is reset
        // to 0, so it never overflows.
        if (++_categoryFrameVersion >= Integer.MAX_VALUE - 1)
        {
            _categoryFrameVersion = 0;
        }

        setFrameVersion(_categoryFrameVersion);
    }

    @Override
    public void interpolate(float curTime, Frame input1Base, Frame input2Base)
    {
        incrementFrameVersion();
        CategoryFrame input1 = (CategoryFrame) Caster.dynamicCast(input1Base, CategoryFrame.class);
        CategoryFrame input2 = (CategoryFrame) Caster.dynamicCast(input2Base, CategoryFrame.class);

        // Each element count below is the larger of the two inputs; it is used as the required
        // length when padding the matching speed modifier list.
        int t1 = input1.buckets.getCount();
        int t2 = input2.buckets.getCount();
        int count = Math.max(t1, t2);
        int m1 = input1.markers.getCount();
        m1 = Math.max(m1, input2.markers.getCount());
        int tl1 = input1.trend.getCount();
        tl1 = Math.max(tl1, input2.trend.getCount());
        int e1 = input1.errorBuckets.getCount();
        e1 = Math.max(e1, input2.errorBuckets.getCount());
        int eb1 = input1.errorBars.getCount();
        eb1 = Math.max(eb1, input2.errorBars.getCount());
        // Speed modifiers take part only when the first input has some; modifiers present only on
        // the second input are ignored and plain curTime is used.
        boolean equalSpeedModifiers = input1.speedModifiers.getCount() > 0;
        if (equalSpeedModifiers)
        {
            reconcileSpeedModifiers(this.speedModifiers, curTime, input1.speedModifiers, input2.speedModifiers, count);
        }

        boolean equalMarkSpeedModifiers = input1.markerSpeedModifiers.getCount() > 0;
        if (equalMarkSpeedModifiers)
        {
            reconcileSpeedModifiers(this.markerSpeedModifiers, curTime, input1.markerSpeedModifiers, input2.markerSpeedModifiers, m1);
        }

        boolean equalTrendSpeedModifiers = input1.trendSpeedModifiers.getCount() > 0;
        if (equalTrendSpeedModifiers)
        {
            reconcileSpeedModifiers(this.trendSpeedModifiers, curTime, input1.trendSpeedModifiers, input2.trendSpeedModifiers, tl1);
        }

        boolean equalErrorSpeedModifiers = input1.errorSpeedModifiers.getCount() > 0;
        if (equalErrorSpeedModifiers)
        {
            reconcileSpeedModifiers(this.errorSpeedModifiers, curTime, input1.errorSpeedModifiers, input2.errorSpeedModifiers, e1);
        }

        boolean equalErrorBarSpeedModifiers = input1.errorBarsSpeedModifiers.getCount() > 0;
        if (equalErrorBarSpeedModifiers)
        {
            reconcileSpeedModifiers(this.errorBarsSpeedModifiers, curTime, input1.errorBarsSpeedModifiers, input2.errorBarsSpeedModifiers, eb1);
        }

        // New arrays start zero-filled with length cnt; every index below count is then written by
        // one of the blending loops.
        if (this.buckets.getCount() < count)
        {
            while (this.buckets.getCount() < count)
            {
                this.buckets.add(new float[cnt]);
            }
        }

        if (this.buckets.getCount() > count)
        {
            // Trims trailing buckets so the list length equals count exactly.
            this.buckets.removeRange(count, this.buckets.getCount() - count);
        }

        // Blends the buckets both inputs have. specificTime is the bucket's modifier times
        // curTime, clamped to 1, so a modifier of 2 at curTime 0.6 gives 1.2, clamped to 1: the
        // bucket is already at its target value.
        if (equalSpeedModifiers)
        {
            // speedModifiers was padded to count above, so getItem(i) is in range for every i here
            // and in the tail loops.
            for (int i = 0; i < Math.min(t1, t2); i++)
            {
                float[] __item = this.buckets.getItem(i);
                float specificTime = (float)this.speedModifiers.getItem(i) * curTime;
                if (specificTime > 1.0f)
                {
                    specificTime = 1.0f;
                }

                for (int k = 0; k < cnt; k++)
                {
                    __item[k] = input1.buckets.getItem(i)[k] + (input2.buckets.getItem(i)[k] - input1.buckets.getItem(i)[k]) * specificTime;
                }
            }
        }
        else
        {
            for (int i = 0; i < Math.min(t1, t2); i++)
            {
                float[] __item = this.buckets.getItem(i);
                for (int k = 0; k < cnt; k++)
                {
                    __item[k] = input1.buckets.getItem(i)[k] + curTime * (input2.buckets.getItem(i)[k] - input1.buckets.getItem(i)[k]);
                }
            }
        }

        // The target frame has more buckets: the extra ones grow from the start frame's last
        // bucket, or from zeros when it is empty. With t1 = 2 and t2 = 4, buckets 2 and 3 both
        // start from input1's bucket 1.
        if (t1 < t2)
        {
            float[] lastOf1 = new float[cnt];
            for (int k = cnt - 1; k >= 0; k--)
            {
                lastOf1[k] = input1.buckets.getCount() > 0 ? input1.buckets.getItem(input1.buckets.getCount() - 1)[k] : 0;
            }

            if (equalSpeedModifiers)
            {
                for (int j = t1; j < t2; j++)
                {
                    float[] __item = this.buckets.getItem(j);
                    float specificTime = (float)this.speedModifiers.getItem(j) * curTime;
                    if (specificTime > 1.0f)
                    {
                        specificTime = 1.0f;
                    }

                    for (int k = cnt - 1; k >= 0; k--)
                    {
                        __item[k] = lastOf1[k] + (input2.buckets.getItem(j)[k] - lastOf1[k]) * specificTime;
                    }
                }
            }
            else
            {
                for (int j = t1; j < t2; j++)
                {
                    float[] __item = this.buckets.getItem(j);
                    for (int k = cnt - 1; k >= 0; k--)
                    {
                        __item[k] = lastOf1[k] + (input2.buckets.getItem(j)[k] - lastOf1[k]) * curTime;
                    }
                }
            }
        }

        // The start frame has more buckets: its extra ones move toward the target frame's last
        // bucket, or toward zero when it is empty, and match it at full time.
        if (t1 > t2)
        {
            float[] lastOf2 = new float[cnt];
            for (int k = cnt - 1; k >= 0; k--)
            {
                lastOf2[k] = input2.buckets.getCount() > 0 ? input2.buckets.getItem(input2.buckets.getCount() - 1)[k] : 0;
            }

            if (equalSpeedModifiers)
            {
                for (int j = t2; j < t1; j++)
                {
                    float[] __item = this.buckets.getItem(j);
                    float specificTime = curTime * (float)this.speedModifiers.getItem(j);
                    if (specificTime > 1.0f)
                    {
                        specificTime = 1.0f;
                    }

                    for (int k = cnt - 1; k >= 0; k--)
                    {
                        __item[k] = input1.buckets.getItem(j)[k] + (lastOf2[k] - input1.buckets.getItem(j)[k]) * specificTime;
                    }
                }
            }
            else
            {
                for (int j = t2; j < t1; j++)
                {
                    float[] __item = this.buckets.getItem(j);
                    for (int k = cnt - 1; k >= 0; k--)
                    {
                        __item[k] = input1.buckets.getItem(j)[k] + (lastOf2[k] - input1.buckets.getItem(j)[k]) * curTime;
                    }
                }
            }
        }

        // Markers, trend, error bars and error-bar sizes use the per-item speed variant only when
        // the matching modifier list was reconciled above.
        if (equalMarkSpeedModifiers)
        {
            Frame.interpolateWithSpeed(this.markers, curTime, input1.markers, input2.markers, markerSpeedModifiers);
        }
        else
        {
            Frame.interpolate(this.markers, curTime, input1.markers, input2.markers);
        }

        if (equalTrendSpeedModifiers)
        {
            Frame.interpolateWithSpeed(this.trend, curTime, input1.trend, input2.trend, trendSpeedModifiers);
        }
        else
        {
            Frame.interpolate(this.trend, curTime, input1.trend, input2.trend);
        }

        if (equalErrorSpeedModifiers)
        {
            Frame.interpolateWithSpeed(this.errorBars, curTime, input1.errorBars, input2.errorBars, errorSpeedModifiers);
        }
        else
        {
            Frame.interpolate(this.errorBars, curTime, input1.errorBars, input2.errorBars);
        }

        if (equalErrorBarSpeedModifiers)
        {
            Frame.interpolateWithSpeed(this.errorBarSizes, curTime, input1.errorBarSizes, input2.errorBarSizes, errorBarsSpeedModifiers);
        }
        else
        {
            Frame.interpolate(this.errorBarSizes, curTime, input1.errorBarSizes, input2.errorBarSizes);
        }

        // The clip is blended edge by edge with plain curTime and no speed modifier; e.g. a left
        // edge going from 0 to 0.5 at curTime 0.5 gives 0.25.
        Rect rc1 = input1.getCustomClip();
        Rect rc2 = input2.getCustomClip();

        if (rc1 == null)
        {
            rc1 = _fullClip;
        }

        if (rc2 == null)
        {
            rc2 = _fullClip;
        }

        double custX = rc1._left + (rc2._left - rc1._left) * curTime;
        double custY = rc1._top + (rc2._top - rc1._top) * curTime;
        double custW = rc1._width + (rc2._width - rc1._width) * curTime;
        double custH = rc1._height + (rc2._height - rc1._height) * curTime;

        setCustomClip(new Rect(custX, custY, custW, custH));
    }

    public Rect setCustomClip(Rect value)
    {
        _customClip = value;
        return value;
    }

    public int setFrameVersion(int value)
    {
        _frameVersion = value;
        return value;
    }
}
