/*
 * A script function that looks the argument up as a service and returns its enabled state, or
 * FALSE when no service is found.
 */
package server;

public class ServiceIsEnabledFunction extends AbstractScriptFunction {
  public Value applyUnary( final Value value ) {
    final AbstractService service = Environment.getInstance().find( value );
    if( service != null ) {
      return Value.fromBoolean( service.isEnabled() );
    }
    return Value.FALSE;
  }

  public String getName() {
    return "service:isEnabled";
  }

  protected int getFixedArity() {
    return 2;
  }

  public boolean isDeterministic() {
    return false;
  }
}
