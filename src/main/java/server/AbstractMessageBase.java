/*
 * Events that serialize through their room type, which by default is the shared local room type
 * instance.
 */
package server;

public abstract class AbstractMessageBase extends HtEvent {

	public LocalRoomType getRoomType() {
		return LocalRoomType.INSTANCE;	}

	@Override
	public PairSerializer getSerializer() {
		return getRoomType();	}
	
}
