/*
 * Provides the static blending helpers that frame subclasses use to animate between a starting and
 * an ending frame. Each helper resizes a target list in place to the length of the longer input,
 * then writes element-wise blends into its backing inner array. Indices that only the longer input
 * has are blended against the last element of the shorter input, or against zero, the origin or a
 * transparent brush when that input is empty. The speed variants give each index its own progress
 * by scaling the fraction by a per-element speed, capped at 1.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;

/**
  Base class for other Frame implementations.
 */
public abstract class Frame
{

    /**
     * Computes properties[i] = properties1[i] * (1 - fraction) + properties2[i] * fraction, so a
     * fraction of 0 reproduces properties1 and a fraction of 1 reproduces properties2.
     */
    protected static void interpolate(DoubleList properties, float fraction, DoubleList properties1, DoubleList properties2)
    {
        int count1 = properties1.getCount();
        int count2 = properties2.getCount();
        int count = Math.max(count1, count2);

        double from = fraction;
        // Despite the names, "to" weights the starting list and "from" weights the ending list.
        double to = 1.0 - fraction;

        // Lengthen the collection if it's too short to cover the new expanded size
        if (properties.getCount() < count)
        {
            double[] propertiesArr = new double[count - properties.getCount()];

            for (int i = 0; i < count - properties.getCount(); i++)
            {
                propertiesArr[i] = 0.0;
            }

            // The zero padding is only there to make the indices valid; every slot from 0 to count
            // - 1 is overwritten below.
            properties.insertRange(properties.getCount(), propertiesArr);
        }

        // Truncate the collection if it's too long for the new shorter size
        if (properties.getCount() > count)
        {
            // Resizing must happen before the direct inner-array writes, because those writes
            // assume exactly count valid slots.
            properties.removeRange(count, properties.getCount() - count);
        }

        for (int i = 0; i < Math.min(count1, count2); i++)
        {
            // With 10 and 20 at a fraction of 0.25 this gives 10 * 0.75 + 20 * 0.25 = 12.5.
            properties.inner[i] = properties1.inner[i] * to + properties2.inner[i] * from;
        }

        if (count1 < count2)
        {
            // Extra ending elements grow from the starting list's last value. Start [5] and end
            // [7, 9] at a fraction of 0.5 give [6, 7].
            double last = count1 > 0 ? properties1.inner[count1 - 1] : 0;

            for (int i = count1; i < count2; i++)
            {
                properties.inner[i] = last * to + properties2.inner[i] * from;
            }
        }

        if (count1 > count2)
        {
            // Extra starting elements shrink toward the ending list's last value, or toward 0 if
            // the ending list is empty.
            double last = count2 > 0 ? properties2.inner[count2 - 1] : 0;

            for (int i = count2; i < count1; i++)
            {
                properties.inner[i] = properties1.inner[i] * to + last * from;
            }
        }
    }

    /**
     * Same blend as the double version, applied separately to X and Y.
     */
    protected static void interpolate(List__1<Point> properties, float fraction, List__1<Point> properties1, List__1<Point> properties2)
    {
        int count1 = properties1.getCount();
        int count2 = properties2.getCount();
        int count = Math.max(count1, count2);

        double from = fraction;
        double to = 1.0 - fraction;

        // Lengthen the collection if it's too short to cover the new expanded size
        if (properties.getCount() < count)
        {
            // The padding slots are null, and they are all replaced because the loops below
            // together cover indices 0 to count - 1.
            Point[] pointArr = new Point[count - properties.getCount()];

            properties.insertRange(properties.getCount(), pointArr);
        }

        // Truncate the collection if it's too long for the new shorter size
        if (properties.getCount() > count)
        {
            properties.removeRange(count, properties.getCount() - count);
        }

        for (int i = 0; i < Math.min(count1, count2); i++)
        {
            properties.inner[i] = new Point(
                    properties1.inner[i].getX() * to + properties2.inner[i].getX() * from,
                    properties1.inner[i].getY() * to + properties2.inner[i].getY() * from);
        }

        if (count1 < count2)
        {
            // An empty starting list makes new points grow out of the origin.
            Point last = count1 > 0 ? properties1.inner[count1 - 1] : new Point(0, 0);

            for (int i = count1; i < count2; i++)
            {
                properties.inner[i] = new Point(
                        last.getX() * to + properties2.inner[i].getX() * from,
                        last.getY() * to + properties2.inner[i].getY() * from);
            }
        }

        if (count1 > count2)
        {
            Point last = count2 > 0 ? properties2.inner[count2 - 1] : new Point(0, 0);

            for (int i = count2; i < count1; i++)
            {
                properties.inner[i] = new Point(
                        properties1.inner[i].getX() * to + last.getX() * from,
                        properties1.inner[i].getY() * to + last.getY() * from);
            }
        }
    }

