/*
 * Holds five fixed int tables as public static final arrays; each reference is final, but callers
 * can still change the elements.
 */
package app.view.ids;

/**
 * Navigation 组件的 styleable 属性数组
 */
public final class ViewStyleableIds {

    /**
     * Entries keep their listed order, since any code that reads them by position depends on it.
     */
    public static final int[] NavAction = new int[] {
        16842960, 2130903340, 2130903384, 2130903392, 2130903537, 2130903767, 2130903768,
        2130903769, 2130903770,
    };

    public static final int[] NavArgument = new int[] {
        16842755, 16843245, 2130903094, 2130903726,
    };

    public static final int[] NavDeepLink = new int[] {
        16844014, 2130903042, 2130903674, 2130904031,
    };

    public static final int[] NavGraphNavigator = new int[] {
        2130903859,
    };

    public static final int[] Navigator = new int[] {
        16842753, 16842960,
    };
}
