/*
 * Supplies its superclass with a new QualifiedName per key, bound to the owner id; the capacity
 * goes upward.
 */
package server;

class ResourceListFactory extends StringInternCache {

    final ServerId owner;


    ResourceListFactory(ServerId owner,int chartCapacity) {
        super(chartCapacity);
        this.owner = owner;
    }

    @Override
    protected QualifiedName createValue(String key) {
        return new QualifiedName(owner, key);
    }

}
