package server;

class ComponentListFactory extends StringInternCache {


    final ServerId owner;


    ComponentListFactory(ServerId owner,int chartCapacity) {
        super(chartCapacity);
        this.owner = owner;
    }

    @Override
    protected ChannelId createValue(String key) {
        return new ChannelId(owner, key);
    }
}
