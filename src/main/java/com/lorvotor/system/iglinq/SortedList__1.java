/*
 * A List__1 built from the given items that also declares IOrderedEnumerable__1, and reports its
 * own run-time type description using the element type kept in __tElement.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IOrderedEnumerable__1;
import com.lorvotor.system.collections.generic.List__1;

public class SortedList__1<TElement> 
  extends List__1<TElement>
  implements IOrderedEnumerable__1<TElement>
{
  public SortedList__1(TypeInfo elementType, IEnumerable__1<TElement> items)
  {
    super(elementType, items);
    this.__tElement = elementType;
  }

  @Override
  public TypeInfo getTypeInfo() {
      TypeInfo base = super.getTypeInfo();

      TypeInfo iOrderedEnu = new TypeInfo(IOrderedEnumerable__1.class, new TypeInfo[] {this.__tElement });
      TypeInfo iEnu = new TypeInfo(IEnumerable__1.class, new TypeInfo[] {this.__tElement });

      // Each call builds a new TypeInfo whose bases are the inherited description plus
      // IOrderedEnumerable__1 and IEnumerable__1 over __tElement, and whose single type parameter
      // is that element type.
      TypeInfo listT = new TypeInfo(SortedList__1.class); 
      {
          TypeInfo[] tmp = { base, iOrderedEnu, iEnu }; 
          listT.baseTypeInfos = tmp;
      }
      listT.typeParameters = new TypeInfo[] { this.__tElement };
      
      return listT;
  }
  
  protected TypeInfo __tElement;
}
