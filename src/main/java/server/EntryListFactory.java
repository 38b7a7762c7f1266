package server;

class EntryListFactory extends StringInternCache {

    final ServerName2 owner;


    EntryListFactory(ServerName2 owner,int chartCapacity) {
        super(chartCapacity);
        this.owner = owner;
    }

    @Override
    protected Channel createValue(String key) {
        return new Channel(owner, key);
    }
}
