package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.GeometryUtil;
import com.lorvotor.MathUtil;
import com.lorvotor.RectUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.media.TranslateTransform;

/** 
 * @hidden 
 */
public abstract class HorizontalAxisLabelPanelBase extends AxisLabelPanelBase
{
    /**
     * This method will handle the vertical alignment of the labels.
     * @param boundsRect 
     */
    private void doVerticalAlignment(List__1<Rect> boundsRect)
    {
        getHorizontalView().handleVerticalAlignment(boundsRect);
    }

    /** 
     * Binds the extent property.
     */
    @Override
    public void bindExtent()
    {
        getHorizontalView().bindExtent();
    }

    /** 
     * Generate the bounds rectangles representing the area the labels will inhabit.
     * @return 
     */
    @Override
    public List__1<Rect> createBoundsRectangles()
    {
        List__1<Rect> boundsRect = new List__1<>(new TypeInfo(Rect.class));
        // These flags are reset on every pass so that a previous layout's choices do not carry
        // over.
        this.setUseStaggering(false);
        this.setUseRotation(false);
        this.setUseWrapping(false);
        // With no label settings, the angle is 0.
        double angle = getLabelSettings() != null ? getLabelSettings().getAngle() : 0;
        double radiansAngle = angle * Math.PI / 180.0;
        if (shouldRotate())
        {
            this.setUseRotation(true);
        }

        this.getHorizontalView().determineTallestLabel(boundsRect, radiansAngle);

        // Collisions only accumulate here: once found they stay found across passes, and only
        // staggerLabels can clear the flag.
        this.setFoundCollisions(getFoundCollisions() || detectCollisions(boundsRect));
        if (this.getFoundCollisions())
        {
            hideOptionalLabels(boundsRect);
        }
        else
        {
            showOptionalLabels();
        }

        if (!this.getAxis().hasUserExtent())
        {
            double radDegree = (Math.PI / 180.0) * angle;
            // |w*sin| + |h*cos| is the vertical height of the rotated label box. For example, a
            // 40x12 label gives 12 at 0 degrees and 40 at 90 degrees.
            double horizontalDownTrailOriginX = Math.abs((this.getLargestRenderWidth() * Math.sin(radDegree)));
            double verticalDownTrailOriginY = Math.abs((this.getLargestRenderHeight() * Math.cos(radDegree)));
            double marginSummation = this.getView().getLabelTopMargin() + this.getView().getLabelBottomMargin();
            // Margins and the title height are added on top, and the tick length is added when the
            // extent is set.
            double boundsExtent = horizontalDownTrailOriginX + verticalDownTrailOriginY + marginSummation + getTitleHeightBounds();
            this.setExtent(this.getAxis().getActualTickLength() + boundsExtent);
        }
        else
        {
            this.getView().bindExtentToSettings();
        }

        //This is a special case where we just rotate them and dont do anything else
        if (getUseRotation())
        {
            //Place each rotated label at its label position
            for (int i = 0; i < boundsRect.getCount(); i++)
            {
                Rect tmpRect = boundsRect.inner[i];
                tmpRect.setX(getLabelPositions().inner[i].getValue());
                boundsRect.inner[i] = tmpRect;
            }
        }

        //Number of lines used by the staggered labels, 0 if staggering was not possible
        int staggeredLogicLines = 0;
        if (this.shouldTryStagger())
        {
            //Get the largest height from the strings
            double largestHeight = this.getLargestHeight();
            //Attempt to apply the staggered logic
            {
                ByRefParam<List__1<Rect>> tempRef_boundsRect = new ByRefParam<List__1<Rect>>(
                        boundsRect);
                staggeredLogicLines = staggerLabels(largestHeight, tempRef_boundsRect);
                boundsRect = tempRef_boundsRect.value;
            }
        }

        //This means we now actually have wrapping
        if (this.getFoundCollisions() && !this.getUseStaggering() && staggeredLogicLines > 0 && this.getHorizontalView().shouldUseWrapping())
        {
            this.setUseWrapping(true);
        }

        if (this.getFoundCollisions() && this.shouldClip())
        {
            double maxSize = this.getLabelViewport().getWidth();
            double maxExtent = getLabelSpan();
            double maxRenderExtent = getLabelRenderSpan();
            // maxSize is the spacing between the first two positions; with fewer than two
            // positions it stays the full viewport width.
            if (getLabelPositions().getCount() > 1)
            {
                maxSize = getLabelPositions().inner[1].getValue() - getLabelPositions().inner[0].getValue();
            }

            // For example, positions 100 apart give labels at most 80 wide.
            double labelSpacing = Math.abs(maxSize * 0.8); //Use 80% of the space between positions for the width
            // This is the angle, in degrees, below which a label of the largest height is treated
            // as not rotating. For example, height 20 and spacing 100 give atan(0.2), about 11.3
            // degrees.
            double criticalAngle = Math.abs((Math.atan(getLargestHeight() / maxSize) * 180.0) / Math.PI);
            for (int i = 0; i < boundsRect.getCount(); i++)
            {
                //If labels are unevenly spaced along the axis
                if (this.getAreLabelsUnevenlySpaced())
                {
                    //Calculate the useable size based on the available space between the two adjacent points
                    double diff = 0;
                    double diff2 = 0;
                    //Middle case, here we will compute the space between the labels using what is to the left and right
                    if (i > 0 && i < boundsRect.getCount() - 1)
                    {
                        // boundsRect[i - 1] has already been moved and narrowed earlier in this
                        // loop, while boundsRect[i + 1] still holds its unclipped bounds.
                        double firstVal = getLabelPositions().getCount() > 1 ? getLabelPositions().inner[i].getValue() - (boundsRect.inner[i - 1].getX() + boundsRect.inner[i - 1].getWidth()) : maxSize;
                        double secondVal = getLabelPositions().getCount() > 1 ? boundsRect.inner[i + 1].getX() - getLabelPositions().inner[i].getValue() : maxSize;
                        diff = firstVal;
                        diff2 = secondVal;
                        labelSpacing = Math.abs(Math.min(Math.abs(diff * 2.0), Math.abs(diff2 * 2.0)) * 0.8);
                    }
                    else
                    {
                        //First item: the spacing is based on the distance between the first two positions
                        if (i == 0)
                        {
                            double firstVal = 0;
                            if (getLabelPositions().getCount() > 1)
                            {
                                firstVal = boundsRect.inner[i + 1].getX() - getLabelPositions().inner[i].getValue(); //lastPosition - nextLabel
                            }

                            // The first label always uses twice the regular spacing, at 80%.
                            labelSpacing = Math.abs(maxSize * 2.0 * 0.8); //Use 80% of the space between positions for the width
            
                        }


                        //If we are on the last value, use the position between the item to the left only
                        if (i == boundsRect.getCount() - 1)
                        {
                            double firstVal = maxSize;
                            if (getLabelPositions().getCount() > 1)
                            {
                                // The last label uses only the gap to the previous label's right
                                // edge, doubled, at 80%.
                                firstVal = getLabelPositions().inner[i].getValue() - (boundsRect.inner[i - 1].getX() + boundsRect.inner[i - 1].getWidth());
                            }

                            labelSpacing = Math.abs(firstVal * 2.0 * 0.8);
                        }
                    }

                }

                //The Rect can grow to be infinitely wide
                double actualWidth1 = Math.min(boundsRect.inner[i].getWidth(), labelSpacing);
                // Rotated labels start at their position, while unrotated labels are centred on
                // it.
                double xPos = this.getUseRotation() ? getLabelPositions().inner[i].getValue() : getLabelPositions().inner[i].getValue() - actualWidth1 / 2.0;
                double PreciseDegrees = GeometryUtil.simplifyAngle(angle);

                // The angle counts as rotating when it lies in [crit, 180-crit] or [180+crit,
                // 360-crit], so angles close to horizontal keep the unrotated width cap.
                boolean rotating = PreciseDegrees >= criticalAngle && PreciseDegrees <= 180.0 - criticalAngle || PreciseDegrees >= 180.0 + criticalAngle && PreciseDegrees <= 360.0 - criticalAngle;
                Rect rect = boundsRect.inner[i];
                if (this.getUseRotation() && rotating)
                {
                    double unrotatedWidthCap = getWidthBounds(getTextBlocks().inner[i]);
                    //Cap the width by the label span measured along the rotated direction
                    actualWidth1 = Math.min(maxExtent / Math.abs(Math.sin(radiansAngle)), unrotatedWidthCap);
                }

                rect.setX(xPos);
                rect.setWidth(Math.min(actualWidth1, rect.getWidth())); // infinite width fix
                boundsRect.inner[i] = rect;

                // Elements that are not TextBlocks get their width set directly; TextBlocks are
                // trimmed instead.
                if (Caster.dynamicCast(getTextBlocks().inner[i], TextBlock.class) == null)
                {
                    getTextBlocks().inner[i].setWidth(Math.min(actualWidth1, rect.getWidth()));
                }
                //Text blocks get trimmed instead of having their width set directly
                TextBlock tb = (TextBlock)Caster.dynamicCast(getTextBlocks().inner[i], TextBlock.class);
                if (tb != null)
                {
                    String str = trimTextBlock(i, tb, actualWidth1);
                    // When wrapping, the text is left whole and given the full render span as its
                    // height.
                    if (this.getUseWrapping())
                    {
                        tb.setHeight(maxRenderExtent);
                    }
                    else
                    {
                        // The text and width change only when trimming actually shortened the
                        // text; the largest render width can only shrink here.
                        if (!tb.getText().equals(str))
                        {
                            tb.setText(str);
                            getTextBlocks().inner[i].setWidth(Math.min(actualWidth1, getDesiredWidth(getTextBlocks().inner[i])));
                            this.setLargestRenderWidth(Math.min(getLargestRenderWidth(), getTextBlocks().inner[i].getWidth()));
                        }
                    }

                }
            }

        }
        // Vertical alignment applies only to labels that are neither staggered nor rotated.
        if (this.shouldVerticalAlign())
        {
            doVerticalAlignment(boundsRect);
        }

        return boundsRect;

    }

