/*
 * An operator that accepts when the registry has an action named by the key's string. The context
 * passed in is not consulted.
 */
package server;

class NamedFilter extends Operator {
  final Value key;
  final ActionRegistry owner;

  NamedFilter( ActionRegistry owner, Value key ) {
    this.owner = owner;
    this.key = key;
  }

  public boolean accept( ScriptEnvironment context ) {
    String actionName = key.asString();
    return owner.hasAction( actionName );
  }
}
