package com.example.soundtouchdemo;

import java.util.Arrays;

/**
 * Stand-in for the native SoundTouch pitch changer: raises the pitch of 16-bit mono PCM by resampling
 * (linear interpolation), so the voice also gets shorter by the same ratio. Blocks passed one after
 * another join without gaps.
 */
public class SoundTouch {
	private final double ratio;
	private double pos;
	private short last;

	/** ratio > 1 raises the pitch, e.g. 1.5 by a fifth. */
	public SoundTouch(double ratio) {
		this.ratio = ratio;
	}

	/** Returns the changed samples of the next block. */
	public synchronized short[] process(short[] in) {
		int n = in.length;
		short[] out = new short[(int) Math.max(0, (n - pos) / ratio) + 1];
		int k = 0;
		// pos is read relative to this block; -1 is the last sample of the block before
		for (; pos < n - 1; pos += ratio) {
			int i = (int) Math.floor(pos);
			double a = i < 0 ? last : in[i];
			out[k++] = (short) Math.round(a + (in[i + 1] - a) * (pos - i));
		}
		if (n > 0) {
			pos -= n;
			last = in[n - 1];
		}
		return Arrays.copyOf(out, k);
	}
}