    /** 
     * Creates the tick geometry for this label panel.
     */
    @Override
    protected void createTicks()
    {
        GeometryCollection ticksGeo = getView().getTicksGeometry();
        // Marks are cleared before the early returns, so hidden labels or a zero tick length leave
        // no ticks drawn.
        getAxis().clearMarks(ticksGeo);
        if (getLabelSettings() != null && getLabelSettings().getVisibility() != Visibility.VISIBLE)
        {
            return ;
        }

        if ((getAxis().getActualTickLength() == 0))
        {
            return ;
        }

        IEnumerable__1<Double> tickVals = getTickValues();
        if (tickVals == null)
        {
            return ;
        }

        double topTick = this.getLabelViewport().getTop();
        double bottomTick = topTick + getAxis().getActualTickLength();
        // For labels placed at the top, ticks run upward from the viewport bottom instead of
        // downward from its top.
        if (this.getActualLabelLocation() == AxisLabelsLocation.OUTSIDETOP || this.getActualLabelLocation() == AxisLabelsLocation.INSIDETOP)
        {
            topTick = this.getLabelViewport().getBottom();
            bottomTick = topTick - getAxis().getActualTickLength();
        }

        PathRenderingInfo pathInfo = getView().getThicksRenderingInfo();
        IEnumerator__1<Double> tickEnumerator = tickVals.getEnumerator();
        while (tickEnumerator.moveNext())
        {
            verticalTick(ticksGeo, tickEnumerator.getCurrent().doubleValue(), topTick, bottomTick, getViewportRect(), pathInfo);
        }

        // The ticks element is added only once, even though this runs on every pass.
        if (!this.getChildren().contains(this.getView().getTicks()))
            this.getChildren().add(this.getView().getTicks());

    }

