package server;

/**
 * create packet handlers
 */
final class PacketFactory extends ProviderRegistry
{
  PacketFactory(TypedName owner)
  {
    super(owner);
  }

  /**
   * Every element gets a RosterQueryHandler, whatever it contains.
   */
  @Override
  public Envelope createHandler(Element e)
  {
    return new RosterQueryHandler(e);
  }
}
