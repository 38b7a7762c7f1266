/*
 * Script function that yields true when Environment finds the given service. It is marked
 * non-deterministic because the answer follows the environment at call time.
 */
package server;

public class ServiceActiveFunction extends AbstractScriptFunction
{
  @Override
  public Value applyUnary(Value service)
  {
    return Value.fromBoolean(Environment.getInstance().find(service) != null);
  }

  @Override
  public String getName()
  {
    return "service:isActive";
  }

  @Override
  protected int getFixedArity()
  {
    return 2;
  }

  @Override
  public boolean isDeterministic()
  {
    return false;
  }
}