    /** 
     * Creates the view which will be used to manage the visual representation of this panel.
     * @return 
     */
    @Override
    public AxisLabelPanelBaseView createView()
    {
        return new HorizontalAxisLabelPanelBaseView(this);
    }

    /** 
     * Returns the view that should be used to apply horizontal specific functionality via dependency injection.
     * @return 
     */
    public HorizontalAxisLabelPanelBaseView getHorizontalView()
    {
        return _horizontalView;
    }

    private HorizontalAxisLabelPanelBaseView _horizontalView;

    /** 
     * Calculates a offset for the bottom of the label that should be used for rendering.
     * @return 
     */
    public double getLabelBottomOffset()
    {
        double offset = 0;
        if (getTitlePosition(getAxis().getTitleSettings()) == AxisTitlePosition.BOTTOM)
        {
            offset += this.getTitleHeightBounds();
        }

        // Ticks sit on the side opposite the labels, so top-placed labels push the tick length
        // into the bottom offset.
        if (this.getActualLabelLocation() == AxisLabelsLocation.OUTSIDETOP || this.getActualLabelLocation() == AxisLabelsLocation.INSIDETOP)
        {
            offset += this.getAxis().getActualTickLength();
        }

        return offset;
    }

    /** 
     * Calculates the label span without the top and bottom label margins.
     * @return 
     */
    public double getLabelRenderSpan()
    {
        double renderSpan = this.getLabelSpan() - this.getView().getLabelTopMargin() - this.getView().getLabelBottomMargin();
        return renderSpan < 0 ? 0 : renderSpan;
    }

