/*
 * A script function that returns its first argument that is not undefined. For (undefined, 5, 7)
 * it returns 5. With no arguments, or with all of them undefined, it returns UNDEFINED.
 */
package server;

public class SelectNotNullFunction extends AbstractVarargFunction {
  public Value applyVarargs( final Value... arguments ) {
    for( int i = 0; i < arguments.length; i++ ) {
      if ( ! arguments[ i ].isUndefined() ) {
        return arguments[ i ];
      }
    }
    return Value.UNDEFINED;
  }

  public String getName() {
    return "selectNotNull";
  }

  public boolean isDeterministic() {
    return false;
  }
}
