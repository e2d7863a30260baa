/*
 * Looks up a property by reflection and wraps the match in a PropertyInfo whose getter and setter
 * call the method or field. Getters win over fields: fields are searched only when no getter
 * matches. The index arguments of the callbacks are ignored.
 */
package com.lorvotor;

import com.lorvotor.system.reflection.PropertyInfo;
import com.lorvotor.system.reflection.PropertyInfoGetter;
import com.lorvotor.system.reflection.PropertyInfoSetter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Finds a named property of a class, for member paths such as "Value" or "Label" on data items.
 * A property is a public getter (getName or isName, any case) with an optional setName setter, or
 * else a public field of that name (any case).
 */
public class ReflectionUtil
{
	/**
	 * Returns null when the class has no such property.
	 */
	public static PropertyInfo getProperty(Class<?> type, String name)
	{
		if (type == null || name == null || name.length() == 0)
		{
			return null;
		}

		Method getter = null;
		for (Method m : type.getMethods())
		{
			// Only public instance methods with no parameters and a return value can serve as
			// getters.
			if (m.getParameterTypes().length != 0 || Modifier.isStatic(m.getModifiers()) || m.getReturnType() == void.class)
			{
				continue;
			}
			String methodName = m.getName();
			// Matching ignores case, so the name "value" finds getValue. getMethods has no fixed
			// order, so when several methods match, which one is taken is not fixed.
			if (methodName.equalsIgnoreCase("get" + name) || methodName.equalsIgnoreCase("is" + name))
			{
				getter = m;
				break;
			}
		}

		PropertyInfo info = new PropertyInfo();
		info.setName(name);

		if (getter != null)
		{
			final Method getMethod = getter;
			// Lets invoke succeed when the public method is declared by a class that is not
			// public.
			getMethod.setAccessible(true);
			Method setter = null;
			for (Method m : type.getMethods())
			{
				// The setter may take any single parameter type; a value of the wrong type fails
				// when invoked.
				if (m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers()) && m.getName().equalsIgnoreCase("set" + name))
				{
					setter = m;
					break;
				}
			}
			info.setType(getMethod.getReturnType());
			info.setGetMethod(getMethod);
			info.setGetter(new PropertyInfoGetter()
			{
				public Object invoke(Object obj, Object[] index)
				{
					try
					{
						return getMethod.invoke(obj);
					}
					catch (Exception e)
					{
						// Reflection failures, including exceptions thrown by the getter itself,
						// reach callers as RuntimeException.
						throw new RuntimeException(e);
					}
				}
			});
			if (setter != null)
			{
				final Method setMethod = setter;
				info.setSetMethod(setMethod);
				info.setSetter(new PropertyInfoSetter()
				{
					public void invoke(Object obj, Object value, Object[] index)
					{
						try
						{
							setMethod.invoke(obj, value);
						}
						catch (Exception e)
						{
							throw new RuntimeException(e);
						}
					}
				});
			}
			return info;
		}

		// Public fields, inherited ones included, get both a getter and a setter.
		for (Field f : type.getFields())
		{
			if (!Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase(name))
			{
				final Field field = f;
				info.setType(field.getType());
				info.setField(field);
				info.setGetter(new PropertyInfoGetter()
				{
					public Object invoke(Object obj, Object[] index)
					{
						try
						{
							return field.get(obj);
						}
						catch (IllegalAccessException e)
						{
							throw new RuntimeException(e);
						}
					}
				});
				info.setSetter(new PropertyInfoSetter()
				{
					public void invoke(Object obj, Object value, Object[] index)
					{
						try
						{
							field.set(obj, value);
						}
						catch (IllegalAccessException e)
						{
							throw new RuntimeException(e);
						}
					}
				});
				return info;
			}
		}

		return null;
	}
}