    /**
     * Blends brushes through BrushUtil.getInterpolation with the given mode, passing the fraction
     * directly instead of computing weights here.
     */
    protected static void interpolate(List__1<Brush> list, float fraction, List__1<Brush> list1, List__1<Brush> list2, InterpolationMode interpolationMode)
    {
        int count1 = list1.getCount();
        int count2 = list2.getCount();
        int count = Math.max(count1, count2);

        double from = fraction;

        // This transparent brush is the partner when the shorter list is empty, so unmatched
        // brushes fade from or to transparent.
        final Brush whiteBgroundTransparent = new Brush();
        whiteBgroundTransparent.setFill("transparent");

        // Lengthen the collection if it's too short to cover the new expanded size
        if (list.getCount() < count)
        {
            Brush[] brushArr = new Brush[count - list.getCount()];
            for (int i = 0; i < count - list.getCount(); i++)
            {
                // Fresh brushes fill the new slots so that none are null; each is replaced by an
                // interpolated brush below.
                brushArr[i] = new Brush();
            }

            list.insertRange(list.getCount(), brushArr);
        }

        // Truncate the collection if it's too long for the new shorter size
        if (list.getCount() > count)
        {
            list.removeRange(count, list.getCount() - count);
        }

        for (int i = 0; i < Math.min(count1, count2); i++)
        {
            list.inner[i] = interpolateBrushes(from, list1.inner[i], list2.inner[i], interpolationMode);
        }

        if (count1 < count2)
        {
            // An empty starting list makes the new ending brushes blend in from transparent.
            Brush last = count1 > 0 ? list1.inner[count1 - 1] : whiteBgroundTransparent;

            for (int i = count1; i < count2; i++)
            {
                list.inner[i] = interpolateBrushes(from, last, list2.inner[i], interpolationMode);
            }
        }

        if (count1 > count2)
        {
            Brush last = count2 > 0 ? list2.inner[count2 - 1] : whiteBgroundTransparent;

            for (int i = count2; i < count1; i++)
            {
                list.inner[i] = interpolateBrushes(from, list1.inner[i], last, interpolationMode);
            }
        }
    }

    private static Brush interpolateBrushes(double fraction, Brush source, Brush destination, InterpolationMode mode)
    {
        return BrushUtil.getInterpolation(source, fraction, destination, mode);
    }

