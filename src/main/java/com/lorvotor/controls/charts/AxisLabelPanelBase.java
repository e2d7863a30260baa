package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.RectUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.controls.Panel;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.TransformGroup;

/**
 * Represents the labels on an axis.
 */
public abstract class AxisLabelPanelBase extends Panel  
{
	/**
	 * Sets the transform to be applied on a label.
	 * @param textBlock The visual element to be transformed.
	 * @param effAngle The direction to which transform is to be applied.
	 */
	public void setLabelRotationTransform(FrameworkElement textBlock, double effAngle)
	{
		

		// The angle applied is read from getEffectiveAngle(), so the label settings decide it,
		// whatever effAngle holds.
		final double effectiveAngle = getEffectiveAngle();
		getView().handleSetLabelRotationTransform(textBlock, effectiveAngle);
    }


    /**
     * Gets or sets whether rotation is used to calculate label size.
     * 
     */
	public boolean getUseRotation()
	{
		return _useRotation;
	}
	public boolean setUseRotation(boolean value)
	{
		_useRotation = value;
		return value;
	}
	private boolean _useRotation;

	/**
	 * Sets the transform to be applied on the title.
	 * @param textBlock The visual element to be transformed.
	 */
	public void setTitleRotationTransform(FrameworkElement textBlock)
	{
		handleSetTitleLabelRotationTransform(textBlock, getTitleEffectiveAngle());
	}

	/**
	 * Sets the transform to be applied on the title.
	 * @param textBlock The visual element to be transformed.
	 * @param effAngle The direction to which transform is to be applied.
	 */
	public void handleSetTitleLabelRotationTransform(final FrameworkElement textBlock, final double effAngle)
	{
		final UIElement ele = (UIElement)textBlock;

		final double titleHeight = this.getTitleHeight();
		// Rotation is about the centre of the title's desired size; a 120 by 20 title turns about
		// (60, 10). The new group replaces any render transform already on the element.
		final double centerX = this.getTitleWidth() * 0.5;
		final double centerY = titleHeight * 0.5;

		RotateTransform rotateTran = new RotateTransform();
		rotateTran.setAngle(effAngle);
		rotateTran.setCenterX(centerX);
		rotateTran.setCenterY(centerY);

		TransformGroup transGroup = new TransformGroup();
		transGroup.getChildren().add(rotateTran);

		ele.setRenderTransform(transGroup);
	}

	/**
	 * Gets the text blocks of the axis.
	 * @return An enumerable list of objects.
	 */
    public IEnumerable__1<Object> getAllTextBlocks()
	{
	    final AxisLabelPanelBase __this = this;
	    return new EnumerableImpl__1<Object>(new TypeInfo(Object.class))
	    {

	        public IEnumerator__1<Object> getEnumerator()
	        {
	            class TextBlocksClosure
	            {
	                public int i;
	            }
	            final TextBlocksClosure closure = new TextBlocksClosure();
	            return new EnumeratorImpl__1<Object>(new TypeInfo(Object.class))
	            {
	                private Object current;
	                private int state = 0;

	                public Object getCurrent()
	                {
	                    return this.current;
	                }

	                public Object getCurrentObject()
	                {
	                    return this.current;
	                }

	                // Hand-written iterator. State 0 starts it, 1 resets the index, and 5 tests
	                // the index against the axis text block count. State 2 yields an item, 3 and 4
	                // advance the index, and 6 and -2 finish. The count is read again on every
	                // step, so items added or removed during enumeration are seen.
	                public boolean moveNext()
	                {
	                    do
	                    {
	                        switch (this.state)
	                        {
	                            case -2:
	                                return false;
	                            case 1:
	                                closure.i = 0;
	                                this.state = 5;
	                                break;
	                            case 4:
	                                closure.i++;
	                                this.state = 5;
	                                break;
	                            case 2:
	                                // Items come from the axis's text blocks, not from this
	                                // panel's getTextBlocks() list.
	                                this.current = __this.getAxis().getTextBlocks().getItem(closure.i);
	                                this.state = 3;
	                                return true;
	                            case 3:
	                                this.state = 4;
	                                break;
	                            case 6:
	                                this.state = -2;
	                                break;
	                            case 5:
	                                this.state = closure.i < __this.getAxis().getTextBlocks().getCount() ? 2 : 6;
	                                break;
	                            case 0:
	                                this.state = 1;
	                                break;
	                        }
	                    }
	                    while (this.state > 0);
	                    return false;
	                }

	            };
	        }

	        public IEnumerator getEnumeratorObject()
	        {
	            return getEnumerator();
	        }

	    };
	}

