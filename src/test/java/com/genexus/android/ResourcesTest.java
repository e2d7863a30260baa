package com.genexus.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest
{
	@Test
	public void resourcesFromTheAaptStepAreRead()
	{
		assertEquals("PririTix Native Mobile", RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}
}
