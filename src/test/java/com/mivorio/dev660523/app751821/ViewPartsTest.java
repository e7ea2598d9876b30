/*
 * Unit checks for small view helpers, each built inside a set-up gallery activity. They cover
 * SlidingPanel's animation and hiding, and TintableImageView's tint from a colour or a colour
 * state list. They also cover PaddingItemDecoration's offsets and list padding, MenuIconTinter,
 * AnimationStarter and HideOnAnimationEnd. Attributes come from Robolectric attribute sets rather
 * than inflated layouts.
 */
package com.mivorio.dev660523.app751821;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ViewPartsTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a freshly set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Gallery130352_Content.class).setup().get();

    /**
     * Builds an AttributeSet holding one attribute, as inflation would hand to a view constructor.
     */
    private static AttributeSet attribute(int attr, String value) {
        return Robolectric.buildAttributeSet().addAttribute(attr, value).build();
    }

    /**
     * The view applies its tint as a PorterDuffColorFilter, so reading the filter's colour shows
     * the tint it chose.
     */
    private static int tintOf(TintableImageView view) {
        return ((PorterDuffColorFilter) view.getColorFilter()).getColor();
    }

    @Test
    public void slidingPanelTakesItsDurationAndHidesAtOnceOffScreen() {
        RelativeLayout parent = new RelativeLayout(activity);
        activity.setContentView(parent);
        // The animationDuration attribute "500" reaches the expand animation as its duration, 500
        // ms.
        SlidingPanel panel = new SlidingPanel(activity, attribute(R.attr.animationDuration, "500"));
        parent.addView(panel);

        panel.setExpanded(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(500, panel.getAnimation().getDuration());
        // Expanding pins the panel to the parent's bottom edge through a RelativeLayout rule.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        // Never laid out, so nothing of it is on screen to slide away.
        panel.setExpanded(false, true);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void tintableImageViewTintsFromItsAttributeAndState() {
        assertEquals(Color.RED, tintOf(new TintableImageView(activity, attribute(R.attr.tint, "#FF0000"))));

        // A colour-state-list reference resolves per state. While enabled, the view takes the
        // list's enabled colour; once disabled, it takes the colour for an empty state set.
        TintableImageView stateful = new TintableImageView(activity, attribute(R.attr.tint, "@color/abc_primary_text_material_light"));
        ColorStateList list = activity.getResources().getColorStateList(android.support.v7.appcompat.R.color.abc_primary_text_material_light, activity.getTheme());
        assertEquals(list.getColorForState(new int[] {android.R.attr.state_enabled}, 0), tintOf(stateful));
        stateful.setEnabled(false);
        assertEquals(list.getColorForState(new int[0], 0), tintOf(stateful));
    }

    @Test
    public void paddingAndMenuIconTint() {
        RecyclerView list = new RecyclerView(activity);
        Rect offsets = new Rect();
        // Each side of an item gets an offset of 2. The decoration also gives the list a bottom
        // padding of 2 and turns clipToPadding off, so rows can scroll into that padding.
        new PaddingItemDecoration(activity).getItemOffsets(offsets, new View(activity), list, new RecyclerView.State());
        assertEquals(new Rect(2, 2, 2, 2), offsets);
        assertEquals(2, list.getPaddingBottom());
        assertEquals(false, list.getClipToPadding());

        final int[] tint = new int[1];
        RoboMenuItem item = new RoboMenuItem();
        // This drawable records the default colour of whatever tint list it is given, so the test
        // can read the tint the helper applied.
        item.setIcon(new ColorDrawable(Color.WHITE) {
            @Override
            public void setTintList(ColorStateList list) {
                tint[0] = list.getDefaultColor();
            }
        });
        MenuIconTinter.setMenuIconTint(item, Color.BLUE);
        assertEquals(Color.BLUE, tint[0]);
        // A menu item with no icon must pass through without throwing.
        MenuIconTinter.setMenuIconTint(new RoboMenuItem(), Color.BLUE);
    }

    @Test
    public void animationStartsOnlyOnShownViewsAndHidesAtItsEnd() {
        View gone = new View(activity);
        gone.setVisibility(View.GONE);
        View shown = new View(activity);
        Animation fade = new AlphaAnimation(1, 0);
        // The same animation is offered to a GONE view and a visible one; only the visible view
        // takes it.
        new AnimationStarter(gone, fade).run();
        new AnimationStarter(shown, fade).run();
        assertNull(gone.getAnimation());
        assertSame(fade, shown.getAnimation());

        // When the animation ends, the listener hides its view with GONE.
        new HideOnAnimationEnd(shown).onAnimationEnd(fade);
        assertEquals(View.GONE, shown.getVisibility());
    }
}
