package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSource;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.FastItemsSourceEventArgs;
import com.lorvotor.GeometryUtil;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.MathUtil;
import com.lorvotor.Pool__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.PieChartVisualData;
import com.lorvotor.controls.charts.visualdata.PieSliceVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.Control;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.input.MouseEventArgs;
import com.lorvotor.system.uicore.media.SweepDirection;

/**
 * Base implementation for the PieChart
 */
public abstract class PieChartBaseImplementation extends Control implements INotifyPropertyChanged {

	/**
	 * These names double as case labels in propertyUpdatedOverride, so they must remain
	 * compile-time constant strings.
	 */
	public static final String AllowSliceExplosionPropertyName = "AllowSliceExplosion";


	public static final String AllowSliceSelectionPropertyName = "AllowSliceSelection";


	public static final String BrushesPropertyName = "Brushes";


	private static final String ContentPresenterName = "ContentPresenter";


	public static final String ExplodedRadiusPropertyName = "ExplodedRadius";


	public static final String FastItemsSourcePropertyName = "FastItemsSource";


	/**
	 * The format label
	 */
	public static final String FormatLabelPropertyName = "FormatLabel";


	/**
	 * The inner extent property name
	 */
	public static final String InnerExtentPropertyName = "InnerExtent";


	/**
	 * The is surface interaction disabled property name
	 */
	public static final String IsSurfaceInteractionDisabledPropertyName = "IsSurfaceInteractionDisabled";


	/**
	 * The item source property name
	 */
	public static final String ItemsSourcePropertyName = "ItemsSource";


	public static final String LabelColumnPropertyName = "LabelColumn";


	public static final String LabelExtentPropertyName = "LabelExtent";


	/**
	 * The label member path property name
	 */
	public static final String LabelMemberPathPropertyName = "LabelMemberPath";


	/**
	 * The label template property name
	 */
	private static final String LabelTemplatePropertyName = "LabelTemplate";


	/**
	 * The labels position property name
	 */
	public static final String LabelsPositionPropertyName = "LabelsPosition";


	public static final String LeaderLineMarginPropertyName = "LeaderLineMargin";


	public static final int LeaderLinePathControlPointOffset = 30;


	public static final String LeaderLineStylePropertyName = "LeaderLineStyle";


	/**
	 * The leader line type property name
	 */
	public static final String LeaderLineTypePropertyName = "LeaderLineType";


	/**
	 * The leader line visibility property name
	 */
	public static final String LeaderLineVisibilityPropertyName = "LeaderLineVisibility";


	/**
	 * The legend item badge template property name
	 */
	public static final String LegendItemBadgeTemplatePropertyName = "LegendItemBadgeTemplate";


	/**
	 * The legend item template property name
	 */
	public static final String LegendItemTemplatePropertyName = "LegendItemTemplate";


	public static final String OthersCategoryStylePropertyName = "OthersCategoryStyle";


	/**
	 * The others category text property name
	 */
	public static final String OthersCategoryTextPropertyName = "OthersCategoryText";


	/**
	 * The others category threshold property name
	 */
	public static final String OthersCategoryThresholdPropertyName = "OthersCategoryThreshold";


	/**
	 * The others category type property name
	 */
	public static final String OthersCategoryTypePropertyName = "OthersCategoryType";


	/**
	 * The outlines property name
	 */
	public static final String OutlinesPropertyName = "Outlines";


	public static final String RadiusFactorPropertyName = "RadiusFactor";


	public static final String SelectedStylePropertyName = "SelectedStyle";


	/**
	 * The start angle property name
	 */
	public static final String StartAnglePropertyName = "StartAngle";


	/**
	 * The sweep direction property name
	 */
	public static final String SweepDirectionPropertyName = "SweepDirection";


	/**
	 * The text style property name
	 */
	public static final String TextStylePropertyName = "TextStyle";


	/**
	 * The tool tip property name
	 */
	public static final String ToolTipPropertyName = "ToolTip";


	public static final String ToolTipStylePropertyName = "ToolTipStyle";


	/**
	 * The ValueColumn property name.
	 */
	public static final String ValueColumnPropertyName = "ValueColumn";


	/**
	 * The value member path property name
	 */
	public static final String ValueMemberPathPropertyName = "ValueMemberPath";

