package server;

/**
 * Maps a time to a value. It scans the start, end and value triples that follow the first
 * parameter and returns the value of the first range that contains the time, or zero if none does.
 */
public class TimeNamedRangeFunction extends AbstractVarargFunction {

	public TimeNamedRangeFunction() {
	}

	@Override
	public Value applyVarargs( Value... parameters ) {
		int time = parameters[0].asInt();
		// Stops before any incomplete trailing triple; for example, the parameters 5, 0, 9, 7, 10,
		// 20, 8 return 7.
		for( int i = 1; i + 2 < parameters.length; i+=3 ) {
			int start = parameters[i].asInt();
			int end = parameters[i+1].asInt();
			long value = parameters[i+2].asLong();
			IntRange range = new IntRange( start, end, value );
			if( range.contains( time )) {
				return Value.fromLong( range.getValue() );	}	}
		return Value.ZERO;	}

	@Override
	public String getName() {
		return "time:named-range:value";   //$NON-NLS-1$
	}
	
}