	/**
	 * Gets a list of the labels for this axis, excluding the title and the ticks.
	 * @return An enumerable list of labels.
	 */
	public IEnumerable__1<Object> getLabels()
	{
	    final AxisLabelPanelBase __this = this;
	    return new EnumerableImpl__1<Object>(new TypeInfo(Object.class)) 
	    {

	        public IEnumerator__1<Object> getEnumerator()
	        {
	            class LabelsClosure
	            {
	                public IEnumerator__1<UIElement> en;
	                public UIElement ele;
	            }
	            final LabelsClosure closure = new LabelsClosure();
	            return new EnumeratorImpl__1<Object>(new TypeInfo(Object.class))
	            {
	                private Object current;
	                private int state = 0;

	                public Object getCurrent()
	                {
	                    return this.current;
	                }

	                public Object getCurrentObject()
	                {
	                    return this.current;
	                }

	                // State 1 takes a fresh child enumerator and falls through to 7, which
	                // advances it. State 3 filters, 4 yields, 5 and 6 loop back to 7, and 8 ends.
	                // After the first false result the state stays -2, so later calls keep
	                // returning false.
	                public boolean moveNext()
	                {
	                    do
	                    {
	                        int state = this.state;
	                        switch (state)
	                        {
	                            case -2:
	                                return false;
	                            case 1:
	                                closure.en = __this.getChildren().getEnumerator();
	                                // falls through to advance the enumerator
	                            case 7:
	                                this.state = closure.en.moveNext() ? 2 : 8;
	                                break;
	                            case 2:
	                                closure.ele = closure.en.getCurrent();
	                                this.state = 3;
	                                break;
	                            case 3:
	                                // Comparison is by reference. Only the exact title text block
	                                // and the view's ticks object are skipped; every other child
	                                // is yielded as a label.
	                                this.state = (closure.ele != __this.getAxis().getTitleTextBlock() && closure.ele != __this.getView().getTicks()) ? 4 : 5;
	                                break;
	                            case 4:
	                                this.current = closure.ele;
	                                this.state = 5;
	                                return true;
	                            case 5:
	                            case 6:
	                                this.state = 7;
	                                break;
	                            case 8:
	                                this.state = -2;
	                                break;
	                            case 0:
	                                this.state = 1;
	                                break;
	                        }
	                    }
	                    while (this.state > 0);
	                    return false;
	                }

	            };
	        }

	        public IEnumerator getEnumeratorObject()
	        {
	            return getEnumerator();
	        }

	    };
	}
	/**
	 * Gets the default position for the labels.
	 * @return Which part of the axis the labels are to be placed.
	 */
	public AxisLabelsLocation getDefaultLabelsLocation()
	{
		// Used by getActualLabelLocation whenever label settings are null.
		return AxisLabelsLocation.OUTSIDEBOTTOM;
	}
	/**
	 * Gets the height of a label element.
	 * @param textBlock Label element.
	 * @return Height of the label element.
	 */
	public double getDesiredHeight(Object textBlock)
	{
		
		return getView().getDesiredHeight(textBlock);
	}

	/**
	 * Gets the width of a label element.
	 * @param textBlock Label element.
	 * @return Width of the label element.
	 */
	public double getDesiredWidth(Object textBlock)
	{
		
		return getView().getDesiredWidth(textBlock);
	}

	/**
	 * Gets the bounds for the label element.
	 * @param textBlock Label element.
	 * @return Height bounds of the label element.
	 */
	public double getHeightBounds(Object textBlock)
	{
		

		return getView().getHeightBounds(textBlock);
	}

	/**
	 * Gets the bounds for the label element.
	 * @param textBlock Label element.
	 * @return Width bounds of the label element.
	 */
	public double getWidthBounds(Object textBlock)
	{
		
		return getView().getWidthBounds(textBlock);
	}

	/**
	 * Gets called whenever a label is processed. Stores the label in a list.
	 * @param textBlock
	 */
	public void onProcessTextBlock(FrameworkElement textBlock)
	{
		getTextBlocks().add(textBlock);
	}

	/**
	 * Detects overlapping labels.
	 * @param labelBounds Label element Bounds.
	 * @return Returns true if any two labels are overlapping one another.
	 */
	protected boolean detectCollisions(List__1<Rect> labelBounds)
	{
	    // Every pair is compared once, which is O(n²). Lists of 0 or 1 rectangles return false
	    // without comparing, and the first overlap found ends the search.
	    for (int i = 0; i < labelBounds.getCount() - 1; i++)
	    {


	        for (int j = i + 1; j < labelBounds.getCount(); j++)
	        {
	            Rect r1 = labelBounds.getItem(i);
	            Rect r2 = labelBounds.getItem(j);
	            if (r1.intersectsWith(r2))
	                return true;
	        }

	    }

	    return false;
	}
	/**
	 * Gives effective rotation angle.
	 * @return Angle of rotation.
	 */
	public double getEffectiveAngle()
	{
		//If LabelSettings are null then we will use a default rotation angle of 0.  
		return (getLabelSettings() != null)? getLabelSettings().getAngle(): 0;
	}

