/*
 * Tests whether bit 3 (value 8) of an int is set.
 */
package com.mivorio.dev660523.app751821;

public final class Flags
{
	public static boolean isFlagSet(int flags)
	{
		return (flags & 8) != 0;
	}
}
