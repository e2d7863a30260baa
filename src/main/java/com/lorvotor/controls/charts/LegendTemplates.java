/*
 * Provides static legend-item render and measure callbacks that take DataTemplate info objects.
 * The two render callbacks with bodies read renderInfo.data as a DataContext, take its series as a
 * SeriesImplementation to get the badge template, choose a label string, and forward it with the
 * render position, size, context and pass info to coreLegendItemRender.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplatePassInfo;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;

public class LegendTemplates 
{
	
	public static void coreLegendItemRender(Object context, double xPosition, double yPosition, double availableWidth,
			  double availableHeight, Object data, String label, DataTemplate badgeTemplate, DataTemplatePassInfo passInfo)
	{
	}
	public static void defaultLegendItemRender(DataTemplateRenderInfo renderInfo)
	{
		// Throws ClassCastException if data is not a DataContext or its series is not a
		// SeriesImplementation.
		SeriesImplementation si = (SeriesImplementation)((DataContext)renderInfo.data).getSeries();

		DataTemplate badgeTemplate = si.getLegendItemBadgeTemplate();

		// Series entries are labelled with the series title, falling back to a fixed text when it
		// is null; toString lets a non-string title be shown.
		Object label = si.getTitle();
		if (label == null)
		{
			label = "Series Title";
		}

		coreLegendItemRender(renderInfo.context, renderInfo.xPosition, renderInfo.yPosition, renderInfo.availableWidth, renderInfo.availableHeight, renderInfo.data, label.toString(), badgeTemplate, renderInfo.passInfo);
	}

	public static void updateItemBrush(DataContext dc)
	{

	}
	/**
	 * Per-item variant: the label comes from the data context's item label rather than the series
	 * title, with its own fallback text when that is null.
	 */
	public static void defaultDiscreteLegendItemRender(DataTemplateRenderInfo renderInfo)
	{
		DataContext dc = (DataContext)renderInfo.data;

		SeriesImplementation si = (SeriesImplementation)dc.getSeries();

		DataTemplate badgeTemplate = si.getLegendItemBadgeTemplate();

		Object label = dc.getItemLabel();
		if (label == null)
		{
			label = "Series Item";
		}

		coreLegendItemRender(renderInfo.context, renderInfo.xPosition, renderInfo.yPosition, renderInfo.availableWidth, renderInfo.availableHeight, renderInfo.data, label.toString(), badgeTemplate, renderInfo.passInfo);
	}


	public static void defaultLegendItemMeasure(DataTemplateMeasureInfo measureInfo)
	{
	}

	public static void defaultDiscreteLegendItemMeasure(DataTemplateMeasureInfo measureInfo)
	{
	}

	public static void legendItemBadgeMeasure(DataTemplateMeasureInfo measureInfo)
	{

	}

	public static void lineBadgeTemplate(DataTemplateRenderInfo renderInfo)
	{

	}

	public static void markerlessLineBadgeTemplate(DataTemplateRenderInfo renderInfo)
	{

	}

	private static void renderMarkerTemplate(DataTemplate markerTemplate, DataTemplateRenderInfo renderInfo)
	{
	}

	public static void rectBadgeTemplate(DataTemplateRenderInfo renderInfo)
	{

	}

	public static void markerlessRectBadgeTemplate(DataTemplateRenderInfo renderInfo)
	{

	}

	public static void pointBadgeTemplate(DataTemplateRenderInfo renderInfo)
	{

	}

	public static void pieBadgeTemplate(DataTemplateRenderInfo renderInfo)
	{

	}

	public static void funnelBadgeTemplate(DataTemplateRenderInfo renderInfo)
	{

	}

	public static void financialBadgeTemplate(DataTemplateRenderInfo renderInfo)
	{

	}

	public static void financialIndicatorBadgeTemplate(DataTemplateRenderInfo renderInfo)
	{
	}

	public static void positiveNegativeBadgeTemplate(DataTemplateRenderInfo renderInfo)
	{

	}

	public static void funnelLegendItemRender(DataTemplateRenderInfo renderInfo)
	{

	}

	public static void pieLegendItemRender(DataTemplateRenderInfo renderInfo)
	{
	}

	public LegendTemplates()
	{
	}
}