    /** 
     * Calculates the actual label area.
     * @return 
     */
    public double getLabelSpan()
    {
        // The span is clamped to 0 when offsets exceed the extent; getLabelRenderSpan clamps the
        // same way after subtracting margins.
        double span = this.actualExtent - this.getLabelTopOffset() - this.getLabelBottomOffset();
        return span < 0 ? 0 : span;
    }

    /** 
     * Calculates a offset for the top of the label that should be used for rendering
     * @return 
     */
    public double getLabelTopOffset()
    {
        double offset = 0;
        if (getTitlePosition(getAxis().getTitleSettings()) == AxisTitlePosition.TOP)
        {
            offset += this.getTitleHeightBounds();
        }

        // Ticks sit on the side opposite the labels, so bottom-placed labels push the tick length
        // into the top offset.
        if (this.getActualLabelLocation() == AxisLabelsLocation.OUTSIDEBOTTOM || this.getActualLabelLocation() == AxisLabelsLocation.INSIDEBOTTOM)
        {
            offset += this.getAxis().getActualTickLength();
        }

        return offset;
    }

    private double _largestHeight;
    public double getLargestHeight()
    {
        return _largestHeight;
    }

    private double _largestRenderHeight;
    public double getLargestRenderHeight()
    {
        return _largestRenderHeight;
    }

    private double _largestRenderWidth;
    public double getLargestRenderWidth()
    {
        return _largestRenderWidth;
    }

    private double _largestWidth;
    public double getLargestWidth()
    {
        return _largestWidth;
    }

    /** 
     * Gets the Rect that represents the area in which the title for this panel will reside.
     * @return 
     */
    @Override
    public Rect getTitleBounds()
    {
        double labelTitleTop = 0;
        double labelTitleLeft = 0;
        AxisTitlePosition titlePos = getTitlePosition(getAxis().getTitleSettings());
        double titleBottom = labelTitleTop;
        double heightBounds = getTitleHeightBounds();
        AxisLabelsLocation labelLocation = this.getActualLabelLocation();
        if (titlePos == AxisTitlePosition.TOP)
        {
            labelTitleTop = this.getLabelViewport().getTop();
            titleBottom += labelTitleTop;
            if (labelLocation == AxisLabelsLocation.OUTSIDEBOTTOM || labelLocation == AxisLabelsLocation.INSIDEBOTTOM)
            {
                titleBottom += this.getAxis().getActualTickLength();
            }

        }
        else
        {
            labelTitleTop = this.getLabelViewport().getBottom() - heightBounds;
            titleBottom = labelTitleTop;
            if (labelLocation == AxisLabelsLocation.INSIDETOP || labelLocation == AxisLabelsLocation.OUTSIDETOP)
            {
                titleBottom -= this.getAxis().getActualTickLength();
            }

        }

        double widthbounds = getTitleWidthBounds();
        // Without title settings, the title is centred.
        HorizontalAlignment align = getAxis().getTitleSettings() == null ? HorizontalAlignment.CENTER : getAxis().getTitleSettings().getHorizontalAlignment();
        if (align == HorizontalAlignment.LEFT)
        {
            labelTitleLeft = this.getLabelViewport().getLeft();
        }
        else if (align == HorizontalAlignment.RIGHT)
        {
            labelTitleLeft = this.getLabelViewport().getRight() - widthbounds;
        }
        else
        {
            labelTitleLeft = this.getLabelViewport().getLeft() + this.getLabelViewport().getWidth() / 2.0 - widthbounds / 2.0;
        }

        // The returned y is titleBottom, which is shifted by the tick length when the ticks sit on
        // the title's side.
        return new Rect(labelTitleLeft, titleBottom, widthbounds, heightBounds);
    }

