/*
 * HudFeatures subclass that only passes its node to the superclass.
 */
package server;

public class QueryWrapper extends HudFeatures {

	protected QueryWrapper(ServerId node) {
		super(node);
	}
}
