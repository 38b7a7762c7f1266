package server;

class DescriptorListFactory extends StringInternCache {

    final ServerName2 owner;


    DescriptorListFactory(ServerName2 owner,int chartCapacity) {
        super(chartCapacity);
        this.owner = owner;
    }

    @Override
    protected ServerExtension createValue(String key) {
        return new ServerExtension(owner, key);
    }
}
