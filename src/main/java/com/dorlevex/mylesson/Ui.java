/*
 * Builds Android views and drawables in code, so screens need no XML layouts. The size helpers
 * turn dp into pixels with the display density and multiply text sizes by the shared scale. The
 * view factories pass every size through them, so a change to scale or density moves all text and
 * spacing together. Text views get their face from tf, which picks bundled asset fonts or platform
 * defaults and keeps loaded faces in a static map shared by all callers. The layout-param helpers
 * act only once a view already carries params of the matching type.
 */
package com.dorlevex.mylesson;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Tiny programmatic-views helper. Exposes factories for the components we use
 * everywhere, together with their sizing, spacing and colours.
 */
public final class Ui {

    private Ui() {}

    // --- scaling ----------------------------------------------------------

    /** Multiplier applied to every {@code sp} call. */
    public static float scale = 1f;

    /** px from dp, density-aware. */
    public static int dp(Context c, float v) {
        // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 px, and 1 dp at density 1.5
        // gives 1.5, which rounds up to 2.
        return Math.round(v * c.getResources().getDisplayMetrics().density);
    }

    /** RTL-safe start-alignment: sets both the text direction and the alignment. */
    public static void alignStart(TextView view) {
        // Both direction and alignment are set so bidirectional text follows the chosen direction
        // instead of the default first-strong-character rule, which would follow the content.
        view.setTextDirection(L.rtl() ? View.TEXT_DIRECTION_RTL
                : View.TEXT_DIRECTION_LTR);
        view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
    }

    /** Wrap a view in a frame that pins it to the top-start corner. */
    public static View startAligned(Context c, View v) {
        FrameLayout wrap = new FrameLayout(c);
        // Wrap-content params keep the child at its own size inside the frame, so it sits in the
        // top-start corner instead of stretching; START follows the frame's layout direction.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.START;
        wrap.addView(v, params);
        return wrap;
    }

    /**
     * Mirror of alignStart: same direction choice, but aligned to the view's end edge.
     */
    public static void alignEnd(TextView view) {
        view.setTextDirection(L.rtl() ? View.TEXT_DIRECTION_RTL
                : View.TEXT_DIRECTION_LTR);
        view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
    }

    /** Text size scaled by {@link #scale}. */
    public static float sp(float v) {
        // scale is read on every call, so changing it affects only views created afterwards; with
        // scale 1.2, a size of 15 becomes 18.
        return v * scale;
    }

    /** Bottom padding so content clears the bottom {@link Nav} bar. */
    public static final int NAV_PAD_DP = 78;

    // --- typefaces --------------------------------------------------------

    private static final HashMap<String, Typeface> FONTS = new HashMap<>();

    /**
     * Tajawal from assets when the bundled font is in use, else the platform
     * default. Style 0 is regular, 1 medium and 2 bold; loaded faces are cached
     * per asset path.
     */
    public static Typeface tf(Context c, int style) {
        // Without the bundled font, style 1 falls back to the regular default, since only style 2
        // maps to bold.
        if (!L.useBundledFont()) {
            return style == 2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        }
        String path;
        // Any style other than 1 or 2, negatives included, selects the regular file.
        if (style == 2) path = "fonts/tajawal_bold.ttf";
        else if (style == 1) path = "fonts/tajawal_medium.ttf";
        else path = "fonts/tajawal_regular.ttf";
        // Keyed by asset path, so each file loads at most once per process; a failed load caches
        // the default face too, so the asset is not tried again.
        Typeface f = FONTS.get(path);
        if (f == null) {
            try {
                f = Typeface.createFromAsset(c.getAssets(), path);
            } catch (Exception e) {
                f = Typeface.DEFAULT;
            }
            FONTS.put(path, f);
        }
        return f;
    }

    // --- views ------------------------------------------------------------

