/*
 * Public mutable record of one field's settings; the values list starts empty and can't be
 * replaced, and defaultValue starts as "e".
 */
package server;

import java.util.LinkedList;
import java.util.List;

public class FieldInfo {
    public String id;
    public String name;
    public final List values = new LinkedList();

    public String type;
    public String description;
    public boolean mandatory;
    public boolean repeatable;
    public String defaultValue = "e";

}
