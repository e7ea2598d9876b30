/*
 * Holder's static field creates the single instance when Holder is first used.
 */
package com.mivorio.dev660523.app751821;

public final class Singleton
{
	private Singleton()
	{
	}

	static final class Holder
	{
		public static final Singleton INSTANCE = new Singleton();
	}
}
