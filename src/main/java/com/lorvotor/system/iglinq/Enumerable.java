/*
 * Implements query operators on top of the library's enumerator types. Every lazy result is a
 * Sequence whose iterator() builds a chain of Java iterators. iterate adapts a source enumerator
 * to a Java iterator, and Sequence adapts the chain back, so operators compose. The eager
 * operators (any, count, first, last, max, toArray) drive an enumerator of the source themselves.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Query operators over IEnumerable__1. The ones that return a sequence are lazy: the source is
 * read when the result is enumerated, each time it is enumerated. The TypeInfo argument is the
 * element type of the result.
 */
public class Enumerable
{
	/**
	 * A sequence whose enumerators are made from a fresh Java iterator each time.
	 */
	private static abstract class Sequence<T> extends EnumerableImpl__1<T>
	{
		Sequence(TypeInfo t)
		{
			super(t);
		}

		protected abstract Iterator<T> iterator();

		@Override
		public IEnumerator__1<T> getEnumerator()
		{
			// A new iterator per enumerator means two enumerations of one Sequence never share a
			// position.
			final Iterator<T> it = this.iterator();
			return new EnumeratorImpl__1<T>(__t)
			{
				private T current;

				@Override
				public T getCurrent()
				{
					return this.current;
				}

				@Override
				public Object getCurrentObject()
				{
					return this.current;
				}

				@Override
				public boolean moveNext()
				{
					if (it.hasNext())
					{
						this.current = it.next();
						return true;
					}
					// current is cleared once the end is reached, so getCurrent answers null after
					// a false moveNext.
					this.current = null;
					return false;
				}
			};
		}
	}

	/**
	 * A Java iterator over an IEnumerable__1.
	 */
	private static <T> Iterator<T> iterate(final IEnumerable__1<T> source)
	{
		final IEnumerator__1<T> en = source.getEnumerator();
		return new Iterator<T>()
		{
			// moveNext runs at most once per item. hasNext caches its answer until next consumes
			// it, so repeated hasNext calls do not skip items.
			private boolean fetched;
			private boolean has;

			public boolean hasNext()
			{
				if (!this.fetched)
				{
					this.has = en.moveNext();
					this.fetched = true;
				}
				return this.has;
			}

			public T next()
			{
				if (!this.hasNext())
				{
					throw new NoSuchElementException();
				}
				this.fetched = false;
				// Reads the item that the cached moveNext reached.
				return en.getCurrent();
			}
		};
	}

	public static <T> IEnumerable__1<T> where(TypeInfo t, final IEnumerable__1<T> source, final Func__2<T, Boolean> predicate)
	{
		return new Sequence<T>(t)
		{
			protected Iterator<T> iterator()
			{
				final Iterator<T> it = iterate(source);
				return new Iterator<T>()
				{
					private boolean fetched;
					private boolean has;
					private T next;

					public boolean hasNext()
					{
						// Scans forward to the next item the predicate accepts. The predicate runs
						// once per item per enumeration, and a null from it throws on unboxing.
						if (!this.fetched)
						{
							this.has = false;
							while (it.hasNext())
							{
								T item = it.next();
								if (predicate.invoke(item))
								{
									this.next = item;
									this.has = true;
									break;
								}
							}
							this.fetched = true;
						}
						return this.has;
					}

					public T next()
					{
						if (!this.hasNext())
						{
							throw new NoSuchElementException();
						}
						this.fetched = false;
						return this.next;
					}
				};
			}
		};
	}

	@SuppressWarnings("unchecked")
	public static <T> IEnumerable__1<T> ofType(final TypeInfo t, final IEnumerable__1<?> source)
	{
		// Keeps only non-null items of t.main's class or a subclass; the unchecked cast is checked
		// only item by item, through isInstance.
		return where(t, (IEnumerable__1<T>) source, new Func__2<T, Boolean>()
		{
			public Boolean invoke(T item)
			{
				return item != null && t.main.isInstance(item);
			}
		});
	}

	/**
	 * The count integers from start on.
	 */
	public static IEnumerable__1<Integer> range(final int start, final int count)
	{
		return new Sequence<Integer>(new TypeInfo(Integer.class))
		{
			protected Iterator<Integer> iterator()
			{
				return new Iterator<Integer>()
				{
					private int i = 0;

					public boolean hasNext()
					{
						// A count of 0 or less gives an empty sequence; every enumeration restarts
						// at start.
						return this.i < count;
					}

					public Integer next()
					{
						if (!this.hasNext())
						{
							throw new NoSuchElementException();
						}
						// e.g. range(3, 2) yields 3, then 4.
						return start + this.i++;
					}
				};
			}
		};
	}

