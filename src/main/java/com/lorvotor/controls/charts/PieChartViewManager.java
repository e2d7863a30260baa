/*
 * Ties a pie chart view to a ComponentContainer handed over through onContainerProvided. On attach
 * it takes three rendering contexts, forwards pointer events and size changes to the owner, and
 * queues the first styling and layout; a null container undoes this, and the getters then return
 * null. Resizes flow from the container's size event through notifyContainerResized to the owner,
 * and resize gives the pie's rect from the container's size. It also supplies the default palette,
 * font and slice brushes, while its tooltip methods do nothing.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.ByRefParam;
import com.lorvotor.ComponentContainer;
import com.lorvotor.ContainerSizeChangedEventHandler;
import com.lorvotor.Delegate;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.EventProxy;
import com.lorvotor.controls.MouseHandler;
import com.lorvotor.controls.MouseOverHandler;
import com.lorvotor.controls.TouchHandler;
import com.lorvotor.controls.charts.visualdata.PieChartVisualData;
import com.lorvotor.system.Action;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Joins a {@link PieChartBaseView} to its container: the rendering contexts, the pointer events, the
 * container's size and the default palette and font.
 */
public class PieChartViewManager
{
	/**
	 * The view this manager serves; every forwarded event and resize ends in one of its methods.
	 */
	private PieChartBaseView _owner;
	private ComponentContainer _container;
	private EventProxy _eventProxy;
	/**
	 * The three contexts are null while no container is attached and are filled together in
	 * onContainerProvided.
	 */
	private RenderingContext _backgroundContext;
	private RenderingContext _mainContext;
	private RenderingContext _labelContext;

	public PieChartViewManager(PieChartBaseView owner)
	{
		_owner = owner;
	}

	/**
	 * Null while no container is attached.
	 */
	public Object fetchContainer()
	{
		return _container;
	}

	public RenderingContext getBackgroundContext()
	{
		return _backgroundContext;
	}

	public RenderingContext getMainContext()
	{
		return _mainContext;
	}

	public RenderingContext getLabelContext()
	{
		return _labelContext;
	}

	public Size getContainerOffsets()
	{
		return _container.getOffsets();
	}

	public String getOwnerFont()
	{
		if (_container != null)
			return _container.getCurrentFont();
		// Before a container is attached, the font is a fixed family joined by a semicolon to 12
		// converted through SeriesViewerViewManager.toFontPixelUnits.
		return "Verdana;" + SeriesViewerViewManager.toFontPixelUnits(12);
	}

	/**
	 * Runs the action on the container's next drawing pass; without a container it runs at once.
	 */
	public void queueWork(Action action)
	{
		// Without a container the action runs synchronously on the caller's thread, so queued work
		// is never left waiting.
		if (_container == null)
		{
			action.invoke();
			return;
		}
		_container.makePending(action);
	}

	public void onContainerProvided(Object value)
	{
		// A null value detaches: the event proxy is destroyed and every container-bound field is
		// cleared, so later calls such as notifyContainerResized and exportViewData return early.
		if (value == null)
		{
			if (_eventProxy != null)
				_eventProxy.destroy();
			_eventProxy = null;
			_container = null;
			_backgroundContext = null;
			_mainContext = null;
			_labelContext = null;
			return;
		}

		ComponentContainer container = (ComponentContainer)value;
		_container = container;
		// Each of the three layers asks the container for its own context, with the same argument
		// each time.
		_backgroundContext = container.getRenderingContext(false);
		_mainContext = container.getRenderingContext(false);
		_labelContext = container.getRenderingContext(false);

		_eventProxy = container.getEventProxy();
		// The proxy starts with the model's current interaction setting; later changes come
		// through onIsSurfaceInteractionDisabledChanged.
		_eventProxy.setIsInteractionDisabled(_owner.getModel().getIsSurfaceInteractionDisabled());
		// Each handler is combined onto whatever the proxy already holds, so existing handlers
		// keep running; pointer positions go straight to the owner's canvas methods.
		_eventProxy.setOnMouseDown(Delegate.combine(_eventProxy.getOnMouseDown(), new MouseHandler()
		{
			public void invoke(Point p)
			{
				_owner.canvasMouseDown(p);
			}
		}));
		_eventProxy.setOnMouseUp(Delegate.combine(_eventProxy.getOnMouseUp(), new MouseHandler()
		{
			public void invoke(Point p)
			{
				_owner.canvasMouseUp(p);
			}
		}));
		_eventProxy.setOnMouseOver(Delegate.combine(_eventProxy.getOnMouseOver(), new MouseOverHandler()
		{
			public void invoke(Point p, boolean isMouseCaptured, boolean isMouseDown)
			{
				_owner.canvasMouseMove(p, isMouseCaptured, isMouseDown);
			}
		}));
		_eventProxy.setOnMouseLeave(Delegate.combine(_eventProxy.getOnMouseLeave(), new TouchHandler()
		{
			public void invoke(Point p)
			{
				_owner.canvasMouseLeave(p);
			}
		}));

		container.setSizeChanged(Delegate.combine(container.getSizeChanged(), new ContainerSizeChangedEventHandler()
		{
			// The height and width passed in are ignored; notifyContainerResized reads the
			// container's own size instead.
			public void invoke(double height, double width)
			{
				notifyContainerResized();
			}
		}));

		// The palette, the font and the first layout come on the container's first drawing pass, once
		// the view holds the new rendering contexts.
		queueWork(new Action()
		{
			public void invoke()
			{
				_owner.styleUpdated();
				notifyContainerResized();
			}
		});
	}

