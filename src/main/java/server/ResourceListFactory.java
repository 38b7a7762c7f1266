package server;

class ResourceListFactory extends StringInternCache {

    final ServerName2 owner;


    ResourceListFactory(ServerName2 owner,int chartCapacity) {
        super(chartCapacity);
        this.owner = owner;
    }

    @Override
    protected QualifiedName createValue(String key) {
        return new QualifiedName(owner, key);
    }

}
