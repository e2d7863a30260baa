/*
 * Multicast handler type for rect-change notifications. Combining or removing builds a new handler
 * whose invoke calls every entry of its delegate list in order with the same sender and arguments.
 * The new handler, source and other are passed to Delegate.combineLists or Delegate.removeLists.
 */
package com.lorvotor;

public abstract class RectChangedEventHandler extends Delegate {

    public abstract void invoke(Object sender, RectChangedEventArgs args);

    public Delegate combineCore(Delegate source, Delegate other) {
        // Both arguments must be RectChangedEventHandler instances, or the cast throws
        // ClassCastException.
        RectChangedEventHandler _source = (RectChangedEventHandler) source;
        RectChangedEventHandler _other = (RectChangedEventHandler) other;
        RectChangedEventHandler target = new RectChangedEventHandler() {

            @Override
            public void invoke(Object sender, RectChangedEventArgs args) {
                for (int i = 0; i < this.getDelegateList().size(); i++) {
                    ((RectChangedEventHandler) this.getDelegateList().get(i)).invoke(sender, args);

                }
            }
        };
        Delegate.combineLists(target, _source, _other);
        return target;
    }

    public Delegate removeCore(Delegate source, Delegate other) {
        Delegate _source = (RectChangedEventHandler) source;
        RectChangedEventHandler _other = (RectChangedEventHandler) other;
        RectChangedEventHandler target = new RectChangedEventHandler() {

            @Override
            public void invoke(Object sender, RectChangedEventArgs args) {
                for (int i = 0; i < this.getDelegateList().size(); i++) {
                    ((RectChangedEventHandler) this.getDelegateList().get(i)).invoke(sender, args);

                }
            }
        };
        Delegate.removeLists(target, _source, _other);
        // Returns null instead of a handler when the source's delegate list holds no entries.
        if (_source.getDelegateList().size() < 1) return null;
        return target;
    }
}