    public static TextView tv(Context c, CharSequence text, float sizeSp, int color, int style) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setTextSize(sp(sizeSp));
        t.setTextColor(color);
        t.setTypeface(tf(c, style));
        // Drops the extra font padding above and below the glyphs, so the dp paddings set by
        // callers alone define the spacing.
        t.setIncludeFontPadding(false);
        return t;
    }

    public static LinearLayout col(Context c) {
        LinearLayout l = new LinearLayout(c);
        l.setOrientation(LinearLayout.VERTICAL);
        return l;
    }

    public static LinearLayout row(Context c) {
        LinearLayout l = new LinearLayout(c);
        l.setOrientation(LinearLayout.HORIZONTAL);
        l.setGravity(Gravity.CENTER_VERTICAL);
        return l;
    }

    public static GradientDrawable round(Context c, int fill, float radiusDp, int strokeColor, float strokeDp) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(fill);
        g.setCornerRadius(dp(c, radiusDp));
        // A zero stroke colour or a non-positive width skips the border; callers pass 0, 0 for
        // borderless shapes.
        if (strokeColor != 0 && strokeDp > 0) g.setStroke(dp(c, strokeDp), strokeColor);
        return g;
    }

    public static GradientDrawable gradient(Context c, int from, int to, float radiusDp) {
        // Colours run from top-left to bottom-right; the radius is converted from dp after
        // construction.
        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{from, to});
        g.setCornerRadius(dp(c, radiusDp));
        return g;
    }

    /** A press-ripple over a rounded body. */
    public static Drawable ripple(Context c, int fill, float radiusDp, int strokeColor, float strokeDp, int rippleColor) {
        GradientDrawable body = round(c, fill, radiusDp, strokeColor, strokeDp);
        // With no mask layer, the ripple is masked by the body drawable, so presses stay inside
        // the rounded corners.
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), body, null);
    }

    /** Card surface with a hairline border and a light elevation. */
    public static LinearLayout card(Context c, Theme.Palette p) {
        // 16 dp padding on every side, a 20 dp radius and a 1 dp border in the palette stroke
        // colour, which round skips if that colour is 0.
        LinearLayout card = col(c);
        card.setBackground(round(c, p.card, 20, p.stroke, 1));
        int pad = dp(c, 16);
        card.setPadding(pad, pad, pad, pad);
        card.setElevation(dp(c, 2));
        return card;
    }

    public static TextView button(Context c, String label, int fill, int textColor, boolean bold) {
        // bold picks face style 2, otherwise style 1; 18 dp side and 14 dp vertical padding set
        // the tap area, and the 0, 0 stroke leaves it borderless.
        TextView b = tv(c, label, 16, textColor, bold ? 2 : 1);
        b.setGravity(Gravity.CENTER);
        b.setPadding(dp(c, 18), dp(c, 14), dp(c, 18), dp(c, 14));
        b.setBackground(ripple(c, fill, 16, 0, 0, Color.parseColor("#33FFFFFF")));
        // Clickable and focusable, so the ripple reacts to both touch and keyboard focus.
        b.setClickable(true);
        b.setFocusable(true);
        return b;
    }

    public static TextView ghostButton(Context c, String label, Theme.Palette p) {
        TextView b = tv(c, label, 14, p.primary, 1);
        b.setGravity(Gravity.CENTER);
        b.setPadding(dp(c, 12), dp(c, 8), dp(c, 12), dp(c, 8));
        // The fill depends on p.dark, while the ripple colour is the same in both themes.
        b.setBackground(ripple(c, Color.parseColor(p.dark ? "#14FFFFFF" : "#0F12A6A6"),
                12, 0, 0, Color.parseColor("#2212A6A6")));
        b.setClickable(true);
        return b;
    }

    public static TextView chip(Context c, String label, int tint, int textColor) {
        TextView t = tv(c, label, 12, textColor, 1);
        t.setPadding(dp(c, 10), dp(c, 5), dp(c, 10), dp(c, 5));
        t.setBackground(round(c, tint, 30, 0, 0));
        return t;
    }

    public static EditText edit(Context c, String hint, Theme.Palette p) {
        EditText e = new EditText(c);
        e.setHint(hint);
        e.setTextSize(sp(15));
        e.setTextColor(p.text);
        e.setHintTextColor(p.sub);
        e.setTypeface(tf(c, 0));
        e.setBackground(round(c, Color.parseColor(p.dark ? "#0C1B26" : "#F4F8FA"), 14, p.stroke, 1));
        e.setPadding(dp(c, 14), dp(c, 12), dp(c, 14), dp(c, 12));
        // TYPE_CLASS_TEXT without the multi-line flag makes the field single-line plain text;
        // callers wanting other input must set it again.
        e.setInputType(InputType.TYPE_CLASS_TEXT);
        return e;
    }

    public static View space(Context c, float h) {
        View v = new View(c);
        // Width 1 px and height h dp, meant as a vertical gap inside a vertical LinearLayout.
        v.setLayoutParams(new LinearLayout.LayoutParams(1, dp(c, h)));
        return v;
    }

    public static View divider(Context c, Theme.Palette p) {
        View v = new View(c);
        // The line spans the parent's width at 1 dp tall.
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(c, 1)));
        v.setBackgroundColor(p.stroke);
        return v;
    }

    /**
     * Margins are raw pixels, not dp. Does nothing if the view has no params yet or its params
     * carry no margins, so call it after the view has been added or given params.
     */
    public static void margins(View v, int l, int t, int r, int b) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(l, t, r, b);
            // Setting the params again requests a new layout so the margins take effect.
            v.setLayoutParams(lp);
        }
    }

    /** Sets the layout weight when the view has LinearLayout params. */
    public static void weight(View v, float w) {
        // Same silent no-op as margins when params are missing or of another type.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).weight = w;
            v.setLayoutParams(lp);
        }
    }

    /**
     * Match parent width, wrap content height.
     */
    public static LinearLayout.LayoutParams full() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams fullH(int dpHeight, Context c) {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(c, dpHeight));
    }
}
