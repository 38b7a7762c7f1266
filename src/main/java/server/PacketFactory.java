package server;

/**
 * Registry entry that builds RosterQueryHandler handlers.
 */
final class PacketFactory extends ProviderRegistry
{
  PacketFactory(TypedName name)
  {
    super(name);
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
