package server;

class ComponentListFactory extends StringInternCache {


    final ServerName2 owner;


    ComponentListFactory(ServerName2 owner,int chartCapacity) {
        super(chartCapacity);
        this.owner = owner;
    }

    @Override
    protected ChannelId createValue(String key) {
        return new ChannelId(owner, key);
    }
}