	/**
	 * Returns the location of the labels.
	 * @return Location of the labels.
	 */
	public AxisLabelsLocation getActualLabelLocation()
	{

		AxisLabelsLocation labelLocation;
		if (getLabelSettings() != null)
		{
			labelLocation = getLabelSettings().getActualLocation();
		}
		else
		{
			// Without label settings the location is OUTSIDEBOTTOM unless a subclass overrides
			// getDefaultLabelsLocation.
			labelLocation = getDefaultLabelsLocation();
		}

		// Only the four INSIDE locations change here; OUTSIDE locations pass through as they are.
		// getAxis() must be non-null.
		if (getAxis().getCrossingAxis() == null)
		{
			//Without a crossing axis, inside locations are flipped to the opposite side.
			if (labelLocation == AxisLabelsLocation.INSIDETOP)
			{
				labelLocation = AxisLabelsLocation.INSIDEBOTTOM;
			}
			else if (labelLocation == AxisLabelsLocation.INSIDEBOTTOM)
			{
				labelLocation = AxisLabelsLocation.INSIDETOP;
			}
			else if (labelLocation == AxisLabelsLocation.INSIDELEFT)
			{
				labelLocation = AxisLabelsLocation.INSIDERIGHT;
			}
			else if (labelLocation == AxisLabelsLocation.INSIDERIGHT)
			{
				labelLocation = AxisLabelsLocation.INSIDELEFT;
			}
		}
		return labelLocation;

	}

	/**
	 * Gives the height of a rectangle bounding a rotated element.
	 * @param angle angle of rotation in degrees.
	 * @param originalSize size of the element.
	 * @return height of the rectangle bounding the element.
	 */
	public double getRotatedRectHeight(double angle, Size originalSize)
	{
	    // For a 100 wide, 20 high label at 30 degrees: |20 × 0.866| + |100 × 0.5| = 67.3. The
	    // absolute values keep the result positive for negative angles too.
	    double angleRadians = Math.PI / 180.0 * angle;
	    return Math.abs(originalSize.getHeight() * Math.cos(angleRadians)) + Math.abs(originalSize.getWidth() * Math.sin(angleRadians));
	}

	/**
	 * Gives the width of a rectangle bounding a rotated element.
	 * @param angle angle of rotation in degrees.
	 * @param originalSize size of the element.
	 * @return width of the rectangle bounding the element.
	 */
	public double getRotatedRectWidth(double angle, Size originalSize)
	{
	    // Rotate a bounding box around the center point
	    //Calculate the new dimensions of the bounding box
	    double angleRadians = Math.PI / 180.0 * angle;
	    // Same label at 30 degrees: |100 × 0.866| + |20 × 0.5| = 96.6. At 90 degrees width and
	    // height swap, up to rounding, since cos(π/2) is not exactly zero in double arithmetic.
	    return Math.abs(originalSize.getWidth() * Math.cos(angleRadians)) + Math.abs(originalSize.getHeight() * Math.sin(angleRadians));
	}

	/**
	 * Gets or sets the collection of label elements. 
	 * 
	 */
	public List__1<FrameworkElement> getTextBlocks()
	{
		return _textBlocks;
	}
	public List__1<FrameworkElement> setTextBlocks(List__1<FrameworkElement> value)
	{
		_textBlocks = value;
		return value;
	}
	private List__1<FrameworkElement> _textBlocks;

	/**
	 * Gets or sets the collection of label positions. 
	 * 
	 */
	public List__1<LabelPosition> getLabelPositions()
	{
		return _labelPositions;
	}
	public List__1<LabelPosition> setLabelPositions(List__1<LabelPosition> value)
	{
		_labelPositions = value;
		return value;
	}
	private List__1<LabelPosition> _labelPositions;

	/**
	 * Gets or sets the collection of bounds for corresponding label positions. 
	 * 
	 */
	public List__1<Rect> getLabelBounds()
	{
		return _labelBounds;
	}
	public List__1<Rect> setLabelBounds(List__1<Rect> value)
	{
		_labelBounds = value;
		return value;
	}
	private List__1<Rect> _labelBounds;

	/**
	 * Creates the bounds of the labels; subclasses provide the implementation.
	 */
	public List__1<Rect> createBoundsRectangles()
	{
		// The base panel returns null. A subclass that reaches determineLabelBounds with text
		// blocks must override this, since arrangeLabels reads the count of the stored result.
		return null;
	}

