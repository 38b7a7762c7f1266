/*
 * Supplies its superclass with a new Channel for a key, bound to the owner id.
 */
package server;

class EntryListFactory extends StringInternCache {

    final ServerId owner;


    EntryListFactory(ServerId owner,int capacity) {
        super(capacity);
        this.owner = owner;
    }

    @Override
    protected Channel createValue(String key) {
        return new Channel(owner, key);
    }
}
