/*
 * Shows chart tooltip content in its own floating window. A root ViewGroup comes from the adapter,
 * or from a vertical LinearLayout when the adapter gives none. It is built lazily by ensureView,
 * holds the views of the child contents, and is added to and removed from the WindowManager as the
 * tooltip is shown and hidden. One set of window layout params carries size, flags and the
 * absolute position, so a position set while hidden is used by the next addView. Every core method
 * calls ensureView first, and the root is built only once.
 */
package com.lorvotor.controls.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorvotor.CompositeCustomContent;
import com.lorvotor.CustomContent;

import java.util.ArrayList;
import java.util.List;

public class ChartCompositeToolTipContent extends CompositeCustomContent
{
	private Context _context = null;
	private FrameLayout.LayoutParams _relativeParams = null;
	/**
	 * Children already attached; checked before adding so the same content is not put into the
	 * root twice.
	 */
	List<CustomContent> _content = new ArrayList<CustomContent>();
				
	private WindowManager _wm;
	private WindowManager.LayoutParams _params;
	private GradientDrawable _shape;
	private ViewGroup _view;
	private ChartToolTipContainerAdapter _adapter;
	/**
	 * The adapter is assigned after delegating, and the root is not built during construction, so
	 * the first ensureView already sees the adapter.
	 */
	public ChartCompositeToolTipContent(ChartToolTipContainerAdapter adapter, Context context)
	{
		this(context);
		this._adapter = adapter;
	}
	
	
	/**
	 * Builds the root once by calling updateContentView with a null data context, so an adapter
	 * receives a ChartDataContext whose getters return null or 0.
	 */
	private void ensureView()
	{
		if (this._view == null)
		{
			ViewGroup ll = (ViewGroup) updateContentView(null, this._view, false);
			
			this._view = ll;
		}
		
	}
			
	public ChartCompositeToolTipContent(Context context)
	{
		this._context = context;
		
		// One white drawable with a 1-pixel black stroke is shared as the background of whatever
		// root updateContentView returns.
		GradientDrawable s = new GradientDrawable();
		s.setColor(Color.WHITE);
		s.setStroke(1, Color.BLACK);
		
		
        this._shape = s;
        
        // The window params wrap the content, use a toast window type with translucent animations,
        // and use flags so the window takes neither touches nor focus, letting input reach the
        // windows beneath it.
        this._wm = (WindowManager)context.getSystemService("window");
        this._params = new WindowManager.LayoutParams();
		this._params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this._params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this._params.type = WindowManager.LayoutParams.TYPE_TOAST;
        
        this._params.windowAnimations = android.R.style.Animation_Translucent;

        this._params.format = PixelFormat.RGBA_8888; 
        
        this._params.setTitle("ToolTip");
        
        int layoutParamsFlags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

         this._params.flags = layoutParamsFlags;
	}
	@Override
	protected void addChildContentCore(CustomContent item)
	{
		this.ensureView();
		
		if ( !this._content.contains(item) )
		{
			this._content.add(item);
			
			// The child's current content must be a View; it is appended after the root's existing
			// children.
			View view = (View) item.getCurrentContent();
			
			this._view.addView(view);
		}
	}
	@Override
	protected void destroyCore()
	{
		this.ensureHidden();
	}
	@Override
	protected void ensureHiddenCore()
	{
		this.ensureView();
		if (this._view != null)
		{
			if (this._view.getParent() != null)
			{
				// The root is attached only through the window manager, so having a parent means
				// it is currently shown.
				this._wm.removeView(this._view);
			}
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
		this.ensureView();
		if (this._view != null)
		{
			if (this._view.getParent() == null)
			{
				try
				{
				// A failure to add the window is swallowed. The root then stays detached, so
				// positioning only stores the position and ensureShown does not mark it open.
				this._wm.addView(this._view, this._params);
				}
				catch (Exception ex) { } 
				
				// The stored position is reapplied after the window is added, in whichever mode,
				// relative or absolute, the content uses.
				if (this.getIsPositionRelative())
				{
					this.updateRelativePosition(this.getCurrentPosition().getX(), this.getCurrentPosition().getY());
				}
				else
				{
					this.updatePosition(this.getCurrentPosition().getX(), this.getCurrentPosition().getY());
				}
			}
		}
	}

	public ChartToolTipContainerAdapter getAdapter() {
		return _adapter;
	}
	@Override
	protected void removeChildContentCore(CustomContent item)
	{
		this.ensureView();
		this._content.remove(item);
		this._view.removeView((View)item.getCurrentContent());
	}
	public View updateContentView(DataContext itemContext, View currentContent, boolean isRecycled)
	{
		// An adapter result that is not a ViewGroup is discarded, and the incoming currentContent
		// is replaced either way, so a null or non-group result leads to the fallback LinearLayout
		// below.
		if (this._adapter != null)
		{
			ViewGroup vg = null;
			View temp = this._adapter.getView(new ChartDataContext(itemContext), currentContent);
			if (temp instanceof ViewGroup)
			{
				vg = (ViewGroup) temp;
			}
			currentContent = vg;
		}
		
		if (currentContent == null)
		{
			LinearLayout ll = new LinearLayout(this._context);
			currentContent = ll;
			ll.setBackgroundColor(Color.WHITE);
			ll.setOrientation(LinearLayout.VERTICAL);
		}
		
		
		// Set on both adapter and fallback roots; on the fallback it takes the place of the plain
		// background color set above.
		currentContent.setBackground(this._shape);
		
		
		return currentContent;
	}
	@Override
	protected void updatePositionCore(double x, double y)
	{
		this.ensureView();
		
		// Top-left gravity makes x and y offsets from the top-left corner; the casts truncate
		// toward zero, so 12.7 and -3.9 become 12 and -3.
		this._params.gravity = Gravity.TOP | Gravity.LEFT;
		
		
		this._params.x = (int)x;
		this._params.y = (int)y;
		
		if (this._view != null)
		{
			// While detached the new position is only stored in the params, and the next addView
			// in ensureShownCore uses it.
			if (this._view.getParent() != null)
			{
				this._wm.updateViewLayout(this._view, this._params);
			}
		}
		
	}
	@Override
	protected void updateRelativePositionCore(double x, double y)
	{		
		this.ensureView();
		
		// The layout params are created on the first call only. Each call sets their margins from
		// x and y, and they are applied only while the view has a parent.
		if (this._relativeParams == null)
		{
			this._relativeParams = new FrameLayout.LayoutParams(
				    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		this._relativeParams.leftMargin  = (int)x;
		this._relativeParams.topMargin = (int)y;
		
		if (this._view != null)
		{
			if (this._view.getParent() != null)
			{
				this._view.setLayoutParams(this._relativeParams);
			}
		}
		
	}
}
