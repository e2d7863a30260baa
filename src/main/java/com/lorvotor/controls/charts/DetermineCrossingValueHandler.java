/*
 * Defines a delegate type that takes an AxisRenderingParametersBase. Its combine and remove
 * operations each build a new handler whose invoke walks that handler's delegate list in order and
 * passes the same parameters to every entry.
 */
package com.lorvotor.controls.charts;

public abstract class DetermineCrossingValueHandler extends com.lorvotor.Delegate
{
	public abstract void invoke(AxisRenderingParametersBase parameters);


	//#region Internal Methods
	@Override
	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate dest, com.lorvotor.Delegate src)
	{
		DetermineCrossingValueHandler c1 = (DetermineCrossingValueHandler)dest;
		DetermineCrossingValueHandler c2 = (DetermineCrossingValueHandler)src;
		DetermineCrossingValueHandler result = new DetermineCrossingValueHandler()
	{
		public void invoke(AxisRenderingParametersBase parameters)
	{
				// Each list entry is cast back to DetermineCrossingValueHandler, so the list must
				// hold only this handler type or the cast throws.
				for (int i = 0; i < getDelegateList().size(); i++)
	{
					((DetermineCrossingValueHandler)getDelegateList().get(i)).invoke(parameters);
				}
			}


		};

	combineLists(result,c1,c2);

		return result;
	}

	@Override
	public com.lorvotor.Delegate removeCore(com.lorvotor.Delegate dest, com.lorvotor.Delegate src)
	{
		DetermineCrossingValueHandler c1 = (DetermineCrossingValueHandler)dest;
		DetermineCrossingValueHandler c2 = (DetermineCrossingValueHandler)src;
		DetermineCrossingValueHandler result = new DetermineCrossingValueHandler()
	{
		public void invoke(AxisRenderingParametersBase parameters)
	{
				for (int i = 0; i < getDelegateList().size(); i++)
	{
					((DetermineCrossingValueHandler)getDelegateList().get(i)).invoke(parameters);
				}
			}


		};

	removeLists(result,c1,c2);
		// When dest's delegate list has no entries, callers get null instead of a handler with
		// nothing to call.
		if (c1.getDelegateList().size() < 1)
		{
			return null;
		}
		else
		{
			return result;
		}
	}

	//#endregion Internal Methods
}
