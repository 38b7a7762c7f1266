package server;

/**
 * increase property value model
 */
public class IncPropertyModel extends UnaryOperator {
	@Override
	public Value evaluate( ExpressionNode expr ) {
        try {
            // The scope opened here is always closed in finally, even when apply throws.
            ScriptContext.enterScope( true );
            return apply(expr.toValue());
        } finally {
            ScriptContext.exitScope();
        }
    }

	@Override
	public Value apply( Value arg ) {
		final ObservedValue v = arg.asObservedValue();
        // An argument that is not an observed value yields UNDEFINED.
        return v==null?Operator.UNDEFINED:new CounterIncrementer( this, v );    
	}

	@Override
	public String getName() {
		return "model:incProperty";
	}
}
