package server;

public class ServiceIsEnabledFunction extends AbstractScriptFunction {
  /**
   * Unknown services give FALSE instead of failing. The result depends on service state at call
   * time.
   */
  public Value applyUnary( final Value value ) {
    if( Environment.getInstance().hasService( value ) ) {
      return Value.fromBoolean( Environment.getInstance().getService( value ).isEnabled() );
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
