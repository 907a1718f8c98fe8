// Stand-in for the bigkoo pickerview library: the items a WheelView shows, each as its toString() text.
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {

    private final List<T> items;
    // The widest item text in characters the caller expects; the NumberPicker sizes itself, so it is only kept.
    private final int length;

    public ArrayWheelAdapter(List<T> items) {
        this(items, 4);
    }

    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * An index out of range throws here from List.get, while the library's adapter returns an
     * empty string for it.
     */
    public T getItem(int index) {
        return items.get(index);
    }
}
