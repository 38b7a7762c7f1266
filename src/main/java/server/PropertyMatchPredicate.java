/*
 * A predicate over SettingsNodes: true when the node's value for the key equals either of two
 * given values by sameValue.
 */
package server;

class PropertyMatchPredicate extends AbstractPredicate {
  final Value key;
  final Value first;
  final Value second;
  final FilterTestProperty owner;

  PropertyMatchPredicate( FilterTestProperty owner, Value key, Value first, Value second ) {
    this.owner = owner;
    this.key = key;
    this.first = first;
    this.second = second;
  }

  public boolean matches( SettingsNode settingsNode ) {
    Value value = settingsNode.getValue( key );
    // getValue must not return null here, since sameValue is called on the result.
    return value.sameValue( first ) || value.sameValue( second );
  }

  public boolean test( Value input ) {
    // Any input that is not a SettingsNode throws ClassCastException.
    return matches( ( SettingsNode )input );
  }
}