     /**
      * Works like interpolate, except that each index i uses its own progress speeds[i] *
      * fraction, capped at 1. speeds is read for every index up to count - 1, so it needs at least
      * that many entries.
      */
     protected static void interpolateWithSpeed(DoubleList properties, float fraction, DoubleList properties1, DoubleList properties2, DoubleList speeds)
    {
        int count1 = properties1.getCount();
        int count2 = properties2.getCount();
        int count = Math.max(count1, count2);

        // Lengthen the collection if it's too short to cover the new expanded size
        if (properties.getCount() < count)
        {
            double[] propertiesArr = new double[count - properties.getCount()];

            for (int i = 0; i < count - properties.getCount(); i++)
            {
                propertiesArr[i] = 0.0;
            }

            properties.insertRange(properties.getCount(), propertiesArr);
        }

        // Truncate the collection if it's too long for the new shorter size
        if (properties.getCount() > count)
        {
            properties.removeRange(count, properties.getCount() - count);
        }

        for (int i = 0; i < Math.min(count1, count2); i++)
        {
            // A speed of 2 at a fraction of 0.75 gives 1.5, which is capped to 1, so the element
            // is already at its target. A speed of 0.5 gives 0.375.
            float from = (float)speeds.inner[i] * fraction;
            if (from > 1.0f)
                from = 1.0f;
            float to = 1.0f - from;

            properties.inner[i] = properties1.inner[i] * to + properties2.inner[i] * from;
        }

        if (count1 < count2)
        {
            // Unmatched ending elements start from the last starting value, or from 0 if the
            // starting list is empty, each at its own speed.
            double last = count1 > 0 ? properties1.inner[count1 - 1] : 0;

            for (int i = count1; i < count2; i++)
            {
                float from = (float)speeds.inner[i] * fraction;
                if (from > 1.0f)
                    from = 1.0f;
                float to = 1.0f - from;

                properties.inner[i] = last * to + properties2.inner[i] * from;
            }
        }

        if (count1 > count2)
        {
            // Unmatched starting elements move toward the last ending value, or toward 0 if the
            // ending list is empty.
            double last = count2 > 0 ? properties2.inner[count2 - 1] : 0;

            for (int i = count2; i < count1; i++)
            {
                float from = (float)speeds.inner[i] * fraction;
                if (from > 1.0f)
                    from = 1.0f;
                float to = 1.0f - from;

                properties.inner[i] = properties1.inner[i] * to + last * from;
            }
        }
    }

    /**
     * Point version of the speed blend, applying the same capped per-index progress to X and Y.
     */
    protected static void interpolateWithSpeed(List__1<Point> properties, float fraction, List__1<Point> properties1, List__1<Point> properties2, DoubleList speeds)
    {
        int count1 = properties1.getCount();
        int count2 = properties2.getCount();
        int count = Math.max(count1, count2);

        // Lengthen the collection if it's too short to cover the new expanded size
        if (properties.getCount() < count)
        {
            Point[] pointArr = new Point[count - properties.getCount()];

            properties.insertRange(properties.getCount(), pointArr);
        }

        // Truncate the collection if it's too long for the new shorter size
        if (properties.getCount() > count)
        {
            properties.removeRange(count, properties.getCount() - count);
        }

        for (int i = 0; i < Math.min(count1, count2); i++)
        {
            float from = (float)speeds.inner[i] * fraction;
            if (from > 1.0f)
                from = 1.0f;
            float to = 1.0f - from;

            properties.inner[i] = new Point(
                    properties1.inner[i].getX() * to + properties2.inner[i].getX() * from,
                    properties1.inner[i].getY() * to + properties2.inner[i].getY() * from);
        }

        if (count1 < count2)
        {
            // An empty starting list makes new points move out from the origin at their own
            // speeds.
            Point last = count1 > 0 ? properties1.inner[count1 - 1] : new Point(0, 0);

            for (int i = count1; i < count2; i++)
            {
                float from = (float)speeds.inner[i] * fraction;
                if (from > 1.0f)
                    from = 1.0f;
                float to = 1.0f - from;

                properties.inner[i] = new Point(
                        last.getX() * to + properties2.inner[i].getX() * from,
                        last.getY() * to + properties2.inner[i].getY() * from);
            }
        }

        if (count1 > count2)
        {
            Point last = count2 > 0 ? properties2.inner[count2 - 1] : new Point(0, 0);

            for (int i = count2; i < count1; i++)
            {
                float from = (float)speeds.inner[i] * fraction;
                if (from > 1.0f)
                    from = 1.0f;
                float to = 1.0f - from;

                properties.inner[i] = new Point(
                        properties1.inner[i].getX() * to + last.getX() * from,
                        properties1.inner[i].getY() * to + last.getY() * from);
            }
        }
    }

    /**
     * Subclasses blend startingFrame and endingFrame into this frame for the given fraction,
     * typically by calling the helpers above on each of their lists.
     */
    public abstract void interpolate(float interpolationFraction, Frame startingFrame, Frame endingFrame);

}