    /** 
     * Called when we intend to hide labels that were detected as overlapping is applied
     * @param rectList 
     */
    protected void hideOptionalLabels(List__1<Rect> rectList)
    {
        //Stub
    }

    /** 
     * A base method for the overriding methods in the derived classes.
     * @param constraint 
     * @return 
     */
    @Override
    public Size measureLabels(Size constraint)
    {
        // The title block is added once and is then skipped when labels are measured, as are the
        // ticks.
        if (!getChildren().contains(getAxis().getTitleTextBlock()) && getAxis().getTitleTextBlock() != null)
        {
            getChildren().add(getAxis().getTitleTextBlock());
        }
        IEnumerator__1<UIElement> childEnumerator = getChildren().getEnumerator();
        while (childEnumerator.moveNext())
        {
            UIElement child = childEnumerator.getCurrent();
            if (child == getAxis().getTitleTextBlock())
            {
                continue;
            }

            if (child == getView().getTicks())
            {
                continue;
            }
            //Measure only and do not add to view until after layout
            getView().handleMeasureLabel(child);
        }
        double heightBind = this.actualExtent;
        // A missing axis, or an extent that is non-positive or NaN, falls back to a height of 50.
        if (getAxis() == null || this.actualExtent <= 0 || Double.isNaN(this.actualExtent))
        {
            heightBind = 50;
        }

        // With no series, a user-set extent takes precedence.
        if (getAxis() != null && (getAxis().getSeries() == null || getAxis().getSeries().getCount() == 0))
        {
            if (this.getAxis().hasUserExtent())
            {
                heightBind = getAxis().getUserExtent();
            }

        }

        // The height is capped by the constraint, and an infinite constraint height ends up as 50;
        // the width is always 50.
        heightBind = (heightBind > constraint.getHeight()) ? constraint.getHeight() : heightBind;
        Size tempSize = new Size(50, heightBind);
        if (Double.isInfinite(tempSize.getWidth()))
        {
            tempSize.setWidth(50);
        }

        if (Double.isInfinite(tempSize.getHeight()))
        {
            tempSize.setHeight(50);
        }

        return tempSize;
    }

    /** 
     * Called when a view is ready.
     * @param view 
     */
    @Override
    public void onViewCreated(AxisLabelPanelBaseView view)
    {
        super.onViewCreated(view);
        // The horizontal view is null until this runs; it relies on createView returning a
        // HorizontalAxisLabelPanelBaseView.
        this.setHorizontalView((HorizontalAxisLabelPanelBaseView)view);
    }

    public HorizontalAxisLabelPanelBaseView setHorizontalView(HorizontalAxisLabelPanelBaseView value)
    {
        _horizontalView = value;
        return value;
    }

    /** 
     * This applies the rotation to the content.
     * @param text 
     * @param angle 
     */
    @Override
    public void setLabelRotationTransform(FrameworkElement text, double angle)
    {
        // The rotation pivots on the left edge at half the largest render height.
        double y = getLargestRenderHeight() / 2;
        double x = 0;
        TransformGroup finalRectTransform = new TransformGroup();
        double effectiveAngle = GeometryUtil.simplifyAngle(this.getEffectiveAngle());
        RotateTransform rotateTx = new RotateTransform();
        rotateTx.setAngle(effectiveAngle);
        rotateTx.setCenterX(x);
        rotateTx.setCenterY(y);
        double yOffset = 0;
        double xOffset = 0;
        // Both 0 and 360 mean no rotation, so no offset is applied.
        if (effectiveAngle != 0 && effectiveAngle != 360)
        {
            // Angles outside (0, 180) pivot on the right edge instead, shift left by the width,
            // and use angle - 180 for the vertical offset. For example, 270 is handled like 90.
            if (!(effectiveAngle > 0 && effectiveAngle < 180))
            {
                //Treat y as x when working with 180
                rotateTx.setCenterX(getLargestRenderWidth());
                //Shift back by the width because the rotation center is on the right edge
                xOffset = -getLargestRenderWidth();
                effectiveAngle = effectiveAngle - 180;
            }

            // This offset re-centres the rotated text vertically. For example, at 90 degrees it
            // moves the text up by half the largest render height.
            yOffset = -Math.sin(MathUtil.radians(effectiveAngle)) * (getLargestRenderHeight() / 2);
        }


        TranslateTransform tt2 = new TranslateTransform();
        tt2.setY(yOffset);
        tt2.setX(xOffset);
        finalRectTransform.getChildren().add(rotateTx);
        finalRectTransform.getChildren().add(tt2);
        text.setRenderTransform(finalRectTransform);

    }

