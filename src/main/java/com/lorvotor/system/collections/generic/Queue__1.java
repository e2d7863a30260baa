package com.lorvotor.system.collections.generic;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.objectmodel.Collection__1;

public class Queue__1<T> extends Collection__1<T>
{
    protected TypeInfo __t;
    public Queue__1(TypeInfo __type)
    {
        super(__type);
        __t = __type;
    }

    // removes and returns the first item, the one enqueued earliest
    public T dequeue()
    {
        // Nothing here checks for an empty queue.
        int index = 0;
        T tempValue  = inner[index];
        this.doRemoveItem(index);
        return tempValue;
    }

    public void enqueue(T item)
    {
        this.doAddItem(item);
    }


    /**
     * Wraps the base collection's type info as the single base entry.
     */
    public TypeInfo getTypeInfo()
    {
        TypeInfo superType = super.getTypeInfo();

        TypeInfo type = new TypeInfo(Queue__1.class);
        type.baseTypeInfos = new TypeInfo[]{superType};
        type.typeParameters = new TypeInfo[]{__t};
        return type;
    }

    // returns the first item without removing it
    public T peek()
    {
        return inner[0];
    }


}
