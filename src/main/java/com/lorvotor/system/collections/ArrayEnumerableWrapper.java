/*
 * Adapts an Object array to IEnumerable by handing out enumerators that walk the array by index.
 * Each enumerator is a hand-written state machine: every moveNext call resumes at the stored
 * state, advances an index held in a local Closure object, and yields one element per true result.
 */
package com.lorvotor.system.collections;

/**
 * A wrapper class that exposes an array through the System.IEnumerable
 * interface.
 * 
 */
public class ArrayEnumerableWrapper implements IEnumerable {
	
	/**
	 * The wrapped array
	 */
	private Object[] _inner;
	
	/**
	 * Initializes the wrapper class.
	 * 
	 * @param array
	 *            The array to wrap.
	 */
	public ArrayEnumerableWrapper(Object[] array) {
		this._inner = array;
	}
	
	/**
	 * Each call creates its own Closure and state, so several enumerations of the same array do
	 * not disturb each other.
	 */
	@SuppressWarnings("unchecked")
	public IEnumerator getEnumeratorObject() {
		class Closure {
			public int index;
		}
		
		final Closure closure = new Closure();
		return new EnumeratorImpl() {
			public int state = 0;
			public Object current;
			
			public Object getCurrentObject() {
				return this.current;
			}
			
			public boolean moveNext() {
				while (true) {
					switch (this.state) {
						case 0: {
							this.state = 1;
							continue;
						}
						case 1: {
							// State 1 resets the index and falls through into the bounds check of
							// state 5.
							closure.index = 0;
						}
						case 5: {
							// With a two-element array, moveNext returns true, true, then false;
							// an empty array goes 0, 1, 5, 6 straight to false.
							this.state = closure.index < _inner.length ? 2 : 6;
							continue;
						}
						case 2: {
							this.current = _inner[closure.index];
							this.state = 3;
							return true;
						}
						case 3: {
							// The next moveNext after a yield resumes here and falls through to
							// advance the index.
							this.state = 4;
						}
						case 4: {
							closure.index++;
							this.state = 5;
							continue;
						}
						case 6: {
							// -2 is handled by default, so every later moveNext returns false
							// while current keeps the last element.
							this.state = -2;
							continue;
						}
						default: {
							return false;
						}
					}
				}
			}
		};
	}
}
