package server;

/**
 * The undefined ExtensionId (ExtensionId.NONE): no extension at all, which toEmptyFlag reads as true.
 */
final class AlwaysTrueOption extends ExtensionId {

	AlwaysTrueOption() {
		super();
	}

	@Override
	public boolean isUndefined() {
		return true;
	}
}
