/*
 * Exposes one public constant array of twelve int values, held under the name RecyclerView.
 */
package androidx.recyclerview;

public abstract class R$styleable {
    public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969493, 2130969938, 2130970054, 2130970069};
}
