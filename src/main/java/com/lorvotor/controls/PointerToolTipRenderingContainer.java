/*
 * Shows a tooltip as a separate window: a LinearLayout holding a PointerToolTipRenderingView is
 * added to and removed from the WindowManager. Its position and size are kept in one set of window
 * layout params. ensureShownCore attaches the container and reapplies the stored position, and
 * ensureHiddenCore detaches it. Whether the container has a parent decides whether size and
 * position changes reach the window at once or wait in the params until the next attach.
 */
package com.lorvotor.controls;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorvotor.CustomRenderingContainer;
import com.lorvotor.RenderingContext;
import com.lorvotor.system.uicore.Size;

public class PointerToolTipRenderingContainer extends CustomRenderingContainer
{
	private Context _context;
	private WindowManager.LayoutParams _params;
	private FrameLayout.LayoutParams _relativeParams;

	private WindowManager _wm;
	private LinearLayout _container = null;
	private PointerToolTipRenderingView _view = null;

	public PointerToolTipRenderingContainer(Context ctx)
	{
		super();

		_relativeParams = null;
		_container = null;
		_view = null;
		
		_context = ctx;
    
        _container = new LinearLayout(ctx);
        _view = new PointerToolTipRenderingView(_context);
        this.setCurrentContent(_container);

        _wm = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
      
        _params = new WindowManager.LayoutParams(); 
        _params.width = WindowManager.LayoutParams.WRAP_CONTENT; 
        _params.height = WindowManager.LayoutParams.WRAP_CONTENT; 
        _params.type = WindowManager.LayoutParams.TYPE_TOAST;
        _params.format = PixelFormat.RGBA_8888;
        _params.windowAnimations = android.R.style.Animation_Translucent;
        _params.setTitle("PointerToolTip");
  
        // Together with the toast type, these flags keep the window from taking key focus or touch
        // input, so events go to whatever lies beneath it.
        _params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        // The container carries the window params as its layout params, so setSize can read them
        // back through getLayoutParams.
        _container.setLayoutParams(_params);
        _container.addView(_view);
	}

	protected void destroyCore()
	{
		this.ensureHidden();
		_view.destroy();
	}

	protected void ensureHiddenCore()
	{
		if (_container != null && _container.getParent() != null)
		{
			if (_view != null)
				_view.destroy();

			try
			{
				// Any exception from removeView is discarded.
				_wm.removeView(_container);
			}
			catch (Exception ex) 
			{
			}
		}
	}

	/**
	 * The content counts as open only while its container has a parent, so a window the platform
	 * refuses to add is not marked open.
	 */
	@Override
	public void ensureShown()
	{
		super.ensureShown();
		this.setIsOpen(_container.getParent() != null);
	}

	protected void ensureShownCore()
	{
		if (_container != null && _container.getParent() == null)
		{
    		try
    		{
    			_wm.addView(_container, _params);
    		}
    		catch (Exception ex)
    		{
    		}
    		
        	// Once attached, the stored current position is reapplied through the relative or
        	// absolute path, so a position set while hidden takes effect.
        	if (this.getIsPositionRelative())
        		this.updateRelativePosition(this.getCurrentPosition().getX(), this.getCurrentPosition().getY());
        	else
        		this.updatePosition(this.getCurrentPosition().getX(), this.getCurrentPosition().getY());
		}
	}
	
	public Size getDesiredSize()
	{
		// Before any setSize both params hold WRAP_CONTENT, so the result is that constant in each
		// dimension rather than a pixel size; after setSize(120, 40) it is 120 by 40.
		return new Size((double)_params.width, (double)_params.height);
	}

	public RenderingContext getRenderingContext()
	{
		return _view.getRenderingContext();
	}
	
	@Override
	public void setSize(int width, int height)
	{
		Log.i("PointerTooltipRenderingContainer", "adjusting size: " + width + ", " + height );
		
		ViewGroup.LayoutParams lparams = _container.getLayoutParams();
		
		lparams.width = width;
		lparams.height = height;
		_container.setLayoutParams(lparams);			
		// The window params are updated even while detached, so the next addView in
		// ensureShownCore uses the new size.
		_params.width = width;
		_params.height = height;

		if (_container != null && _container.getParent() != null)
		{
			if (this.getIsOpen())
				_wm.updateViewLayout(_container, _params);
			
			if (_view != null)
				_view.forceSizeChanged(width, height);
		}			
	}

	protected Object updateContentCore(Object content, Object previousContent, boolean isContentClone)
	{
		return _container;
	}

	protected void updatePositionCore(double left, double top)
	{
		View v = _container;
		
		// TOP | LEFT gravity makes x and y offsets from the top-left corner; the casts drop the
		// fraction toward zero, so 12.8 becomes 12.
		_params.gravity = Gravity.TOP | Gravity.LEFT;
		_params.x = (int)left;
		_params.y = (int)top;

		// While detached only the params change; ensureShownCore applies them on the next addView.
		if (v != null && v.getParent() != null)
			_wm.updateViewLayout(_container, _params);
	}

	protected void updateRelativePositionCore(double left, double top)
	{
		// Created once and reused, with each later call only rewriting the margins.
		if (_relativeParams == null)
			_relativeParams = new FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		
		_relativeParams.leftMargin = (int)left;
		_relativeParams.topMargin = (int)top;

		View v = (View)this.getCurrentContent();
		if (v != null && v.getParent() != null)
			v.setLayoutParams(_relativeParams);
	}
}
