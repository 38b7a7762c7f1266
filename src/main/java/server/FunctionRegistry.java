/*
 * Resolves script function names to Function objects and also stores named ExpressionNode values.
 * Names are interned before storage. Functions come either from eager register calls or from
 * libraries whose names are recorded lazily. On first lookup of a lazy name, findFunction asks the
 * library, then moves the result into the eager map through register. getFunction falls back to
 * ScriptContext.functionPrefix plus the name, and throws when both lookups fail.
 */
package server;

import java.util.HashMap;
import java.util.Map;

public class FunctionRegistry {

	/**
	 * The single shared instance; the private constructor allows no other.
	 */
	public static final FunctionRegistry INSTANCE = new FunctionRegistry();

	public static boolean debug = false;
	private final Map values = new HashMap();
	private final Map functions = new HashMap();
	private final Map lazyFunctions = new HashMap();

	private FunctionRegistry() {
	}

	public void register(Function function) {
		assert function != null;
		Value functionName = Value.internString(function.getName());
		assert !functions.containsKey(functionName) : "duplicate of script function -" + function.getName();
		// Removing the lazy entry after storing means later lookups are served straight from
		// functions and never ask the library again.
		functions.put(functionName, function);
		lazyFunctions.remove(functionName);
	}

	public void registerLibrary(LookupSource library) {
		assert library != null;
		String[] names = library.getNames();
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			Value functionName = Value.internString(name);
			// A later library naming the same function replaces the earlier library's entry. A
			// function already in functions still wins, because findFunction checks that map
			// first.
			lazyFunctions.put(functionName, library);
		}
	}

	public void setValue(Value key, ExpressionNode value) {
		assert Checks.isAlphaName(key);
		// A null value deletes the name instead of storing null, so getValue then returns null for
		// it.
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public Function getFunction(Value key) {
		Function function = findFunction(key);
		if (function == null) {
			if (ScriptContext.functionPrefix != null) {
				// For example, with prefix "lib_" and key foo, the second attempt looks up
				// lib_foo.
				Value prefixedKey = Value.fromString(ScriptContext.functionPrefix + key.asString());
				function = findFunction(prefixedKey);
				if (function != null) {
					return function;
				}
			}
			throw new RuntimeException("Function " + key + " not found");
		}
		return function;
	}

	public ExpressionNode getValue(Value key) {
		assert Checks.isAlphaName(key);
		return (ExpressionNode) values.get(key);
	}

	private Function findFunction(Value key) {
		assert Checks.isAlphaName(key);
		Function function = (Function) functions.get(key);
		if (function != null) {
			return function;
		}
		LookupSource provider = (LookupSource) lazyFunctions.get(key);
		if (provider != null) {
			function = provider.lookup(key.asString());
			if (function != null) {
				// Promotes the library's result into the eager map, which also drops its lazy
				// entry. If lookup returns null, the lazy entry stays and null is returned.
				register(function);
				return function;
			}
		}
		return null;
	}

	public boolean hasFunction(Value key) {
		return (findFunction(key) != null);
	}

}
