/*
 * Supplies its superclass with a new ChannelId for a key, tied to the owner id given at
 * construction.
 */
package server;

class ComponentListFactory extends StringInternCache {


    final ServerId owner;


    ComponentListFactory(ServerId owner,int capacity) {
        super(capacity);
        this.owner = owner;
    }

    @Override
    protected ChannelId createValue(String key) {
        return new ChannelId(owner, key);
    }
}
