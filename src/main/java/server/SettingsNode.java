/*
 * Tree node holding three lazily created keyed maps: child nodes (KeyedNode), observed properties
 * (ObservedValue) and items (PathKey), with a parent link upward. Reads go through
 * getOrCreateProperty, which creates a missing property and passes it to ScriptContext.track; item
 * reads first touch the ITEMS property, whose value is the item count, so reading the item set is
 * tracked as well. Adding an item through getOrCreateItem and detaching one through detachItem
 * update that count, and adding or dropping children, items or properties calls reset(). Nearly
 * all methods assert they run on the owner thread.
 */
package server;

import java.io.DataInput;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public abstract class SettingsNode extends PathElement implements ValueResolver
{
    /**
     * Owner returned by getOwner; reparent reassigns it and resetAll forwards to it.
     */
    protected SettingsNode parent;
    /**
     * Maps key to KeyedNode; stays null until the first child is needed, so every reader checks
     * for null.
     */
    protected Map children;
    protected KeyedMap observedProperties; // of ObservedValue
    /**
     * Maps key to PathKey; null until ensureItems runs, and its size is mirrored in the ITEMS
     * property.
     */
    protected Map items; // of PathKey

    protected SettingsNode()
    {
    }

    SettingsNode(SettingsNode parent)
    {
        assert Environment.isOwnerThread();

        this.parent = parent;
    }

    public final boolean hasItem(Value key)
    {
        // Touching ITEMS first passes that property to ScriptContext.track, so the check is
        // tracked even when no item map exists yet.
        getOrCreateProperty(StateKeys.ITEMS);

        if (items == null)
        {
            return false;
        }

        return items.containsKey(key);
    }

    /**
     * Copies into node by creating missing children and items on it. Entries that node already has
     * but this node lacks are left alone. HIDDEN is skipped only when Environment.isOwnerThread() is true.
     */
    public final void copyTo(SettingsNode node)
    {
        // Copy all properties.
        if (observedProperties != null)
        {
            for (ObservedValue property: (Collection<ObservedValue>)observedProperties.values())
            {
                if (Environment.isOwnerThread() && property.getKey().sameValue(StateKeys.HIDDEN))
                    continue;

                node.setValue(property.getKey(), property.currentValue());
            }
        }

        // Copy all children.
        if (children != null)
        {
            for (KeyedNode element: (Collection<KeyedNode>)children.values())
            {
                // Each child is copied recursively into the child with the same key on node, which
                // is created when missing.
                KeyedNode newElement = node.getOrCreateChild(element.getKey());

                element.copyTo(newElement);
            }
        }

        // Copy all items.
        if (items != null)
        {
            for (PathKey item: (Collection<PathKey>)items.values())
            {
                // deferred is true so that getOrCreateItem creates a missing item; with false it
                // would return null.
                PathKey newItem = node.getOrCreateItem(item.getKey(), true);

                item.copyTo(newItem);
            }
        }
    }

    /**
     * Child counts are compared first, then each child is looked up in other by its key.
     */
    private boolean matchesStructure(SettingsNode other)
    {
        // Compares the child count and then each child.
        if (childCount() != other.childCount())
            return false;

        for (KeyedNode child: (Iterable<KeyedNode>)getChildren())
        {
            // Equal counts mean other.children is non-null whenever this loop runs, because a
            // count of zero leaves getChildren empty.
            if (!child.sameAs((KeyedNode)other.children.get(child.key)))
                return false;
        }

        return true;
    }

    final void ensureChildren()
    {
        if (children != null)
            return;

        children = new HashMap();
    }

    private final void ensureItems()
    {
        if (items != null)
            return;

        items = new HashMap();
    }

    /**
     * Checks run in this order: undefined flag, properties, items, children. element must be
     * a SettingsNode, or the cast throws ClassCastException.
     */
    @Override
    public boolean sameAs(PathElement element)
    {
        if (element == null)
            return false;

        if (isUndefined() != element.isUndefined())
            return false;

        SettingsNode other = (SettingsNode)element;

        if (!propertiesMatch(other))
            return false;

        if (!itemsMatch(other))
            return false;

        if (!matchesStructure(other))
            return false;

        return true;
    }

    /**
     * Despite its name, this creates the child when it is missing.
     */
    public final KeyedNode getChild(String key)
    {
        return getOrCreateChild(Value.fromString(key));
    }

    /**
     * The key must be plain. The map and the child are created on demand, and
     * reset runs only when a new child was added.
     */
    public final KeyedNode getOrCreateChild(Value key)
    {
        assert Environment.isOwnerThread();
        assert Checks.isPlainSelf(key);

        ensureChildren();

        KeyedNode child = (KeyedNode)children.get(key);

        if (child == null)
        {
            child = newChild(key);
            children.put(key, child);

            reset();
        }

        return child;
    }

    public final Iterable getChildren()
    {
        assert Environment.isOwnerThread();

        if (children == null)
            return Collections.emptyList();

        // Returns the live values view, so adding or removing children while iterating it can
        // fail; getChildList hands out a copy instead.
        return children.values();
    }

    public final Iterable getChildList()
    {
        assert Environment.isOwnerThread();

        if (children == null)
            return Collections.emptyList();

        return new ArrayList(children.values());
    }

    public final int childCount()
    {
        return children == null ? 0 : children.size();
    }

    @Override
    public SettingsNode getOwner()
    {
        assert Environment.isOwnerThread();

        return parent;
    }

    public final Iterable getObservedProperties()
    {
        assert Environment.isOwnerThread();

        if (observedProperties == null)
            return Collections.emptyList();

        // Live view of the property map; reading a new key elsewhere adds to it.
        return observedProperties.values();
    }

    public final int propertyCount()
    {
        return observedProperties == null ? 0 : observedProperties.size();
    }

    public final ObservedValue getProperty(String key)
    {
        return getOrCreateProperty(Value.fromString(key));
    }

    public final void ensureProperty(Value key)
    {
        getOrCreateProperty(key);
    }

    /**
     * Always yields a property, creating it if needed, and passes it through
     * ScriptContext.track.
     */
    public final ObservedValue getOrCreateProperty(Value key)
    {
        // lookupProperty does no tracking, so only reads through this method are tracked; setValue
        // and setDefault write without it.
        ObservedValue output = lookupProperty(key);
        ScriptContext.track(output);
        return output;
    }

    private final ObservedValue lookupProperty(Value key)
    {
        assert acceptsProperty(key): "invalid (deprecated) property " + key + " in " + getClass().getSimpleName();
        assert Environment.isOwnerThread();
        assert Checks.isPlainSelf(key);

        ObservedValue value;

        // A freshly created map is empty, so the lookup is skipped and a new property is built
        // straight away.
        if (observedProperties == null)
        {
            observedProperties = new KeyedMap();
        }
        else
        {
            value = (ObservedValue)observedProperties.get(key);
            if (value != null)
                return value;
        }

        value = newProperty(key);

        // The property is stored before it gets its initial value, which comes from resolveKey
        // (UNDEFINED unless overridden).
        observedProperties.putEntry(key, value);

        value.matches(resolveKey(key));

        return value;
    }

    protected boolean acceptsProperty(Value key)
    {
        return true;
    }

    protected Value resolveKey(Value key)
    {
        return Value.UNDEFINED;
    }

    public final Value getValue(String key)
    {
        return getValue(Value.fromString(key));
    }

    /**
     * Get the current value of a property.
     *
     * @param key A canonical property key.
     * @return The value associated with the keyed property.
     */
    @Override
    public final Value getValue(Value key)
    {
        assert Environment.isOwnerThread();
        assert Checks.isPlainSelf(key);
        // A read of an absent key creates an entry, so propertyCount grows with reads as well as
        // writes.
        return getOrCreateProperty(key).currentValue();
    }

    public final Value getBooleanOr(Value key, boolean value)
    {
        assert Checks.isPlainSelf(key);

        return getValueOr(key, Value.fromBoolean(value));
    }

    public final Value getIntOr(Value key, int value)
    {
        assert Checks.isPlainSelf(key);

        return getValueOr(key, Value.fromInt(value));
    }

    /**
     * The fallback is returned without being stored, e.g. getIntOr(k, 5) on an undefined property
     * returns 5 and leaves the property undefined.
     */
    public final Value getValueOr(Value key, Value valueOnUndefined)
    {
        assert Checks.isPlainSelf(key);

        ObservedValue value = getOrCreateProperty(key);
        if (value == null || value.isUndefined())
            return valueOnUndefined;

        return value.currentValue();
    }

    public final PathKey getItemNamed(String key, boolean deferred)
    {
        assert key != null;
        return getOrCreateItem(Value.fromString(key), deferred);
    }

    /**
     * deferred decides whether a missing item is created. With no item map and deferred false, it
     * only tracks ITEMS and returns null without allocating the map. An existing item is returned
     * in every case. A missing key with deferred true creates the item, stores it, sets ITEMS to
     * the new size and resets, e.g. 2 items become 3 and ITEMS reads 3. A missing key with
     * deferred false tracks ITEMS and returns null.
     */
    public PathKey getOrCreateItem(Value key, boolean deferred)
    {
        assert Environment.isOwnerThread();
        assert !key.isUndefined();

        if (items == null && !deferred)
        {
            ensureProperty(StateKeys.ITEMS);
            return null;
        }

        ensureItems();

        PathKey value = (PathKey)items.get(key);
        if (value == null)
        {
            if (deferred)
            {
                value = newItem(key);
                items.put(key, value);

                setInt(StateKeys.ITEMS, items.size());

                reset();
            }
            else
            {
                ensureProperty(StateKeys.ITEMS);
                value = null;
            }
        }
        return value;
    }

    public final Set getItemKeys()
    {
        assert Environment.isOwnerThread();

        getOrCreateProperty(StateKeys.ITEMS);

        if (items == null)
            return Collections.emptySet();

        // Live key view of the item map, not a copy.
        return items.keySet();
    }

    public final Set getFilteredKeys(AbstractPredicate filter)
    {
        assert Environment.isOwnerThread();
        assert filter != null;

        getOrCreateProperty(StateKeys.ITEMS);

        if (items == null)
            return Collections.EMPTY_SET;

        if (filter == null)
            return items.keySet();

        // Builds a new set of the keys of matching items, so changing it does not affect items.
        Set list = new HashSet();

        for (PathKey item: (Collection<PathKey>)items.values())
        {
            if (filter.test(item))
                list.add(item.getKey());
        }

        return list;
    }

    public final PathKey findItem(AbstractPredicate filter)
    {
        assert Environment.isOwnerThread();
        assert filter != null;

        getOrCreateProperty(StateKeys.ITEMS);

        if (items == null)
            return null;

        if (filter == null)
            return null;

        // Returns the first match in HashMap iteration order, which is unspecified, so with
        // several matches the choice is not tied to insertion order.
        for (PathKey item: (Collection<PathKey>)items.values())
        {
            if (filter.test(item))
                return item;
        }

        return null;
    }

    public Collection getItems()
    {
        assert Environment.isOwnerThread();

        getOrCreateProperty(StateKeys.ITEMS);

        if (items == null)
            return Collections.emptyList();

        // Read-only view that still reflects later additions and removals.
        return Collections.unmodifiableCollection(items.values());
    }

    public final Collection getItemsOf(Class type)
    {
        // Not implemented yet.
        return getItems();
    }

    public final List getItemList()
    {
        assert Environment.isOwnerThread();

        getOrCreateProperty(StateKeys.ITEMS);

        if (items == null)
            return Collections.emptyList();

        // A mutable copy, which lets getSortedItems and getSortedItemsFiltered sort and prune it
        // without touching the map.
        return new ArrayList(items.values());
    }

    public final List getSortedItems(Comparator comparator)
    {
        assert Environment.isOwnerThread();
        assert comparator != null;

        List list = getItemList();
        Collections.sort(list, comparator);
        return list;
    }

    public final List getSortedItemsFiltered(Comparator comparator, AbstractPredicate filter)
    {
        assert Environment.isOwnerThread();
        assert filter != null;
        assert comparator != null;

        List list = getItemList();

        ListIterator it = list.listIterator();

        while (it.hasNext())
        {
            PathKey item = (PathKey)it.next();

            // Rejected items are removed from the copy only, through the iterator so the loop
            // stays valid, before the sort.
            if (!filter.test(item))
                it.remove();
        }

        Collections.sort(list, comparator);

        return list;
    }

    public final int itemCount()
    {
        assert Environment.isOwnerThread();

        getOrCreateProperty(StateKeys.ITEMS);

        if (items == null)
            return 0;

        // Counts the map directly rather than reading the ITEMS property.
        return items.size();
    }

    public final boolean hasChildren()
    {
        // Reports whether the child map has been allocated, not whether it holds entries;
        // childCount gives the size.
        return children != null;
    }

    public final boolean hasProperties()
    {
        return observedProperties != null;
    }

    public final boolean hasValue(Value key)
    {
        assert Checks.isPlainSelf(key);
        // Reading creates the property if absent; the result is true only when its current value
        // is defined.
        ObservedValue value = getOrCreateProperty(key);
        ScriptContext.track(value);
        return !value.isUndefined();
    }

    public final boolean hasItems()
    {
        assert Environment.isOwnerThread();

        getOrCreateProperty(StateKeys.ITEMS);

        return items != null && !items.isEmpty();
    }

    public final void incrementProperty(Value key)
    {
        assert Checks.isPlainSelf(key);

        ObservedValue value = getOrCreateProperty(key);
        // Stores the current integer plus one, e.g. 4 becomes 5.
        value.setInt(value.currentValue().asInt() + 1);
    }

    /**
     * Stores the result of not() and reports whether that result reads as true.
     */
    public boolean normalizeProperty(Value key)
    {
        Value value = getValue(key);
        value = value.not();
        setValue(key, value);
        return value.asBoolean();
    }

    public final boolean isAncestorOf(PathElement node)
    {
        assert node != null;

        // The walk starts at node itself, so a node counts as its own ancestor.
        while (node != null)
        {
            if (node == this)
                return true;

            node = node.getOwner();
        }

        return false;
    }

    // Moves the element to a different parent.
    public final void reparent(SettingsNode newParent)
    {
        assert newParent != null;
        assert !(this instanceof RootElement);

        // The node is looked for first among the parent's children, then among its items, and
        // moved under its own key into the matching map of newParent.
        if (parent.children != null && parent.children.containsValue(this))
        {
            // Invalid graph.
            assert !isAncestorOf(newParent);

            parent.children.remove(asKeyedNode().key);

            newParent.ensureChildren();
            newParent.children.put(asKeyedNode().key, asKeyedNode());
        }
        else if (parent.items != null && parent.items.containsValue(this))
        {
            // Invalid graph.
            assert !isAncestorOf(newParent);

            parent.items.remove(asPathKey().getKey());

            newParent.ensureItems();
            newParent.items.put(asPathKey().getKey(), asPathKey());
        }
        else
        {
            // Bugged state or invalid API call.
            assert false;
            return;
        }

        // parent changes only after a successful move; the fallback branch returns with the old
        // parent kept.
        parent = newParent;
    }

    protected KeyedNode newChild(Value key)
    {
        assert Checks.isPlainSelf(key);
        return new KeyedNode(this, key);
    }

    protected ObservedValue newProperty(Value key)
    {
        assert Checks.isPlainSelf(key);

        // The ITEMS key gets a ValueTypeFilter; every other key gets a plain ObservedValue.
        if (key.sameValue(StateKeys.ITEMS))
            return new ValueTypeFilter(this);

        return new ObservedValue(this, key);
    }

    protected PathKey newItem(Value key)
    {
        assert Checks.isPlainSelf(key);
        return new PathKey(this, key);
    }

    public void resetAll()
    {
        // Forwards to the parent, so parent must be non-null here.
        parent.resetAll();
    }

    private boolean propertiesMatch(SettingsNode otherEntity)
    {
        // Only this node's properties are walked and counts are not compared, so other may hold
        // extra properties and still match. Looking them up with getOrCreateProperty creates
        // missing entries on other.
        if (propertyCount() > 0)
        {
            for (ObservedValue property: (Iterable<ObservedValue>)getObservedProperties())
            {
                ScriptContext.track(property);

                if (!property.sameAs(otherEntity.getOrCreateProperty(property.getKey())))
                    return false;
            }
        }

        return true;
    }


    private boolean itemsMatch(SettingsNode otherEntity)
    {
        if (itemCount() != otherEntity.itemCount())
            return false;

        for (PathKey key: (Collection<PathKey>)getItems())
        {
            // deferred false makes a missing item come back as null instead of being created on
            // other.
            if (!key.sameAs((PathElement)otherEntity.getOrCreateItem(key.getKey(), false)))
                return false;
        }

        return true;
    }


    public final void removeAllChildren()
    {
        // Properties first, then items, then child nodes.
        removeAllProperties();
        removeAllItems();
        removeAllElements();
    }

    public final void removeAllElements()
    {
        assert Environment.isOwnerThread();

        if (children == null)
            return;

        // Loops over a copy so the loop is unaffected if onReleased changes the map.
        for (KeyedNode element: new ArrayList<KeyedNode>(children.values()))
        {
            element.onReleased();
        }
    }

    public final void removeAllProperties()
    {
        assert Environment.isOwnerThread();

        if (observedProperties != null)
        {
            for (ObservedValue observableValue: (Collection<ObservedValue>)observedProperties.values())
            {
                observableValue.onReleased();
            }

            // A single reset follows the whole batch of releases.
            reset();
        }
    }

    public final void removeAllItems()
    {
        assert Environment.isOwnerThread();

        if (items == null)
            return;

        for (PathKey item: new ArrayList<PathKey>(items.values()))
        {
            item.onReleased();
        }
    }

    public final void removeChild(PathElement node)
    {
        assert Environment.isOwnerThread();

        if (node == null)
            return;

        // Short ids use the same codes as derive: 1 child, 2 item, 3 property; any other id is
        // ignored.
        switch(node.getShortId())
        {
            case 2:
                removeItem(((PathKey)node).getKey());
                break;

            case 1:
                ((KeyedNode)node).onReleased();
                break;

            case 3:
                // A property is reset to UNDEFINED rather than taken out of the map.
                resetProperty((ObservedValue)node);
                break;

            default:
                break;
        }
    }

    public void resetChild(Value key)
    {
        assert Environment.isOwnerThread();
        // Creates the child first if it is missing, then releases it.
        getOrCreateChild(key).onReleased();
    }

    public final void resetProperty(ObservedValue value)
    {
        assert Environment.isOwnerThread();
        assert value != null;
        value.matches(Value.UNDEFINED);
    }

    public final boolean removeProperty(String key)
    {
        return removeProperty(Value.fromString(key));
    }

    public final boolean removeProperty(Value key)
    {
        assert Environment.isOwnerThread();
        assert key != null;

        if (observedProperties == null)
            return false;

        // The entry stays in the map; only its value becomes UNDEFINED, and true is returned even
        // if it already was.
        ObservedValue value = (ObservedValue)observedProperties.get(key);
        if (value == null)
            return false;

        reset();

        value.matches(Value.UNDEFINED);

        return true;
    }

    public final void removeItem(PathKey node)
    {
        assert Environment.isOwnerThread();

        if (items == null)
            return;

        if (node == null)
            return;

        removeItem(node.getKey());
    }

    public boolean removeItem(Value key)
    {
        assert Environment.isOwnerThread();

        if (items == null)
            return false;

        if (key == null)
            return false;

        PathKey item = (PathKey)items.get(key);
        if (item != null)
        {
            // The item is released but not removed from the map here; the return value reports
            // only whether the key was found.
            item.onReleased();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * items must be non-null. An absent key changes nothing; a present one updates ITEMS, e.g. 3
     * items to 2, then resets the item and this node.
     */
    void detachItem(PathKey item)
    {
        if (items.remove(item.getKey()) != null)
        {
            setValue(StateKeys.ITEMS, Value.fromInt(items.size()));

            item.reset();

            reset();
        }
    }

    public final void removeItems(Collection keys)
    {
        assert Environment.isOwnerThread();

        if (keys == null)
            return;

        // Each key is handled on its own, and keys with no item are skipped.
        for (Value key: (Collection<Value>)keys)
        {
            removeItem(key);
        }
    }

    public final void removeItemsExcept(String remainingItem)
    {
        removeItemsExcept(Value.fromString(remainingItem));
    }

    public final void removeItemsExcept(Value remainingItem)
    {
        assert Environment.isOwnerThread();

        if (items == null)
            return;

        // Loops over a copy of the keys so the loop is unaffected by releases; keys are compared
        // with sameValue.
        for (Value key: new HashSet<Value>(items.keySet()))
        {
            if (!key.sameValue(remainingItem))
                removeItem(key);
        }
    }

    @Override
    public final PathElement derive(short type, Value key, boolean deferred)
    {
        assert Environment.isOwnerThread();

        // A null key returns null before the type is checked, even for type 0.
        if (key == null)
            return null;

        // Type codes: 0 root, 1 child, 2 item (keyed by key.getSelf()), 3 property; any other code
        // gives null.
        switch (type)
        {
            case 0: return RootElement.INSTANCE;
            case 1: return getOrCreateChild(key);
            case 2: return getOrCreateItem(key.getSelf(), deferred);
            case 3: return getOrCreateProperty(key);
            default:
                return null;
        }
    }

    public final void setDefault(Value key, Value value)
    {
        assert Environment.isOwnerThread();
        assert key != null;
        assert value != null;

        ObservedValue property = lookupProperty(key);
        // Writes only when the value is undefined, e.g. a property holding 3 keeps 3 while an
        // unset one takes value.
        if (property.currentValue().isUndefined())
        {
            property.matches(value);
        }
    }

    public final boolean setBoolean(String key, boolean b)
    {
        return setValue(Value.fromString(key), Value.fromBoolean(b));
    }

    public final boolean setInt(String key, int value)
    {
        return setValue(Value.fromString(key), Value.fromInt(value));
    }

    public final void setLong(String key, long value)
    {
        setValue(Value.fromString(key), Value.fromLong(value));
    }

    public final void setProperty(String key, String value)
    {
        setValue(Value.fromString(key), Value.fromString(value));
    }

    @Override
    public final boolean setBoolean(Value key, boolean value)
    {
        return setValue(key, Value.fromBoolean(value));
    }

    public final boolean setInt(Value key, int value)
    {
        return setValue(key, Value.fromInt(value));
    }

    public final boolean setString(Value key, String value)
    {
        return setValue(key, Value.fromString(value));
    }

    /**
     * @param key   The property key.
     * @param state The value to assign; an undefined value removes the property.
     */
    @Override
    public boolean setValue(Value key, Value state)
    {
        assert Environment.isOwnerThread();
        assert key != null;
        assert state != null;

        // An undefined state goes through removeProperty and returns its result.
        if (state.isUndefined())
            return removeProperty(key);

        ObservedValue property = lookupProperty(key);

        // Returns the result of matches on the property found or created by lookupProperty.
        return property.matches(state);
    }

    public boolean setValueIfValid(Value key, Value state)
    {
        // Unlike setValue, a null or undefined state is ignored and returns false, so an existing
        // value is never cleared.
        if (state != null && !state.isUndefined())
            return setValue(key, state);

        return false;
    }

    public void setTimestamp(Value key)
    {
        setValue(key, Environment.nowValue());
    }

    public void setTimestampOffset(Value key, int offset)
    {
        // offset is added to Environment.now() as a long.
        setValue(key, Value.fromLong(Environment.now() + offset));
    }

    @Override
    public NodeIterator getIterator()
    {
        return new RecordIterator(this);
    }

    @Override
    public final SettingsNode asTable()
    {
        return this;
    }

    public KeyedNode addChild(KeyedNode element)
    {
        ensureChildren();

        // When assertions are off, put silently replaces any child already under that key.
        assert children.get(element.getKey()) == null;
        children.put(element.getKey(), element);
        reset();

        return element;
    }

    public PathKey addItem(PathKey item)
    {
        ensureItems();

        // When assertions are off, put silently replaces any item already under that key.
        assert items.get(item.getKey()) == null;
        items.put(item.getKey(), item);
        reset();

        return item;
    }

    public boolean isEditable()
    {
        return true;
    }

    public void onAttached()
    {
    }

    public void onEvent(DataSerializer tx)
    {
    }

    public void readFrom(DataInput input)
    {
    }
}