	public static <T> IEnumerable__1<T> take(TypeInfo t, final IEnumerable__1<T> source, final int count)
	{
		return new Sequence<T>(t)
		{
			protected Iterator<T> iterator()
			{
				final Iterator<T> it = iterate(source);
				return new Iterator<T>()
				{
					private int taken = 0;

					public boolean hasNext()
					{
						// Checking taken first means a count of 0 never advances the source,
						// though iterate still creates its enumerator.
						return this.taken < count && it.hasNext();
					}

					public T next()
					{
						if (!this.hasNext())
						{
							throw new NoSuchElementException();
						}
						this.taken++;
						return it.next();
					}
				};
			}
		};
	}

	public static <T> IEnumerable__1<T> concat(TypeInfo t, final IEnumerable__1<T> first, final IEnumerable__1<T> second)
	{
		return new Sequence<T>(t)
		{
			protected Iterator<T> iterator()
			{
				final Iterator<T> a = iterate(first);
				return new Iterator<T>()
				{
					private Iterator<T> b;

					public boolean hasNext()
					{
						// An exhausted first source keeps answering false without calling moveNext
						// again, because iterate caches the false answer.
						if (a.hasNext())
						{
							return true;
						}
						// The second source's enumerator is made only once the first is used up.
						if (this.b == null)
						{
							this.b = iterate(second);
						}
						return this.b.hasNext();
					}

					public T next()
					{
						if (!this.hasNext())
						{
							throw new NoSuchElementException();
						}
						// b stays null until a is exhausted, so null means the item comes from the
						// first source.
						return this.b == null ? a.next() : this.b.next();
					}
				};
			}
		};
	}

	/**
	 * The items in the opposite order; the source is read when enumeration starts.
	 */
	public static <T> IEnumerable__1<T> reverse(TypeInfo t, final IEnumerable__1<T> source)
	{
		return new Sequence<T>(t)
		{
			protected Iterator<T> iterator()
			{
				// The whole source is read into a list each time enumeration starts, then reversed
				// in place.
				ArrayList<T> items = toJavaList(source);
				java.util.Collections.reverse(items);
				return items.iterator();
			}
		};
	}

	private static <T> ArrayList<T> toJavaList(IEnumerable__1<T> source)
	{
		ArrayList<T> items = new ArrayList<T>();
		Iterator<T> it = iterate(source);
		while (it.hasNext())
		{
			items.add(it.next());
		}
		return items;
	}

	public static <T> boolean any(TypeInfo t, IEnumerable__1<T> source)
	{
		// Advances a new enumerator once; the source is read no further.
		return source.getEnumerator().moveNext();
	}

	public static <T> int count(TypeInfo t, IEnumerable__1<T> source)
	{
		int count = 0;
		IEnumerator__1<T> en = source.getEnumerator();
		while (en.moveNext())
		{
			count++;
		}
		return count;
	}

	/**
	 * Throws when the sequence is empty.
	 */
	public static <T> T first(TypeInfo t, IEnumerable__1<T> source)
	{
		IEnumerator__1<T> en = source.getEnumerator();
		if (!en.moveNext())
		{
			throw new IllegalStateException("Sequence contains no elements");
		}
		return en.getCurrent();
	}

	public static <T> T firstOrDefault(TypeInfo t, IEnumerable__1<T> source)
	{
		IEnumerator__1<T> en = source.getEnumerator();
		// A null answer cannot tell an empty sequence from one whose first item is null.
		return en.moveNext() ? en.getCurrent() : null;
	}

	/**
	 * Throws when the sequence is empty.
	 */
	public static <T> T last(TypeInfo t, IEnumerable__1<T> source)
	{
		IEnumerator__1<T> en = source.getEnumerator();
		if (!en.moveNext())
		{
			throw new IllegalStateException("Sequence contains no elements");
		}
		T last = en.getCurrent();
		// Walks the whole sequence, keeping the latest item.
		while (en.moveNext())
		{
			last = en.getCurrent();
		}
		return last;
	}

	/**
	 * The largest value the selector gives for an item; throws when the sequence is empty.
	 */
	public static <T, R extends Comparable<R>> R max(TypeInfo t, IEnumerable__1<T> source, Func__2<T, R> selector)
	{
		IEnumerator__1<T> en = source.getEnumerator();
		if (!en.moveNext())
		{
			throw new IllegalStateException("Sequence contains no elements");
		}
		R max = selector.invoke(en.getCurrent());
		while (en.moveNext())
		{
			R value = selector.invoke(en.getCurrent());
			// Only a strictly greater value replaces max, so ties keep the earliest item's value.
			if (value.compareTo(max) > 0)
			{
				max = value;
			}
		}
		return max;
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] toArray(TypeInfo t, IEnumerable__1<T> source)
	{
		ArrayList<T> items = toJavaList(source);
		// The array's runtime type comes from t.main and its length from the items read, so
		// toArray fills it without resizing.
		T[] array = (T[]) Array.newInstance(t.main, items.size());
		return items.toArray(array);
	}

	public static <T> List__1<T> toList(TypeInfo t, IEnumerable__1<T> source)
	{
		return new List__1<T>(t, source);
	}
}
