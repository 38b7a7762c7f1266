package server;

/**
 * Registry entry that builds RosterQueryHandler handlers.
 */
final class RosterQueryProvider extends ProviderRegistry
{
  RosterQueryProvider(TypedName name)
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
