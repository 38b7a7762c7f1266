package server;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Collects result items for one source id, along with the latest non-null result value and a
 * completion flag.
 */
public final class CollectedResults extends KeylessObject {

	public final Set results = new HashSet();
	private Value result;
	private boolean complete;

	public final JabberId source;

	public CollectedResults(JabberId source) {
		this.source = source;
	}

	/**
	 * A null r keeps the earlier result and a false f never clears completion, so once complete it
	 * stays complete; the set absorbs duplicates from array.
	 */
	public void addResults(Value r, Collection array, boolean f) {
		if (r != null)
			result = r;
		if (f)
			complete = f;
		results.addAll(array);
	}

	public Value getResult() {
		return result;
	}

	public boolean isComplete() {
		return complete;
	}

	public void addItem(ExtensionId item) {
		results.add(item);
	}
}
