package app.base;

/**
 * Row provider with the Java-side names: getItemViewType and getLayoutId.
 */
public abstract class ItemProvider extends app.provider.ItemProvider {

    public abstract int getItemViewType();

    public abstract int getLayoutId();

    @Override
    public int getItemType() {
        return getItemViewType();
    }

    @Override
    public int getItemLayoutId() {
        return getLayoutId();
    }
}
