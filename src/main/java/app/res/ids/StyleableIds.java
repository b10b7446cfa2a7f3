/*
 * Holds two fixed int tables as public static final arrays; the references cannot change, but
 * their elements can.
 */
package app.res.ids;

/**
 * CoordinatorLayout 的 styleable 属性数组
 */
public final class StyleableIds {

    public static final int[] CoordinatorLayout = {2130903531, 2130903871};

    public static final int[] CoordinatorLayout_Layout = {16842931, 2130903542, 2130903543, 2130903544, 2130903593, 2130903603, 2130903604};
}
