/*
 * The sub script function subtracts each later, defined argument from the first, so sub(10, 3,
 * undefined, 2) gives 5.
 */
package server;

public class SubFunction extends AbstractScriptFunction {
	public Value applyVarargs(Value... args) {
		int result = args[0].asInt();

		for(int i = 1; i < args.length; ++i) {
			Value arg = args[i];
			if(!arg.isUndefined()) {
				result -= arg.asInt();
			}
		}

		return Value.fromInt(result);
	}

	public String getName() {
		return "sub";
	}
}