	/**
	 * The fast items source property.
	 */
	public static DependencyProperty  fastItemsSourceProperty = DependencyProperty.register(FastItemsSourcePropertyName, FastItemsSource.class, PieChartBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {
			// Every registered property forwards its change to raisePropertyChanged, where all
			// reactions start.
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(FastItemsSourcePropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));
	/**
	 * The <see cref="ItemsSource"/> property.
	 */
	public static DependencyProperty  itemsSourceProperty = DependencyProperty.register(ItemsSourcePropertyName, IEnumerable.class, PieChartBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
				@Override
				public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
				{
					((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(ItemsSourcePropertyName, e.getOldValue(), e.getNewValue());
				}
			} ));

	public static DependencyProperty  innerExtentProperty = DependencyProperty.register(InnerExtentPropertyName, Double.class, PieChartBaseImplementation.class, new PropertyMetadata(Double.valueOf(0.0), new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)o).raisePropertyChanged(InnerExtentPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  valueMemberPathProperty = DependencyProperty.register(ValueMemberPathPropertyName, String.class, PieChartBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(ValueMemberPathPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  labelMemberPathProperty = DependencyProperty.register(LabelMemberPathPropertyName, String.class, PieChartBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(LabelMemberPathPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  labelsPositionProperty = DependencyProperty.register(LabelsPositionPropertyName, LabelsPosition.class, PieChartBaseImplementation.class, new PropertyMetadata(LabelsPosition.CENTER, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(LabelsPositionPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  leaderLineVisibilityProperty = DependencyProperty.register(LeaderLineVisibilityPropertyName, Visibility.class, PieChartBaseImplementation.class, new PropertyMetadata(Visibility.VISIBLE, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(LeaderLineVisibilityPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  leaderLineStyleProperty = DependencyProperty.register(LeaderLineStylePropertyName, Style.class, PieChartBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(LeaderLineStylePropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  leaderLineTypeProperty = DependencyProperty.register(LeaderLineTypePropertyName, LeaderLineType.class, PieChartBaseImplementation.class, new PropertyMetadata(LeaderLineType.STRAIGHT, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(LeaderLineTypePropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	/**
	 * The pixel conversion runs once, when the class is initialised. The same holds for the label
	 * extent default.
	 */
	public static DependencyProperty  leaderLineMarginProperty = DependencyProperty.register(LeaderLineMarginPropertyName, Double.class, PieChartBaseImplementation.class, new PropertyMetadata(Double.valueOf(DeviceUtils.toPixelUnits(6.0)), new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(LeaderLineMarginPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  toolTipProperty = DependencyProperty.register(ToolTipPropertyName, Object.class, PieChartBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(ToolTipPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	/**
	 * The default 3 with the default percent type groups slices of at most 3 percent of the total
	 * into others.
	 */
	public static DependencyProperty  othersCategoryThresholdProperty = DependencyProperty.register(OthersCategoryThresholdPropertyName, Double.class, PieChartBaseImplementation.class, new PropertyMetadata(Double.valueOf(3.0), new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(OthersCategoryThresholdPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  othersCategoryTypeProperty = DependencyProperty.register(OthersCategoryTypePropertyName, OthersCategoryType.class, PieChartBaseImplementation.class, new PropertyMetadata(OthersCategoryType.PERCENT, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(OthersCategoryTypePropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  othersCategoryTextProperty = DependencyProperty.register(OthersCategoryTextPropertyName, String.class, PieChartBaseImplementation.class, new PropertyMetadata("Others", new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(OthersCategoryTextPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	/**
	 * The default 0.2 is a fraction of the radius; getActualExplodedRadius clamps it to [0, 1].
	 */
	public static DependencyProperty  explodedRadiusProperty = DependencyProperty.register(ExplodedRadiusPropertyName, Double.class, PieChartBaseImplementation.class, new PropertyMetadata(Double.valueOf(0.2), new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(ExplodedRadiusPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  radiusFactorProperty = DependencyProperty.register(RadiusFactorPropertyName, Double.class, PieChartBaseImplementation.class, new PropertyMetadata(Double.valueOf(0.9), new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(RadiusFactorPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  allowSliceSelectionProperty = DependencyProperty.register(AllowSliceSelectionPropertyName, Boolean.class, PieChartBaseImplementation.class, new PropertyMetadata(Boolean.TRUE, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(AllowSliceSelectionPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  allowSliceExplosionProperty = DependencyProperty.register(AllowSliceExplosionPropertyName, Boolean.class, PieChartBaseImplementation.class, new PropertyMetadata(Boolean.TRUE, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(AllowSliceExplosionPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  labelExtentProperty = DependencyProperty.register(LabelExtentPropertyName, Double.class, PieChartBaseImplementation.class, new PropertyMetadata(Double.valueOf(DeviceUtils.toPixelUnits(10.0)), new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(LabelExtentPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  startAngleProperty = DependencyProperty.register(StartAnglePropertyName, Double.class, PieChartBaseImplementation.class, new PropertyMetadata(Double.valueOf(0.0), new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(StartAnglePropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  sweepDirectionProperty = DependencyProperty.register(SweepDirectionPropertyName, SweepDirection.class, PieChartBaseImplementation.class, new PropertyMetadata(SweepDirection.CLOCKWISE, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(SweepDirectionPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  othersCategoryStyleProperty = DependencyProperty.register(OthersCategoryStylePropertyName, Style.class, PieChartBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(OthersCategoryStylePropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  selectedStyleProperty = DependencyProperty.register(SelectedStylePropertyName, Style.class, PieChartBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(SelectedStylePropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  toolTipStyleProperty = DependencyProperty.register(ToolTipStylePropertyName, Style.class, PieChartBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(ToolTipStylePropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  brushesProperty = DependencyProperty.register(BrushesPropertyName, BrushCollection.class, PieChartBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(BrushesPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  outlinesProperty = DependencyProperty.register(OutlinesPropertyName, BrushCollection.class, PieChartBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(OutlinesPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  legendItemTemplateProperty = DependencyProperty.register(LegendItemTemplatePropertyName, DataTemplate.class, PieChartBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(LegendItemTemplatePropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  legendItemBadgeTemplateProperty = DependencyProperty.register(LegendItemBadgeTemplatePropertyName, DataTemplate.class, PieChartBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(LegendItemBadgeTemplatePropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  labelTemplateProperty = DependencyProperty.register(LabelTemplatePropertyName, DataTemplate.class, PieChartBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(LabelTemplatePropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  isSurfaceInteractionDisabledProperty = DependencyProperty.register(IsSurfaceInteractionDisabledPropertyName, Boolean.class, PieChartBaseImplementation.class, new PropertyMetadata(Boolean.FALSE, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)o).raisePropertyChanged(IsSurfaceInteractionDisabledPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	public static DependencyProperty  formatLabelProperty = DependencyProperty.register(FormatLabelPropertyName, PieChartFormatLabelHandler.class, PieChartBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)Caster.dynamicCast(o, PieChartBaseImplementation.class)).raisePropertyChanged(FormatLabelPropertyName, e.getOldValue(), e.getNewValue());
			}
		} ));

	private boolean _brushesAttached = false;
	private boolean _outlinesAttached = false;
	private boolean _fastItemsSourceAttached = false;
	private boolean _selectedAttached = false;
	private boolean _explodedAttached = false;

	/**
	 * Initializes a new instance of the <see cref="PieChartBase"/> class with default values.
	 */
	public PieChartBaseImplementation()
	{
		// The viewport stays empty until renderSlices sets it from the measured size.
		setViewport(Rect.getEmpty());
		// createView is overridable and runs inside the constructor, so an override runs before
		// subclass field initialisers.
		PieChartBaseView view = createView();
		// The view is stored before onInit, so getView() returns it from here on.
		onViewCreated(view);
		view.onInit();

		setDefaultStyleKey(PieChartBaseImplementation.class);
		// prepareData clears these lists in place rather than replacing them.
		setValueIndices(new IntList());
		setOthersValueIndices(new IntList());
		setOthers(new List__1<Object>(new TypeInfo(Object.class)));

		// Every dependency-property change reaches this handler through raisePropertyChanged once
		// it is combined into PropertyUpdated below.
		_propertyUpdatedOverride = new PropertyUpdatedEventHandler() {
			@Override
			public void invoke(Object sender, PropertyUpdatedEventArgs args)
			{
				propertyUpdatedOverride(sender, args.getPropertyName(), args.getOldValue(), args.getNewValue());
			}
		};
		// This handler is shared by the Brushes and Outlines collections. In-place edits to either
		// repaint slices and legend without recomputing geometry.
		_brushesChangedOverride = new NotifyCollectionChangedEventHandler() {
			@Override
			public void invoke(Object sender, NotifyCollectionChangedEventArgs args)
			{
				renderSlices();
				renderLegendItems();
			}
		};
		// Explosion state is copied onto slices in prepareSlices, and labels follow their slices,
		// so both are prepared and rendered again. Nothing happens while explosion is disallowed.
		_explodedIndicesChangedOverride = new NotifyCollectionChangedEventHandler() {
			@Override
			public void invoke(Object sender, NotifyCollectionChangedEventArgs args)
			{
				if (getAllowSliceExplosion())
				{
					prepareSlices();
					prepareLabels();
					renderSlices();
					renderLabels();
				}
			}
		};
		_selectedIndicesChangedOverride = new NotifyCollectionChangedEventHandler() {
			@Override
			public void invoke(Object sender, NotifyCollectionChangedEventArgs args)
			{
				selectedIndicesChangedOverride(args);
			}
		};
		fastItemsSource_Event = new EventHandler__1<FastItemsSourceEventArgs>() {
			@Override
			public void invoke(Object sender, FastItemsSourceEventArgs args)
			{
				dataUpdatedOverride(args.getAction(), args.getPosition(), args.getCount(), args.getPropertyName());
			}
		};

		// Combined rather than assigned, so handlers already on PropertyUpdated stay attached.
		setPropertyUpdated(Delegate.combine(getPropertyUpdated(), _propertyUpdatedOverride));

		// The IndexCollection fields are initialised before this constructor body runs, so both
		// getters are non-null here.
		getSelectedSlices().setCollectionChanged(Delegate.combine(getSelectedSlices().getCollectionChanged(),_selectedIndicesChangedOverride));
		_selectedAttached = true;
		getExplodedSlices().setCollectionChanged(Delegate.combine(getExplodedSlices().getCollectionChanged(), _explodedIndicesChangedOverride));
		_explodedAttached = true;

		// Slice visuals are pooled, and the pool asks the view to create, activate, deactivate and
		// destroy them. getView() must therefore be set before the pool is first used.
		Pool__1<Slice> slicePool = new Pool__1<Slice>(new TypeInfo(Slice.class));
		slicePool.setCreate(new Func__1<Slice>() {
				@Override
				public Slice invoke()
				{
					return getView().sliceCreate();
				}
			});
		slicePool.setActivate(new Action__1<Slice>() {
				@Override
				public void invoke(Slice obj) { getView().sliceActivate(obj); }
			});
		slicePool.setDisactivate(new Action__1<Slice>() {
				@Override
				public void invoke(Slice obj) { getView().sliceDisactivate(obj); }
			});
		slicePool.setDestroy(new Action__1<Slice>() {
				@Override
				public void invoke(Slice obj) { getView().sliceDestroy(obj); }
			});
		this.slices = slicePool;

		// Labels follow the same pooled life cycle through the view.
		Pool__1<PieLabel> labelPool = new Pool__1<PieLabel>(new TypeInfo(PieLabel.class));
		labelPool.setCreate(new Func__1<PieLabel>() {
			@Override
			public PieLabel invoke()
			{
				return getView().labelCreate();
			}
		});
		labelPool.setActivate(new Action__1<PieLabel>() {
			@Override
			public void invoke(PieLabel obj) { getView().labelActivate(obj); }
		});
		labelPool.setDisactivate(new Action__1<PieLabel>() {
			@Override
			public void invoke(PieLabel obj) { getView().labelDisactivate(obj); }
		});
		labelPool.setDestroy(new Action__1<PieLabel>() {
			@Override
			public void invoke(PieLabel obj) { getView().labelDestroy(obj); }
		});
		this.labels = labelPool;
	}

	/**
	recalcute angle relative to standard coordinates
	*/
	private static  double  findAngle(double xa, double x, double ya, double y)
	{
		// Returns the angle in degrees of point (xa, ya) seen from centre (x, y), taken from the
		// arcsine of the vertical offset over the distance. Points to the left mirror the arcsine
		// about 90. Points to the right add 360, and the 360 a point straight to the right
		// produces becomes 0. When xa equals x neither branch runs and the raw ±90 goes to
		// simplifyAngle. Example: centre (0,0) and point (-1,1) give arcsine 45, mirrored to 135.
		// Point (1,0) gives 0 + 360, mapped to 0. A point on the centre gives h = 0 and a NaN
		// angle.
		double sp;
		double h = MathUtil.hypot(xa - x, ya - y);
		double sinf = (ya - y) / h;
		sp = Math.asin(sinf) * 180 / Math.PI;
		if (xa < x) sp=180-sp;
		if (xa > x) sp+=360;
		sp = GeometryUtil.simplifyAngle(sp==360?0:sp);
		return sp;
	}

	private boolean isCircle(Slice slice)
	{
		// A slice counts as a full circle when its rounded span is exactly 360, such as a single
		// slice holding the whole total. Rounding absorbs drift: 359.999999 rounds to 360.
		return roundAngle(Math.abs(slice.getEndAngle() - slice.getStartAngle())) == 360;
	}
	/**
	round angle to five decimal places
	*/
	public static  double  roundAngle(double angle)
	{
		// Rounds to 1e-5 degree. Example: 123.4567891 * 100000 = 12345678.91, rounded to 12345679,
		// then divided back to 123.45679.
		double debug = Math.pow(10,5);
		return Math.round(angle * debug) / Math.pow(10,5);
	}

	private IFastItemColumn__1<Object> _labelColumn;

	/**
	 * The column that contains the labels for each slice. This column is registered with FastItemsSource generically and can be passed along to third party integrations that excpect a generic column.
	 **/

	private IFastItemColumn__1<Object> setLabelColumn(IFastItemColumn__1<Object> value)
	{
		if (_labelColumn != value)
		{
			IFastItemColumn__1<Object> old = getLabelColumn();
			_labelColumn = value;
			raisePropertyChanged("LabelColumn", old, getLabelColumn());
		}
		return value;

	}

	private IFastItemColumn__1<Double> _valueColumn;

	/**
	 * The column that contains the values for each slice. This column is registered with FastItemsSource generically and can be passed along to third party integrations that excpect a generic column.
	 **/

	private IFastItemColumn__1<Double> setValueColumn(IFastItemColumn__1<Double> value)
	{
		IFastItemColumn__1<Double> old = _valueColumn;
		if (old != value)
		{
			_valueColumn = value;
			raisePropertyChanged("ValueColumn", old, value);
		}
		return value;

	}

	/**
	sorted list by top position
	*/
	public static  void  sortLabels(List__1<PieLabel> list)
	{
		// Exchange sort on the backing array by ascending top edge. It is O(n²) and not stable:
		// labels with equal tops can swap order. resolveCollisions relies on this top-to-bottom
		// order.
		for(int i = 0;i < list.getCount();i++)
		{
			for(int j = i + 1;j < list.getCount();j++)
			{
				if (list.inner[i].getBounds()._top > list.inner[j].getBounds()._top)
				{
					PieLabel temp = list.inner[i];
					list.inner[i] = list.inner[j];
					list.inner[j] = temp;
				}
			}
		}
	}

	/**
	 * Gets or sets the chart's view.
	 * @internal
	 **/
	private PieChartBaseView _view;

	/**
	 * Creates a new view for this chart.
	 * 
	 * This method is used to instantiate the appropriate chart view class. Typically you should override it in the subclass instead of modifying {@link #onViewCreated(PieChartBaseView)} directly.
	 **/
	public PieChartBaseView createView()
	{
		return new PieChartBaseView(this);
	}

	/**
	 * The data has updated and the chart must resync with the FastItemsSource.
	 **/
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int startIndex, int count, String propertyName)
	{

			// Ignores the action and range and re-renders everything.
			renderChart();

	}

	/**
	 * Destroys this chart instance.
	 **/
	public void destroy()
	{
		// Clearing the data source goes through the ItemsSource case and re-renders an empty chart
		// before the view drops its container.
		removeWidgetLevelDataSource();

		getView().onContainerProvided(null);

	}


	/**
	 * Explodes the chart's <see cref="Slice"/>.
	 * 
	 * @param slice
	 *            The <see cref="Slice"/> to explode.
	 * @param isExploded
	 **/
	public void explodeSlice(Slice slice, boolean isExploded)
	{
		// Adds only when absent and removes only when present, so each call raises at most one
		// collection change. The index is the slice position set by prepareSlices.
		if (!getExplodedSlices().contains(slice.getIndex()) && isExploded)
		{
			getExplodedSlices().add(slice.getIndex());
		}
		if (getExplodedSlices().contains(slice.getIndex()) && !isExploded)
		{
			getExplodedSlices().remove(slice.getIndex());
		}

	}

	/**
	 * Exports visual data about this chart instance.
	 * 
	 * @return An instance of the <see cref="PieChartVisualData"/> class.
	 * @internal
	 **/
	public PieChartVisualData exportVisualData()
	{
		PieChartVisualData visualData = new PieChartVisualData();
		visualData.setViewport(getViewport());
		getView().exportViewData(visualData);

		// The others slice is exported twice: once in the list and once, as a separate export, as
		// OthersSlice.
		for (int i = 0; i < slices.getCount(); i++)
		{
			PieSliceVisualData pieSliceData = slices.getItem(i).exportVisualData();
			visualData.getSlices().add(pieSliceData);
			if (slices.getItem(i).getIsOthersSlice())
				visualData.setOthersSlice(slices.getItem(i).exportVisualData());
		}
		visualData.setOthers(getOthers());
		visualData.setName(getName());

		return visualData;
	}

	/**
	 * calculate if label bounds fit inside slice//given label
	 **/
	public boolean fitsInsideBounds(PieLabel label, Point center)
	{
		// cache current slice
		Slice slice = label.getSlice();
		// A label not yet tied to a slice never fits.
		if (slice == null)
			return false;
		Point centerPoint = slice.getSliceOrigin();

		// Counter-clockwise, the end angle is the smaller one. Swapping start and end keeps p1
		// before p2 in increasing angle.
		double slicestart = getSweepDirection() == SweepDirection.CLOCKWISE ? slice.getStartAngle() : slice.getEndAngle();
		double sliceend = getSweepDirection() == SweepDirection.CLOCKWISE ? slice.getEndAngle() : slice.getStartAngle();
		// findangle is not orientation independent
		Point slicepoint1 = GeometryUtil.findRadialPoint(centerPoint, slicestart, slice.getRadius()); //slicestart
		Point slicepoint2 = GeometryUtil.findRadialPoint(centerPoint, sliceend, slice.getRadius()); //sliceend

		// Both edges are measured again with findAngle. That puts them on the same angle scale as
		// the corner angles tested below.
		double p1 = findAngle(slicepoint1.getX(), centerPoint.getX(), slicepoint1.getY(), centerPoint.getY()); //slicestart
		double p2 = findAngle(slicepoint2.getX(), centerPoint.getX(), slicepoint2.getY(), centerPoint.getY()); //sliceend
		double cornerAngle;
		boolean crossedZero = false;
		boolean isCircle = isCircle(slice);

		// First test: all four label corners must lie within the slice radius of the slice origin.
		if (MathUtil.hypot(label.getBounds()._right - centerPoint.getX(), label.getBounds()._top - centerPoint.getY()) > slice.getRadius())
			return false;
		if (MathUtil.hypot(label.getBounds()._right - centerPoint.getX(), label.getBounds()._bottom - centerPoint.getY()) > slice.getRadius())
			return false;
		if (MathUtil.hypot(label.getBounds()._left - centerPoint.getX(), label.getBounds()._top - centerPoint.getY()) > slice.getRadius())
			return false;
		if (MathUtil.hypot(label.getBounds()._left - centerPoint.getX(), label.getBounds()._bottom - centerPoint.getY()) > slice.getRadius())
			return false;

		// A full-circle slice has no edges, so the radius test alone decides.
		if (isCircle)
			return true;

		// p1 above p2 means the wedge crosses 0 degrees. p1 is shifted below zero, and corner
		// angles past 180 are shifted by the same 360. Example: a slice from 300 to 30 gives p1 =
		// -60. A corner at 350 becomes -10 and passes; a corner at 100 stays 100 and fails.
		if (p1 > p2)
		{
			p1 = p1 - 360;
			crossedZero = true;
		}

		// cornerAngle values are abs for comparing angles

		cornerAngle = findAngle(label.getBounds()._right, centerPoint.getX(), label.getBounds()._top, centerPoint.getY());
		if (crossedZero && cornerAngle > 180 && cornerAngle < 360)
			cornerAngle -= 360;
		if(cornerAngle<p1||cornerAngle>p2)
			return false;
		cornerAngle = findAngle(label.getBounds()._right, centerPoint.getX(), label.getBounds()._bottom, centerPoint.getY());
		if (crossedZero && cornerAngle > 180 && cornerAngle < 360)
			cornerAngle -= 360;
		if(cornerAngle<p1||cornerAngle>p2)
			return false;

		cornerAngle = findAngle(label.getBounds()._left, centerPoint.getX(), label.getBounds()._top, centerPoint.getY());
		if (crossedZero && cornerAngle > 180 && cornerAngle < 360)
			cornerAngle -= 360;
		if(cornerAngle<p1||cornerAngle>p2)
			return false;
		cornerAngle = findAngle(label.getBounds()._left, centerPoint.getX(), label.getBounds()._bottom, centerPoint.getY());
		if (crossedZero && cornerAngle > 180 && cornerAngle < 360)
			cornerAngle -= 360;
		if(cornerAngle<p1||cornerAngle>p2)
			return false;

		return true;
	}

	/**
	 * Forces chart render
	 **/
	public void flush()
	{

			getView().flush();

	}

	/**
	 * The underlying exploded radius, constrained to its valid range.
	 **/
	public double getActualExplodedRadius()
	{
		// Clamped to [0, 1], with NaN and infinities becoming 0. Example: 1.5 gives 1.0 and -0.3
		// gives 0. The result is a fraction of the radius.
		double explodedRadius = getExplodedRadius();
		return (Double.isNaN(explodedRadius) || Double.isInfinite(explodedRadius) || explodedRadius < 0.0) ? 0.0:(explodedRadius > 1.0 ? 1.0 : explodedRadius);
	}

	/**
	 * The underlying radius factor, constrained to its valid range.
	 **/
	public double getActualRadiusFactor()
	{
		// Same clamping for the radius factor. Example: in a 400 by 300 viewport the default 0.9
		// gives a radius of 150 * 0.9 = 135.
		double radiusFactor = getRadiusFactor();
		return (Double.isNaN(radiusFactor) || Double.isInfinite(radiusFactor) || radiusFactor < 0.0) ? 0.0:(radiusFactor > 1.0 ? 1.0 : radiusFactor);
	}

	/**
	 * The actual start angle.
	 **/
	private double _actualStartAngle;
	/**
	 * Only the StartAngle case in propertyUpdatedOverride updates this. Its initial 0 matches the
	 * StartAngle default, and the value is not normalised.
	 */
	public double getActualStartAngle()
	{
		return _actualStartAngle;
	}

	// <summary>
	// Gets a value indicating whether the pie chart slices can be exploded.
	// </summary>
	public boolean getAllowSliceExplosion()
	{

		return (boolean)getValue(allowSliceExplosionProperty);

	}

	/**
	 * Gets a value indicating whether the pie chart slices users can interact with slices
	 **/
	public boolean getAllowSliceSelection()
	{

		return (boolean)getValue(allowSliceSelectionProperty);

	}

	// <summary>
	// Gets the brushes.
	// </summary>
	public BrushCollection getBrushes()
	{

		return (BrushCollection)getValue(brushesProperty);

	}

	// <summary>
	// Gets the chart's inner extent expressed as a percentage from the origin. Zero will produce a pie chart and anything above 0 will produce a donut chart.
	// </summary>

	public double getChartInnerExtent()
	{
		return getInnerExtent();

	}

	// <summary>
	// Returns the view offsets of the container.
	// </summary>
	public Size getContainerOffsets()
	{
		return getView().getContainerOffsets();
	}

	// <summary>
	// Returns the view rectangle of the container.
	// </summary>
	public Rect getContainerRect()
	{
		return getView().getContainerRect();
	}

	// <summary>
	// Gets the Exploded radius percent as a Double value where 0 equals 0% and 1 equals 100%.
	// </summary>
	public double getExplodedRadius()
	{

		return (double)getValue(explodedRadiusProperty);

	}

	// <summary>
	// Gets the slices that are exploded.
	// </summary>
	public IndexCollection getExplodedSlices()
	{

			return _explodedSlices;

	}

	public FastItemsSource getFastItemsSource()
	{

		return (FastItemsSource)getValue(fastItemsSourceProperty);

	}

	// <summary>
	// Gets the format label handler which can be used for applying custom formatting to pie/donut slice labels.
	// </summary>
	public PieChartFormatLabelHandler getFormatLabel()
	{
		return (PieChartFormatLabelHandler)getValue(formatLabelProperty);
	}

	// <summary>
	// The inner extent expressed as a double value percentage from 0 to 100. Anything above 0 will produce a donut chart.
	// </summary>

	public double getInnerExtent()
	{
		return (double)getValue(innerExtentProperty);

	}

	public boolean getIsSurfaceInteractionDisabled()
	{
		return (boolean)getValue(isSurfaceInteractionDisabledProperty);
	}


	public IEnumerable getItemsSource()
	{
		return (IEnumerable)getValue(itemsSourceProperty);
	}

	public Object getLabel(Slice slice)
	{
		return getView().getLabel(slice);
	}

	/**
	 * Gets the label column.
	 **/

	public IFastItemColumn__1<Object> getLabelColumn()
	{

			return _labelColumn;

	}

	// <summary>
	// Returns the label extent.
	// </summary>

	public double getLabelExtent()
	{
		return (double)getValue(labelExtentProperty);
	}

	public String getLabelMemberPath()
	{

		return (String)getValue(labelMemberPathProperty);

	}

	public DataTemplate getLabelTemplate()
	{

		return (DataTemplate)Caster.dynamicCast(getValue(labelTemplateProperty), DataTemplate.class);

	}

	// <summary>
	// Gets a labels position.
	// </summary>

	public LabelsPosition getLabelsPosition()
	{
		return (LabelsPosition)getValue(labelsPositionProperty);
	}

	public double getLeaderLineMargin()
	{

			return (double)getValue(leaderLineMarginProperty);

	}

	public Style getLeaderLineStyle()
	{

		return (Style)getValue(leaderLineStyleProperty);

	}

	public LeaderLineType getLeaderLineType()
	{

		return (LeaderLineType)getValue(leaderLineTypeProperty);

	}


	public Visibility getLeaderLineVisibility()
	{

		return (Visibility)getValue(leaderLineVisibilityProperty);

	}

	public DataTemplate getLegendItemBadgeTemplate()
	{

		return (DataTemplate)getValue(legendItemBadgeTemplateProperty);

	}

	public DataTemplate getLegendItemTemplate()
	{

		return (DataTemplate)getValue(legendItemTemplateProperty);

	}

	/**
	 * Gets the legend items associated to the data.
	 **/

	private List__1<UIElement> _legendItems;
	public List__1<UIElement> getLegendItems()
	{

			return _legendItems;

	}

	/**
	 * Gets the items that have been combined in the others category.
	 **/

	private List__1<Object> _others;
	public List__1<Object> getOthers()
	{

			return _others;

	}

	public Style getOthersCategoryStyle()
	{

		return (Style)getValue(othersCategoryStyleProperty);

	}

	/**
	 * Gets or sets the label to use for the others category.
	 **/

	public String getOthersCategoryText()
	{

		return (String)getValue(othersCategoryTextProperty);

	}

	public double getOthersCategoryThreshold()
	{

		return (double)getValue(othersCategoryThresholdProperty);

	}

	public OthersCategoryType getOthersCategoryType()
	{

		return (OthersCategoryType)getValue(othersCategoryTypeProperty);

	}

	/**
	 * Gets the total value of what is currently in the others category.
	 **/

	private double _othersTotal;
	public double getOthersTotal()
	{

			return _othersTotal;

	}

	/**
	 * Gets a list of indices of the items that have beeen combined in the others category.
	 **/

	private IntList _othersValueIndices;
	public IntList getOthersValueIndices()
	{

			return _othersValueIndices;

	}

	// <summary>
	// A collection of Brushes which can used to give slices an outline/stroke.
	// </summary>
	public BrushCollection getOutlines()
	{

		return (BrushCollection)getValue(outlinesProperty);

	}

	/**
	 * Gets the percent value.
	 **/
	public double getPercentValue(Slice slice)
	{
		/*
		 * The calculation will depend on whether or not row was taken by others or left in the chart
		 */

		if (slice == null || getValueColumn() == null || getValueIndices() == null)
			return Double.NaN;

		// The others slice uses the others total; any other slice maps its position through
		// ValueIndices back to its source row. Example: value 25 of total 200 gives 12.5. A
		// non-others slice index must be below the ValueIndices count, which holds because
		// prepareSlices puts the others slice last.
		return ((slice.getIsOthersSlice() ? getOthersTotal() : (double)getValueColumn().getItem(getValueIndices().inner[slice.getIndex()])) / getTotal()) * 100;

	}

	public PropertyChangedEventHandler propertyChanged = null;
	public PropertyChangedEventHandler getPropertyChanged()
	{
		return propertyChanged;
	}
	public PropertyUpdatedEventHandler propertyUpdated = null;
	public PropertyUpdatedEventHandler getPropertyUpdated()
	{
		return propertyUpdated;
	}

	public double getRadiusFactor()
	{

		return (double)getValue(radiusFactorProperty);

	}

	// <summary>
	// Gets a collection of the index positions of the values that have been selected.
	// </summary>
	public IndexCollection getSelectedSlices()
	{

			return _selectedSlices;

	}

	public Style getSelectedStyle()
	{

		return (Style)getValue(selectedStyleProperty);

	}

	public SliceClickEventHandler sliceClick = null;
	public SliceClickEventHandler getSliceClick()
	{
		return sliceClick;
	}

	public Rect getSliceInnerBounds(Slice slice, LabelsPosition labelPosition)
	{
		return new Rect(0, 0, 0, 0);
	}
	// <summary>
	// Gets the a value indicating the angle at which the chart will begin.
	// </summary>
	public double getStartAngle()
	{

		return (double)getValue(startAngleProperty);

	}

	// <summary>
	// Gets the sweep direction relative to the start angle.
	// </summary>
	public SweepDirection getSweepDirection()
	{

		return (SweepDirection)getValue(sweepDirectionProperty);

	}

	/**
	 * The underlying style property.
	 **/
	private String _textStyle;

	public String getTextStyle()
	{
		return _textStyle;

	}

	// <summary>
	// Gets or sets the tooltip object content to display when hovering over the chart.
	// </summary>
	public Object getToolTip()
	{

		return getValue(toolTipProperty);

	}

	public Style getToolTipStyle()
	{

		return (Style)getValue(toolTipStyleProperty);

	}


	/**
	 * Gets the total value of the underlying data.
	 **/

	private double _total;
	public double getTotal()
	{

			return _total;

	}

	// <summary>
	// Gets the ValueColumn property.
	// </summary>

	public IFastItemColumn__1<Double> getValueColumn()
	{

			return _valueColumn;

	}

	// <summary>
	// Gets a list of indices for items that have not been pushed into the others category.
	// </summary>

	private IntList _valueIndices;
	public IntList getValueIndices()
	{

			return _valueIndices;

	}

	// <summary>
	// This option is used to specify the path in the data source that will be used to display values for the different slices.
	// </summary>

	public String getValueMemberPath()
	{

		return (String)getValue(valueMemberPathProperty);

	}

	public PieChartBaseView getView()
	{
		return _view;
	}

	public Rect getViewport()
	{
		return _viewport;
	}

	public void itemEntered(Object item, Object tag)
	{
		getView().updateToolTip(item, tag);
	}

	public void itemMouseLeft(Object item, MouseEventArgs tag)
	{

		getView().closeToolTip();

	}

	public void itemMouseMoved(Object item, Object tag)
	{
		getView().updateToolTip(item, tag);
	}

	/**
	 * The internal implementation of processClearItems.
	 * @param source The IEnumerable
	 **/
	public void notifyClearItems(Object source)
	{
		// Notifications for any collection other than the current ItemsSource are dropped
		// (two wrappers of one collection are equal), as are all notifications while there is no FastItemsSource.
		if (!source.equals(getItemsSource()))
		{
			return;
		}
		FastItemsSource fis = getFastItemsSource();
		if (fis == null) {
			return;
		}
		fis.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
	}

	/**
	 * Notify the view that the container has explicitly changed dimensions.
	 **/
	public void notifyContainerResized()
	{
		getView().notifyContainerResized();
	}


	/**
	 * The internal implementation of processInsertItem.
	 * @param source The IEnumerable
	 * @param index The index where the item was added
	 * @param newItem The new item
	 **/
	public void notifyInsertItem(Object source, int index, Object newItem)
	{
		// Same filtering as notifyClearItems.
		if (!source.equals(getItemsSource()))
		{
			return;
		}
		FastItemsSource fis = getFastItemsSource();
		if (fis == null) {
			return;
		}
		fis.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, newItem, index));
	}


	/**
	 * The internal implementation of processRemoveItem.
	 * @param source The IEnumerable
	 * @param index The index where the item was removed
	 * @param newItem The item removed
	 **/
	public void notifyRemoveItem(Object source, int index, Object newItem)
	{
		// Same filtering as notifyClearItems.
		if (!source.equals(getItemsSource()))
		{
			return;
		}
		FastItemsSource fis = getFastItemsSource();
		if (fis == null) {
			return;
		}
		fis.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, newItem, index));
	}

	public void notifySetItem(Object source, int index, Object oldItem, Object newItem)
	{
		// Same filtering as notifyClearItems. REPLACE carries both items and the index.
		if (!source.equals(getItemsSource()))
		{
			return;
		}
		FastItemsSource fis = getFastItemsSource();
		if (fis == null) {
			return;
		}
		fis.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, newItem, oldItem, index));
	}

	public void onContainerResized(double width, double height)
	{
		getView().onContainerResized(width, height);
	}

	/**
	 * Invoked after a size update has been detected on the surface.
	 **/
	public void onSizeUpdated()
	{
		renderChart();
	}

	/**
	raises the slice click event
	*/
	public void onSliceClick(Object sender, SliceClickEventArgs args)
	{
		if (getSliceClick() != null)
		{
			getSliceClick().invoke(sender, args);
		}

	}

	/**
	 * Called when a view is created.
	 **/

	public void onViewCreated(PieChartBaseView view)
	{
		setView(view);
	}

	public void prepareData()
	{
		// Totals and lists are reset before the early return, so missing or empty data leaves no
		// slices and no others.
		setTotal(0.0);
		setOthersTotal(0.0);
		getValueIndices().clear();
		getOthersValueIndices().clear();
		getOthers().clear();

		if (getItemsSource() == null || getFastItemsSource() == null || getValueColumn() == null || getValueColumn().getCount() == 0)
			return;

		// First pass: sum only finite positive values. The total must be complete before the
		// second pass, because percent mode divides by it.
		IEnumerator__1<Double> enumerator = getValueColumn().getEnumerator();
		while (enumerator.moveNext())
		{
			double value = enumerator.getCurrent();
			if (Double.isNaN(value) || Double.isInfinite(value) || value <= 0.0)
				continue;
			setTotal(getTotal() + value);
		}
		for (int i = 0; i < getValueColumn().getCount(); i++)
		{
			// get current y value
			double currentValue = (double)getValueColumn().getItem(i);
			// Zero, negative, NaN and infinite values are skipped in both passes. They count
			// toward no total and get no slice, not even in others.
			if (Double.isNaN(currentValue) || Double.isInfinite(currentValue) || currentValue <= 0.0)
				continue;

			// In percent mode both sides are fractions of one. Example: threshold 3, total 200 and
			// value 6 give 6 / 200 = 0.03 against 3 / 100 = 0.03, and since the test is <= the
			// item goes to others. In number mode the raw value is compared, so threshold 3 groups
			// every value up to 3.
			double normalizedValue = getOthersCategoryType() == OthersCategoryType.PERCENT ? currentValue / getTotal() : currentValue;
			double threshold = getOthersCategoryType() == OthersCategoryType.PERCENT ? getOthersCategoryThreshold() / 100 : getOthersCategoryThreshold();
			if (normalizedValue <= threshold)
			{
				setOthersTotal(getOthersTotal() + currentValue);
				getOthersValueIndices().add(i);
				// Others holds the source items, parallel to OthersValueIndices.
				getOthers().add(getFastItemsSource().getItem(i));
			}
			else
			{
				// ValueIndices stays in ascending source order, so slice i shows source row
				// ValueIndices[i].
				getValueIndices().add(i);
			}
		}
	}

	/**
	 * Performs measure pass on existing labels.
	 **/
	public void prepareLabels()
	{
		// Both early exits shrink the label pool to zero.
		if (getItemsSource() == null || getFastItemsSource() == null)
		{
			labels.setCount(0);

			return;
		}

		if (getLabelColumn() == null || getLabelColumn().getCount() == 0 || getLabelsPosition() == LabelsPosition.NONE)
		{
			labels.setCount(0);

			return;
		}

		// There is one label per slice, plus one for the others slice, which is always last. This
		// must match the count built by prepareSlices.
		int sliceCount = getValueIndices().getCount();
		boolean hasOthers = getOthersValueIndices().getCount() > 0;
		if (hasOthers)
			sliceCount++;

		getView().labelPreMeasure();

		// now creating slices and label position
		for (int i = 0; i < sliceCount; i++)
		{
			Object currentLabel=null;
			boolean isOthersSlice = false;

			String labelText="";
			Object tempColObject=null;
			if (i == sliceCount - 1 && hasOthers)
			{
				currentLabel = getOthersCategoryText();
				isOthersSlice = true;
			}
			else
			{
				currentLabel = getLabelColumn().getItem(getValueIndices().inner[i]);
			}

			if (getFormatLabel() != null)
			{
				PieSliceDataContext dc = new PieSliceDataContext();
				dc.setSeries(this);
				// For the others slice the formatter receives the whole Others list as its item.
				dc.setItem(isOthersSlice ? getOthers() : getFastItemsSource().getItem(getValueIndices().inner[i]));
				dc.setItemLabel(currentLabel);
				// This reads the slice pool by position, so prepareSlices must already have run in
				// this pass.
				dc.setPercentValue(getPercentValue(this.slices.getItem(i)));
				dc.setIsOthersSlice(isOthersSlice);
				Object resultLabel = getFormatLabel().invoke(dc);
				// a regular slice falls back to its label column value
				if (resultLabel == null && !isOthersSlice)
				{
					resultLabel = getLabelColumn().getItem(getValueIndices().inner[i]);
				}
				// A null from the formatter on the others slice stays null and becomes empty text.
				currentLabel = resultLabel;
			}

			tempColObject = currentLabel;
			labelText = tempColObject != null ? tempColObject.toString() : "";

			PieLabel pieLabel = labels.getItem(i);

			Slice slice = slices.getItem(i);

			slice.setLabel(pieLabel);
			// The label sits on the slice's mid-angle. Example: 0 to 90 gives 45;
			// counter-clockwise, 0 to -90 gives -45 before simplifyAngle.
			pieLabel.setAngle(GeometryUtil.simplifyAngle((slice.getStartAngle() + slice.getEndAngle()) / 2));

			pieLabel.setSlice(slice);

			TextBlock content = new TextBlock();
			content.setText(labelText);

			pieLabel.setLabel(content);

			// createContent runs only when no label template is set.
			if (getLabelTemplate() == null)
			{
				pieLabel.setDataContext(isOthersSlice ? getOthers() : getFastItemsSource().getItem(getValueIndices().inner[i]));
				pieLabel.createContent(getView());
			}

			pieLabel.setVisibility(Visibility.VISIBLE);
			// The bounds measured here supply width and height; renderLabels replaces the
			// position.
			pieLabel.setBounds(getView().getLabelBounds(pieLabel));
		}
		// Trims labels left over from a pass with more slices.
		labels.setCount(sliceCount);
	}

	/**
	 * Performs a layout pass on existing slices.
	 **/
	public void prepareSlices()
	{
		// in case of empty or invalid data do no redraw
		if (getItemsSource() == null || getFastItemsSource() == null)
		{
			// A missing source clears all slices, whereas renderSlices leaves them untouched.
			slices.setCount(0);

			return;
		}

		int sliceCount = getValueIndices().getCount();
		boolean hasOthers = getOthersValueIndices().getCount() > 0;

		// Start and end begin at the same rounded angle. Each slice's end becomes the next slice's
		// start, so the wedges tile with no gaps.
		double start = roundAngle(getActualStartAngle());
		double end = roundAngle(getActualStartAngle());
		if (hasOthers)
			sliceCount++;

		for (int i = 0; i < sliceCount; i++) {
			double currentValue = 0;
			boolean isOthersSlice = false;
			if (i == sliceCount - 1 && hasOthers) {
				currentValue = getOthersTotal();
				isOthersSlice = true;
			} else {
				currentValue = (double) getValueColumn().getItem(getValueIndices().inner[i]);
				isOthersSlice = false;
			}

			// finally we get the angle whole circle = currentvalue * 360 / total
			if (getSweepDirection() == SweepDirection.CLOCKWISE) {
				// Each slice spans value * 360 / total degrees, rounded. Example: values 50, 30
				// and 20 from 0 clockwise give 0-180, 180-288 and 288-360. Counter-clockwise they
				// give 0 to -180, -180 to -288 and -288 to -360. A zero total cannot reach here:
				// it means there were no positive values, so both index lists are empty and the
				// loop does not run.
				end += roundAngle(Math.abs(currentValue)*360/getTotal());
			} else {
				end -= roundAngle(Math.abs(currentValue)*360/getTotal());
			}
			Slice slice = slices.getItem(i);
			// Creation is suspended while the properties below are assigned and resumed after the
			// last one.
			slice.setSuspendCreation(true);
			slice.setStartAngle(start);
			slice.setEndAngle(end);
			// The setter returns its argument, so one call sets both inner extents.
			slice.setInnerExtentStart(slice.setInnerExtentEnd(getChartInnerExtent()));
			slice.setIsOthersSlice(isOthersSlice);
			slice.setExplodedRadius(getActualExplodedRadius());
			// The index is the slice position, counting the others slice, not the source row.
			// ExplodedSlices and SelectedSlices hold these positions, so after regrouping they
			// refer to whatever slice now sits there.
			slice.setIndex(i);

			slice.setDataContext(isOthersSlice ? getOthers() : getFastItemsSource().getItem(getValueIndices().inner[i]));
			slice.setIsExploded(getExplodedSlices().contains(i));
			slice.setIsSelected(getSelectedSlices().contains(i));
			slice.setSuspendCreation(false);
			start=end;
		}
		// Trims slices beyond the current count.
		slices.setCount(sliceCount);
	}

	/**
	 * Handles PropertyUpdate for subclasses which override the property explicitly.
	 * @param sender The sender
	 * @param propertyName The property name
	 * @param oldValue The old value
	 * @param newValue The new value
	 **/

	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		// A switch on a null String throws NullPointerException, hence the guard.
		if (propertyName == null)
			return;

		switch (propertyName)
		{
			// A new ItemsSource always gets a fresh FastItemsSource, even for null. Setting it
			// re-enters this method through the FastItemsSource case.
			case ItemsSourcePropertyName:
				FastItemsSource fastItemsSource = new FastItemsSource();
				fastItemsSource.setItemsSource((IEnumerable)newValue);
				setFastItemsSource(fastItemsSource);
				break;
			case FastItemsSourcePropertyName:
				// Detach old
				if ((FastItemsSource)Caster.dynamicCast(oldValue, FastItemsSource.class) != null)
				{
					((FastItemsSource)Caster.dynamicCast(oldValue, FastItemsSource.class)).setEvent(Delegate.remove(((FastItemsSource)Caster.dynamicCast(oldValue, FastItemsSource.class)).getEvent(), fastItemsSource_Event));
					_fastItemsSourceAttached = false;
					((FastItemsSource)Caster.dynamicCast(oldValue, FastItemsSource.class)).deregisterColumn(getValueColumn());
					((FastItemsSource)Caster.dynamicCast(oldValue, FastItemsSource.class)).deregisterColumn(getLabelColumn());
					// Clearing the columns raises ValueColumn and LabelColumn. The ValueColumn
					// case below calls renderChart.
					setValueColumn(null);
					setLabelColumn(null);
				}

				// Attach new
				if ((FastItemsSource)Caster.dynamicCast(newValue, FastItemsSource.class) != null)
				{
					((FastItemsSource)Caster.dynamicCast(newValue, FastItemsSource.class)).setEvent(Delegate.combine(((FastItemsSource)Caster.dynamicCast(newValue, FastItemsSource.class)).getEvent(), fastItemsSource_Event));
					_fastItemsSourceAttached = true;
					// registerDoubleColumn reads getFastItemsSource(), so this relies on the
					// property already holding newValue when the callback runs.
					setValueColumn(registerDoubleColumn(getValueMemberPath()));
					setLabelColumn(registerObjectColumn(getLabelMemberPath()));
				}
				// This renders even when the new source is null, which leaves an empty chart.
				renderChart();
				break;
			case ValueMemberPathPropertyName:

					// Only the value column is swapped here. The ValueColumn change it raises
					// triggers renderChart.
					if (getFastItemsSource() != null)
					{
						getFastItemsSource().deregisterColumn(getValueColumn());
						setValueColumn(registerDoubleColumn(getValueMemberPath()));
					}


				break;
			// FormatLabel shares this branch, so changing the formatter also registers the label
			// column again. There is no LabelColumn case, so labels and legend are refreshed here
			// explicitly.
			case LabelMemberPathPropertyName:
			case FormatLabelPropertyName:

					if (getFastItemsSource() != null)
					{
						getFastItemsSource().deregisterColumn(getLabelColumn());
						setLabelColumn(registerObjectColumn(getLabelMemberPath()));
						prepareLabels();
						renderLabels();
						renderLegendItems();
					}


				break;
			case InnerExtentPropertyName:
			case AllowSliceSelectionPropertyName:
			case AllowSliceExplosionPropertyName:
			case OthersCategoryTypePropertyName:
			case OthersCategoryThresholdPropertyName:
			// Grouping or geometry depend on these, so they need the full pipeline starting at
			// prepareData.
			case ValueColumnPropertyName:
				renderChart();
				break;
			case StartAnglePropertyName:
				// A rotation needs no regrouping, so prepareData is skipped.
				double angle = (double)newValue;
				setActualStartAngle(angle);

				prepareSlices();
				prepareLabels();
				renderSlices();
				renderLabels();
				break;
			case LabelsPositionPropertyName:
				prepareLabels();
				renderLabels();
				// renderLabels returns before its own updateView when the viewport is empty or no
				// labels are active. This call updates the view anyway.
				getView().updateView();
				break;
			case LabelExtentPropertyName:
			case LabelTemplatePropertyName:
				prepareLabels();
				renderLabels();
				break;
			// TextStyle is raised from setTextStyle, not from a dependency property.
			case TextStylePropertyName:
				getView().styleUpdated();
				break;
			case SweepDirectionPropertyName:
			case ExplodedRadiusPropertyName:
			case RadiusFactorPropertyName:

					// These change angles, the explosion offset or the radius. Slices come first,
					// then the labels that follow them.
					prepareSlices();
					prepareLabels();
					renderSlices();
					renderLabels();


				break;

			// Appearance only; angles and labels are not touched.
			case OthersCategoryStylePropertyName:
			case SelectedStylePropertyName:

					renderSlices();
					renderLegendItems();


				break;
			case OthersCategoryTextPropertyName:
				prepareLabels();
				renderLabels();
				renderLegendItems();
				break;
			case LegendItemBadgeTemplatePropertyName:
			case LegendItemTemplatePropertyName:
				renderLegendItems();
				break;
			case ToolTipPropertyName:
				getView().updateToolTipContent(getToolTip());
				break;
			case LeaderLineVisibilityPropertyName:
			case LeaderLineStylePropertyName:
				renderLabels();
				break;
			case LeaderLineTypePropertyName:
			case LeaderLineMarginPropertyName:
				// Leader lines are rebuilt for every label in the pool before renderLabels
				// repositions them.
				labels.doToAll(new Action__1<PieLabel>() {
					@Override
					public void invoke(PieLabel label)
					{
						getView().updateLabelLeaderLine(label);
					}
				});

				renderLabels();
				break;
			case BrushesPropertyName:
				// Detaching from the outgoing collection and attaching to the incoming one means
				// only edits to the current collection trigger a repaint.
				if (oldValue != null)
				{
					BrushCollection oldIndexColl = (BrushCollection)oldValue;
					oldIndexColl.setCollectionChanged(Delegate.remove(oldIndexColl.getCollectionChanged(), _brushesChangedOverride));
					_brushesAttached = false;
				}
				if (newValue != null)
				{
					BrushCollection newIndexColl = (BrushCollection)newValue;
					newIndexColl.setCollectionChanged(Delegate.combine(newIndexColl.getCollectionChanged(), _brushesChangedOverride));
					_brushesAttached = true;
				}
				// Update slices immediately
				renderSlices();
				renderLegendItems();
				break;

			// Outlines reuse the brushes handler, so a change in either collection repaints slices
			// and legend.
			case OutlinesPropertyName:
				if (oldValue != null)
				{
					BrushCollection oldIndexColl = (BrushCollection)oldValue;
					oldIndexColl.setCollectionChanged(Delegate.remove(oldIndexColl.getCollectionChanged(), _brushesChangedOverride));
					_outlinesAttached = false;
				}
				if (newValue != null)
				{
					BrushCollection newIndexColl = (BrushCollection)newValue;
					newIndexColl.setCollectionChanged(Delegate.combine(newIndexColl.getCollectionChanged(), _brushesChangedOverride));
					_outlinesAttached = true;
				}
				// Update slices immediately
				renderSlices();
				renderLegendItems();
				break;
			case IsSurfaceInteractionDisabledPropertyName:
				getView().onIsSurfaceInteractionDisabledChanged();
				break;
		}

	}

	/**
	 * Provides the container to the view.
	 **/
	public void provideContainer(Object container)
	{

		getView().onContainerProvided(container);

	}

	/**
	 * Raises the property changed event
	 **/
	protected void raisePropertyChanged(String propertyName, Object oldValue, Object newValue)
	{
		// PropertyChanged carries only the name and fires first. PropertyUpdated, which drives the
		// chart's own reactions, fires second. An outside PropertyChanged listener therefore runs
		// before the chart has re-rendered.
		if (this.getPropertyChanged() != null)
			this.getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));

		if (getPropertyUpdated() != null)
			getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));
	}

	/**
	 * Registers a <see cref="IFastItemColumn{double}"/> within the FastItemsSource.
	 * @param columnBindingPath The binding path for the underlying column.
	 * @return A <see cref="IFastItemColumn{double}"/> if successfully registered, otherwise null
	 **/
	protected IFastItemColumn__1<Double> registerDoubleColumn(String columnBindingPath)
	{

		// Requires a non-null FastItemsSource; every caller shown checks first.
		return getFastItemsSource().registerColumn(columnBindingPath);

	}

	/**
	 * Registers a <see cref="IFastItemColumn{Object}"/> within the FastItemsSource.
	 * @param columnBindingPath The binding path for the underlying column.
	 * @return A <see cref="IFastItemColumn{Object}"/> if successfully registered, otherwise null
	 **/
	protected IFastItemColumn__1<Object> registerObjectColumn(String columnBindingPath)
	{

		return getFastItemsSource().registerColumnObject(columnBindingPath);

	}

	/**
	 * Removes the collections which were used by the widget.
	 **/
	public void removeWidgetLevelDataSource()
	{
		// Goes through the ItemsSource case, which installs a FastItemsSource over null and
		// renders an empty chart.
		setItemsSource(null);
	}
	/**
	 * Render the chart imediately.
	 **/
	public void renderChart()
	{
		// Order matters. prepareData builds the index lists and prepareSlices turns them into
		// angles. prepareLabels reads slice angles and percentages. renderSlices sets radius and
		// origin, and renderLabels places labels from those.
		prepareData();
		prepareSlices();
		prepareLabels();
		renderSlices();
		renderLabels();
		renderLegendItems();

		getView().updateView();
	}


	/**
	 * Lays out the labels according to the labels position; collisions are resolved only for labels on the same side
	 **/
	public void renderLabels()
	{
		double containerWidth = getView().getViewport()._width;
		double containerHeight = getView().getViewport()._height;

		// Nothing is laid out until the view has a non-zero size. Labels keep their previous state
		// until then.
		if (!(containerHeight != 0 && containerWidth != 0))
			return;

		if (labels.getActive().getCount() == 0 || getLabelsPosition() == LabelsPosition.NONE)
		{
			labels.setCount(0);
			return;
		}

		// create separate lists for each side of the chart and for the labels placed inside the slices

		List__1<PieLabel> rightList = new List__1<PieLabel>(new TypeInfo(PieLabel.class));
		List__1<PieLabel> leftList = new List__1<PieLabel>(new TypeInfo(PieLabel.class));
		List__1<PieLabel> centerList = new List__1<PieLabel>(new TypeInfo(PieLabel.class));
		List__1<PieLabel> insideEndList = new List__1<PieLabel>(new TypeInfo(PieLabel.class));

		IEnumerator__1<PieLabel> activeLabels = labels.getActive().getEnumerator();
		while (activeLabels.moveNext())
		{
			PieLabel label = activeLabels.getCurrent();

			Slice slice = label.getSlice();
			if (slice == null)
				continue;

			Point centerPoint = slice.getSliceOrigin();
			double labelWidth = label.getBounds()._width;
			double labelHeight = label.getBounds()._height;
			// Centre placement puts the label midway across the ring. Example: radius 100 and
			// inner extent 40 give an inner radius of 40 and a distance of 100 - 60 / 2 = 70.
			if (getLabelsPosition() == LabelsPosition.CENTER || getLabelsPosition() == LabelsPosition.BESTFIT)
			{
				// measure if label fits inside slice
				double innerRadius = slice.getRadius() * slice.getInnerExtentStart() / 100;
				Point p = GeometryUtil.findRadialPoint(centerPoint, label.getAngle(), slice.getRadius() - (slice.getRadius() - innerRadius) / 2);
				label.setBounds(new Rect(p.getX() - labelWidth / 2, p.getY() - labelHeight / 2, labelWidth, labelHeight));

				boolean fitsInsideBounds = fitsInsideBounds(label, p);
				// CENTER always keeps the label here and hides it when it does not fit. BESTFIT
				// keeps it only when it fits and otherwise falls through to the inside-end test.
				if (fitsInsideBounds || getLabelsPosition() == LabelsPosition.CENTER)
				{
					centerList.add(label);

					FrameworkElement leaderline =
							label.getSlice().getOwner().getLeaderLineType() == LeaderLineType.STRAIGHT
									? label.getLeaderLine()
									:label.getLeaderLinePath();

					leaderline.setVisibility(Visibility.COLLAPSED);

					if (!fitsInsideBounds && getLabelsPosition() == LabelsPosition.CENTER)
						label.setVisibility(Visibility.COLLAPSED);
					else
						label.setVisibility(Visibility.VISIBLE);
					continue;
				}
			}
			if (getLabelsPosition() == LabelsPosition.INSIDEEND || getLabelsPosition() == LabelsPosition.BESTFIT)
			{
				double labelAngle = label.getAngle() * Math.PI / 180;
				// This is the distance from the label centre to its edge along the radial
				// direction, plus a 5 pixel gap. Example: at angle 0 a label 40 wide gives 20 + 0
				// + 5 = 25, so its centre sits 25 inside the rim.
				double centerDistance = Math.abs(((label.getBounds()._width / 2) * Math.cos(labelAngle))) + Math.abs(((label.getBounds()._height / 2) * Math.sin(labelAngle))) + 5;
				Point p = GeometryUtil.findRadialPoint(centerPoint, label.getAngle(), slice.getRadius() - centerDistance);
				label.setBounds(new Rect(p.getX() - (labelWidth / 2), p.getY() - (labelHeight / 2), labelWidth, labelHeight));
				boolean fitsInsideBounds = fitsInsideBounds(label, p);
				// INSIDEEND always keeps the label here, hiding it if it does not fit. BESTFIT
				// falls through to outside placement when it does not fit.
				if (fitsInsideBounds || getLabelsPosition() == LabelsPosition.INSIDEEND)
				{
					insideEndList.add(label);

					FrameworkElement leaderline =
							label.getSlice().getOwner().getLeaderLineType() == LeaderLineType.STRAIGHT
									? label.getLeaderLine()
									:label.getLeaderLinePath();

					leaderline.setVisibility(Visibility.COLLAPSED);

					if (!fitsInsideBounds && getLabelsPosition() == LabelsPosition.INSIDEEND)
						label.setVisibility(Visibility.COLLAPSED);
					else
						label.setVisibility(Visibility.VISIBLE);
					continue;
				}
			}

			// place the label outside the slice
			Point p = GeometryUtil.findRadialPoint(centerPoint, label.getAngle(), slice.getRadius() + getLabelExtent());
			label.setVisibility(Visibility.VISIBLE);

			label.updateCascadingLeaderLineStroke();

			// SLICE ANGLES
			if ((label.getAngle() < 90) && (label.getAngle() >= 0))
			{
				// Point p is the label corner nearest the chart. From 0 to 90 the label grows
				// right and down, 90 to 180 left and down, 180 to 270 left and up, and any other
				// angle right and up. The first and last cases go to the right list.
				label.setBounds(new Rect(p.getX(), p.getY(), labelWidth, labelHeight));
				rightList.add(label);
			}
			else if ((label.getAngle() < 180) && (label.getAngle() >= 90))
			{
				label.setBounds(new Rect(p.getX() - labelWidth, p.getY(), labelWidth, labelHeight));
				leftList.add(label);
			}
			else if ((label.getAngle() < 270) && (label.getAngle() >= 180))
			{
				label.setBounds(new Rect(p.getX() - labelWidth, p.getY() - labelHeight, labelWidth, labelHeight));
				leftList.add(label);
			}
			else
			{
				label.setBounds(new Rect(p.getX(), p.getY() - labelHeight, labelWidth, labelHeight));
				rightList.add(label);
			}

			// Only vertical overflow is clamped here. Horizontal overflow is handled in
			// resolveCollisions.
			if (label.getBounds()._y < 0)
			{
				label.setBounds(new Rect(label.getBounds()._x, 0, label.getBounds()._width, label.getBounds()._height));
			}
			if (label.getBounds()._bottom > containerHeight)
			{
				label.setBounds(new Rect(label.getBounds()._x, containerHeight - label.getBounds()._height, label.getBounds()._width, label.getBounds()._height));
			}
		}

		// Each side is sorted and resolved on its own, so labels on opposite sides are never
		// checked against each other.
		sortLabels(rightList);
		resolveCollisions(rightList);

		sortLabels(leftList);
		resolveCollisions(leftList);

		// finally layout labels
		IEnumerator__1<PieLabel> centerLabels = centerList.getEnumerator();
		while (centerLabels.moveNext())
		{
			PieLabel label = centerLabels.getCurrent();
			getView().updateLabelPosition(label, label.getBounds()._x, label.getBounds()._y);
		}

		IEnumerator__1<PieLabel> insideEndLabels = insideEndList.getEnumerator();
		while (insideEndLabels.moveNext())
		{
			PieLabel label = insideEndLabels.getCurrent();
			getView().updateLabelPosition(label, label.getBounds()._x, label.getBounds()._y);
		}

		IEnumerator__1<PieLabel> rightLabels = rightList.getEnumerator();
		while (rightLabels.moveNext())
		{
			PieLabel label = rightLabels.getCurrent();
			getView().updateLabelPosition(label, label.getBounds()._x, label.getBounds()._y);

			// Leader lines are refreshed only after the label has reached its final position.
			if (label.getSlice().getOwner().getLeaderLineType() == LeaderLineType.STRAIGHT)
				label.updateLeaderLine();
			else
				label.updateLeaderLinePath();
		}
		IEnumerator__1<PieLabel> leftLabels = leftList.getEnumerator();
		while (leftLabels.moveNext())
		{
			PieLabel label = leftLabels.getCurrent();
			getView().updateLabelPosition(label, label.getBounds()._x, label.getBounds()._y);

			if (label.getSlice().getOwner().getLeaderLineType() == LeaderLineType.STRAIGHT)
				label.updateLeaderLine();
			else
				label.updateLeaderLinePath();
		}
		getView().updateView();

	}

	/**
	 * Renders the legend items. Does nothing in the base implementation.
	 **/
	public void renderLegendItems()
	{}

	/**
	 * Moves and resizes visuals in Slices collection based on existing viewport.
	 **/
	public void renderSlices()
	{
		// Without a source the slices keep their last geometry.
		if (getItemsSource() == null || getFastItemsSource() == null)
			return;

		// The viewport is refreshed from the view on every render.
		Size size = getView().updatePieViewport();
		setViewport(new Rect(0, 0, size.getWidth(), size.getHeight()));

		Point pivot = new Point(size.getWidth() / 2, size.getHeight() / 2);

		// figure out radius
		double radius = Math.min(size.getHeight() / 2, size.getWidth() / 2) * getActualRadiusFactor();

		IEnumerator__1<Slice> activeSlices = slices.getActive().getEnumerator();
		while (activeSlices.moveNext())
		{
			Slice slice = activeSlices.getCurrent();
			double angle = (slice.getStartAngle() + slice.getEndAngle()) / 2;
			// The explosion offset is radius * exploded radius along the mid-angle. Example:
			// radius 135 and exploded radius 0.2 give 27.
			Point explodedCenter = GeometryUtil.findCenter(size.getWidth(), size.getHeight(), true, angle, radius * getActualExplodedRadius());
			slice.setSuspendCreation(true);
			slice.setInnerExtentStart(slice.setInnerExtentEnd(getChartInnerExtent()));
			slice.setRadius(radius);
			slice.setExplodedRadius(getActualExplodedRadius());
			slice.setOrigin(pivot);

			slice.setExplodedOrigin(explodedCenter);
			// Appearance is applied inside the suspended block, together with the geometry.
			setSliceAppearance(slice);
			slice.setSuspendCreation(false);
		}

		getView().updateView();
	}

	/**
	 * Resolves collisions between labels on the same side of the chart by moving them vertically along the label circle, then clips or collapses labels that fall outside the viewport.
	 **/
	public void resolveCollisions(List__1<PieLabel> list)
	{
		if (list.getCount() == 0)
			return;

		double containerWidth = getView().getViewport()._width;
		double containerHeight = getView().getViewport()._height;

		int count = list.getCount();

		// check for intersections
		int inersects = 0;

		// The radius and origin of the first label's slice stand for every label on this side. All
		// repositioning below is measured from that single circle.
		double pieAdius = list.inner[0].getSlice().getRadius();
		Point center = list.inner[0].getSlice().getSliceOrigin();


		// --- first collision stage ---
		for (int i = 0; i < count - 1; i++)
		{
			// After sorting, only neighbours are compared, and only to decide whether any moving
			// is needed at all.
			if (list.inner[i].getBounds().intersectsWith(list.inner[i + 1].getBounds()))
			{
				inersects++;
			}
		}

		// calculate summ of all labels hights
		double labelsHeights = 0;
		// Only the smallest label height is used below. It serves both as the step between stacked
		// labels and as the height when finding a label's vertical centre.
		double labelMaxHeight = Double.NEGATIVE_INFINITY;
		double labelMinHeight = Double.POSITIVE_INFINITY;

		IEnumerator__1<PieLabel> heightEnumerator = list.getEnumerator();
		while (heightEnumerator.moveNext())
		{
			PieLabel label = heightEnumerator.getCurrent();
			labelMinHeight = Math.min(labelMinHeight, label.getBounds()._height);
			labelMaxHeight = Math.max(labelMaxHeight, label.getBounds()._height);
			labelsHeights += label.getBounds()._height;
		}

		// labels are only moved when they all fit into the container height
		if (!(labelsHeights > containerHeight))
		{
			// if there is intersections of rects
			if (inersects > 0)
			{
				for (int i = 0; i < count - 1; i++)
				{
					for (int j = i + 1; j < count; j++)
					{
						PieLabel l1 = list.inner[i];
						PieLabel l2 = list.inner[j];

						if (l1.getBounds().intersectsWith(l2.getBounds()))
						{
							Rect bounds = l2.getBounds();
							// Top-down pass. A later label that overlaps an earlier one drops to
							// just under it, 0.01 below its bottom. It never goes lower than the
							// container height minus the smallest label height.
							bounds.setY(Math.min(l1.getBounds()._bottom + 0.01, containerHeight - labelMinHeight));
							double labelDistanceToPieCentre = pieAdius + getLabelExtent();
							double deltaY = Math.abs(center.getY() - (bounds._y + labelMinHeight / 2));

							// x is put back on the circle of radius R = pie radius + label extent,
							// with x = sqrt(|R² - dy²|). Example: R = 120 and dy = 72 give
							// sqrt(14400 - 5184) = 96. The absolute value keeps the root defined
							// when dy exceeds R.
							double length = Math.abs(labelDistanceToPieCentre * labelDistanceToPieCentre - deltaY * deltaY);
							double correctX = Math.sqrt(length);

							// labels on the left side are placed left of the label circle
							double correctedAngle = GeometryUtil.simplifyAngle(l2.getAngle());
							if ((correctedAngle > 90) && (correctedAngle < 270))
							{
								// On the left the label grows leftwards, so its width is
								// subtracted as well. This keeps its right edge at the circle
								// rather than its left edge.
								correctX = (correctX + bounds._width) * -1;
							}
							bounds.setX(center.getX() + correctX);

							l2.setBounds(bounds);
						}
					}
				}
				// bottom up search
				for (int i = count - 1; i > 0; i--)
				{
					// Bottom-up pass. Labels that the first pass capped at the bottom edge can
					// still overlap. Here the upper label of an overlapping pair rises to just
					// above the lower one, but never above 0.
					for (int j = i - 1; j >= 0; j--)
					{
						PieLabel l1 = list.inner[i];
						PieLabel l2 = list.inner[j];

						if (l1.getBounds().intersectsWith(l2.getBounds()))
						{
							Rect bounds = l2.getBounds();
							bounds.setY(Math.max(l1.getBounds()._top - labelMinHeight - 0.01, 0));
							double labelDistanceToPieCentre = pieAdius + getLabelExtent();

							double deltaY = Math.abs(center.getY() - (bounds._y + labelMinHeight / 2));

							double length = Math.abs(labelDistanceToPieCentre * labelDistanceToPieCentre - deltaY * deltaY);
							double correctX = Math.sqrt(length);

							// labels on the left side are placed left of the label circle
							double correctedAngle = GeometryUtil.simplifyAngle(l2.getAngle());
							if ((correctedAngle > 90) && (correctedAngle < 270))
							{
								correctX = (correctX + bounds._width) * -1;
							}
							bounds.setX(center.getX() + correctX);

							l2.setBounds(bounds);
						}
					}
				}
			}
		}
		// --- second collision stage ---
		// collapse labels out of bounds and clip the ones crossing the borders
		IEnumerator__1<PieLabel> boundsEnumerator = list.getEnumerator();
		while (boundsEnumerator.moveNext())
		{
			PieLabel label = boundsEnumerator.getCurrent();
			Rect bounds = label.getBounds();
			// if the whole label out of bounds - collapse it
			if (bounds._left > containerWidth || bounds._right < 0)
			{
				label.setVisibility(Visibility.COLLAPSED);

				if(getLeaderLineType() == LeaderLineType.STRAIGHT)
					label.getLeaderLine().setVisibility(Visibility.COLLAPSED);
				else
					label.getLeaderLinePath().setVisibility(Visibility.COLLAPSED);

			}
			else
			{
				// make label border be inside component
				if (bounds._left < 0)
				{
					// Partly off the left edge: the label is moved to x = 0 and keeps its width.
					double lenChanged = Math.abs(bounds._x);
					// move border to 0
					bounds.setX(0);
					if (lenChanged > bounds._width)
					{
						// make whole label collapsed
						bounds.setWidth(0);
					}
				}
				else if (bounds._right > containerWidth)
				{
					// Partly off the right edge: the width shrinks by the overflow. Example:
					// container width 500, right edge 530 and width 60 leave a width of 30.
					double lenChanged =
							bounds._right
									- containerWidth;
					if (lenChanged > bounds._width)
					{
						bounds.setWidth(0);
					}
					else
					{
						bounds.setWidth(bounds._width - lenChanged);
					}
				}
				else
				{
					// Labels lying fully inside horizontally are left as they are.
					continue;
				}

				label.setBounds(bounds);
			}
		}
	}
	/** Select or un-select a <see cref="Slice"/>.
	 * @param slice The Slice to Select or un-Select
	 * @param isSelected A value indicating whether the selected registers the slice or not
	 */
	public void selectSlice(Slice slice, boolean isSelected)
	{

		// Same guard as explodeSlice, on the selected collection.
		if (!getSelectedSlices().contains(slice.getIndex()) && isSelected)
		{
			getSelectedSlices().add(slice.getIndex());
		}
		if (getSelectedSlices().contains(slice.getIndex()) && !isSelected)
		{
			getSelectedSlices().remove(slice.getIndex());
		}

	}

	private NotifyCollectionChangedEventHandler _selectedIndicesChangedOverride;
	/**
	 * When the selected indices change.
	 * @param e the arguments
	 **/
	protected void selectedIndicesChangedOverride(NotifyCollectionChangedEventArgs e)
	{
		// Selection changes slice state only, so labels are not prepared again here.
		if (getAllowSliceSelection())
		{
			prepareSlices();
			renderSlices();
			renderLegendItems();
		}
	}

	/**
	 * Sets the actual start angle.
	 **/
	public double setActualStartAngle(double value)
	{
		_actualStartAngle = value;
		return _actualStartAngle;
	}

	// <summary>
	// Sets a value indicating whether the pie chart slices user can explode.
	// </summary>
	public boolean setAllowSliceExplosion(boolean value)
	{

		setValue(allowSliceExplosionProperty, value);

		return value;

	}

	/**
	 * Sets a value indicating whether the pie chart slices users can interact with slices
	 **/
	public boolean setAllowSliceSelection(boolean value)
	{

		setValue(allowSliceSelectionProperty, value);

		return value;

	}

	// <summary>
	// Sets the brushes collection.
	// </summary>
	public BrushCollection setBrushes(BrushCollection value)
	{

		setValue(brushesProperty, value);

		return value;

	}

	public double setExplodedRadius(double value)
	{

		setValue(explodedRadiusProperty, value);

		return value;

	}

	public IndexCollection setExplodedSlices(IndexCollection value)
	{

		// The outgoing collection is dereferenced without a null check, so it must be non-null. It
		// starts as a new IndexCollection.
		_explodedSlices.setCollectionChanged(Delegate.remove(_explodedSlices.getCollectionChanged(), _explodedIndicesChangedOverride));
		_explodedAttached = false;
		_explodedSlices = value;
		if (_explodedSlices != null)
		{
			_explodedSlices.setCollectionChanged(Delegate.combine(_explodedSlices.getCollectionChanged(), _explodedIndicesChangedOverride));
			_explodedAttached = true;
		}

		// Replacing the collection raises no change event of its own, so the refresh runs here.
		if (getAllowSliceExplosion())
		{
			prepareSlices();
			prepareLabels();
			renderSlices();
			renderLabels();
		}


		return value;

	}

	public FastItemsSource setFastItemsSource(FastItemsSource value)
	{

		setValue(fastItemsSourceProperty, value);

		return value;

	}

	// <summary>
	// Sets the format label handler which can be used for applying custom formatting to pie/donut slice labels.
	// </summary>
	public PieChartFormatLabelHandler setFormatLabel(PieChartFormatLabelHandler value)
	{
		setValue(formatLabelProperty, value);
		return value;
	}

	// <summary>
	// Sets the inner extent which is used to produce a donut chart. Anything 0 or below is a pie chart.
	// </summary>
	public double setInnerExtent(double value)
	{
		// Stored clamped to [0, 100], with NaN and infinities becoming 0. Example: 150 stores 100
		// and -5 stores 0. The value is a percentage of the radius.
		double actualValue = value;
		if (Double.isNaN(actualValue) || Double.isInfinite(actualValue))
			actualValue = 0;

		if (value > 100)
			actualValue = 100;
		else if (value < 0)
			actualValue = 0;

		setValue(innerExtentProperty, actualValue);
		return value;
	}

	public boolean setIsSurfaceInteractionDisabled(boolean value)
	{
		setValue(isSurfaceInteractionDisabledProperty, value);
		return value;
	}

	public IEnumerable setItemsSource(IEnumerable value)
	{

		setValue(itemsSourceProperty, value);

		return value;

	}

	public double setLabelExtent(double value)
	{

		setValue(labelExtentProperty, value);

		return value;

	}


	public String setLabelMemberPath(String value)
	{

		setValue(labelMemberPathProperty, value);

		return value;

	}

	public DataTemplate setLabelTemplate(DataTemplate value)
	{

		setValue(labelTemplateProperty, value);

		return value;

	}

	// <summary>
	// Sets the labels position.
	// </summary>
	public LabelsPosition setLabelsPosition(LabelsPosition value)
	{

		setValue(labelsPositionProperty, value);


			return value;

	}

	public double setLeaderLineMargin(double value)
	{

			setValue(leaderLineMarginProperty, value);

			return value;

	}

	public Style setLeaderLineStyle(Style value)
	{

		setValue(leaderLineStyleProperty, value);

		return value;

	}

	// <summary>
	// Sets the leader line type.
	// </summary>
	public LeaderLineType setLeaderLineType(LeaderLineType value)
	{

			setValue(leaderLineTypeProperty, value);

			return value;


	}

	public Visibility setLeaderLineVisibility(Visibility value)
	{

		setValue(leaderLineVisibilityProperty, value);

		return value;

	}

	public DataTemplate setLegendItemBadgeTemplate(DataTemplate value)
	{

		setValue(legendItemBadgeTemplateProperty, value);

		return value;

	}

	public DataTemplate setLegendItemTemplate(DataTemplate value)
	{

		setValue(legendItemTemplateProperty, value);

		return value;

	}

	public List__1<UIElement> setLegendItems(List__1<UIElement> value)
	{
		_legendItems = value;
		return value;
	}

	/**
	 * Sets the items that should behave like they are in the others category.
	 **/
	public List__1<Object> setOthers(List__1<Object> value)
	{
		_others = value;
		return value;
	}

	// <summary>
	// Sets the style which is applied to the others category.
	// </summary>
	public Style setOthersCategoryStyle(Style value)
	{

		setValue(othersCategoryStyleProperty, value);

		return value;

	}

	/**
	 * Sets the label to use for the others category.
	 **/
	public String setOthersCategoryText(String value)
	{

		setValue(othersCategoryTextProperty, value);

		return value;

	}

	/**
	 * Determines if slices should be grouped into the others category based on the percentage of total.
	 **/
	public double setOthersCategoryThreshold(double value)
	{

		setValue(othersCategoryThresholdProperty, value);

		return value;

	}

	/**
	 * Determines how the <see cref="OthersCategoryThreshold"/> value is used.
	 **/
	public OthersCategoryType setOthersCategoryType(OthersCategoryType value)
	{

		setValue(othersCategoryTypeProperty, value);

		return value;

	}

	/**
	 * Sets the total of the others category.
	 **/
	public double setOthersTotal(double value)
	{
		_othersTotal = value;
		return value;
	}

	/**
	 * Sets a list of items that have been combined into the others category.
	 **/
	public IntList setOthersValueIndices(IntList value)
	{
		_othersValueIndices = value;
		return value;
	}



	public BrushCollection setOutlines(BrushCollection value)
	{

		setValue(outlinesProperty, value);

		return value;

	}

	public void setPropertyChanged(PropertyChangedEventHandler value)
	{
		propertyChanged = value;
	}

	public void setPropertyUpdated(PropertyUpdatedEventHandler value)
	{
		propertyUpdated = value;
	}

	public double setRadiusFactor(double value)
	{

		setValue(radiusFactorProperty, value);

		return value;

	}

	public IndexCollection setSelectedSlices(IndexCollection value)
	{

		// As in setExplodedSlices, the outgoing collection must be non-null.
		_selectedSlices.setCollectionChanged(Delegate.remove(_selectedSlices.getCollectionChanged(), _selectedIndicesChangedOverride));
		_selectedAttached = false;
		_selectedSlices = value;
		if (_selectedSlices != null)
		{
			_selectedSlices.setCollectionChanged(Delegate.combine(_selectedSlices.getCollectionChanged(), _selectedIndicesChangedOverride));
			_selectedAttached = true;
		}

		// Replacing the collection raises no change event, so the refresh, labels included, runs
		// here.
		if (getAllowSliceSelection())
		{
			prepareSlices();
			prepareLabels();
			renderSlices();
			renderLabels();
			renderLegendItems();
		}

		return value;

	}

	public Style setSelectedStyle(Style value)
	{

			setValue(selectedStyleProperty, value);

			return value;

	}


	public void setSliceAppearance(Slice slice)
	{
		getView().setSliceAppearance(slice);
	}

	public void setSliceClick(SliceClickEventHandler value)
	{
		sliceClick = value;
	}

	// <summary>
	// Sets the a value indicating the angle at which the chart will begin.
	// </summary>
	public double setStartAngle(double value)
	{
		setValue(startAngleProperty, value);
		return value;
	}

	// <summary>
	// Sets the sweep direction relative to the start angle.
	// </summary>
	public SweepDirection setSweepDirection(SweepDirection value)
	{

		setValue(sweepDirectionProperty, value);

		return value;

	}

	// <summary>
	// Sets the text style.
	// </summary>
	public String setTextStyle(String value)
	{

			String oldValue = _textStyle;
			_textStyle = value;

			// Raised on every call, even when the value is unchanged, and handled by the TextStyle
			// case.
			raisePropertyChanged("TextStyle", oldValue, value);

			return value;

	}


	// <summary>
	// Sets or gets the tooltip object content to display when hovering over the chart.
	// </summary>
	public Object setToolTip(Object value)
	{

		setValue(toolTipProperty, value);

		return value;

	}

	public Style setToolTipStyle(Style value)
	{

		setValue(toolTipStyleProperty, value);

		return value;

	}

	/**
	 * Sets the total value for the underlying data.
	 **/
	public double setTotal(double value)
	{

		_total = value;
		return value;

	}


	public IntList setValueIndices(IntList value)
	{
		_valueIndices = value;
		return value;
	}


	public String setValueMemberPath(String value)
	{

		setValue(valueMemberPathProperty, value);

		return value;

	}

	public PieChartBaseView setView(PieChartBaseView value)
	{
		_view = value;
		return value;
	}


	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}


	public void setWidgetLevelDataSource(Object value)
	{
		// A non-null value that is not an IEnumerable throws ClassCastException here.
		setItemsSource((IEnumerable)value);
	}

	public void sliceClicked(Slice slice, MouseEventArgs tag)
	{

		// The click event is raised before the tooltip is updated.
		onSliceClick(this, new SliceClickEventArgs(slice));
		getView().updateToolTip(slice, tag);
	}

	public void styleUpdated()
	{

		getView().styleUpdated();

	}

	private Rect _viewport;
	private IndexCollection _explodedSlices = new IndexCollection();
	private IndexCollection _selectedSlices = new IndexCollection();
	private NotifyCollectionChangedEventHandler _brushesChangedOverride;
	private NotifyCollectionChangedEventHandler _explodedIndicesChangedOverride;
	/**
	* Handler invoked when a property is updated.
	**/
	private PropertyUpdatedEventHandler _propertyUpdatedOverride;
	private EventHandler__1<FastItemsSourceEventArgs> fastItemsSource_Event;

	public Pool__1<Slice> slices;

	public Pool__1<PieLabel> labels;


}
