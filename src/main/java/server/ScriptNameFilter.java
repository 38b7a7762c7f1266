/*
 * An Operator that accepts only when its name value's string is non-empty and is contained in
 * Lookup.current(), rejecting empty names before the lookup.
 */
package server;

class ScriptNameFilter extends Operator {
	final Value name;
	final MailCommand owner;
	
	ScriptNameFilter(MailCommand owner, Value name) {
		this.owner = owner;
		this.name = name;
	}

	@Override
	public boolean accept(ScriptEnvironment env) {
		String n = name.asString();
		if (Strings.isEmpty(n))
			return false;
		return Lookup.current().contains(n);
	}

}
