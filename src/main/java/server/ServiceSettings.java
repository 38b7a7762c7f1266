package server;

/**
 * The account values of the connection service for the running session: the retries, the
 * edition and the region.
 */
public class ServiceSettings {
    private int retries;
    private Value editionName = Value.UNDEFINED;
    private Value region = Value.UNDEFINED;

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setEditionName(Value editionName) {
        this.editionName = editionName;
    }

    public void setRegion(Value region) {
        this.region = region;
    }

    public Value getRegion() {
        return region;
    }
}
