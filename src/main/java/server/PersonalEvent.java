package server;

/**
 * Base of the per-user ("Personal") events; their serializer is PersonalMode unless a subclass
 * names its own.
 */
public abstract class PersonalEvent extends HtEvent {

	@Override
	public PersonalMode getSerializer() {
		return PersonalMode.INSTANCE;
	}
}
