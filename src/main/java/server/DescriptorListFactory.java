/*
 * Supplies its superclass with a new ServerExtension for each key, bound to the owner server id
 * passed in.
 */
package server;

class DescriptorListFactory extends StringInternCache {

    final ServerId owner;


    DescriptorListFactory(ServerId owner,int capacity) {
        super(capacity);
        this.owner = owner;
    }

    @Override
    protected ServerExtension createValue(String key) {
        return new ServerExtension(owner, key);
    }
}
