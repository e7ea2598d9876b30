/*
 * Color helpers: a CIEDE2000 difference between two Lab triples, an HSV-based darken, and a
 * squared-channel brightness test. It also holds shared view-state arrays, where a negated
 * attribute means that state must be absent.
 */
package com.mivorio.dev660523.app751821;

import android.graphics.Color;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.exp;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public final class ColorUtils
{
	static final int[] STATE_NOT_ENABLED = { -android.R.attr.state_enabled };
	static final int[] STATE_FOCUSED = { android.R.attr.state_focused };
	static final int[] STATE_ACTIVATED = { android.R.attr.state_activated };
	static final int[] STATE_PRESSED = { android.R.attr.state_pressed };
	static final int[] STATE_CHECKED = { android.R.attr.state_checked };
	static final int[] STATE_SELECTED = { android.R.attr.state_selected };
	static final int[] STATE_NOT_PRESSED_NOT_FOCUSED = { -android.R.attr.state_pressed, -android.R.attr.state_focused };
	/**
	 * The empty set matches any state, so it belongs last in a state list.
	 */
	static final int[] STATE_EMPTY = new int[0];
	static final int[] STATE_PRESSED_ENABLED = { android.R.attr.state_pressed, android.R.attr.state_enabled };
	static final int[] STATE_FOCUSED_ENABLED = { android.R.attr.state_focused, android.R.attr.state_enabled };
	static final int[] STATE_CHECKED_ENABLED = { android.R.attr.state_checked, android.R.attr.state_enabled };
	static final int[] STATE_SELECTED_ENABLED = { android.R.attr.state_selected, android.R.attr.state_enabled };

	/**
	 * Each array holds L, a and b at indexes 0 to 2. Identical inputs make every difference term
	 * 0, so the result is 0.
	 */
	public static double ciede2000Distance(double[] lab1, double[] lab2)
	{
		// All three weights are 1, so each difference is divided by its S factor alone.
		double kL = 1;
		double kC = 1;
		double kH = 1;
		double L1 = lab1[0];
		double a1 = lab1[1];
		double b1 = lab1[2];
		double L2 = lab2[0];
		double a2 = lab2[1];
		double b2 = lab2[2];

		// Calculations.
		double c1 = sqrt(a1 * a1 + b1 * b1);
		double c2 = sqrt(a2 * a2 + b2 * b2);
		double Lbp = (L1 + L2) / 2.0;
		double Cp = (c1 + c2) / 2.0;
		// G boosts a* for low-chroma pairs. At a mean chroma of 0 it is 0.5, at 25 it is about
		// 0.146, and it falls toward 0 as chroma grows.
		double G = (1 - sqrt(pow(Cp, 7) / (pow(Cp, 7) + pow(25, 7)))) / 2;
		double a1p = a1 * (1 + G);
		double a2p = a2 * (1 + G);
		double c1p = sqrt(a1p * a1p + b1 * b1);
		double c2p = sqrt(a2p * a2p + b2 * b2);
		double Cpb = (c1p + c2p) / 2.0;
		// atan2 returns values in -PI..PI, and adding 2*PI to negative ones maps each hue into
		// 0..2*PI radians.
		double h1p = atan2(b1, a1p) + (atan2(b1, a1p) < 0 ? 1 : 0) * (2 * PI);
		double h2p = atan2(b2, a2p) + (atan2(b2, a2p) < 0 ? 1 : 0) * (2 * PI);
		// When the hues are more than PI apart, the mean wraps around. For example, 0.1 and 6.1
		// give (0.1+6.1+2*PI)/2 ≈ 6.24 rather than 3.1.
		double Hpb = abs(h1p - h2p) > PI ? (h1p + h2p + 2 * PI) / 2 : (h1p + h2p) / 2;
		double T = 1 - 0.17 * cos(Hpb - PI / 6) + 0.24 * cos(2 * Hpb) + 0.32 * cos(3 * Hpb + PI / 30) - 0.2 * cos(4 * Hpb - 63 * PI / 180);
		// Signed hue difference wrapped into -PI..PI. For h1p 6.1 and h2p 0.1 it is 0.1-6.1+2*PI ≈
		// 0.28.
		double p = abs(h1p - h2p) <= PI ? h2p - h1p : (h2p <= h1p ? h2p - h1p + 2 * PI : h2p - h1p - 2 * PI);
		double Lp = L2 - L1;
		double Cp2 = c2p - c1p;
		double Hp = 2 * sqrt(c1p * c2p) * sin(p / 2);
		double SL = 1 + 0.015 * (Lbp - 50) * (Lbp - 50) / sqrt(20 + (Lbp - 50) * (Lbp - 50));
		double SC = 1 + 0.045 * Cpb;
		double SH = 1 + 0.015 * Cpb * T;
		// Rotation angle in radians. It peaks at PI/6 when the mean hue is 275 degrees and decays
		// within roughly 25 degrees either side.
		double th = PI / 6 * exp(-((Hpb * (180 / PI) - 275) / 25) * ((Hpb * (180 / PI) - 275) / 25));
		double rC = -2 * sqrt(pow(Cpb, 7) / (pow(Cpb, 7) + pow(25, 7)));
		double RT = rC * sin(2 * th);
		// Adds the squares of the three weighted differences to the rotation cross term RT*dC*dH
		// before taking the root.
		return sqrt(RT * (Cp2 / (kC * SC)) * (Hp / (kH * SH)) + (Lp / (kL * SL) * (Lp / (kL * SL)) + Cp2 / (kC * SC) * (Cp2 / (kC * SC)) + Hp / (kH * SH) * (Hp / (kH * SH))));
	}

	public static int darken(int color)
	{
		final float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Only the HSV value changes, so hue and saturation stay the same; a value of 1.0 becomes
		// 0.8.
		final float darkenFactor = 0.8F;
		hsv[2] *= darkenFactor;

		return Color.HSVToColor(hsv);
	}

	public static boolean isDark(final int color)
	{
		// Perceived brightness as a weighted sum of the squared channels.

		final int red = Color.red(color);
		final int green = Color.green(color);
		final int blue = Color.blue(color);
		// The weights sum to 1, so pure white gives about 255*255 = 65025.
		final int brightness = (int) (green * green * 0.691 + red * red * 0.241 + blue * blue * 0.068);

		// The threshold is 130 squared, 16900. Pure red gives 0.241*65025 ≈ 15671, so it counts as
		// dark.
		return brightness < 130 * 130;
	}
}