	/**
	 * Calculates the bounds of the labels.
	 */
	public List__1<Rect> determineLabelBounds()
	{

		// This early return leaves the stored text blocks and bounds as they were.
		// getLabelPositions() must be non-null here.
		if (getChildren().getCount() < 1 || getLabelPositions().getCount() == 0)
		{
			return new List__1<Rect>(new TypeInfo(Rect.class));
		}

		// Both lists are replaced before bindExtent and determineLongestLabel run. The text block
		// list must be refilled before the count check below, or an empty list is returned;
		// onProcessTextBlock appends to it.
		setTextBlocks(new List__1<FrameworkElement>(new TypeInfo(FrameworkElement.class)));
		setLabelBounds(new List__1<Rect>(new TypeInfo(Rect.class)));

		bindExtent();
		getView().determineLongestLabel();

		// Any multiple of 360 counts as unrotated: 0, 360, -360 and 720 all leave a remainder of
		// zero, while 370 leaves 10. This step only ever turns rotation off, and a NaN angle
		// leaves the flag as it was.
		if (getEffectiveAngle() % 360 == 0)
		{
			setUseRotation(false);
		}

		if (getTextBlocks().getCount() == 0)
		{
			return new List__1<Rect>(new TypeInfo(Rect.class));
		}

		// The result is stored and indexed alongside the text blocks, so it needs one Rect per
		// text block in the same order.
		setLabelBounds(createBoundsRectangles());

		return getLabelBounds();
	}

	public void bindExtent()
	{

	}

	/**
	 * Calculates the bounds of the title.
	 * @return Returns the height of the bounding rectangle around the title element.
	 */
	public double getTitleHeightBounds()
	{
		// With no title the result is 0, margins included.
		if (getAxis().getTitle() == null)
		{
			return 0d;
		}

		double titleHeight = getTitleHeight();
		double titleWidth = getTitleWidth();

		Rect boundingRect = new Rect(0, 0, titleWidth, titleHeight);
		boundingRect = RectUtil.rotateAboutCenter(boundingRect, getTitleEffectiveAngle());

		// The height of the title rectangle after rotation about its centre, plus the top and
		// bottom margins. At 0 degrees this is the desired height plus the margins.
		return boundingRect._height + getView().getTitleTopMargin() + getView().getTitleBottomMargin();
	}

	/**
	 * Calculates the bounds of the title.
	 * @return Returns the width of the bounding rectangle around the title element.
	 */
	public double getTitleWidthBounds()
	{
		if (getAxis().getTitle() == null)
		{
			return 0d;
		}
		double titleHeight = getTitleHeight();
		double titleWidth = getTitleWidth();

		Rect boundingRect = new Rect(0, 0, titleWidth, titleHeight);
		boundingRect = RectUtil.rotateAboutCenter(boundingRect, getTitleEffectiveAngle());

		// The width of the title rectangle after rotation about its centre, plus the left and
		// right margins.
		return boundingRect._width + getView().getTitleLeftMargin() + getView().getTitleRightMargin();
	}

	/**
	 * Gets the angle of rotation for the axis title.
	 * @return Angle of rotation.
	 */
	public double getTitleEffectiveAngle()
	{
		//Please read the note above in the getEffectiveAngle() method.
		return (getAxis().getTitleSettings() != null)? getAxis().getTitleSettings().getAngle(): 0;
	}
	/**
	 * Gets the desired height of the title.
	 * @return Returns the height of the title.
	 */
	public double getTitleHeight()
	{
		return getView().getAxisTitleDesiredHeight();
	}

	/**
	 * Gets the desired width of the title.
	 * @return Returns the width of the title.
	 */
	public double getTitleWidth()
	{
		return getView().getAxisTitleDesiredWidth();
	}


	/**
	 * Gets the preferred position of the Title.
	 * @param tSettings Settings of the axis title.
	 * @return Position of the title.
	 */
	public AxisTitlePosition getTitlePosition(TitleSettings tSettings)
	{
		if (tSettings != null)
		{
			// An explicit position other than AUTO always wins. With AUTO or no settings, and no
			// axis or series viewer, BOTTOM is used.
			if (tSettings.getPosition() != AxisTitlePosition.AUTO)
			{
				return tSettings.getPosition();
			}
		}

		if (getAxis() == null || getAxis().getSeriesViewer() == null)
		{
			//We have no axis or seriesviewer to pull a default setting from.
			return AxisTitlePosition.BOTTOM;
		}

		return getAxis().getSeriesViewer().getDefaultHorizontalAxisTitlePosition(getAxis());
	}

	/**
	 * Gets the bounds of the label.
	 * @return The rectangle bounding the title.
	 */
	public Rect getTitleBounds()
	{
		// The base panel reports an empty title rectangle, and arrangeTitle centres the title on
		// this value.
		return Rect.getEmpty();
	}

