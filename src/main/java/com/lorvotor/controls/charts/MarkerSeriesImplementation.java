package com.lorvotor.controls.charts;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.Caster;
import com.lorvotor.PrimitiveAppearanceData;
import com.lorvotor.controls.charts.visualdata.MarkerVisualData;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;

/**
 * Provides common functionality for series which display markers for the series items.
 */
public abstract class MarkerSeriesImplementation extends SeriesImplementation
{
    //region ActualMarkerBrush
    /**
     * Identifies the {@link ActualMarkerBrush} dependency property.
     */
    public static final String ActualMarkerBrushPropertyName = "ActualMarkerBrush";


    public Brush getActualMarkerBrush()
    {
        return (Brush)this.getValue(MarkerSeriesImplementation.actualMarkerBrushProperty);
    }
    public Brush setActualMarkerBrush(Brush value)
    {
        this.setValue(MarkerSeriesImplementation.actualMarkerBrushProperty, value);
        return value;
    }

    /**
     * Returns the actual marker brush used for the series.
     */
    public static DependencyProperty actualMarkerBrushProperty= DependencyProperty.register("ActualMarkerBrush", Brush.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()  { 
     
    	// The name passed here must equal the constant matched in propertyUpdatedOverride, or the
    	// change has no effect there.
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((MarkerSeriesImplementation)Caster.dynamicCast(d,MarkerSeriesImplementation.class)).raisePropertyChanged("ActualMarkerBrush", e.getOldValue(), e.getNewValue()); }

    }));
    //#endregion //ActualMarkerBrush


    //region ActualMarkerOutline
    /**
     * Identifies the {@link ActualMarkerOutline} dependency property.
     */
    public static final String ActualMarkerOutlinePropertyName = "ActualMarkerOutline";


    public Brush getActualMarkerOutline()
    {
        return (Brush)this.getValue(MarkerSeriesImplementation.actualMarkerOutlineProperty);
    }
    public Brush setActualMarkerOutline(Brush value)
    {
        this.setValue(MarkerSeriesImplementation.actualMarkerOutlineProperty, value);
        return value;
    }

    /**
     * returns the actual marker outline for the series.
     */
    public static DependencyProperty actualMarkerOutlineProperty = DependencyProperty.register("ActualMarkerOutline", Brush.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()  { 
     
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((MarkerSeriesImplementation)Caster.dynamicCast(d,MarkerSeriesImplementation.class)).raisePropertyChanged("ActualMarkerOutline", e.getOldValue(), e.getNewValue()); }

    }));
    //#endregion //ActualMarkerOutline


    //region ActualMarkerTemplate
    /**
     * Identifies the {@link ActualMarkerTemplate} dependency property.
     */
    public static final String ActualMarkerTemplatePropertyName = "ActualMarkerTemplate";


    public DataTemplate getActualMarkerTemplate()
    {
        return (DataTemplate)this.getValue(MarkerSeriesImplementation.actualMarkerTemplateProperty);
    }
    public DataTemplate setActualMarkerTemplate(DataTemplate value)
    {
        this.setValue(MarkerSeriesImplementation.actualMarkerTemplateProperty, value);
        return value;
    }

    /**
     * Returns the marker template that is actually used for the markers in the series.
     */
    public static DependencyProperty actualMarkerTemplateProperty = DependencyProperty.register("ActualMarkerTemplate", DataTemplate.class, MarkerSeriesImplementation.class, new PropertyMetadata((DataTemplate)null, new PropertyChangedCallback()  { 
     
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((MarkerSeriesImplementation)Caster.dynamicCast(d,MarkerSeriesImplementation.class)).raisePropertyChanged("ActualMarkerTemplate", e.getOldValue(), e.getNewValue()); }

    }));
    //#endregion //ActualMarkerTemplate


    //region cachedActualMarkerTemplate
    /**
     * The actual marker template that is currently rendered in this series.
     */
    public DataTemplate cachedActualMarkerTemplate;
    //#endregion //cachedActualMarkerTemplate


    //region MarkerBrush
    /**
     * Identifies the {@link MarkerBrush} dependency property.
     */
    public static final String MarkerBrushPropertyName = "MarkerBrush";


    public Brush getMarkerBrush()
    {
        return (Brush)this.getValue(MarkerSeriesImplementation.markerBrushProperty);
    }
    public Brush setMarkerBrush(Brush value)
    {
        this.setValue(MarkerSeriesImplementation.markerBrushProperty, value);
        return value;
    }

    /**
     * Gets or sets the brush to use to fill markers for the series. This overrides the marker brush the series viewer assigns by index.
     */
    public static DependencyProperty markerBrushProperty = DependencyProperty.register("MarkerBrush", Brush.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()  { 
     
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((MarkerSeriesImplementation)Caster.dynamicCast(d,MarkerSeriesImplementation.class)).raisePropertyChanged("MarkerBrush", e.getOldValue(), e.getNewValue()); }

    }));
    //#endregion //MarkerBrush


    //region MarkerOutline
    /**
     * Identifies the {@link MarkerOutline} dependency property.
     */
    public static final String MarkerOutlinePropertyName = "MarkerOutline";


    public Brush getMarkerOutline()
    {
        return (Brush)this.getValue(MarkerSeriesImplementation.markerOutlineProperty);
    }
    public Brush setMarkerOutline(Brush value)
    {
        this.setValue(MarkerSeriesImplementation.markerOutlineProperty, value);
        return value;
    }

    /**
     * Gets or sets the brush to use as the outline of markers for the series.  This overrides the marker outline the series viewer assigns by index.
     */
    public static DependencyProperty markerOutlineProperty = DependencyProperty.register("MarkerOutline", Brush.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()  { 
     
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((MarkerSeriesImplementation)Caster.dynamicCast(d,MarkerSeriesImplementation.class)).raisePropertyChanged("MarkerOutline", e.getOldValue(), e.getNewValue()); }
    }));
    //#endregion //MarkerOutline


    //region MarkerStyle
    /**
     * Identifies the {@link MarkerStyle} dependency property.
     */
    public static final String MarkerStylePropertyName = "MarkerStyle";


    public Style getMarkerStyle()
    {
        return (Style)this.getValue(MarkerSeriesImplementation.markerStyleProperty);
    }
    public Style setMarkerStyle(Style value)
    {
        this.setValue(MarkerSeriesImplementation.markerStyleProperty, value);
        return value;
    }

    /**
     * Gets or sets the style that should be applied to all markers in the series.
     */
    public static DependencyProperty markerStyleProperty = DependencyProperty.register("MarkerStyle", Style.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()  { 
     
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((MarkerSeriesImplementation)Caster.dynamicCast(d,MarkerSeriesImplementation.class)).raisePropertyChanged("MarkerStyle", e.getOldValue(), e.getNewValue()); }
    }));
    //#endregion //MarkerStyle


    //region MarkerTemplate
    /**
     * Identifies the {@link MarkerTemplate} dependency property.
     */
    public static final String MarkerTemplatePropertyName = "MarkerTemplate";


    public DataTemplate getMarkerTemplate()
    {
        return (DataTemplate)this.getValue(MarkerSeriesImplementation.markerTemplateProperty);
    }
    public DataTemplate setMarkerTemplate(DataTemplate value)
    {
        this.setValue(MarkerSeriesImplementation.markerTemplateProperty, value);
        return value;
    }

    /**
     * Gets or sets the user-defined marker template to be used for the markers in the series.
     */
    public static DependencyProperty markerTemplateProperty = DependencyProperty.register("MarkerTemplate", DataTemplate.class, MarkerSeriesImplementation.class, new PropertyMetadata((DataTemplate)null, new PropertyChangedCallback()  { 
     
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((MarkerSeriesImplementation)Caster.dynamicCast(d,MarkerSeriesImplementation.class)).raisePropertyChanged("MarkerTemplate", e.getOldValue(), e.getNewValue()); }

    }));
    //#endregion //MarkerTemplate


    //region MarkersType
    /**
     * Identifies the {@link MarkerType} dependency property.
     */
    public static final String MarkerTypePropertyName = "MarkerType";


    public MarkerType getMarkerType()
    {
        return (MarkerType)this.getValue(MarkerSeriesImplementation.markerTypeProperty);
    }
    public MarkerType setMarkerType(MarkerType value)
    {
        this.setValue(MarkerSeriesImplementation.markerTypeProperty, value);
        return value;
    }

    /**
     * Gets or sets the marker type to use for the series.
     */
    public static DependencyProperty markerTypeProperty = DependencyProperty.register("MarkerType", MarkerType.class, MarkerSeriesImplementation.class, new PropertyMetadata(MarkerType.NONE, new PropertyChangedCallback()  { 
     
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((MarkerSeriesImplementation)Caster.dynamicCast(d,MarkerSeriesImplementation.class)).raisePropertyChanged("MarkerType", e.getOldValue(), e.getNewValue()); }

    }));
    //#endregion //MarkerType


    //region marker template property names

    /**
     * Returns the shared empty template that is used as the actual marker template when no marker should be shown.
     */
    public static DataTemplate getNullMarkerTemplate() { 
    	// The empty template is created once and then reused. propertyUpdatedOverride compares
    	// against it by identity, so this must keep returning the same instance.
    	if (_nullMarkerTemplate == null)
    		_nullMarkerTemplate = new DataTemplate(); 
    	
    	return _nullMarkerTemplate ;
    }
    private static DataTemplate _nullMarkerTemplate = null ;
    

    /**
     * Maps a resolved shape to the name of the matching template property on the series viewer.
     */
    public static String getMarkerTemplatePropertyName(MarkerType type)
    {
        switch (type)
        {
            case CIRCLE:
                return "CircleMarkerTemplate";
            case TRIANGLE:
                return "TriangleMarkerTemplate";
            case PYRAMID:
                return "PyramidMarkerTemplate";
            case SQUARE:
                return "SquareMarkerTemplate";
            case DIAMOND:
                return "DiamondMarkerTemplate";
            case PENTAGON:
                return "PentagonMarkerTemplate";
            case HEXAGON:
                return "HexagonMarkerTemplate";
            case TETRAGRAM:
                return "TetragramMarkerTemplate";
            case PENTAGRAM:
                return "PentagramMarkerTemplate";
            case HEXAGRAM:
                return "HexagramMarkerTemplate";
        }

        // NONE, AUTOMATIC, UNSET and any other unlisted value have no built-in template.
        // updateIndexedProperties turns this null into the shared empty template.
        return null;

    }

    //#endregion //marker template property names
    
    //region MarkerView
    /**
     * Gets or sets the marker view of this series.
     */
    private MarkerSeriesView _markerView;
    public MarkerSeriesView getMarkerView() { return _markerView; }
    public MarkerSeriesView setMarkerView(MarkerSeriesView value) { _markerView = value; return value; }
    //#endregion //MarkerView

    

    //region UseLightweightMarkers
    /**
     * Identifies the UseLightweightMarkers dependency property.
     */
    public static final String UseLightweightMarkersPropertyName = "UseLightweightMarkers";

	public boolean getUseLightweightMarkers()
	{
		// This unboxes the stored value. The registered default is FALSE.
		return (Boolean)this.getValue(MarkerSeriesImplementation.useLightweightMarkersProperty);		
	}
	
	public boolean setUseLightweightMarkers(boolean value)
	{
		this.setValue(MarkerSeriesImplementation.useLightweightMarkersProperty, value);
		return value;
	}
	
	/**
	 * Gets or sets a value indicating whether the markers in the series should be rendered in lightweight mode.
	 */
	public static DependencyProperty useLightweightMarkersProperty = DependencyProperty.register(UseLightweightMarkersPropertyName, Boolean.class, MarkerSeriesImplementation.class, new PropertyMetadata(Boolean.FALSE, new PropertyChangedCallback() {
		
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { 
			((MarkerSeriesImplementation)Caster.dynamicCast(d,MarkerSeriesImplementation.class)).raisePropertyChanged("UseLightweightMarkers", e.getOldValue(), e.getNewValue());
		}
                
    }));
    //#endregion //UseLightweightMarkers
    
	
	
	//#region Overrides

    @Override
    public boolean getHasMarkers()
    {
        // Every series of this kind reports markers, whatever the current marker type.
        return true;
    }

    @Override
    public void onViewCreated(SeriesView view)
    {
    	super.onViewCreated(view) ;
        // The view must be a MarkerSeriesView, or this cast throws. The base class handles the
        // view before it is stored here.
        this.setMarkerView((MarkerSeriesView)view);
    }
	@Override
	public DataContext getHitDataContext(Point point)
	{
		// Returns null when no marker is under the point. The hit marker's content is expected to
		// be a DataContext.
		ContentControl hitMarker = getMarkerView().getHitMarker(point);
	    return (hitMarker != null ? (DataContext)hitMarker.getContent() : null);
	}
    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        if (propertyName != null)
        {
        	
            switch(propertyName)
            {
                // These properties feed the index-derived actual template, brush and outline. The
                // actual values are recomputed before the visuals are told to change.
                case MarkerTemplatePropertyName:
                case MarkerTypePropertyName:
                case MarkerBrushPropertyName:
                case MarkerOutlinePropertyName:
                    this.updateIndexedProperties();
                    this.onVisualPropertiesChanged();
                    break;
                case ActualMarkerTemplatePropertyName:
                    // This is assigned before the view refresh below, so fetchActualMarkerTemplate
                    // and shouldDisplayMarkers return the new template from this point on.
                    this.cachedActualMarkerTemplate = (DataTemplate)newValue;
                    // The view refresh is skipped only when the new template is null and the old
                    // one was a real template rather than the shared empty one. Switching to or
                    // from the empty template, setting a template for the first time, or replacing
                    // one non-null template with another always refreshes the markers and
                    // re-renders.
                    if (oldValue == getNullMarkerTemplate() ||
                        newValue == getNullMarkerTemplate() ||
                        oldValue == null || newValue != null)
                    {
                        // The thumbnail view, when it is a marker view, keeps its own marker
                        // instances, so it needs the same template refresh.
                        this.getMarkerView().doUpdateMarkerTemplates();
                        // now update thumbnail series, which have their own markers.
                        MarkerSeriesView markerSer = (MarkerSeriesView)Caster.dynamicCast(this.getThumbnailView(),MarkerSeriesView.class);
                        if (markerSer != null)
                            markerSer.doUpdateMarkerTemplates();
                        
                        this.renderSeries(false);
                    }
                    // The thumbnail is notified on every template change, including when the
                    // refresh above was skipped.
                    this.notifyThumbnailAppearanceChanged();
                    break;
                case UseLightweightMarkersPropertyName:
                	// The view mode is switched first so the re-render below already uses the new
                	// mode.
                	this.getMarkerView().setUseLightweightMode(getUseLightweightMarkers());
                	this.renderSeries(false);
                	break;
            }

        }
    }

    //#endregion



    /**
     * Returns the marker type used for the series, taking into account the resolution of Automatic and whether there is an associated SeriesViewer.
     * Note that this does NOT account for the case where MarkerTemplate is set without MarkerType also being set, since
     * that has no knowledge of the marker template.
     * @param marker the series whose marker type is resolved
     * @param type the requested marker type
     * @return the resolved marker type
     */
    public static MarkerType resolveMarkerType(SeriesImplementation marker, MarkerType type)
    {
        // Without a series viewer the result is NONE, even for an explicitly requested shape.
        if (marker.getSeriesViewer() == null)
            type = MarkerType.NONE;

        // define markers if required
        if (type == MarkerType.AUTOMATIC)
        {
        	MarkerType []markerTypes = new MarkerType [] {
                    MarkerType.CIRCLE,
                    MarkerType.TRIANGLE,
                    MarkerType.PENTAGON,
                    MarkerType.TETRAGRAM,
                    MarkerType.DIAMOND,
                    MarkerType.SQUARE,
                    MarkerType.HEXAGON,
                    MarkerType.PENTAGRAM,
                    MarkerType.PYRAMID,
                    MarkerType.HEXAGRAM, };

            // Series indexes cycle through the ten shapes. For example, index 12 gives 12 % 10 =
            // 2, which is PENTAGON. A negative index yields NONE and is never used as an array
            // index.
            if (marker.getIndex() >= 0)
                type = markerTypes[marker.getIndex() % 10];
            else
                type = MarkerType.NONE;
        }

        return type;
    }
    
	/**
	 * Returns whether markers should be displayed.
	 * @return True if markers should be displayed; otherwise false.
	 */
	public boolean shouldDisplayMarkers()
	{
		// && binds tighter than ||, so markers show when a template is cached and either the type
		// is something other than NONE or UNSET, or a user MarkerTemplate is set. AUTOMATIC counts
		// as a displayable type.
		return this.cachedActualMarkerTemplate != null && (this.getMarkerType() != MarkerType.NONE && this.getMarkerType() != MarkerType.UNSET || this.getMarkerTemplate() != null);
		
	}

	/**
	 * Mutable per-marker holder shared with the export callback.
	 */
	class ExportVisualDataState
	{
		public PrimitiveAppearanceData appearance; 
		public DataContext dataContext;
		public MarkerVisualData mvd; 
		public SeriesVisualData svd;
	}
	
    /**
     * Populates the specified SeriesVisualData with the necessary series specific information about how to draw the series with the export details provided.
     * @param svd The SeriesVisualData that needs to be populated with details about how the series will be exported.
     */
	protected void exportVisualDataOverride(SeriesVisualData svd)
	{
		// Locals captured by the anonymous action below cannot be reassigned, so per-marker values
		// live on this holder. Its fields are overwritten for each marker.
		final ExportVisualDataState state = new ExportVisualDataState();
		state.svd = svd;
		super.exportVisualDataOverride(svd);
		this.getMarkerView().doToAllMarkers(new Action__1<Marker>()
		{

			public void invoke(Marker marker)
			{
				state.mvd = new MarkerVisualData();
				state.appearance = new PrimitiveAppearanceData();
				state.mvd.setX(marker.getCanvasLeft());
				state.mvd.setY(marker.getCanvasTop());

				// Markers without a DataContext, or ones that are not visible, are exported with
				// fully transparent fill and stroke.
				state.appearance.setFill(Color.fromArgb((byte)0,(byte)0,(byte)0,(byte)0));
				state.appearance.setStroke(Color.fromArgb((byte)0,(byte)0,(byte)0,(byte)0));
				// The index stays -1 when the marker has no usable DataContext or its item is
				// null.
				state.mvd.setIndex(-1);
				state.mvd.setContentTemplate(marker.getContentTemplate());
				// Appearance comes from the data context only for visible markers whose content is
				// a DataContext.
				if (marker.getContent() != null && Caster.dynamicCast(marker.getContent(),DataContext.class) != null && marker.getVisibility() == Visibility.VISIBLE)
				{
					state.dataContext = (DataContext)marker.getContent();
					state.appearance.setFill(AppearanceHelper.fromBrush(state.dataContext.getActualItemBrush()));
					state.appearance.setFillExtended(AppearanceHelper.fromBrushExtended(state.dataContext.getActualItemBrush()));
					state.appearance.setStroke(AppearanceHelper.fromBrush(state.dataContext.getOutline()));
					state.appearance.setStrokeExtended(AppearanceHelper.fromBrushExtended(state.dataContext.getOutline()));
					state.appearance.setStrokeThickness(getThickness());
					// find index on the source based on the instance
					if (state.dataContext.getItem() != null)
						state.mvd.setIndex(getFastItemsSource().indexOf(state.dataContext.getItem()));
				}
				state.mvd.setVisibility(marker.getVisibility());
				state.appearance.setVisibility(marker.getVisibility());
				state.mvd.setMarkerAppearance(state.appearance);
				// The shape name is found by comparing the current template by identity with the
				// viewer's built-in templates. A custom or empty template exports as "None". This
				// requires a series viewer to be present.
				state.mvd.setMarkerType((cachedActualMarkerTemplate == getSeriesViewer().getCircleMarkerTemplate() ? "Circle" : 
					(cachedActualMarkerTemplate == getSeriesViewer().getDiamondMarkerTemplate() ? "Diamond" : 
					(cachedActualMarkerTemplate == getSeriesViewer().getHexagonMarkerTemplate() ? "Hexagon" : 
					(cachedActualMarkerTemplate == getSeriesViewer().getHexagramMarkerTemplate() ? "Hexagram" : 
					(cachedActualMarkerTemplate == getSeriesViewer().getPentagonMarkerTemplate() ? "Pentagon" : 
					(cachedActualMarkerTemplate == getSeriesViewer().getPentagramMarkerTemplate() ? "Pentagram" : 
					(cachedActualMarkerTemplate == getSeriesViewer().getPyramidMarkerTemplate() ? "Pyramid" : 
					(cachedActualMarkerTemplate == getSeriesViewer().getSquareMarkerTemplate() ? "Square" : 
					(cachedActualMarkerTemplate == getSeriesViewer().getTetragramMarkerTemplate() ? "Tetragram" : 
					(cachedActualMarkerTemplate == getSeriesViewer().getTriangleMarkerTemplate() ? "Triangle" : 
					"None")))))))))));
				// One entry is added for every marker the view holds, including hidden ones.
				state.svd.getMarkerShapes().add(state.mvd);
			}
        
		});
	}

	//#region private Methods

    /**
     * Updates the marker template, brush and outline that depend on the series index.
     */
    protected void updateIndexedProperties()
    {
        super.updateIndexedProperties();
        // create and bind marker style.
        // clear existing actual marker template bindings
        // and rebind according to the new marker type
        if (this.getIndex() < 0)
            return;

        MarkerType type = resolveMarkerType(this, this.getMarkerType());

        // A custom template takes precedence over the marker type. The old actual binding is
        // cleared first, then rebound to the custom template.
        if (this.getMarkerView().hasCustomMarkerTemplate())
        {
            this.getMarkerView().clearActualMarkerTemplate();
            this.getMarkerView().bindActualToCustomMarkerTemplate();
        }
        else
        {
            String propName = getMarkerTemplatePropertyName(type);
            if (propName == null)
                this.setActualMarkerTemplate(getNullMarkerTemplate());
            else
                this.getMarkerView().bindActualToMarkerTemplate(propName);
        }

        // An explicit MarkerBrush is bound through the view. Otherwise the brush comes from the
        // viewer by series index, or is null when there is no viewer.
        if (this.getMarkerBrush() != null)
        {
            this.getMarkerView().clearActualMarkerBrush();
            this.getMarkerView().bindActualToMarkerBrush();
        }
        else
            this.setActualMarkerBrush(this.getSeriesViewer() == null ? null : this.getSeriesViewer().getMarkerBrushByIndex(this.getIndex()));

        // Outline follows the same rule as the brush: an explicit outline is bound, otherwise the
        // viewer's outline by index is used, or null with no viewer.
        if (this.getMarkerOutline() != null)
        {
            this.getMarkerView().clearActualMarkerOutline();
            this.getMarkerView().bindActualToMarkerOutline();
        }
        else
            this.setActualMarkerOutline(this.getSeriesViewer() != null ? this.getSeriesViewer().getMarkerOutlineByIndex(this.getIndex()) : null);
    }
	//#endregion  //private Methods	

	//#region Internal Methods

	public Brush fetchActualMarkerBrush()
	{
		return this.getActualMarkerBrush();
	}
	public Brush fetchActualMarkerOutlineBrush()
	{
		return this.getActualMarkerOutline();
	}
	public DataTemplate fetchActualMarkerTemplate()
	{
		// Returns the field kept in step by propertyUpdatedOverride, not a fresh read of the
		// dependency property.
		return this.cachedActualMarkerTemplate;
	}
	//#endregion //Internal Methods	
}
