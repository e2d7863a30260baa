package com.genexus.android.core.base.metadata.expressions;

import java.math.BigDecimal;

public class Expression {
	public enum Type { STRING, NUMERIC, BOOLEAN }

	/** A value passed to and from actions, control methods and properties. */
	public static class Value {
		private final Type mType;
		private final Object mValue;

		private Value(Type type, Object value) {
			mType = type;
			mValue = value;
		}

		public static Value newString(String value) {
			return new Value(Type.STRING, value != null ? value : "");
		}

		public static Value newBoolean(boolean value) {
			return new Value(Type.BOOLEAN, value);
		}

		public static Value newInteger(long value) {
			return new Value(Type.NUMERIC, new BigDecimal(value));
		}

		public static Value newDecimal(BigDecimal value) {
			return new Value(Type.NUMERIC, value);
		}

		/** A value of the type that fits the object: a Value as it is, a Boolean, a number, else its text. */
		public static Value newValue(Object value) {
			if (value instanceof Value)
				return (Value) value;
			if (value instanceof Boolean)
				return newBoolean((Boolean) value);
			if (value instanceof BigDecimal)
				return newDecimal((BigDecimal) value);
			if (value instanceof Integer || value instanceof Long || value instanceof Short)
				return newInteger(((Number) value).longValue());
			if (value instanceof Number)
				return newDecimal(new BigDecimal(value.toString()));
			return newString(value != null ? value.toString() : "");
		}

		public Type getType() {
			return mType;
		}

		public String coerceToString() {
			if (mValue instanceof BigDecimal)
				return ((BigDecimal) mValue).stripTrailingZeros().toPlainString();
			return mValue.toString();
		}

		public BigDecimal coerceToNumber() {
			if (mValue instanceof BigDecimal)
				return (BigDecimal) mValue;
			if (mValue instanceof Boolean)
				return (Boolean) mValue ? BigDecimal.ONE : BigDecimal.ZERO;
			try {
				return new BigDecimal(mValue.toString().trim());
			} catch (NumberFormatException e) {
				return BigDecimal.ZERO;
			}
		}

		public int coerceToInt() {
			return coerceToNumber().intValue();
		}

		public boolean coerceToBoolean() {
			if (mValue instanceof Boolean)
				return (Boolean) mValue;
			if (mValue instanceof BigDecimal)
				return ((BigDecimal) mValue).signum() != 0;
			String text = mValue.toString().trim();
			return text.equalsIgnoreCase("true") || text.equals("1");
		}

		@Override
		public String toString() {
			return coerceToString();
		}
	}
}
