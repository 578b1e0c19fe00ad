/*
 * Factory that builds a new DefaultSecondaryUpdateEngine on every createEngine call, so callers
 * never share an engine instance through it.
 */
package oracle.bm.data.secondary.impl;

import oracle.bm.data.secondary.ISecondaryUpdateEngine;
import oracle.bm.data.secondary.ISecondaryUpdateEngineFactory;

public class DefaultSecondaryUpdateEngineFactory implements ISecondaryUpdateEngineFactory {

	/**
	 * Construct a new instance of <code>DefaultSecondaryUpdateEngineFactory</code>.
	 */
	public DefaultSecondaryUpdateEngineFactory() {}

	/**
	 * @see oracle.bm.data.secondary.ISecondaryUpdateEngineFactory#createEngine()
	 */
	public ISecondaryUpdateEngine createEngine() {
		return new DefaultSecondaryUpdateEngine();
	}
}
