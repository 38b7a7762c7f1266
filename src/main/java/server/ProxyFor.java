package server;

/**
 * Annotation that takes a single class as its value. With no retention policy declared, it keeps
 * the default class-file retention.
 */
public @interface ProxyFor {

	Class value();
	
}
