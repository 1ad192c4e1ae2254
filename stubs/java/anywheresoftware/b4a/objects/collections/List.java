// Stand-in for B4A's List (no registry serves it): a java.util.ArrayList, null until Initialize().
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Comparator;

public class List {
    private java.util.List<Object> list;

    public void Initialize() {
        list = new ArrayList<>();
    }

    public boolean IsInitialized() {
        return list != null;
    }

    public java.util.List<Object> getObject() {
        return list;
    }

    public void Add(Object item) {
        list.add(item);
    }

    public Object Get(int index) {
        return list.get(index);
    }

    public int getSize() {
        return list.size();
    }

    public void Set(int index, Object item) {
        list.set(index, item);
    }

    public void RemoveAt(int index) {
        list.remove(index);
    }

    public int IndexOf(Object item) {
        return list.indexOf(item);
    }

    public void Clear() {
        list.clear();
    }

    /** Sorts in place: numbers by value, anything else by its string form. */
    public void Sort(boolean ascending) {
        Comparator<Object> c = (a, b) -> {
            if (a instanceof Number && b instanceof Number) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return String.valueOf(a).compareTo(String.valueOf(b));
        };
        list.sort(ascending ? c : c.reversed());
    }
}
