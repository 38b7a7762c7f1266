/*
 * Abstract item with a name, an enabled flag and an integer order, whose natural ordering is
 * ascending by order.
 */
package server;

public abstract class OrderedItem implements Comparable {

    public static final int ORDER_9 = 9;

    public static final int ORDER_1567 = 1567;

    public static final int ORDER_29 = 29;

    public static final int ORDER_1 = 1;

    public static final int ORDER_19 = 19;

    public static final int ORDER_999 = 999;

    public static final int ORDER_499 = 499;

    public static final int ORDER_199 = 199;

    public int compareOrder(OrderedItem entry) {
        // Difference of the orders, negative when this item sorts first: 9 against 19 gives -10.
        return this.getOrder() - entry.getOrder();
    }

    public abstract String getName();

    public abstract int getOrder();

    public abstract boolean isEnabled();

    @Override
    public int compareTo(Object arg0) {
        // Throws ClassCastException when arg0 is not an OrderedItem.
        return compareOrder((OrderedItem) arg0);
    }

}