	/**
	 * Gets if the labels are unevenly spaced.
	 */
	public boolean getAreLabelsUnevenlySpaced()
	{
		return _areLabelsUnevenlySpaced;
	}
	public boolean setAreLabelsUnevenlySpaced(boolean value)
	{
		_areLabelsUnevenlySpaced = value;
		return value;
	}
	private boolean _areLabelsUnevenlySpaced;

	/**
	 * Gets the viewport of the panel.
	 */
	public Rect getLabelViewport()
	{
		return _labelViewport;
	}
	public Rect setLabelViewport(Rect value)
	{
		_labelViewport = value;
		return value;
	}
	private Rect _labelViewport;

	/**
	 * Gets if staggering is done for the labels.
	 */
	public boolean getUseStaggering()
	{
		return _useStaggering;
	}
	public boolean setUseStaggering(boolean value)
	{
		_useStaggering = value;
		return value;
	}
	private boolean _useStaggering;

	/**
	 * Hides the first label when the label settings do not show it and the chart is not zoomed.
	 * @param index Position of the label.
	 * @param labelBound The bounds of the label.
	 * @return True if the label is to be displayed. False in the contrary case.
	 */
	public boolean shouldDisplay(int index, Rect labelBound)
	{
		// Only the first label can be hidden. Angular axes, and panels without label settings,
		// always display it.
		if (index != 0 || getAxis().getIsAngular() || getLabelSettings() == null)
		{
			return true;
		}

		if (getAxis().getIsVertical())
		{
			// The first label is hidden only when ShowFirstLabel is off and the window scale is
			// exactly 1, so any zoom shows it again. This path needs the axis to have a series
			// viewer.
			if (!getLabelSettings().getShowFirstLabel() && getAxis().getSeriesViewer().fetchActualWindowScaleVertical() == 1)
			{
				return false;
			}
		}
		else
		{
			if (!getLabelSettings().getShowFirstLabel() && getAxis().getSeriesViewer().fetchActualWindowScaleHorizontal() == 1)
			{
				return false;
			}
		}


		return true;


	}

	/**
	 * Determines whether to use staggering for the labels and returns them.
	 * @param availableExtent The extent available.
	 * @param labelBounds Bounds of the labels.
	 * @return Number of levels of staggering.
	 */
	protected int staggerLabels(double availableExtent, ByRefParam<List__1<Rect>> labelBounds)
	{
		// The base panel never staggers: it reports zero levels and leaves labelBounds untouched.
		return 0;
	}

	/**
	 * Masks the label element accordingly if it is trying to fit into a space in which it cannot fit.
	 * @param index Position of the label.
	 * @param textBlock Visual element of the label.
	 * @param maxExtent Extent available for the label.
	 * @return The trimmed text of the label.
	 */
	public String trimTextBlock(int index, TextBlock textBlock, double maxExtent)
	{
		return getView().trimTextBlock(textBlock, maxExtent);
	}



	public double getCrossingValue()
	{
		return _crossingValue;
	}

	public double setCrossingValue(double value)
	{
		_crossingValue = value;
		return value;
	}
	private double _crossingValue;

	/**
	 * Gets or sets the interval for the labels.
	 * 
	 */
	public double getInterval()
	{
		return _interval;
	}
	public double setInterval(double value)
	{
		_interval = value;
		return value;
	}
	private double _interval;


	/**
	 * Gets or sets the amount of space along the major dimension available for the label.
	 * 
	 */
	public double getExtent()
	{
		// getValue returns a boxed value, so the stored value must be a Double.
		return (Double)getValue(extentProperty);
	}
	public double setExtent(double value)
	{
		setValue(extentProperty, value);
		return value;
	}

	public static final String ExtentPropertyName = "Extent";
	/**
	 * The default of 50 matches the initial actualExtent, because the callback fires only on
	 * changes. Each new value is copied into actualExtent, which is what measureLabels reads.
	 */
	public static DependencyProperty extentProperty = DependencyProperty.register(ExtentPropertyName, Double.class, AxisLabelPanelBase.class, new PropertyMetadata(50d, new PropertyChangedCallback() {
		
		public void invoke(DependencyObject tempVar, DependencyPropertyChangedEventArgs e)
		{
			AxisLabelPanelBase ch = (AxisLabelPanelBase)tempVar;
			ch.actualExtent = (Double)e.getNewValue();
		}

	}));
	public double actualExtent = 50;

	/**
	 * Gets whether labels get wrapped around.
	 * 
	 */
	public boolean getUseWrapping()
	{
		return _useWrapping;
	}
	public boolean setUseWrapping(boolean value)
	{
		_useWrapping = value;
		return value;
	}
	private boolean _useWrapping;
	/**
	 * Gets or sets the collection of data contexts for corresponding label positions. 
	 * 
	 */
	public List__1<Object> getLabelDataContext()
	{
		return _labelDataContext;
	}
	public List__1<Object> setLabelDataContext(List__1<Object> value)
	{
		_labelDataContext = value;
		return value;
	}
	private List__1<Object> _labelDataContext;

