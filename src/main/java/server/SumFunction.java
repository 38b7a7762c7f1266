/*
 * The sum script function adds the integer values of any number of arguments. The fixed-arity
 * overloads pack their arguments into an array and reuse the varargs path.
 */
package server;

public class SumFunction extends AbstractScriptFunction {
	public Value applyBinary(Value first, Value second) {
		return this.applyVarargs(new Value[]{first, second});
	}

	public Value applyTernary(Value first, Value second, Value third) {
		return this.applyVarargs(new Value[]{first, second, third});
	}

	public Value applyQuaternary(Value first, Value second, Value third, Value fourth) {
		return this.applyVarargs(new Value[]{first, second, third, fourth});
	}

	/**
	 * No arguments give 0, and unlike sub, undefined arguments are not skipped.
	 */
	public Value applyVarargs(Value... args) {
		int sum = 0;

		for(int i = 0; i < args.length; ++i) {
			Value arg = args[i];
			sum += arg.asInt();
		}

		return Value.fromInt(sum);
	}

	protected int getFixedArity() {
		return -1;
	}

	public String getName() {
		return "sum";
	}
}