	public void notifyContainerResized()
	{
		if (_container == null)
			return;
		// Passes width then height, read from the container at call time.
		_owner.onContainerResized(_container.getWidth(), _container.getHeight());
	}

	public void onContainerResized(double containerWidth, double containerHeight)
	{
		// The size passed in is not used; the work is handed to the owner's resize.
		_owner.resize();
	}

	/**
	 * The pie's area: the whole container.
	 */
	public Rect resize()
	{
		// Gives an empty rect with no container. Otherwise the rect starts at the container's
		// origin: a 300 by 200 container gives (0, 0, 300, 200).
		if (_container == null)
			return Rect.getEmpty();
		return new Rect(0, 0, _container.getWidth(), _container.getHeight());
	}

	/**
	 * With no proxy attached the setting is not stored here; the next attach reads it from the
	 * model.
	 */
	public void onIsSurfaceInteractionDisabledChanged(boolean isDisabled)
	{
		if (_eventProxy != null)
			_eventProxy.setIsInteractionDisabled(isDisabled);
	}

	public void exportViewData(PieChartVisualData renderedData)
	{
		// Nothing is exported without a container, and the data's size is left untouched.
		if (_container == null)
			return;
		renderedData.setWidth(_container.getWidth());
		renderedData.setHeight(_container.getHeight());
	}

	/**
	 * A {@link Style} carries no brush of its own here, so the slice's brushes are used.
	 */
	public Brush getStyleBackground(Style style)
	{
		return null;
	}

	public Brush getStyleOutline(Style style)
	{
		return null;
	}

	/**
	 * Builds a fresh brush on each call, so no slice or palette entry shares a brush object.
	 */
	private static Brush brush(String color)
	{
		Brush b = new Brush();
		b.setFill(color);
		return b;
	}

	/**
	 * Starts every slice path with the default grey fill and outline, which the slice's own brushes
	 * then replace.
	 */
	public void setDefaultSliceBrushes(Path slicePath)
	{
		slicePath.setFill(brush("#9B9B9B"));
		slicePath.setStroke(brush("#D0D0D0"));
	}

	public void getDefaultStyle(ByRefParam<BrushCollection> brushes, ByRefParam<BrushCollection> outlines, ByRefParam<Brush> fontColor, ByRefParam<String> fontFamily)
	{
		brushes.value = new BrushCollection();
		outlines.value = new BrushCollection();
		// Fills and strokes pair by index, one outline for each palette brush; the loop runs over
		// fills, so the two arrays must stay the same length.
		String[] fills = new String[] { "#77B5C5", "#C0C0C0", "#81AE7A", "#FAA958", "#A77DBF" };
		String[] strokes = new String[] { "#3d7d8d", "#8f8f8f", "#608f58", "#f77e11", "#7d58a2" };
		for (int i = 0; i < fills.length; i++)
		{
			brushes.value.add(brush(fills[i]));
			outlines.value.add(brush(strokes[i]));
		}
		// The font colour is a fixed brush, while the family comes from getOwnerFont and so
		// follows the container once there is one.
		fontColor.value = brush("#000000");
		fontFamily.value = getOwnerFont();
	}

	/**
	 * The pie has no tooltip container on Android, so tooltips are not shown.
	 */
	public void hideTooltip(PieSliceDataContext context)
	{
	}

	public void updateTooltipPosition(Point position, PieSliceDataContext context)
	{
	}

	public void updateTooltipValue(Object content)
	{
	}
}