	/**
	 * Gets a value indicating whether the panel has detected collisions.
	 * 
	 */
	public boolean getFoundCollisions()
	{
		return _foundCollisions;
	}
	public boolean setFoundCollisions(boolean value)
	{
		_foundCollisions = value;
		return value;
	}
	private boolean _foundCollisions;



	/**
	 * Measures the labels and determines the desired size of the panel from the extent.
	 * @param desiredSize Overall size of the panel.
	 * @return the desired size of the panel.
	 */
	public Size measureLabels(Size desiredSize)
	{
		IEnumerator__1<UIElement> en = getChildren().getEnumerator();
		// Every child is measured through the view before the extent is chosen, title and ticks
		// included.
		while (en.moveNext())
		{
			UIElement ele = en.getCurrent();
			getView().handleMeasureLabel(ele);
		}

		// Falls back to 50 when there is no axis, or the extent is zero, negative or NaN.
		double extent = (getAxis() != null && actualExtent > 0 && !Double.isNaN(actualExtent))? 
				actualExtent : 50d;

				//Only use the user extent if there's no actual series data.
				if (getAxis() != null && (getAxis().getSeries() == null || getAxis().getSeries().getCount() == 0))
				{
					// The user extent replaces the value above only for an axis with no series. It
					// bypasses the positive and NaN test; an infinite value is still replaced by
					// 50 below.
					if (getAxis().hasUserExtent())
					{
						extent = getAxis().getUserExtent();
					}

				}

				// The panel asks for a square of the extent on both axes.
				Size size = new Size(extent, extent);
				if (Double.isInfinite(size.getWidth()))
					size.setWidth(50d);
				if (Double.isInfinite(size.getHeight()))
					size.setHeight(50d);
				return size;
	}

	public Rect getViewportRect()
	{
		return _viewportRect;
	}
	public Rect setViewportRect(Rect value)
	{
		_viewportRect = value;
		return value;
	}
	private Rect _viewportRect;

	/**
	 * Gets the axis for which this panel is managing the labels.
	 * 
	 */
	public AxisImplementation getAxis()
	{
		return _axis;
	}
	public AxisImplementation setAxis(AxisImplementation value)
	{
		_axis = value;
		return value;
	}
	private AxisImplementation _axis;

	/**
	 * Gets or sets the settings for how to position the labels.
	 * 
	 */
	public AxisLabelSettings getLabelSettings()
	{
		return _labelSettings;
	}
	public AxisLabelSettings setLabelSettings(AxisLabelSettings value)
	{
		_labelSettings = value;
		return value;
	}
	private AxisLabelSettings _labelSettings;

	/**
	 * Creates the view for the labels.
	 * @return Labels view.
	 */
	public AxisLabelPanelBaseView createView()
	{
		return new AxisLabelPanelBaseView(this);
	}

	/**
	 * Gets called after the labels view is created.
	 * @param labelViewInterface Labels view.
	 */
	public void onViewCreated(AxisLabelPanelBaseView labelViewInterface)
	{
	}

	/**
	 * Gets or sets the visual object used to arrange and render the labels.
	 * 
	 */
	public AxisLabelPanelBaseView getView()
	{
		return _view;
	}
	public AxisLabelPanelBaseView setView(AxisLabelPanelBaseView value)
	{
		_view = value;
		return value;
	}
	private AxisLabelPanelBaseView _view;

	/**
	 * Gets or sets the window rectangle.
	 */
	public Rect getWindowRect()
	{
		return _windowRect;
	}
	public Rect setWindowRect(Rect value)
	{
		_windowRect = value;
		return value;
	}
	private Rect _windowRect;

	public Object getLongestTextBlock()
	{
		return _longestTextBlock;
	}
	public Object setLongestTextBlock(Object value)
	{
		_longestTextBlock = value;
		return value;
	}
	private Object _longestTextBlock;

	/**
	 * Constructor to initialize default values for labels.
	 */
	public AxisLabelPanelBase()
	{
		setViewportRect(Rect.getEmpty());
		setLabelViewport(Rect.getEmpty());

		// createView is overridable and is called from the constructor. An override therefore runs
		// before any subclass field initializers. onViewCreated and then onInit follow, in that
		// order.
		setView(createView());

		onViewCreated(getView());

		getView().onInit();

		// The label lists are assigned only after onInit returns; until then getTextBlocks() and
		// the other list getters return null.
		setTextBlocks(new List__1<FrameworkElement>(new TypeInfo(FrameworkElement.class)));
		setLabelPositions(new List__1<LabelPosition>(new TypeInfo(LabelPosition.class)));
		setLabelBounds(new List__1<Rect>(new TypeInfo(Rect.class)));

		setUseStaggering(false);
		setUseRotation(false);
		setUseWrapping(false);
		setFoundCollisions(false);
	}