    public double setLargestHeight(double value)
    {
        return _largestHeight = value;
    }

    public double setLargestRenderHeight(double value)
    {
        return _largestRenderHeight = value;
    }

    public double setLargestRenderWidth(double value)
    {
        return _largestRenderWidth = value;
    }

    public double setLargestWidth(double value)
    {
        return _largestWidth = value;
    }

    protected boolean shouldClip()
    {
        return true;
    }

    /** 
     * Returns a value indicating if labels should be rotated.
     * @return 
     */
    public boolean shouldRotate()
    {
        // Rotation requires a user-set angle that is not a multiple of 360.
        return getLabelSettings() != null && getLabelSettings().hasUserAngle() && getEffectiveAngle() % 360.0 != 0;
    }

    /** 
     * Returns a value indicating if we should attempt to stagger the labels. 
     * Returns false if the labels can not be rotated.
     * @return 
     */
    public boolean shouldTryStagger()
    {
        // Staggering is tried only for colliding labels that are not rotated.
        return getFoundCollisions() && !getUseRotation();
    }

    /** 
     * Returns a value indicating if we should vertically align valid labels (return true). Returns false otherwise.
     * @return 
     */
    protected boolean shouldVerticalAlign()
    {
        return !this.getUseStaggering() && !this.getUseRotation();
    }

    /** 
     * Event for removed collision labels. 
     * Called when stagger detection is applied and optional labels are removed.
     */
    protected void showOptionalLabels()
    {
        //Stub
    }

    /** 
     * Staggers the axis labels.
     * @param largestHeight 
     * @param boundsRect 
     * @return 
     */
    @Override
    protected int staggerLabels(double largestHeight, ByRefParam<List__1<Rect>> boundsRect)
    {
        List__1<Rect> newRectList = new List__1<>(new TypeInfo(Rect.class));
        double largestTotalHeight = this.actualExtent;
        int linesToStagger = 2; //default setting
        // Staggering uses three rows if three label heights fit in the extent, two if two fit, and
        // none otherwise. For example, height 15 gives 3 rows in an extent of 50, 2 rows in 35,
        // and 0 in 25.
        if (largestHeight * 3.0 <= largestTotalHeight)
        {
            linesToStagger = 3;
        }
        else if (largestHeight * 2.0 <= largestTotalHeight)
        {
            linesToStagger = 2;
        }
        else
        {
            // The caller's list is left untouched when there is no room to stagger.
            return 0;
        }


        double bound = this.getLabelTopOffset() + this.getLabelViewport().getTop();
        double renderSpan = this.getLabelSpan();
        double endLine = renderSpan + bound;
        for (int i = 0; i < boundsRect.value.getCount(); i++)
        {
            Rect tmpRect = RectUtil.duplicate(boundsRect.value.inner[i]);
            // Labels cycle through the rows by index: the first row is top-aligned, the last row
            // is bottom-aligned at endLine, and any middle row is centred in the span.
            int logicalIndex = i % linesToStagger;
            double tempActualHeight = tmpRect.getHeight();
            if (logicalIndex == 0)
            {
                //First line
                tmpRect.setY(bound);
            }
            else if (logicalIndex == linesToStagger - 1)
            {
                //Last line
                tmpRect.setY(endLine - tempActualHeight);
            }
            else
            {
                //This is the middle inbetween
                tmpRect.setY(renderSpan / 2.0 + bound - tempActualHeight / 2);
            }

            newRectList.add(tmpRect);
        }


        // This overwrites the flag, so a stagger without overlaps clears the collisions found
        // earlier.
        this.setFoundCollisions(detectCollisions(newRectList));
        if (!this.getFoundCollisions())
        {
            this.setUseStaggering(true);
            // The caller's list is replaced only when the staggered layout has no collisions.
            boundsRect.value = newRectList;
        }

        // The line count is returned even when the staggered layout still collides, so callers can
        // tell "no room to stagger" (0) from "staggering tried and failed".
        return linesToStagger;
    }
}
