/*
 * Blends two brushes, each either solid or linear gradient, at an interpolant, and lightens single
 * brushes. getInterpolation first replaces a null side with a transparent solid color. It then
 * routes the solid/gradient combination to solidSolid, solidLinear or linearLinear. The gradient
 * cases build their stops through the two gradientStops overloads, which pass each color through
 * ColorUtil.getInterpolation.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LinearGradientBrush;

/** @hidden */
@SuppressWarnings("unchecked")
public class BrushUtil
{
	@SuppressWarnings("unchecked")
	public static Brush getInterpolation(Brush minimum, double interpolant, Brush maximum, InterpolationMode colorInterpolation)
	{
		// When neither brush is given, the result is a brush filled "transparent".
		if (minimum == null && maximum == null)
		{
			Brush transparent = new Brush();
			transparent.setFill("transparent");
			return transparent;
		}

		// at least one is not null

		LinearGradientBrush minimumLinearGradient = null;
		Brush minimumSolid = minimum;
		// A missing minimum becomes alpha 0. It takes the other side's RGB, or white when that
		// side is a gradient, so blending starts from an invisible version of the other color.
		if (minimumSolid == null)
		{
			Color minimumColor = new Color();
			minimumColor.setA((byte)0);
			if (maximum.isGradient)
			{
				minimumColor.setR((byte)255);
				minimumColor.setG((byte)255);
				minimumColor.setB((byte)255);
			}
			else
			{
				minimumColor.setR(maximum.getColor().getR());
				minimumColor.setG(maximum.getColor().getG());
				minimumColor.setB(maximum.getColor().getB());
			}
			Brush minimumBrush = new Brush();
			minimumBrush.setColor(minimumColor);
			minimumSolid = minimumBrush;
		}
		else
		{
			// A gradient minimum moves to minimumLinearGradient and the solid variable is cleared.
			// This way the dispatch below sees exactly one non-null form for each side.
			if (minimumSolid.isGradient)
			{
				minimumLinearGradient = (LinearGradientBrush) minimumSolid;
				minimumSolid = null;
			}
		}

		LinearGradientBrush maximumLinearGradient = null;
		Brush maximumSolid = maximum;
		// Mirrors the minimum handling, taking minimum's color when maximum is missing.
		if (maximumSolid == null)
		{
			Color maximumColor = new Color();
			maximumColor.setA((byte)0);
			if (minimum.isGradient)
			{
				maximumColor.setR((byte)255);
				maximumColor.setG((byte)255);
				maximumColor.setB((byte)255);
			}
			else
			{
				maximumColor.setR(minimum.getColor().getR());
				maximumColor.setG(minimum.getColor().getG());
				maximumColor.setB(minimum.getColor().getB());
			}
			Brush maximumBrush = new Brush();
			maximumBrush.setColor(maximumColor);
			maximumSolid = maximumBrush;
		}
		else
		{
			if (maximumSolid.isGradient)
			{
				maximumLinearGradient = (LinearGradientBrush) maximumSolid;
				maximumSolid = null;
			}
		}

		Brush result;
		if (minimumSolid != null && maximumSolid != null)
		{
			result = solidSolid(minimumSolid, interpolant, maximumSolid, colorInterpolation);
		}
		else if (minimumSolid != null && maximumLinearGradient != null)
		{
			result = solidLinear(minimumSolid, interpolant, maximumLinearGradient, colorInterpolation);
		}
		else if (minimumLinearGradient != null && maximumSolid != null)
		{
			// The arguments are swapped so that solidLinear always receives the solid brush first.
			// The interpolant is flipped so t = 0 still means the minimum; for example, t = 0.2
			// becomes 0.8 toward the gradient.
			result = solidLinear(maximumSolid, 1.0 - interpolant, minimumLinearGradient, colorInterpolation);
		}
		else if (minimumLinearGradient != null && maximumLinearGradient != null)
		{
			result = linearLinear(minimumLinearGradient, interpolant, maximumLinearGradient, colorInterpolation);
		}
		else
		{
			result = new Brush();
		}

		return result;

	}
	public static Brush getLightened(Brush brush, double lighteningFactor)
	{
		if (brush == null)
		{
			return brush;
		}

		if (brush.isGradient)
		{
			// The gradient is cloned, and each stop of the clone gets a lightened color. A solid
			// brush gets a new brush instead, and null is returned unchanged.
			LinearGradientBrush linearGradient = ((LinearGradientBrush) brush).clone();

			for (int i = 0; i < linearGradient.gradientStops.length; i++)
			{
				GradientStop stop = linearGradient.gradientStops[i];
				stop.setColor(ColorUtil.getLightened(stop.getColor(), lighteningFactor));
			}

			return linearGradient;
		}

		Color lightened = ColorUtil.getLightened(brush.getColor(), lighteningFactor);
		Brush lightenedBrush = new Brush();
		lightenedBrush.setColor(lightened);
		return lightenedBrush;
	}
	private static Brush linearLinear(LinearGradientBrush minimum, double interpolant, LinearGradientBrush maximum, InterpolationMode colorInterpolation)
	{
		LinearGradientBrush result = new LinearGradientBrush();
		result.gradientStops = gradientStops(minimum.gradientStops, interpolant, maximum.gradientStops, colorInterpolation);

		// Direction is blended only when either side uses a custom direction; otherwise the new
		// brush keeps its default direction. Both formulas give the same linear blend: startX
		// going from 0 to 1 at t = 0.25 yields 0.25.
		if (minimum.useCustomDirection || maximum.useCustomDirection)
		{
			result.useCustomDirection = true;

			result.startX = minimum.startX + (maximum.startX - minimum.startX) * interpolant;
			result.startY = minimum.startY + (maximum.startY - minimum.startY) * interpolant;
			result.endX = (1 - interpolant) * minimum.endX + interpolant * maximum.endX;
			result.endY = (1 - interpolant) * minimum.endY + interpolant * maximum.endY;
		}

		return result;
	}
	private static Brush solidLinear(Brush minimum, double interpolant, LinearGradientBrush maximum, InterpolationMode colorInterpolation)
	{
		LinearGradientBrush result = new LinearGradientBrush();
		// Stop offsets come from the gradient, and so does the direction when it is custom. Only
		// the colors move from the solid color toward each stop.
		result.gradientStops = gradientStops(minimum.getColor(), interpolant, maximum.gradientStops, colorInterpolation);

		if (maximum.useCustomDirection)
		{
			result.useCustomDirection = true;
			result.startX = maximum.startX;
			result.startY = maximum.startY;
			result.endX = maximum.endX;
			result.endY = maximum.endY;
		}

		return result;
	}
	private static Brush solidSolid(Brush minimum, double interpolant, Brush maximum, InterpolationMode colorInterpolation)
	{
		Brush result = new Brush();
		result.setColor(ColorUtil.getInterpolation(minimum.getColor(), interpolant, maximum.getColor(), colorInterpolation));
		return result;
	}
	private static GradientStop[] gradientStops(GradientStop[] minimumStops, double interpolant, GradientStop[] maximumStops, InterpolationMode colorInterpolation)
	{
		int minimumRankedStops = Math.min(minimumStops.length, maximumStops.length);

		// The result has as many stops as the longer array. For example, with 2 minimum stops and
		// 4 maximum stops, indices 0 and 1 pair directly, then indices 2 and 3 use the minimum's
		// last stop.
		GradientStop[] resultStops = new GradientStop[Math.max(minimumStops.length, maximumStops.length)];

		// interpolate the shared stops, then pair the extra stops of the longer array with the last stop of the shorter one
		for (int stopIndex = 0; stopIndex < minimumRankedStops; stopIndex++)
		{
			GradientStop minimumStop = new GradientStop();
			// Offsets blend linearly: 0.2 and 0.6 at t = 0.5 give 0.4.
			minimumStop.offset = (1 - interpolant) * minimumStops[stopIndex].offset + interpolant * maximumStops[stopIndex].offset;
			minimumStop.setColor(ColorUtil.getInterpolation(
				minimumStops[stopIndex].getColor(),
				interpolant,
				maximumStops[stopIndex].getColor(),
				colorInterpolation)
			);
			resultStops[stopIndex] = minimumStop;
		}


		// This loop runs only when the minimum has more stops, and the next loop only when the
		// maximum does, so at most one of them adds stops.
		for (int additionalStopIndex = minimumRankedStops; additionalStopIndex < minimumStops.length; additionalStopIndex++)
		{
			GradientStop minimumStop = new GradientStop();
			minimumStop.offset = (1 - interpolant) * minimumStops[additionalStopIndex].offset + interpolant * maximumStops[maximumStops.length - 1].offset;
			minimumStop.setColor(ColorUtil.getInterpolation(
				minimumStops[additionalStopIndex].getColor(),
				interpolant,
				maximumStops[maximumStops.length - 1].getColor(),
				colorInterpolation)
			);
			resultStops[additionalStopIndex] = minimumStop;
		}

		for (int additionalStopIndex = minimumRankedStops; additionalStopIndex < maximumStops.length; additionalStopIndex++)
		{
			GradientStop minimumStop = new GradientStop();
			minimumStop.offset = (1 - interpolant) * minimumStops[minimumStops.length - 1].offset + interpolant * maximumStops[additionalStopIndex].offset;
			minimumStop.setColor(ColorUtil.getInterpolation(
				minimumStops[minimumStops.length - 1].getColor(),
				interpolant,
				maximumStops[additionalStopIndex].getColor(),
				colorInterpolation)
			);
			resultStops[additionalStopIndex] = minimumStop;
		}

		return resultStops;
	}
	private static GradientStop[] gradientStops(Color minimumColor, double interpolant, GradientStop[] maximumStops, InterpolationMode colorInterpolation)
	{
		// The result has exactly the gradient's stop count.
		GradientStop[] resultStops = new GradientStop[maximumStops.length];

		// interpolate the colors and copy the offsets from the source array
		for (int stopIndex = 0; stopIndex < maximumStops.length; stopIndex++)
		{
			GradientStop minimumStop = new GradientStop();
			minimumStop.offset = maximumStops[stopIndex].offset;
			minimumStop.setColor(ColorUtil.getInterpolation(
				minimumColor,
				interpolant,
				maximumStops[stopIndex].getColor(),
				colorInterpolation)
			);
			resultStops[stopIndex] = minimumStop;
		}

		return resultStops;
	}
}
