/*
 * Converts between the primitive-backed DoubleList and IntList and the generic IList__1 and
 * IEnumerable__1 interfaces. Going from a primitive list to an interface wraps it in a proxy;
 * going back checks for that proxy and returns the list it wraps, so a round trip yields the same
 * list object rather than a new one. Generic List__1 arguments are returned as they are, since
 * that type already satisfies the target interfaces.
 */
package com.lorvotor;

import com.lorvotor.system.collections.IEnumerableDoubleListProxy;
import com.lorvotor.system.collections.IEnumerableIntListProxy;
import com.lorvotor.system.collections.IListArrayProxy;
import com.lorvotor.system.collections.IListDoubleListProxy;
import com.lorvotor.system.collections.IListIntListProxy;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;

public class ListCaster
{
    /**
     * A proxy is unwrapped, returning the very list it wraps, so changes made through the result
     * affect the original; any other sequence is passed to a new DoubleList.
     */
    public static DoubleList toDoubleList(IEnumerable__1<Double> adapter)
    {
        if (adapter instanceof IEnumerableDoubleListProxy)
        {
            return ((IEnumerableDoubleListProxy)adapter).getInternalList();
        }
        return new DoubleList(adapter);
    }

    public static DoubleList toDoubleList(IList__1<Double> adapter)
    {
        if (adapter instanceof IListDoubleListProxy)
        {
            return ((IListDoubleListProxy)adapter).getInternalList();
        }
        return new DoubleList(adapter);
    }

    public static IEnumerable__1<Double> toIEnumerableDouble(DoubleList list)
    {
        return new IEnumerableDoubleListProxy(list);
    }

    public static IEnumerable__1<Double> toIEnumerableDouble(List__1<Double> list)
    {
        return list;
    }

    public static IEnumerable__1<Integer> toIEnumerableInt(IntList list)
    {
        return new IEnumerableIntListProxy(list);
    }

    public static IEnumerable__1<Integer> toIEnumerableInt(List__1<Integer> list)
    {
        return list;
    }

    /**
     * The array is handed to an IListArrayProxy, giving it an IList__1 view without building a
     * List__1.
     */
    public static <T> IList__1<T> toIList(T[] list)
    {
        return new IListArrayProxy<T>(list);
    }

    public static IList__1<Double> toIListDouble(DoubleList list)
    {
        return new IListDoubleListProxy(list);
    }

    public static IList__1<Double> toIListDouble(List__1<Double> list)
    {
        return list;
    }

    public static IList__1<Integer> toIListInt(IntList list)
    {
        return new IListIntListProxy(list);
    }

    public static IList__1<Integer> toIListInt(List__1<Integer> list)
    {
        return list;
    }

    /**
     * Unwraps an IListIntListProxy to its own IntList; any other list is passed to a new IntList.
     */
    public static IntList toIntList(IList__1<Integer> adapter)
    {
        if (adapter instanceof IListIntListProxy)
        {
            return ((IListIntListProxy)adapter).getInternalList();
        }
        return new IntList(adapter);
    }
}