	/**
	 * Gets called during the layout process of rendering. Places the labels at the appropriate place in the panel.
	 * @param finalSize Size of the axis.
	 */
	public Size arrangeLabels(Size finalSize)
	{
		// Returns the size unchanged, arranging nothing, when there is no axis or no child.
		// Otherwise the title, then the ticks, then the labels are arranged.
		if (getAxis() == null  || getChildren().getCount() == 0)
			return finalSize;

		arrangeTitle(finalSize);

		createTicks();
		arrangeTicks(finalSize);

		setLabelBounds(determineLabelBounds());

		// Bounds are matched to text blocks by index, so on a count mismatch no label is arranged
		// in this pass.
		if (getTextBlocks().getCount() != getLabelBounds().getCount())
			return finalSize;

		final double topMargin = getView().getLabelTopMargin();
		final double leftMargin = getView().getLabelLeftMargin();
		final double rightMargin = getView().getLabelRightMargin();
		final double bottomMargin = getView().getLabelBottomMargin();

		// With rotation on, each displayed label is arranged here and again in the loop below. The
		// transform is set on every label, hidden ones included.
		if (getUseRotation())
		{
			for (int i = 0; i < getTextBlocks().getCount(); i++)
			{
				if (shouldDisplay(i, getLabelBounds().getItem(i)))
				{
					getView().arrangeTextToBounds(getTextBlocks().getItem(i), getLabelBounds().getItem(i), leftMargin, topMargin, rightMargin, bottomMargin);
				}

				//arrangeTextToBounds() does not apply the rotation, so the transform is set here.  
				setLabelRotationTransform(getTextBlocks().getItem(i), getEffectiveAngle());
			}
		}

		for (int i = 0; i < getTextBlocks().getCount(); i++)
		{
			if (!getUseRotation())
			{
				//Rotation has been turned off but previous rendering may have set a rotation transform on this label so we clear it.   
				getView().clearTransforms(getTextBlocks().getItem(i));
			}

			if (shouldDisplay(i, getLabelBounds().getItem(i)))
			{
				getView().arrangeTextToBounds(getTextBlocks().getItem(i), getLabelBounds().getItem(i), leftMargin, topMargin, rightMargin, bottomMargin);
			}
			else
			{
				// Hidden labels are arranged into an empty rectangle at the origin rather than
				// removed, so they stay children of the panel.
				getView().arrangeTextToBounds(getTextBlocks().getItem(i), new Rect(0, 0, 0, 0), leftMargin, topMargin, rightMargin, bottomMargin);
			}
		}

		applyPanelRotation(finalSize);

		return finalSize;
	}

	/**
	 * Initializes ticks.
	 */
	protected void createTicks()
	{
	}

	/**
	 * Positions the ticks of an axis.
	 * @param finalSize Size of the axis.
	 */
	protected void arrangeTicks(Size finalSize)
	{


		getView().arrangeTicks(finalSize);
	}

	/**
	 * Arranges the title of the axis.
	 * @param finalSize Size of the axis.
	 */
	protected void arrangeTitle(Size finalSize)
	{
		if (this.getAxis().getTitleTextBlock() == null)
		{
			return;
		}
		// Measured with unlimited space, so the desired size reflects the full title text.
		getView().handleMeasureLabel(this.getAxis().getTitleTextBlock(), new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY));
		// Angles within 0.000001 of zero count as unrotated. Any other angle, including 360,
		// installs a rotation transform.
		boolean isRotated = (Math.abs(getTitleEffectiveAngle() - 0) > 0.000001);

		Rect tBounds = getTitleBounds();
		double centerX = tBounds._left + tBounds._width / 2.0;
		double centerY = tBounds._top + tBounds._height / 2.0;

		double effectiveWidth = this.getTitleWidth() + getView().getTitleLeftMargin() + getView().getTitleRightMargin();
		double effectiveHeight = this.getTitleHeight() + getView().getTitleTopMargin() + getView().getTitleBottomMargin();

		// Bounds are centred on getTitleBounds() and sized from the unrotated title plus its
		// margins. The rotation itself comes only from the render transform.
		Rect effectiveBounds = new Rect(centerX - effectiveWidth / 2,
				centerY - effectiveHeight / 2,
				effectiveWidth, effectiveHeight);


		if (isRotated)
		{
			setTitleRotationTransform(getAxis().getTitleTextBlock());
		}
		else
		{
			// Clearing removes a transform left on the title by an earlier rotated pass.
			getView().clearTransforms(getAxis().getTitleTextBlock());
		}



