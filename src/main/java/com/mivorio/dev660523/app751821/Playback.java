/*
 * Enum of four playback states nested in an otherwise empty class.
 */
package com.mivorio.dev660523.app751821;

public final class Playback
{
	enum State
	{
		Stopped,
		Preparing,
		Playing,
		Paused
	}

}
