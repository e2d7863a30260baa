package com.lorvotor.controls.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lorvotor.CompositeCustomContent;
import com.lorvotor.CustomContent;

/**
 * Tooltip host for tooltips placed relative to the chart: the child contents' views are stacked
 * in one bordered box, shown as an overlay window that does not take touches or focus. Positions
 * are window coordinates; a relative position is placed the same way.
 */
public class ChartRelativeToolTipContainer extends CompositeCustomContent
{
	private WindowManager _wm;
	private WindowManager.LayoutParams _params;
	private LinearLayout _view;

	public ChartRelativeToolTipContainer(Context context)
	{
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(Color.WHITE);
		shape.setStroke(1, Color.BLACK);
		this._view = new LinearLayout(context);
		this._view.setOrientation(LinearLayout.VERTICAL);
		this._view.setBackground(shape);

		this._wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		this._params = new WindowManager.LayoutParams();
		this._params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this._params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this._params.type = WindowManager.LayoutParams.TYPE_TOAST;
		this._params.format = PixelFormat.RGBA_8888;
		this._params.gravity = Gravity.TOP | Gravity.LEFT;
		this._params.setTitle("RelativeToolTip");
		this._params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	}

	@Override
	protected void addChildContentCore(CustomContent item)
	{
		View view = (View)item.getCurrentContent();
		if (view != null && view.getParent() == null)
		{
			this._view.addView(view);
		}
	}

	@Override
	protected void removeChildContentCore(CustomContent item)
	{
		View view = (View)item.getCurrentContent();
		if (view != null)
		{
			this._view.removeView(view);
		}
	}

	@Override
	protected void destroyCore()
	{
		this._view.removeAllViews();
	}

	@Override
	protected void ensureHiddenCore()
	{
		if (this._view.getParent() != null)
		{
			this._wm.removeView(this._view);
		}
	}

	/**
	 * The content counts as open only while its window is attached, so a window the platform
	 * refuses to add is not marked open.
	 */
	@Override
	public void ensureShown()
	{
		super.ensureShown();
		this.setIsOpen(this._view.getParent() != null);
	}

	@Override
	protected void ensureShownCore()
	{
		if (this._view.getParent() == null)
		{
			try
			{
				this._wm.addView(this._view, this._params);
			}
			catch (Exception ex) { }
		}
	}

	@Override
	protected void updatePositionCore(double x, double y)
	{
		this.place((int)x, (int)y);
	}

	@Override
	protected void updateRelativePositionCore(double x, double y)
	{
		this.place((int)x, (int)y);
	}

	private void place(int x, int y)
	{
		this._params.x = x;
		this._params.y = y;
		if (this._view.getParent() != null)
		{
			this._wm.updateViewLayout(this._view, this._params);
		}
	}
}