		getView().arrangeTextToBounds(this.getAxis().getTitleTextBlock(), effectiveBounds, getView().getTitleLeftMargin(), getView().getTitleTopMargin(), getView().getTitleRightMargin(), getView().getTitleBottomMargin());
	}

	/**
	 * Renders the labels.
	 */
	public void render()
	{
		getView().render();
	}

	/**
	 * Arranges the labels through the view.
	 */
	public void arrange()
	{
		getView().arrange();
	}

	/**
	 * Called at the end of arranging the labels.  Allows subclasses to do custom rotations.
	 * @param finalSize The size of the arrange pass.  
	 */
	public void applyPanelRotation(Size finalSize)
	{
	}

	protected IEnumerable__1<Double> getTickValues()
	{
		if (Caster.dynamicCast(getAxis(), CategoryAxisBaseImplementation.class) != null)
		{
			return ListCaster.toIEnumerableDouble(((CategoryAxisBaseImplementation)getAxis()).getMajorLinePositions());
		}
		else if (Caster.dynamicCast(getAxis(), NumericAxisBaseImplementation.class) != null)
		{
			DoubleList tickValues = new DoubleList();

			for (int i = 0; i < ((NumericAxisBaseImplementation)getAxis()).getActualTickmarkValues().majorValuesArray().length; i++)
			{
				double tickValue = ((NumericAxisBaseImplementation)getAxis()).getActualTickmarkValues().majorValuesArray()[i];

				// Each major tick value is converted with the viewer's window rect, the axis
				// viewport and the cached inversion flag, so the list holds scaled values.
				ScalerParams __param1 = new ScalerParams(getAxis().getSeriesViewer().getWindowRect(), 
						getAxis().getViewportRect(), 
						getAxis().getIsInvertedCached());
				tickValue = getAxis().getScaledValue(tickValue, __param1);

				tickValues.add(tickValue);
			}

			return ListCaster.toIEnumerableDouble(tickValues);
		}
		else
		{
			// Axes that are neither category nor numeric give null, not an empty sequence.
			return null;
		}
	}

	public void verticalTick(GeometryCollection geomColl, double xOffset, double maxYAdjusted, double maxYStartAdjusted, Rect windowRect, PathRenderingInfo pathRenderingInfo)
	{
		// The range test uses the unaligned offset and is inclusive at both edges. Pixel alignment
		// is applied only to ticks that pass it.
		if (xOffset >= windowRect._left && xOffset <= windowRect._right)
		{
			if (pathRenderingInfo.getAlignToPixels())
			{
				xOffset = getAxis().alignLineToPixels(xOffset, windowRect._left, windowRect._right, pathRenderingInfo);
			}
			LineGeometry line = new LineGeometry();
			line.setStartPoint(new Point(xOffset, maxYAdjusted));
			line.setEndPoint(new Point(xOffset, maxYStartAdjusted));
			geomColl.add(line);
		}
	}

	public void horizontalTick(GeometryCollection geomColl, double yOffset, double minXAdjusted, double maxXAdjusted, Rect windowRect, PathRenderingInfo pathRenderingInfo)
	{
		// The range test uses the unaligned offset and is inclusive at both edges. Pixel alignment
		// is applied only to ticks that pass it.
		if (yOffset <= windowRect._bottom && yOffset >= windowRect._top)
		{
			if (pathRenderingInfo.getAlignToPixels())
			{
				yOffset = getAxis().alignLineToPixels(yOffset, windowRect._top, windowRect._bottom, pathRenderingInfo);
			}
			LineGeometry line = new LineGeometry();
			line.setStartPoint(new Point(minXAdjusted, yOffset));
			line.setEndPoint(new Point(maxXAdjusted, yOffset));
			geomColl.add(line);
		}
	}

	public void considerForLongestTextBlock(Object textBlock)
	{
		// Only desired widths are compared, and the strict less-than means a tie keeps the earlier
		// text block.
		if (getLongestTextBlock() == null || getDesiredWidth(getLongestTextBlock()) < getDesiredWidth(textBlock))
		{
			setLongestTextBlock(textBlock);
		}
	}

	/**
	 * Updates the bounds after an actual size is given to the control.
	 */
	public void ensureExtentSet()
	{
		updateLabelBounds();
	}

	public void updateLabelBounds()
	{

		setLabelBounds(determineLabelBounds());
	}

	/**
	 * Measures the labels through the view.
	 */
	public void measure()
	{
		getView().measure();
	}


	public boolean validLocation(AxisLabelsLocation axisLabelsLocation)
	{
		// The base panel accepts every location.
		return true;
	}
    /**
     * performs any operations required to prepare axis for rendering
     */
    public void provideContext(RenderingContext context)
    {
        getView().onContextProvided(context);
    }

}
