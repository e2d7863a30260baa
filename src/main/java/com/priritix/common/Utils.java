/*
 * Small static helpers: the application context from the platform services, text padding, hex code
 * points to text, array lookup, and reflection. The reflection helpers reach private or inherited
 * members by walking the class chain up to Object. They catch every failure and only log it, so a
 * caller can't tell a failure from success or from a null result.
 */
package com.priritix.common;

import android.content.Context;

import com.genexus.android.core.base.services.Services;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class Utils {

	private Utils() {
	}

	public static Context getAppContext() {
		return Services.Application.getAppContext();
	}

	/**
	 * Pads the value with leading zeros up to the given length, e.g. "ff" with 4 gives "00ff". A
	 * value that is already as long is returned unchanged.
	 */
	public static String fillWith0(String value, int length) {
		StringBuilder result = new StringBuilder();
		// A longer value is not cut: "12345" with 4 stays "12345".
		for (int i = value.length(); i < length; i++)
			result.append('0');
		return result.append(value).toString();
	}

	/**
	 * The character of a Unicode code point given in hex, e.g. "f1" gives "ñ" (and "f007" the
	 * private-use character an icon font draws). A value that is not a hex code point throws.
	 */
	public static String getUnicode(String value) {
		// Code points above ffff give a two-char surrogate pair; a negative number throws in
		// toChars.
		return new String(Character.toChars(Integer.parseInt(value, 16)));
	}

	/**
	 * Index of the first element equal to the value, or -1.
	 */
	public static int arrayIndexOf(String[] array, String value) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == null ? value == null : array[i].equals(value))
				return i;
		}
		return -1;
	}

	/**
	 * Sets a field by name, private or inherited ones included.
	 */
	public static void setObjectAttributeValue(Object object, String fieldName, Object value) {
		try {
			// The lowest class declaring the name wins, so a subclass field hides a parent's.
			for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
				try {
					Field field = type.getDeclaredField(fieldName);
					field.setAccessible(true);
					field.set(object, value);
					return;
				} catch (NoSuchFieldException ex) {
					// Look in the superclass
				}
			}
			Services.Log.error("Field not found: " + fieldName);
		} catch (Exception ex) {
			Services.Log.error("Utils", "Could not set field " + fieldName, ex);
		}
	}

	/**
	 * Invokes a method by name and number of arguments, private or inherited ones included, and
	 * returns its result (null when it is not found or fails).
	 */
	public static Object executeObjectMethod(Object object, String methodName, Object... args) {
		try {
			for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
				for (Method method : type.getDeclaredMethods()) {
					// Only name and argument count are matched. The first such method in
					// getDeclaredMethods order, which Java leaves unordered, is invoked, and a
					// type mismatch ends in the catch without trying others. A void method also
					// gives null.
					if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
						method.setAccessible(true);
						return method.invoke(object, args);
					}
				}
			}
			Services.Log.error("Method not found: " + methodName);
		} catch (Exception ex) {
			Services.Log.error("Utils", "Could not execute method " + methodName, ex);
		}
		return null;
	}
}
